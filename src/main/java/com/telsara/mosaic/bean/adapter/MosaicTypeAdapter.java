/*
 * Shows mosaic types as icon and name cells, colouring the selected one with
 * UIConfig.COLOR_SELECTED and the rest with UIConfig.COLOR_ICON. curPos starts at 0, so the first
 * type is highlighted before any click. Selection moves either from a tap on a row or from
 * callOnClick, which selects a type by index; both rebind the old and new rows and then report the
 * MosaicType to the listener.
 */
package com.telsara.mosaic.bean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.mosaic.MosaicType;
import com.telsara.mosaic.config.UIConfig;

import java.util.List;

public class MosaicTypeAdapter extends RecyclerView.Adapter<MosaicTypeAdapter.MosaicTypeHolder> {
    private List<MosaicType> mosaicTypeList;
    private MosaicTypeClickListener typeClickListener;
    private int curPos;

    /**
     * Selects by index as a tap would. curPos is set even when index is past the end of the list,
     * but the listener is called only when the list holds that index; with 3 types, callOnClick(5)
     * moves curPos to 5 and reports nothing.
     */
    public void callOnClick(int index) {
        notifyItemChanged(curPos);
        curPos = index;
        notifyItemChanged(index);
        if (typeClickListener != null) {
            if (mosaicTypeList != null && mosaicTypeList.size() > index) {
                typeClickListener.onClick(mosaicTypeList.get(index));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mosaicTypeList == null ? 0 : mosaicTypeList.size();
    }

    public void setMosaicTypeList(List<MosaicType> mosaicTypeList) {
        // Stores the list without a notify call, so rows already shown change only when they are
        // next bound.
        this.mosaicTypeList = mosaicTypeList;
    }

    public void setTypeClickListener(MosaicTypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    @Override
    public void onBindViewHolder(MosaicTypeHolder mosaicTypeHolder, final int position) {
        mosaicTypeHolder.bindData(mosaicTypeList.get(position), position);
    }

    @Override
    public MosaicTypeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_type, viewGroup, false);
        return new MosaicTypeHolder(inflate);
    }

    public class MosaicTypeHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public MosaicTypeHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumbnail);
            name = itemView.findViewById(R.id.tv_name);
        }

        public void bindData(MosaicType mosaicType, int position) {
            // The icon comes from a drawable resource id, not through Glide.
            thumb.setImageResource(mosaicType.resId);
            name.setText(mosaicType.name);

            // Icon and label follow the same colour rule, set on every bind, so a recycled row
            // never keeps an old selection colour.
            thumb.setColorFilter(curPos == position ? UIConfig.COLOR_SELECTED : UIConfig.COLOR_ICON);
            name.setTextColor(curPos == position ? UIConfig.COLOR_SELECTED : UIConfig.COLOR_ICON);

            itemView.setOnClickListener(view -> onMosaicTypeClick(position, mosaicType, view));
        }

        public static void onMosaicTypeClick(MosaicTypeHolder holder, int position, MosaicType mosaicType, View view) {
            holder.onMosaicTypeClick(position, mosaicType, view);
        }

        private void onMosaicTypeClick(int position, MosaicType mosaicType, View view) {
            // A tap on the selected row still rebinds it and reports it again.
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);
            if (typeClickListener != null) {
                typeClickListener.onClick(mosaicType);
            }
        }
    }

    public interface MosaicTypeClickListener {
        void onClick(MosaicType mosaicType);
    }
}
