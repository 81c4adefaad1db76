/*
 * Lists media folders, each row showing the first item's image as a thumbnail, the folder name and
 * counts of its videos and photos. curPos, shared by all rows, marks the one selected folder; it
 * starts at 0 so the first folder is selected before any click, and the selected row's thumbnail
 * is marked selected and tinted. A click on another row moves curPos, rebinds the old and new rows
 * so only the new one shows as selected, then tells the MediaFolderClickListener; a click on the
 * already selected row does nothing.
 */
package com.telsara.mosaic.bean.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.media.MediaFolder;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.view.FrameImageView;

import java.util.List;

public class MediaFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MediaFolder> mediaFolders;
    private MediaFolderClickListener folderClickListener;

    /**
     * Index of the selected folder; 0 selects the first row from the start, even before
     * setMediaFolders is called.
     */
    private int curPos = 0;

    @Override
    public int getItemCount() {
        return mediaFolders == null ? 0 : mediaFolders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MediaFolderHolder mediaFolderHolder = (MediaFolderHolder) viewHolder;
        mediaFolderHolder.bindData(mediaFolders.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_media_folder, viewGroup, false);
        return new MediaFolderHolder(inflate);
    }

    public void setFolderClickListener(MediaFolderClickListener folderClickListener) {
        this.folderClickListener = folderClickListener;
    }

    public void setMediaFolders(List<MediaFolder> mediaFolderList) {
        this.mediaFolders = mediaFolderList;
        notifyDataSetChanged();
    }

    public class MediaFolderHolder extends RecyclerView.ViewHolder {
        public FrameImageView thumbnail;
        public TextView tvName;
        public TextView tvNum;

        public MediaFolderHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvName = itemView.findViewById(R.id.tv_folder_name);
            tvNum = itemView.findViewById(R.id.tv_folder_num);
        }

        public void bindData(MediaFolder mediaFolder, int position) {
            List<MediaInfo> mediaInfoList = mediaFolder.mediaInfoList;
            // Only folders with at least one entry in mediaInfoList get a thumbnail request, which
            // uses the first entry's path.
            if (mediaInfoList != null && mediaInfoList.size() > 0) {
                Glide.with(thumbnail.getContext())
                        .load(mediaFolder.mediaInfoList.get(0).path)
                        .into(thumbnail);
            }
            tvName.setText(mediaFolder.name);
            // Both the selected state and the tint follow curPos; unselected rows get a
            // transparent filter, which also clears a tint left on a recycled row.
            thumbnail.setSelected(curPos == position);
            thumbnail.setColorFilter(curPos == position ? -1724697805 : Color.TRANSPARENT);
            int videoCount = mediaFolder.videoInfoList == null ? 0 : mediaFolder.videoInfoList.size();
            int photoCount = mediaFolder.photoInfoList == null ? 0 : mediaFolder.photoInfoList.size();
            // Counts come from videoInfoList and photoInfoList, with a null list counted as 0;
            // with 3 videos and 2 photos the label reads "VIDEO: 3   PHOTO: 2   ALL: 5".
            // mediaInfoList is not counted here.
            int allCount = videoCount + photoCount;
            String desc = "VIDEO: " + videoCount + "   PHOTO: " + photoCount + "   ALL: " + allCount;
            tvNum.setText(desc);

            itemView.setOnClickListener(view -> onMediaFolderClick(position, mediaFolder, view));
        }

        public static void onMediaFolderClick(MediaFolderHolder holder, int position, MediaFolder mediaFolder, View view) {
            holder.onMediaFolderClick(position, mediaFolder, view);
        }

        private void onMediaFolderClick(int position, MediaFolder mediaFolder, View view) {
            // A click on the selected row returns here, so the listener is not called again for
            // it.
            if (curPos == position) return;
            // The old index is notified before curPos is overwritten, so that row rebinds without
            // the highlight; the second call rebinds the newly selected row with it.
            notifyItemChanged(curPos);
            curPos = position;
            notifyItemChanged(curPos);

            // The listener runs only after the selection has moved.
            if (folderClickListener != null) {
                folderClickListener.onClick(mediaFolder, position);
            }
        }
    }

    public interface MediaFolderClickListener {
        void onClick(MediaFolder mediaFolder, int index);
    }
}
