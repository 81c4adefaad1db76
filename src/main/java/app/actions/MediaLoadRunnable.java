/*
 * Runs one step of the media screen's loading, chosen by kind. Kind 0 gathers videos from
 * VideoLoader, then images from MediaLoader, and files each one under a MediaFolder keyed by its
 * parent directory's name and also under allFolder. It then posts kind 4 through
 * BackgroundExecutor.runOnMain. Kind 4 pushes the selected tab's list and the folder list to the
 * adapters. Kinds 1 to 3 call MediaActivity.refreshMedia, and any other kind resets the view to
 * allFolder and sets dataReady.
 */
package app.actions;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.MediaActivity;
import com.telsara.mosaic.bean.media.MediaFolder;
import com.telsara.mosaic.bean.media.PhotoInfo;
import com.telsara.mosaic.bean.media.VideoInfo;

import app.util.BackgroundExecutor;
import app.util.MediaLoader;
import app.util.VideoLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MediaLoadRunnable implements Runnable {

    /**
     * Any value outside 0 to 4 falls through to the default branch of run.
     */
    public final int kind;
    public final MediaActivity activity;

    public MediaLoadRunnable(MediaActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MediaActivity activity = this.activity;
                // Kind 0 returns without changes if folders or folderMap is null, if the activity
                // is destroyed or finishing, or if dataReady is false. Only the default branch in
                // this class sets dataReady to true.
                if (activity.folders == null || activity.folderMap == null) return;
                if (activity.isDestroyed() || activity.isFinishing() || !activity.dataReady) return;

                List<VideoInfo> videos = VideoLoader.loadVideos(MyApplication.context);
                if (videos.size() > 0) {
                    for (VideoInfo video : videos) {
                        File videoFile = new File(video.path);
                        // A path with no parent directory is skipped entirely.
                        if (videoFile.getParentFile() != null) {
                            String folderName = videoFile.getParentFile().getName();
                            // Folders are looked up by directory name alone. A new folder takes
                            // its path from the first file that creates it.
                            MediaFolder folder = activity.folderMap.get(folderName);
                            if (folder == null) {
                                folder = new MediaFolder();
                                folder.path = videoFile.getParent();
                                folder.name = folderName;
                                folder.mediaInfoList = new ArrayList<>();
                                folder.photoInfoList = new ArrayList<>();
                                folder.videoInfoList = new ArrayList<>();
                                activity.folderMap.put(folderName, folder);
                                activity.folders.add(folder);
                            }
                            // add(0, ...) inserts at the front, so each list ends up in reverse
                            // loader order: for example, loader order A, B, C gives C, B, A.
                            folder.mediaInfoList.add(0, video);
                            folder.videoInfoList.add(0, video);
                            activity.allFolder.mediaInfoList.add(0, video);
                            activity.allFolder.videoInfoList.add(0, video);
                        }
                    }
                }

                // Images are merged after videos, so in every mediaInfoList the images of a folder
                // come before its videos.
                List<PhotoInfo> photos = MediaLoader.loadImages(MyApplication.context);
                if (photos.size() > 0) {
                    for (PhotoInfo photo : photos) {
                        File photoFile = new File(photo.path);
                        if (photoFile.getParentFile() != null) {
                            String folderName = photoFile.getParentFile().getName();
                            MediaFolder folder = activity.folderMap.get(folderName);
                            if (folder == null) {
                                folder = new MediaFolder();
                                folder.path = photoFile.getParent();
                                folder.name = folderName;
                                folder.mediaInfoList = new ArrayList<>();
                                folder.photoInfoList = new ArrayList<>();
                                folder.videoInfoList = new ArrayList<>();
                                activity.folderMap.put(folderName, folder);
                                activity.folders.add(folder);
                            }
                            folder.mediaInfoList.add(0, photo);
                            folder.photoInfoList.add(0, photo);
                            activity.allFolder.mediaInfoList.add(0, photo);
                            activity.allFolder.photoInfoList.add(0, photo);
                        }
                    }
                }
                
                // Execute second load step
                BackgroundExecutor.runOnMain(new MediaLoadRunnable(activity, 4));
                break;
            }
            case 1: {
                // Kinds 1, 2 and 3 run the same call.
                MediaActivity.refreshMedia(activity);
                break;
            }
            case 2: {
                MediaActivity.refreshMedia(activity);
                break;
            }
            case 3: {
                MediaActivity.refreshMedia(activity);
                break;
            }
            case 4: {
                // Kind 4 uses currentFolder, or allFolder when it is null. If neither the video
                // tab nor the photo tab is selected, the combined list is shown.
                MediaActivity activity = this.activity;
                if (activity.binding.videoTab.isSelected()) {
                    MediaFolder folder = activity.currentFolder == null ? activity.allFolder : activity.currentFolder;
                    activity.mediaAdapter.setMediaInfoList(folder.videoInfoList);
                } else if (activity.binding.photoTab.isSelected()) {
                    MediaFolder folder = activity.currentFolder == null ? activity.allFolder : activity.currentFolder;
                    activity.mediaAdapter.setMediaInfoList(folder.photoInfoList);
                } else {
                    MediaFolder folder = activity.currentFolder == null ? activity.allFolder : activity.currentFolder;
                    activity.mediaAdapter.setMediaInfoList(folder.mediaInfoList);
                }
                activity.folderAdapter.setMediaFolders(activity.folders);
                break;
            }
            default: {
                MediaActivity activity = this.activity;
                // Sets currentFolder to allFolder and shows its video list whatever tab is
                // selected. It then sets dataReady so that later kind 0 runs can proceed.
                MediaFolder folder = activity.currentFolder = activity.allFolder;
                activity.mediaAdapter.setMediaInfoList(folder.videoInfoList);
                activity.folderAdapter.setMediaFolders(activity.folders);
                activity.binding.folderName.setText(activity.allFolder.name);
                activity.dataReady = true;
                break;
            }
        }
    }
}
