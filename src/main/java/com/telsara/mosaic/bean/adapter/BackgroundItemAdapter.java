/*
 * Shows BackgroundMosaic rows, each with an asset thumbnail, a name, an adjust icon and a
 * selection frame, and keeps the selected row index in curPos. A tap or dispatchClick moves the
 * selection, redraws the old and new rows and then informs the listener. setSelectItem moves the
 * selection by item without informing it. On bind, the selected row shows the adjust icon when its
 * item allows adjusting, and shows its frame unless it is row 0.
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
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.view.RoundFrameView;

import java.util.List;

public class BackgroundItemAdapter extends RecyclerView.Adapter<BackgroundItemAdapter.MosaicHolder> {
    private List<BackgroundMosaic> mosaicList;
    private BackgroundClickListener backgroundClickListener;
    private int backgroundColor = 0xFFFBDA61;

    /**
     * Starts at 0, so row 0 is selected at first but, by the rule in bindData, draws no frame.
     */
    private int curPos;

    @Override
    public int getItemCount() {
        return mosaicList == null ? 0 : mosaicList.size();
    }

    public void setBackgroundClickListener(BackgroundClickListener backgroundClickListener) {
        this.backgroundClickListener = backgroundClickListener;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundList(List<BackgroundMosaic> mosaicList) {
        this.mosaicList = mosaicList;
    }

    public void setSelectItem(BackgroundMosaic selectMosaic) {
        // indexOf matches by equals and returns the first hit. A null list, a null item or an item
        // not in the list all give -1, which equals no row, so nothing shows as selected.
        int position = mosaicList != null && selectMosaic != null ? mosaicList.indexOf(selectMosaic) : -1;
        // Redraw the previous row before overwriting curPos so that its highlight is cleared.
        notifyItemChanged(curPos);
        curPos = position;
        notifyItemChanged(curPos);
    }

    @Override
    public void onBindViewHolder(@NonNull MosaicHolder holder, int position) {
        holder.bindData(mosaicList.get(position), position);
    }

    @NonNull
    @Override
    public MosaicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mosaic, parent, false);
        return new MosaicHolder(root);
    }

    public interface BackgroundClickListener {
        void onClick(BackgroundMosaic backgroundMosaic);
    }

    public class MosaicHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;
        public ImageView ivAdjust;
        public RoundFrameView frameView;

        public MosaicHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_name);
            ivAdjust = itemView.findViewById(R.id.iv_adjust);
            frameView = itemView.findViewById(R.id.select_frame);
        }

        public void bindData(BackgroundMosaic backgroundMosaic, int position) {
            Glide.with(thumb.getContext())
                    .load("file:///android_asset/" + backgroundMosaic.thumb)
                    .into(thumb);

            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the selection changes.
            ivAdjust.setVisibility(curPos == position && backgroundMosaic.canAdjust ? View.VISIBLE : View.INVISIBLE);
            // Row 0 never shows the frame, even when selected. With curPos 0, this is false for
            // every row.
            frameView.setSelected(curPos == position && curPos != 0);
            name.setText(backgroundMosaic.name);

            // Captures the bind-time position; the next bind of this holder replaces it.
            itemView.setOnClickListener(v -> onItemClick(position, backgroundMosaic));
        }

        /**
         * The listener runs after both redraw requests, so it sees curPos already updated.
         */
        private void onItemClick(int position, BackgroundMosaic backgroundMosaic) {
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);
            if (backgroundClickListener != null) {
                backgroundClickListener.onClick(backgroundMosaic);
            }
        }

        public static void dispatchClick(MosaicHolder holder, int position, BackgroundMosaic item, View view) {
            holder.onItemClick(position, item);
        }
    }
}
