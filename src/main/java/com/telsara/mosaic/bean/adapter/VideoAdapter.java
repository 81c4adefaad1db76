/*
 * Shows VideoInfo items as square cells sized so three fit across the screen, each with a
 * thumbnail loaded by Glide from the video's path. The list comes from setVideoInfoList, and taps
 * report the video and its bind-time position to the VideoClickListener.
 */
package com.telsara.mosaic.bean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.media.VideoInfo;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoInfo> videoInfoList;
    private VideoClickListener videoClickListener;

    @Override
    public int getItemCount() {
        // A null list, before setVideoInfoList is called or after it is called with null, shows no
        // rows.
        return videoInfoList == null ? 0 : videoInfoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoHolder mediaHolder = (VideoHolder) viewHolder;
        mediaHolder.bindData(videoInfoList.get(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_info, viewGroup, false);
        ViewGroup.LayoutParams layoutParamsTemp = inflate.getLayoutParams();
        // Width and height both get a third of the screen width less 12 dp, so cells are square;
        // with a 1080 px screen and dpToPx(12) returning 36, each side is (1080 - 36) / 3 = 348
        // px, integer division dropping any remainder.
        layoutParamsTemp.width = layoutParamsTemp.height = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(12.0f)) / 3;
        inflate.setLayoutParams(layoutParamsTemp);
        return new VideoHolder(inflate);
    }

    public void setVideoClickListener(VideoClickListener mediaClickListener) {
        this.videoClickListener = mediaClickListener;
    }

    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        // The list is held by reference, not copied, and every row is rebound.
        this.videoInfoList = videoInfoList;
        notifyDataSetChanged();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        }

        public void bindData(VideoInfo mediaInfo, int position) {
            Glide.with(thumbnail.getContext())
                    .load(mediaInfo.path)
                    .into(thumbnail);
            // position is the index at bind time and reaches the listener unchanged until the row
            // is bound again.
            itemView.setOnClickListener(view -> onVideoClick(mediaInfo, position, view));
        }

        public static void onVideoClick(VideoHolder holder, VideoInfo mediaInfo, int position, View view) {
            holder.onVideoClick(mediaInfo, position, view);
        }

        private void onVideoClick(VideoInfo mediaInfo, int position, View view) {
            // With no listener set, the tap is ignored.
            if (videoClickListener != null) {
                videoClickListener.onClick(mediaInfo, position);
            }
        }
    }

    public interface VideoClickListener {
        void onClick(VideoInfo videoInfo, int position);
    }
}
