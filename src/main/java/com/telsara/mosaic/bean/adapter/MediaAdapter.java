/*
 * Shows media items from a list set by setMediaInfoList in square cells sized so three fit across
 * the screen. Each cell loads its thumbnail from the item's path with Glide; VideoInfo items also
 * show their duration, while other items keep the duration label hidden. Clicks report the item
 * and the position captured at bind time to the MediaClickListener.
 */
package com.telsara.mosaic.bean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.MiscUtilsKt;

import app.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.VideoInfo;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MediaInfo> mediaInfoList;
    private MediaClickListener mediaClickListener;

    @Override
    public int getItemCount() {
        // A null list, before setMediaInfoList is called or after it is called with null, shows no
        // rows.
        return mediaInfoList == null ? 0 : mediaInfoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MediaHolder mediaHolder = (MediaHolder) viewHolder;
        mediaHolder.bindData(mediaInfoList.get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_info, viewGroup, false);
        ViewGroup.LayoutParams layoutParamsTemp = inflate.getLayoutParams();
        // Width and height both get a third of the screen width less 8 dp, so cells are square;
        // with a 1080 px screen and dpToPx(8) returning 24, each side is (1080 - 24) / 3 = 352 px,
        // integer division dropping any remainder.
        layoutParamsTemp.width = layoutParamsTemp.height = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(8.0f)) / 3;
        inflate.setLayoutParams(layoutParamsTemp);
        return new MediaHolder(inflate);
    }

    public void setMediaClickListener(MediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

    public void setMediaInfoList(List<MediaInfo> mediaInfoList) {
        // The list is held by reference, not copied, and every row is rebound.
        this.mediaInfoList = mediaInfoList;
        notifyDataSetChanged();
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView tvDuration;

        public MediaHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvDuration = itemView.findViewById(R.id.tv_duration);
        }

        public void bindData(MediaInfo mediaInfo, int position) {
            Glide.with(thumbnail.getContext())
                    .load(mediaInfo.path)
                    .into(thumbnail);
            // Only VideoInfo items carry a duration, so only they show the label.
            if (mediaInfo instanceof VideoInfo) {
                tvDuration.setVisibility(View.VISIBLE);
                long duration = ((VideoInfo) mediaInfo).duration;
                // Only minutes and seconds, in UTC, so 65000 ms reads 01:05 in every time zone.
                tvDuration.setText(MiscUtilsKt.formatTime(duration));
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout, and it also
                // hides a label left visible by a recycled video cell.
                tvDuration.setVisibility(View.INVISIBLE);
            }

            // position is the index at bind time and is passed to the listener unchanged until the
            // row is bound again.
            itemView.setOnClickListener(view -> onMediaClick(mediaInfo, position, view));
        }

        public static void onMediaClick(MediaHolder holder, MediaInfo mediaInfo, int position, View view) {
            holder.onMediaClick(mediaInfo, position, view);
        }

        private void onMediaClick(MediaInfo mediaInfo, int position, View view) {
            // With no listener set, the click is ignored.
            if (mediaClickListener != null) {
                mediaClickListener.onClick(mediaInfo, position);
            }
        }

    }

    public interface MediaClickListener {
        void onClick(MediaInfo mediaInfo, int position);
    }
}
