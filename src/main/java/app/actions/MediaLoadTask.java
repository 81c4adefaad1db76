/*
 * Loads and shows the media picker's folders, choosing its work by kind. Kinds 0 to 2 call
 * MediaSelectActivity.loadMedia. Kind 3 reads all videos and photos, files each one into a
 * per-folder entry and into allFolder, then posts kind 5 to the main thread. Kind 4 shows
 * allFolder's videos and sets initialized. Kind 5, like any other unlisted kind, refreshes the
 * list for the selected tab.
 */
package app.actions;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.activity.MediaSelectActivity;
import com.telsara.mosaic.bean.media.MediaFolder;
import com.telsara.mosaic.bean.media.PhotoInfo;
import com.telsara.mosaic.bean.media.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.BackgroundExecutor;
import app.util.MediaLoader;
import app.util.VideoLoader;

public final class MediaLoadTask implements Runnable {
    public final int kind;
    public final MediaSelectActivity activity;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MediaSelectActivity.loadMedia(activity);
                break;
            }
            case 1: {
                MediaSelectActivity.loadMedia(activity);
                break;
            }
            case 2: {
                MediaSelectActivity.loadMedia(activity);
                break;
            }
            case 3: {
                // Kind 3 does nothing until kind 4 has set initialized. It also stops if
                // folderList or folderMap is missing or the activity is going away.
                if (activity.folderList == null || activity.folderMap == null) return;

                if (activity.isDestroyed() || activity.isFinishing() || !activity.initialized) {
                    return;
                }

                // Group the loaded videos and photos by the name of their parent folder
                final List<VideoInfo> videos = VideoLoader.loadVideos(MyApplication.context);
                // Folders are keyed by the bare folder name, so two directories both named Camera
                // share one entry, whose path is the first one seen.
                if (videos.size() > 0) {
                    for (final VideoInfo media : videos) {
                        final File file = new File(media.path);
                        // A path with no parent directory is skipped entirely, so it appears in no
                        // folder and not in allFolder either.
                        if (file.getParentFile() == null) continue;

                        final String parentName = file.getParentFile().getName();

                        MediaFolder folder = activity.folderMap.get(parentName);
                        if (folder == null) {
                            folder = new MediaFolder();

                            folder.path = file.getParent();
                            folder.name = parentName;

                            folder.mediaInfoList = new ArrayList<>();
                            folder.photoInfoList = new ArrayList<>();
                            folder.videoInfoList = new ArrayList<>();

                            activity.folderMap.put(parentName, folder);
                            activity.folderList.add(folder);
                        }

                        // Inserting at index 0 reverses the loader's order: videos loaded as a, b,
                        // c end up listed as c, b, a.
                        folder.mediaInfoList.add(0, media);
                        folder.videoInfoList.add(0, media);
                        // allFolder's lists are used without a check, so they must already exist
                        // before kind 3 runs.
                        activity.allFolder.mediaInfoList.add(0, media);

                        activity.allFolder.videoInfoList.add(0, media);
                    }
                }

                // Photos are filed the same way after the videos, into the same map, so a folder
                // holding both gets one entry with both lists filled.
                final List<PhotoInfo> photos = MediaLoader.loadImages(MyApplication.context);
                if (photos.size() > 0) {
                    for (final PhotoInfo media : photos) {
                        final File file = new File(media.path);
                        if (file.getParentFile() == null) continue;

                        final String parentName = file.getParentFile().getName();

                        MediaFolder folder = activity.folderMap.get(parentName);
                        if (folder == null) {
                            folder = new MediaFolder();

                            folder.path = file.getParent();
                            folder.name = parentName;

                            folder.mediaInfoList = new ArrayList<>();
                            folder.photoInfoList = new ArrayList<>();
                            folder.videoInfoList = new ArrayList<>();

                            activity.folderMap.put(parentName, folder);
                            activity.folderList.add(folder);
                        }

                        // Photos also go to the front of mediaInfoList, so the mixed lists show
                        // photos before videos, each group in reverse load order.
                        folder.mediaInfoList.add(0, media);
                        folder.photoInfoList.add(0, media);
                        activity.allFolder.mediaInfoList.add(0, media);

                        activity.allFolder.photoInfoList.add(0, media);
                    }
                }

                // The list refresh is posted to the main thread as kind 5, which the default
                // branch handles.
                BackgroundExecutor.runOnMain(new MediaLoadTask(activity, 5));
                break;
            }
            case 4: {
                // Kind 4 selects allFolder and shows its videos, whatever tab is selected.
                activity.currentFolder = activity.allFolder;

                activity.mediaAdapter.setMediaInfoList(activity.currentFolder.videoInfoList);
                activity.folderAdapter.setMediaFolders(activity.folderList);

                activity.binding.folderName.setText(activity.allFolder.name);
                activity.initialized = true;

                break;
            }
            default: {
                // The refresh takes the selected tab's list from currentFolder when it is set, and
                // from allFolder otherwise. With neither the video nor the photo tab selected, it
                // falls back to the mixed list.
                if (activity.binding.videoTab.isSelected() && activity.currentFolder != null) {
                    activity.mediaAdapter.setMediaInfoList(activity.currentFolder.videoInfoList);
                } else if (activity.binding.videoTab.isSelected()) {
                    activity.mediaAdapter.setMediaInfoList(activity.allFolder.videoInfoList);
                } else if (activity.binding.photoTab.isSelected() && activity.currentFolder != null) {
                    activity.mediaAdapter.setMediaInfoList(activity.currentFolder.photoInfoList);
                } else if (activity.binding.photoTab.isSelected()) {
                    activity.mediaAdapter.setMediaInfoList(activity.allFolder.photoInfoList);
                } else if (activity.currentFolder != null) {
                    activity.mediaAdapter.setMediaInfoList(activity.currentFolder.mediaInfoList);
                } else {
                    activity.mediaAdapter.setMediaInfoList(activity.allFolder.mediaInfoList);
                }

                activity.folderAdapter.setMediaFolders(activity.folderList);
                break;
            }
        }
    }

    public MediaLoadTask(MediaSelectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
