package editmenu;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import binding.FilterMenuBinding;

import com.telsara.mosaic.R;
import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.bean.adapter.FilterGroupAdapter;
import com.telsara.mosaic.bean.adapter.FilterItemAdapter;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.config.FilterConfig;

/**
 * Filter picker: group tabs over the filter thumbnails of config/filter_config.json and a strength
 * slider, enabled only for an item with a LUT. filterItem holds the filter kept at the last Done,
 * and Back restores it.
 */
public class FilterPanel extends AnimatedMenuLayout {

    public FilterMenuBinding binding;
    public FilterGroupAdapter groupAdapter;
    public FilterItemAdapter itemAdapter;
    public FilterItem filterItem;

    public FilterPanel(Context context) {
        super(context, null);

        LayoutInflater.from(getContext()).inflate(R.layout.menu_filter, this);
        binding = new FilterMenuBinding(this);
        binding.btnBack.setOnClickListener(new FilterBackClickListener(this));
        binding.btnDone.setOnClickListener(new FilterDoneClickListener(this));

        itemAdapter = new FilterItemAdapter();
        // Read before the group list: building the item list sets each group's startPosition.
        itemAdapter.setFilterItemList(FilterConfig.getFilterItemList());
        itemAdapter.setFilterItemClickListener(new FilterItemClickHandler(this));
        binding.rvFilter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvFilter.setAdapter(itemAdapter);
        binding.rvFilter.addOnScrollListener(new FilterGroupScrollListener(this));

        groupAdapter = new FilterGroupAdapter();
        groupAdapter.setFilterGroupList(FilterConfig.getFilterGroupList());
        groupAdapter.setFilterGroupClickListener(new FilterGroupClickHandler(this));
        binding.rvFilterGroup.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvFilterGroup.setAdapter(groupAdapter);

        // Default 0 makes the label read 0..100 (BoldSeekBar's default gives 50..100).
        binding.sbStrength.setDefaultProgress(0f);
        binding.sbStrength.setEnabled(false);
        binding.sbStrength.setProgressChangeListener(new FilterStrengthSeekListener(this));
    }

    @Override
    public void show(EditActivity activity) {
        super.show(activity);

        // Marks the edit state's filter each time the panel opens; none marks row 0.
        itemAdapter.setCurFilterItem(getActivity().project.getFilterItem());
    }
}
