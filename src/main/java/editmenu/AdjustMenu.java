/*
 * Builds the adjust panel. The constructor inflates its layout, finds each required child view and
 * wires the back, done, item-list and slider listeners to this menu. The menu owns a working copy
 * of adjust params. The slider edits that copy for the selected item, the done listener copies it
 * into the project and the back listener overwrites it from the project. The constructor selects
 * item 0 before it attaches the slider listener, and that listener reads selectedItem.type.
 */
package editmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import androidx.savedstate.MiscUtilsKt;

import binding.AdjustMenuBinding;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.AdjustParams;
import com.telsara.mosaic.bean.adapter.AdjustItemAdapter;
import com.telsara.mosaic.bean.adjust.AdjustItem;
import com.telsara.mosaic.config.FunctionConfig;
import com.telsara.mosaic.view.edit.seekbar.BoldSeekBar;

public class AdjustMenu extends AnimatedMenuLayout {

    public AdjustMenuBinding binding;
    public AdjustItemAdapter itemAdapter;
    
    /**
     * Working copy changed live by the slider. The project's stored params change only when done
     * copies this copy into them.
     */
    public final AdjustParams params = new AdjustParams();
    /**
     * Item whose type the slider reads and writes. It stays null until an item is selected.
     */
    public AdjustItem selectedItem;
    
    public AdjustMenu(Context context) {
        super(context, null);

        LayoutInflater.from(getContext()).inflate(R.layout.menu_adjust, this);

        View root = this;
        int id;
        // Each lookup sets id first, so a missing view breaks out to the throw below with the
        // failing id still held.
        missingId: {
            id = R.id.adjust_seek_bar;
            BoldSeekBar seekBar = (BoldSeekBar) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (seekBar == null) break missingId;

            id = R.id.btn_back;
            ImageView btnBack = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnBack == null) break missingId;

            id = R.id.btn_done;
            ImageView btnDone = (ImageView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (btnDone == null) break missingId;

            id = R.id.rv_adjust_item;
            RecyclerView recycler = (RecyclerView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (recycler == null) break missingId;

            id = R.id.tv_select_name;
            TextView selectName = (TextView) MiscUtilsKt.findViewByIdRecursive(root, id);
            if (selectName == null) break missingId;

            binding = new AdjustMenuBinding(this, seekBar, btnBack, btnDone, recycler, selectName);
        



        btnBack.setOnClickListener(new AdjustBackClickListener(this));
        binding.btnDone.setOnClickListener(new AdjustDoneClickListener(this));

        if (itemAdapter == null) {
            itemAdapter = new AdjustItemAdapter();
        }
        // The items scroll in a single horizontal row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(binding.recycler.getContext(),
                LinearLayoutManager.HORIZONTAL,false);
        binding.recycler.setLayoutManager(layoutManager);
        binding.recycler.setAdapter(itemAdapter);
        itemAdapter.setAdjustItemClickListener(new AdjustItemSelectListener(this));
        itemAdapter.setAdjustItemList(FunctionConfig.getAdjustItemList());
        // Selects item 0 through the adapter before the slider listener is attached.
        itemAdapter.callOnClick(0);
        ((SimpleItemAnimator) binding.recycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // This is attached last because its callback dereferences selectedItem.
        binding.seekBar.setProgressChangeListener(new AdjustProgressListener(this));
        return;

        }
        // Reached only through a break, with a message that names the resource whose lookup
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
