/*
 * Builds the background mosaic panel. The constructor inflates its layout, finds the required
 * views and fills a horizontal list from MosaicConfig's background list. Item taps go to
 * BackgroundItemClickHandler. The done listener stores the project's current background in
 * savedBackground, and the back listener restores it. backgroundListener is the seek-bar callback
 * passed whenever a background's bar is added. Each show highlights the project's current
 * background in the list.
 */
package editmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.savedstate.MiscUtilsKt;

import app.ui.effectbar.EffectBar;
import binding.ListMenuBinding;

import com.telsara.mosaic.R;
import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.bean.adapter.BackgroundItemAdapter;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.config.MosaicConfig;
import com.telsara.mosaic.config.UIConfig;

public class BackgroundMosaicMenu extends AnimatedMenuLayout {

    public ListMenuBinding binding;
    public BackgroundItemAdapter backgroundAdapter;

    /**
     * A drag start sets playing to false, which pauses playback while a bar is dragged. Nothing
     * happens when no player is attached or when the drag ends.
     */
    public EffectBar.Callback backgroundListener = new EffectBar.Callback() {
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
     * Background as of the last done click, which the back listener restores. It stays null until
     * done is pressed, so a back click before that passes null.
     */
    public BackgroundMosaic savedBackground;

    public BackgroundMosaicMenu(Context context) {
        super(context, null);

        LayoutInflater.from(getContext()).inflate(R.layout.menu_background_mosaic, this);

        View root = this;
        int id;
        // Each lookup sets id first, so a break reaches the throw below with the missing view's
        // id.
        missingId: {
            id = R.id.btn_back;
            ImageView btnBack = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnBack == null) break missingId;

            id = R.id.btn_done;
            ImageView btnDone = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnDone == null) break missingId;

            id = R.id.rv_background_mosaic;
            RecyclerView recyclerView = (RecyclerView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (recyclerView == null) break missingId;

            binding = new ListMenuBinding(this, btnBack, btnDone, recyclerView, 0);
        

        binding.btnBack.setOnClickListener(new BackgroundBackClickListener(this));
        binding.btnDone.setOnClickListener(new BackgroundSaveListener(this));

        if (backgroundAdapter == null) {
            backgroundAdapter = new BackgroundItemAdapter();
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(binding.recycler.getContext(),
                LinearLayoutManager.HORIZONTAL,false);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(backgroundAdapter);
        backgroundAdapter.setBackgroundColor(UIConfig.COLOR_BACKGROUND);
        // Item taps are routed to BackgroundItemClickHandler, which receives this menu.
        backgroundAdapter.setBackgroundClickListener(new BackgroundItemClickHandler(this));
        backgroundAdapter.setBackgroundList(MosaicConfig.getBackgroundMosaicList());
        return;

        }
        // Reached only through a break, with a message that names the resource whose lookup
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void show(EditActivity activity) {
        super.show(activity);

        // Highlights the project's current background, after the base show has run.
        if (backgroundAdapter != null) backgroundAdapter.setSelectItem(getActivity().project.getBackground());
    }
}
