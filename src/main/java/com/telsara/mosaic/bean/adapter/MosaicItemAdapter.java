/*
 * Shows mosaic choices from a list of BaseMosaic or a subtype, each cell with a thumbnail loaded
 * from the app's assets, a name and a selection frame. curPos holds the selected index and starts
 * at -1, meaning nothing is selected; a tap or setSelectItem moves it and rebinds the old and new
 * rows. The frame is never drawn on the first row, even when it is selected. ShapeMosaic
 * thumbnails are tinted with the icon colour and others are drawn untinted.
 */
package com.telsara.mosaic.bean.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.ShapeMosaic;
import com.telsara.mosaic.config.UIConfig;
import com.telsara.mosaic.view.RoundFrameView;

import java.util.List;

public class MosaicItemAdapter extends RecyclerView.Adapter<MosaicItemAdapter.MosaicHolder> {
    private List<? extends BaseMosaic> mosaicList;
    private MosaicClickListener mosaicClickListener;

    private int curPos = -1;
    private int backgroundColor = -13677725;

    @Override
    public int getItemCount() {
        return mosaicList == null ? 0 : mosaicList.size();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setMosaicClickListener(MosaicClickListener mosaicClickListener) {
        this.mosaicClickListener = mosaicClickListener;
    }

    public void setMosaicList(List<? extends BaseMosaic> mosaicList) {
        this.mosaicList = mosaicList;
        notifyDataSetChanged();
    }

    public void setSelectItem(BaseMosaic selectItem) {
        int newPos = -1;
        if (mosaicList != null && selectItem != null) {
            // A null list, a null item, or an item indexOf does not find leaves newPos at -1, so
            // no row shows as selected; indexOf matches by equals.
            newPos = mosaicList.indexOf(selectItem);
        }
        // The old row is notified before curPos changes so both the previously and newly selected
        // rows rebind; unlike a tap, this path does not call the listener.
        notifyItemChanged(curPos);
        curPos = newPos;
        notifyItemChanged(curPos);
    }

    @Override
    public void onBindViewHolder(MosaicHolder mosaicHolder, final int index) {
        mosaicHolder.bindData(mosaicList.get(index), index);
    }

    @Override
    public MosaicHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mosaic, viewGroup, false);
        return new MosaicHolder(inflate);
    }

    public class MosaicHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;
        public RoundFrameView frameView;

        public MosaicHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_name);
            frameView = itemView.findViewById(R.id.select_frame);
        }

        public void bindData(BaseMosaic mosaic, int position) {
            Glide.with(thumb.getContext())
                    .load("file:///android_asset/" + mosaic.thumb)
                    .into(thumb);
            // The transparent filter on other types also clears a tint left on a recycled
            // ShapeMosaic row.
            thumb.setColorFilter(mosaic instanceof ShapeMosaic ? UIConfig.COLOR_ICON : Color.TRANSPARENT);
            // With curPos 0 the first row counts as selected but shows no frame; with curPos 2
            // only row 2 shows one.
            frameView.setSelected(curPos == position && curPos != 0);

            name.setText(mosaic.name);

            itemView.setOnClickListener(view -> onMosaicClick(position, mosaic, view));
        }

        public static void onMosaicClick(MosaicHolder holder, int position, BaseMosaic mosaic, View view) {
            holder.onMosaicClick(position, mosaic, view);
        }

        private void onMosaicClick(int position, BaseMosaic mosaic, View view) {
            // A tap on the already selected row still rebinds it and calls the listener again.
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);
            if (mosaicClickListener != null) {
                mosaicClickListener.onClick(mosaic);
            }
        }
    }

    public interface MosaicClickListener {
        void onClick(BaseMosaic mosaic);
    }
}
