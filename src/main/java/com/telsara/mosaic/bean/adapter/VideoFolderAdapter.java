/*
 * Lists video folders, each row showing the first video as a thumbnail plus the folder name, and
 * keeps one row marked as selected in curPos. Binding draws the mark and attaches an
 * ItemClickDispatcher; a click comes back through handleClick to onFolderClick, which moves the
 * mark, redraws the old and new rows and tells the listener.
 */
package com.telsara.mosaic.bean.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.media.VideoFolder;
import com.telsara.mosaic.view.FrameImageView;

import java.util.List;

public class VideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoFolder> videoFolders;
    private VideoFolderClickListener folderClickListener;

    /**
     * Index of the selected row, starting at the first; it is not reset when a new list is set,
     * and the inner holder reads and changes it.
     */
    private int curPos = 0;

    public void setFolderClickListener(VideoFolderClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    @Override
    public int getItemCount() {
        return videoFolders == null ? 0 : videoFolders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns VideoFolderHolder.
        VideoFolderHolder videoFolderHolder = (VideoFolderHolder) holder;
        videoFolderHolder.bindData(videoFolders.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folder, parent, false);
        return new VideoFolderHolder(itemView);
    }

    public void setVideoFolders(List<VideoFolder> videoFolders) {
        this.videoFolders = videoFolders;
        notifyDataSetChanged();
    }

    /**
     * Non-static so each holder can reach curPos, the listener and the adapter's notify methods.
     */
    public class VideoFolderHolder extends RecyclerView.ViewHolder {
        public FrameImageView thumbnail;
        public TextView tvName;

        public VideoFolderHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvName = itemView.findViewById(R.id.tv_folder_name);
        }
        private void onFolderClick(int position, VideoFolder videoFolder, View view) {
            // A click on the row already selected does nothing, and the listener is not called.
            if (curPos == position) return;
            // The old index is notified before curPos changes; with curPos 0 and a click on row 3,
            // rows 0 and 3 are redrawn, row 0 loses its tint, and the listener gets folder 3.
            notifyItemChanged(curPos);

            curPos = position;
            notifyItemChanged(curPos);
            if (folderClickListener != null) folderClickListener.onClick(videoFolder, position);
        }

        public void bindData(VideoFolder videoFolder, int position) {
            // A null or empty video list skips the Glide load of the first video's path.
            if (videoFolder.videoInfoList != null && videoFolder.videoInfoList.size() > 0) {
                Glide.with(thumbnail.getContext()).load(videoFolder.videoInfoList.get(0).path).into(thumbnail);
            }
            tvName.setText(videoFolder.name);
            thumbnail.setSelected(curPos == position);
            // The selected row gets a translucent dark tint with alpha 0x99; other rows get a
            // transparent filter.
            thumbnail.setColorFilter(curPos == position ? 0x99333333 : Color.TRANSPARENT);
            itemView.setOnClickListener(new ItemClickDispatcher(this, position, videoFolder));
        }

        public static void handleClick(VideoFolderHolder holder, int position, VideoFolder videoFolder, View view) {
            holder.onFolderClick(position, videoFolder, view);
        }
    }

    public interface VideoFolderClickListener {
        void onClick(VideoFolder videoFolder, int position);
    }
}
