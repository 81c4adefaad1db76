/*
 * Shows FilterGroup names as text rows and colors the row at curPos as selected, row 0 included.
 * Highlighting and notifying are split here. setCurPos only moves the highlight and redraws the
 * two rows, while callOnClick only hands the group at a position to the listener without touching
 * the highlight. A tap or dispatchClick does both, redrawing first and then calling the listener.
 */
package com.telsara.mosaic.bean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.filter.FilterGroup;
import com.telsara.mosaic.config.UIConfig;

import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.FilterGroupHolder> {
    private List<FilterGroup> filterGroupList;
    private FilterGroupClickListener filterGroupClickListener;

    /**
     * Starts at 0, so the first group is highlighted before any selection is made.
     */
    private int curPos;

    public void callOnClick(int pos) {
        // curPos is not changed here, so pair this call with setCurPos to keep the highlight in
        // step with the group sent to the listener. The listener runs only when pos is below the
        // list size.
        if (filterGroupClickListener != null && filterGroupList != null && filterGroupList.size() > pos) {
            filterGroupClickListener.onClick(filterGroupList.get(pos));
        }
    }

    /**
     * Returns the stored list itself, so changes made to it affect what the adapter binds.
     */
    public List<FilterGroup> getFilterGroupList() {
        return filterGroupList;
    }

    @Override
    public int getItemCount() {
        return filterGroupList == null ? 0 : filterGroupList.size();
    }

    public void setCurPos(int pos) {
        // Redraw the old row before overwriting curPos, then the new one, so the highlight moves
        // from the old row to the new one.
        notifyItemChanged(curPos);
        curPos = pos;
        notifyItemChanged(curPos);
    }

    public void setFilterGroupClickListener(FilterGroupClickListener filterGroupClickListener) {
        this.filterGroupClickListener = filterGroupClickListener;
    }

    public void setFilterGroupList(List<FilterGroup> filterGroupList) {
        this.filterGroupList = filterGroupList;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterGroupHolder holder, int position) {
        holder.bindData(filterGroupList.get(position), position);
    }

    @NonNull
    @Override
    public FilterGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group, parent, false);
        return new FilterGroupHolder(root);
    }

    public interface FilterGroupClickListener {
        void onClick(FilterGroup filterGroup);
    }

    public class FilterGroupHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public FilterGroupHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }

        public void bindData(FilterGroup filterGroup, int position) {
            name.setText(filterGroup.groupName);
            // The color is recomputed on each bind. Row 0 has no exception here, unlike the effect
            // and filter item adapters.
            name.setTextColor(curPos == position ? UIConfig.COLOR_SELECTED : UIConfig.COLOR_ICON);
            // The click keeps the bind-time position until this holder is bound again.
            itemView.setOnClickListener(v -> onItemClick(position, filterGroup));
        }

        private void onItemClick(int position, FilterGroup filterGroup) {
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);
            if (filterGroupClickListener != null) {
                filterGroupClickListener.onClick(filterGroup);
            }
        }

        public static void dispatchClick(FilterGroupHolder holder, int position, FilterGroup item, View view) {
            holder.onItemClick(position, item);
        }
    }
}
