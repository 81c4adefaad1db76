/*
 * Builds the face mosaic panel. A type row decides what sits below it: an item row filled with
 * that category's mosaics, or, for custom, a brush panel with brush, eraser and width controls
 * over a DrawView laid on the picture. Type taps go to MosaicTypeSelectListener, item taps to
 * MosaicItemClickHandler and finished strokes to FaceMosaicDrawCallback. savedMosaic holds the
 * mosaic as of the last confirm: done stores the project's mosaic there, and back restores it
 * along with its sticker when it is a shape. show and hide keep the drawing view in step with the
 * menu.
 */
package editmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import androidx.savedstate.MiscUtilsKt;

import app.export.DrawView;
import app.ui.effectbar.EffectBar;
import binding.FaceMosaicMenuBinding;

import com.telsara.mosaic.R;
import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.bean.ImageSticker;
import com.telsara.mosaic.bean.adapter.MosaicItemAdapter;
import com.telsara.mosaic.bean.adapter.MosaicTypeAdapter;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.config.MosaicConfig;
import com.telsara.mosaic.config.UIConfig;
import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;
import com.telsara.mosaic.view.sticker.StickerView;

public class FaceMosaicMenu extends AnimatedMenuLayout {

    public FaceMosaicMenuBinding binding;

    /**
     * Chooses the category. Its taps decide what the item row below shows.
     */
    public MosaicTypeAdapter typeAdapter;
    /**
     * Item row that MosaicTypeSelectListener refills with a new list on each category tap.
     */
    public MosaicItemAdapter mosaicAdapter;

    /**
     * Set on the first custom tap, after which the brush, eraser and width slider are not wired
     * again.
     */
    public boolean customInitialized;

    /**
     * Drawing overlay for custom masks. It is added to the activity's function container on the
     * first custom tap and is null before then.
     */
    public DrawView customMosaicView;

    /**
     * Callback for this menu's mosaic bars on the player seek bar. A drag start pauses playback
     * when a player exists.
     */
    public final EffectBar.Callback mosaicListener = new EffectBar.Callback() {
        @Override
        public void onDragStart() {
            if (getVideoPlayer() == null) return;
            getVideoPlayer().playing = false;
        }

        @Override
        public void onDragEnd() {
        }
    };

    /**
     * Redraws the frame after a sticker is moved or edited while paused, since playback would not
     * redraw it. ImageStickerView casts its listener to this class.
     */
    public final StickerView.StickerViewChangeListener stickerListener = new StickerChangeHandler(this);

    /**
     * Mosaic as of the last done click. It stays null until then, so a back click before any done
     * restores null.
     */
    public BaseMosaic savedMosaic;
    /**
     * Image sticker of the shape mosaic restored by the back listener.
     */
    public ImageSticker sticker;

    public FaceMosaicMenu(Context context) {
        super(context, null);

        LayoutInflater.from(getContext()).inflate(R.layout.menu_face_mosaic, this);

        View root = this;
        int id;
        // Each lookup sets id first, so a break reaches the throw with the failing resource.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnBack == null) break missingId;

            id = R.id.btn_brush;
            ImageView btnBrush = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnBrush == null) break missingId;

            id = R.id.btn_done;
            ImageView btnDone = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnDone == null) break missingId;

            id = R.id.btn_eraser;
            ImageView btnEraser = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnEraser == null) break missingId;

            id = R.id.panel_brush;
            RelativeLayout panelBrush = (RelativeLayout) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (panelBrush == null) break missingId;

            id = R.id.rv_mosaic;
            RecyclerView recyclerView = (RecyclerView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (recyclerView == null) break missingId;

            id = R.id.rv_type;
            RecyclerView rvType = (RecyclerView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (rvType == null) break missingId;

            id = R.id.split_line;
            View splitLine = MiscUtilsKt.findViewByIdRecursive(root, id);
            if (splitLine == null) break missingId;

            id = R.id.width_seek_bar;
            BoldSeekBar widthSeekBar = (BoldSeekBar) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (widthSeekBar == null) break missingId;

            binding = new FaceMosaicMenuBinding(this, btnBack, btnBrush, btnDone, btnEraser, panelBrush, recyclerView, rvType, splitLine, widthSeekBar);
        

        btnBack.setOnClickListener(new FaceMosaicBackClickListener(this));
        binding.btnDone.setOnClickListener(new FaceMosaicSaveListener(this));

        if (typeAdapter == null) {
            typeAdapter = new MosaicTypeAdapter();
        }
        RecyclerView.LayoutManager typeLayoutManager = new LinearLayoutManager(binding.rvType.getContext(),
                LinearLayoutManager.HORIZONTAL,false);
        binding.rvType.setLayoutManager(typeLayoutManager);
        binding.rvType.setAdapter(typeAdapter);
        ((SimpleItemAnimator) binding.rvType.getItemAnimator()).setSupportsChangeAnimations(false);
        // Type taps swap between the item row and the brush panel.
        typeAdapter.setTypeClickListener(new MosaicTypeSelectListener(this));
        typeAdapter.setMosaicTypeList(MosaicConfig.getMosaicTypeList());


        // The item list stays empty here and is filled when a type is selected.
        if (mosaicAdapter == null) {
            mosaicAdapter = new MosaicItemAdapter();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(binding.rvMosaic.getContext(),
                LinearLayoutManager.HORIZONTAL,false);
        binding.rvMosaic.setLayoutManager(layoutManager);
        binding.rvMosaic.setAdapter(mosaicAdapter);
        mosaicAdapter.setBackgroundColor(UIConfig.COLOR_FACE);
        mosaicAdapter.setMosaicClickListener(new MosaicItemClickHandler(this));

        // Type 0 is selected last, once both adapters and the item click handler exist, because
        // the type listener fills mosaicAdapter.
        typeAdapter.callOnClick(0);
        return;

        }
        // Reached only through a break, with a message that names the missing resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void show(EditActivity activity) {
        super.show(activity);

        // Highlights the project's current mosaic, if there is one, in the item row.
        if (mosaicAdapter != null) mosaicAdapter.setSelectItem(getActivity().project.getMosaic());
        // With CUSTOM still selected the brush row is up, so the drawing view hidden by hide comes back.
        if (customMosaicView != null && binding.panelBrush.getVisibility() == View.VISIBLE) customMosaicView.setVisibility(View.VISIBLE);
    }

    /** The drawing view goes with the menu, so it no longer covers the picture and its touches. */
    @Override
    public void hide() {
        super.hide();
        if (customMosaicView != null) customMosaicView.setVisibility(View.INVISIBLE);
    }
}
