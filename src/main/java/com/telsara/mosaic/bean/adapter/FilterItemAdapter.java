/*
 * Shows a list of FilterItem rows in which FilterPlaceHolder entries get their own layout and an
 * empty holder that is never bound and has no click handler. Real filters show an asset thumbnail,
 * a name and a selection frame, with the selection held in curPos. Taps, dispatchClick and
 * callOnClick move the selection and redraw the old and new rows before calling the listener,
 * while setCurFilterItem moves it by item without calling the listener. Row 0's frame is hidden
 * and its text keeps the icon color even when selected.
 */
package com.telsara.mosaic.bean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.bean.filter.FilterPlaceHolder;
import com.telsara.mosaic.config.UIConfig;
import com.telsara.mosaic.view.RoundFrameView;

import java.util.List;

public class FilterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. Any type
     * other than TYPE_FILTER gets the placeholder layout.
     */
    private static final int TYPE_FILTER = 0;
    private static final int TYPE_HOLDER = 1;
    private List<FilterItem> filterItemList;
    private FilterItemClickListener filterItemClickListener;
    /**
     * Starts at 0, so row 0 is selected at first but, by the rule in bindData, shows no frame and
     * no highlight color.
     */
    private int curPos;

    public void callOnClick(int pos) {
        notifyItemChanged(curPos);
        curPos = pos;
        notifyItemChanged(curPos);
        // The listener runs only when pos is below the list size. The item passed may be a
        // FilterPlaceHolder if pos points at one.
        if (filterItemClickListener != null && filterItemList != null && filterItemList.size() > pos) {
            filterItemClickListener.onClick(filterItemList.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return filterItemList == null ? 0 : filterItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by runtime class, so a subclass of FilterPlaceHolder also gets the
        // placeholder layout.
        FilterItem filterItem = filterItemList.get(position);
        if (filterItem instanceof FilterPlaceHolder) {
            return TYPE_HOLDER;
        } else {
            return TYPE_FILTER;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders are skipped here, so those rows never receive data or a click
        // handler.
        if (holder instanceof FilterItemHolder) {
            ((FilterItemHolder) holder).bindData(filterItemList.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FILTER) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            return new FilterItemHolder(root);
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_place, parent, false);
            return new PlaceHolderViewHolder(root);
        }
    }

    public void setCurFilterItem(FilterItem filterItem) {
        if (filterItemList == null) return;
        // A null item resets the selection to row 0. Unlike the effect adapter, no listener call
        // follows.
        if (filterItem == null) {
            notifyItemChanged(curPos);
            curPos = 0;
            notifyItemChanged(0);
        } else {
            notifyItemChanged(curPos);
            // indexOf matches by equals and returns the first hit. An absent item gives -1, which
            // matches no row, so nothing is highlighted.
            curPos = filterItemList.indexOf(filterItem);
            notifyItemChanged(curPos);
        }
    }

    public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;
    }

    public void setFilterItemList(List<FilterItem> filterItemList) {
        this.filterItemList = filterItemList;
    }

    public interface FilterItemClickListener {
        void onClick(FilterItem item);
    }

    public static class PlaceHolderViewHolder extends RecyclerView.ViewHolder {
        public PlaceHolderViewHolder(View root) {
            super(root);
        }
    }

    public class FilterItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;
        public RoundFrameView frameView;

        public FilterItemHolder(@NonNull View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_name);
            frameView = itemView.findViewById(R.id.select_frame);
        }

        public void bindData(FilterItem filterItem, int position) {
            Glide.with(thumb.getContext())
                    .load("file:///android_asset/" + filterItem.thumbnail)
                    .into(thumb);

            // Selected state and visibility are set separately, so a selected row 0 is marked
            // selected but hidden. For example, curPos 0 hides every frame, while curPos 3 shows
            // only the fourth row's frame.
            frameView.setSelected(curPos == position);
            frameView.setVisibility(curPos == position && curPos != 0 ? View.VISIBLE : View.INVISIBLE);

            name.setText(filterItem.name);
            name.setTextColor(curPos == position && curPos != 0 ? UIConfig.COLOR_SELECTED : UIConfig.COLOR_ICON);
            // The click keeps the bind-time position until this holder is bound again.
            itemView.setOnClickListener(v -> onItemClick(position, filterItem));
        }

        /**
         * A tap fires the listener whenever one is set, after both redraw requests, so the
         * listener sees curPos already updated.
         */
        private void onItemClick(int position, FilterItem filterItem) {
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);
            if (filterItemClickListener != null) {
                filterItemClickListener.onClick(filterItem);
            }
        }

        public static void dispatchClick(FilterItemHolder holder, int position, FilterItem item, View view) {
            holder.onItemClick(position, item);
        }
    }
}
