/*
 * Shows a list of AdjustItem rows, each an icon drawn from a resource id and a name, and keeps one
 * selected row index in curPos. A tap, dispatchClick or callOnClick each move curPos, ask
 * RecyclerView to redraw the old and new rows, and then, when a listener is set, pass the item to
 * it. On rebind, the row whose position equals curPos is painted in the selected color and every
 * other row in the icon color.
 */
package com.telsara.mosaic.bean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.adjust.AdjustItem;
import com.telsara.mosaic.config.UIConfig;

import java.util.List;

public class AdjustItemAdapter extends RecyclerView.Adapter<AdjustItemAdapter.AdjustItemHolder> {
    private List<AdjustItem> adjustItemList;
    private AdjustItemClickListener adjustItemClickListener;

    /**
     * Index of the selected row. It starts at 0, so the first row shows as selected before any
     * click.
     */
    private int curPos;

    public void callOnClick(int pos) {
        // The old row is redrawn first so it loses its highlight, and the new row is redrawn after
        // curPos changes so it gains it. Passing the current position redraws the same row twice.
        notifyItemChanged(curPos);
        curPos = pos;
        notifyItemChanged(curPos);
        // Unlike a tap, the listener runs here only when a list is set and pos is below its size.
        // For example, pos 3 with four items fires for the fourth item.
        if (adjustItemClickListener != null && adjustItemList != null && adjustItemList.size() > pos) {
            adjustItemClickListener.onClick(adjustItemList.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return adjustItemList == null ? 0 : adjustItemList.size();
    }

    public void setAdjustItemClickListener(AdjustItemClickListener adjustItemClickListener) {
        this.adjustItemClickListener = adjustItemClickListener;
    }

    /**
     * Only stores the reference. No change notification is sent here.
     */
    public void setAdjustItemList(List<AdjustItem> adjustItemList) {
        this.adjustItemList = adjustItemList;
    }

    @Override
    public void onBindViewHolder(@NonNull AdjustItemHolder holder, int position) {
        holder.bindData(adjustItemList.get(position), position);
    }

    @NonNull
    @Override
    public AdjustItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adjust, parent, false);
        return new AdjustItemHolder(root);
    }

    public interface AdjustItemClickListener {
        void onClick(AdjustItem item);
    }

    public class AdjustItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public AdjustItemHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_name);
        }

        public void bindData(AdjustItem adjustItem, int position) {
            thumb.setImageResource(adjustItem.resId);
            name.setText(adjustItem.name);

            // Tint and text color are recomputed on every bind, which is why each selection change
            // notifies the affected rows.
            thumb.setColorFilter(curPos == position ? UIConfig.COLOR_SELECTED : UIConfig.COLOR_ICON);
            name.setTextColor(curPos == position ? UIConfig.COLOR_SELECTED : UIConfig.COLOR_ICON);

            // The click handler keeps the position given at bind time until this holder is bound
            // again.
            itemView.setOnClickListener(v -> onItemClick(position, adjustItem));
        }

        private void onItemClick(int position, AdjustItem adjustItem) {
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);
            if (adjustItemClickListener != null) {
                adjustItemClickListener.onClick(adjustItem);
            }
        }

        /**
         * Runs the same selection path as a tap, so a row can be selected without a touch event.
         */
        public static void dispatchClick(AdjustItemHolder holder, int position, AdjustItem item, View view) {
            holder.onItemClick(position, item);
        }
    }
}
