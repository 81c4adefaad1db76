/*
 * Shows EffectItem rows, each with an asset thumbnail, a name and a selection frame, and tracks
 * the selected row in curPos. Taps and dispatchClick move the selection and pass the tapped item
 * to the listener; callOnClick does the same by position. setCurEffectItem picks the row by item,
 * or row 0 for null, and then goes through callOnClick, so choosing an effect in code also fires
 * the listener. Row 0 is styled like an unselected row even while it is selected.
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
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.config.UIConfig;
import com.telsara.mosaic.view.RoundFrameView;

import java.util.List;

public class EffectItemAdapter extends RecyclerView.Adapter<EffectItemAdapter.EffectItemHolder> {
    private List<EffectItem> effectItemList;
    private EffectItemClickListener effectItemClickListener;

    /**
     * Starts at 0, so row 0 counts as selected until another choice is made.
     */
    private int curPos;

    /**
     * The listener fires only when a list is set and pos is one of its rows. The redraw happens
     * regardless.
     */
    public void callOnClick(int pos) {
        notifyItemChanged(curPos);
        curPos = pos;
        notifyItemChanged(curPos);
        if (effectItemClickListener != null && effectItemList != null && pos >= 0 && effectItemList.size() > pos) {
            effectItemClickListener.onClick(effectItemList.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return effectItemList == null ? 0 : effectItemList.size();
    }

    public void setCurEffectItem(EffectItem effectItem) {
        // Without a list, nothing is selected or redrawn and the listener is not called.
        if (effectItemList == null) return;
        // A null item resets the selection to row 0.
        if (effectItem == null) {
            notifyItemChanged(curPos);
            curPos = 0;
            notifyItemChanged(0);
        } else {
            notifyItemChanged(curPos);
            // indexOf compares with the item's equals, and the first match wins. An item not in
            // the list gives -1: no row is highlighted and the listener is not called.
            curPos = effectItemList.indexOf(effectItem);
            notifyItemChanged(curPos);
        }
        // Runs the listener for the new row. This repeats the redraw requests already made above
        // and leaves curPos as it is. For example, with a null item and a non-empty list, curPos
        // becomes 0 and the listener gets the first item.
        callOnClick(curPos);
    }

    public void setEffectItemClickListener(EffectItemClickListener effectItemClickListener) {
        this.effectItemClickListener = effectItemClickListener;
    }

    /**
     * Stores the reference only. No change notification is sent here.
     */
    public void setEffectItemList(List<EffectItem> effectItemList) {
        this.effectItemList = effectItemList;
    }

    @Override
    public void onBindViewHolder(@NonNull EffectItemHolder holder, int position) {
        holder.bindData(effectItemList.get(position), position);
    }

    @NonNull
    @Override
    public EffectItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        return new EffectItemHolder(root);
    }

    public interface EffectItemClickListener {
        void onClick(EffectItem item);
    }

    public class EffectItemHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;
        public RoundFrameView frameView;

        public EffectItemHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_name);
            frameView = itemView.findViewById(R.id.select_frame);
        }

        public void bindData(EffectItem effectItem, int position) {
            Glide.with(thumb.getContext())
                    .load("file:///android_asset/" + effectItem.thumbnail)
                    .into(thumb);
            // The frame and the text color both need curPos != 0, so selecting row 0 leaves it
            // looking unselected. For example, curPos 2 highlights only the third row.
            frameView.setSelected(curPos == position && curPos != 0);
            name.setText(effectItem.name);

            name.setTextColor(curPos == position && curPos != 0 ? UIConfig.COLOR_SELECTED : UIConfig.COLOR_ICON);
            // The click keeps the bind-time position until this holder is bound again.
            itemView.setOnClickListener(v -> onItemClick(position, effectItem));
        }

        /**
         * Unlike callOnClick, a tap fires the listener whenever one is set, since the item comes
         * straight from the bound row.
         */
        private void onItemClick(int position, EffectItem effectItem) {
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);
            if (effectItemClickListener != null) {
                effectItemClickListener.onClick(effectItem);
            }
        }

        public static void dispatchClick(EffectItemHolder holder, int position, EffectItem item, View view) {
            holder.onItemClick(position, item);
        }
    }
}
