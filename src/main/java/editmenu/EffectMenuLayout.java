/*
 * Effect picker panel that slides in and out through AnimatedMenuLayout. The constructor inflates
 * the layout, looks up the back button, the done button and the horizontal list, and wires each to
 * its handler. Item taps preview an effect through the project, while effectItem holds the choice
 * kept at the last Done so that Back can restore it. Showing the panel marks the project's current
 * effect as selected in the list.
 */
package editmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.savedstate.MiscUtilsKt;

import app.ui.effectbar.EffectBar;

import com.telsara.mosaic.R;
import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.bean.adapter.EffectItemAdapter;
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.config.EffectConfig;

import binding.ListMenuBinding;

import java.util.Objects;

public class EffectMenuLayout extends AnimatedMenuLayout {

    public ListMenuBinding binding;

    public EffectItemAdapter adapter;

    /**
     * The effect kept at the last Done, null before any Done. Back writes it back into the
     * project, the renderer and the seek bar.
     */
    public EffectItem effectItem;

    /**
     * Passed to the seek bar whenever an effect is added to it, both from item taps and from Back.
     */
    public EffectBar.Callback effectListener = new EffectBar.Callback() {

        @Override
        public void onDragStart() {
            if (EffectMenuLayout.this.getVideoPlayer() == null) {
                return;
            }
            // Dragging an effect range on the seek bar only clears the player's playing flag; the
            // end of the drag leaves it unchanged.
            EffectMenuLayout.this.getVideoPlayer().playing = false;
        }

        @Override
        public void onDragEnd() {

        }
    };

    public EffectMenuLayout(Context context) {
        super(context, null);

        LayoutInflater.from(this.getContext()).inflate(R.layout.menu_effect, this);

        // id tracks the view currently being looked up, so when a lookup fails the exception below
        // names that view's resource.
        int id = R.id.btn_back;
        ImageView btnBack = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, R.id.btn_back);
        if (btnBack != null) {
            id = R.id.btn_done;
            ImageView btnDone = (ImageView) MiscUtilsKt.findViewByIdRecursive(this, R.id.btn_done);
            if (btnDone != null) {
                id = R.id.rv_effect;
                RecyclerView rvEffect = (RecyclerView) MiscUtilsKt.findViewByIdRecursive(this, R.id.rv_effect);
                if (rvEffect != null) {
                    this.binding = new ListMenuBinding(this, btnBack, btnDone, rvEffect, 1);

                    this.binding.btnBack.setOnClickListener(new EffectBackClickListener(this));

                    this.binding.btnDone.setOnClickListener(new EffectDoneClickListener(this));

                    this.adapter = new EffectItemAdapter();

                    this.adapter.setEffectItemClickListener(new EffectItemClickHandler(this));

                    // The list content comes from EffectConfig and is set only once, here at
                    // construction.
                    this.adapter.setEffectItemList(EffectConfig.getEffectItemList());

                    LinearLayoutManager layoutManager = new LinearLayoutManager(
                            this.binding.recycler
                                    .getContext(),
                            LinearLayoutManager.HORIZONTAL,
                            false
                    );

                    this.binding.recycler.setLayoutManager(layoutManager);

                    this.binding.recycler.setAdapter(this.adapter);

                    ((SimpleItemAnimator) Objects.requireNonNull(this.binding.recycler.getItemAnimator()))
                            .setSupportsChangeAnimations(false);
                    // Returning here skips the throw below, which is reached only when one of the
                    // three lookups returned null.
                    return;
                }
            }
        }
        // If rv_effect is missing, id is R.id.rv_effect and the message ends with that resource's
        // full name.
        String resourceName = getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void show(EditActivity activity) {
        super.show(activity);

        if (this.adapter != null) {
            // getActivity is non-null here because super.show has just stored the activity.
            this.adapter.setCurEffectItem(this.getActivity().project.getEffectItem());
        }
    }
}
