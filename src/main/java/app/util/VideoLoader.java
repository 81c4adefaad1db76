/*
 * Reads every video from MediaStore's external video table, newest first, into VideoInfo objects.
 * loadAllVideoFolder puts every row whose file exists into one folder. loadVideos returns only
 * rows added after the shared lastVideoAddedTime watermark. Both raise that watermark, so a full
 * load followed by an incremental one yields only the videos added in between. The query has no
 * MIME filter, and errors are logged and leave a partial or empty result.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.telsara.mosaic.bean.media.VideoFolder;
import com.telsara.mosaic.bean.media.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoLoader {
    public static final List<String> VIDEO_MIME_TYPES = Arrays.asList("mp4", "avi", "x-msvideo", "3gpp", "webm", "quicktime");
    /**
     * Newest date_added seen by either loader; while it is 0, loadVideos returns every row.
     */
    public static long lastVideoAddedTime = 0;

    public static VideoFolder loadAllVideoFolder(Context context) {
        Cursor cursor = null;
        VideoFolder videoFolder = new VideoFolder();
        // The folder is returned with an empty list, not null, when the context is null or the
        // query fails.
        videoFolder.name = "ALL";
        videoFolder.videoInfoList = new ArrayList<>();

        if (context != null) {
            try {
                // Query for video information
                cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "title", "album", "artist", "_display_name", "mime_type", "_data", "duration", "_size", "width", "height", "date_added"},
                        null,
                        null,
                        "date_added DESC"
                );
                // A null cursor yields the empty folder.
                if (cursor != null) {
                    // The cursor starts before the first row, so moveToNext makes an empty cursor
                    // skip the loop.
                    while (cursor.moveToNext()) {
                        int videoId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                        String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        String videoPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                        long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));

                        // Check if video file exists; a row without a path (pending) is skipped
                        if (videoPath != null && new File(videoPath).exists()) {
                            VideoInfo videoInfo = new VideoInfo(videoId, title, album, artist, displayName, mimeType, videoPath,
                                    size, duration, dateAdded, width, height);
                            videoFolder.videoInfoList.add(videoInfo);

                            // Here only rows whose file exists raise the watermark, unlike
                            // loadVideos, which counts every row it returns.
                            if (dateAdded > lastVideoAddedTime) {
                                lastVideoAddedTime = dateAdded;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // The videos read before the failure stay in the folder.
                Log.e("VideoData", "getImageFolderList: ", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return videoFolder;
    }

    /**
     * Returns the videos added after the watermark, newest first. Unlike loadAllVideoFolder it
     * does not check the path or the file, so rows with a null path or a missing file are returned
     * too.
     */
    public static List<VideoInfo> loadVideos(Context context) {
        List<VideoInfo> videos = new ArrayList<>();
        Cursor cursor = null;

        if (context != null) {
            // This local maximum reaches the watermark only in finally, so the cutoff stays fixed
            // during the scan.
            long maxDateAdded = 0;

            try {
                // Query for video information
                cursor = context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id", "title", "album", "artist", "_display_name", "mime_type", "_data", "duration", "_size", "width", "height", "date_added"},
                        null,
                        null,
                        "date_added DESC"
                );
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int videoId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String album = cursor.getString(cursor.getColumnIndexOrThrow("album"));
                        String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                        String videoPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                        long duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
                        long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));

                        // Check if we've already seen this video
                        if (dateAdded <= lastVideoAddedTime) {
                            break; // Exit loop if we've already processed these videos
                        }

                        // Rows are newest first, so the first row read is the maximum. For
                        // example, with watermark 500 and rows 530, 520, 500: 530 and 520 are
                        // returned, the loop stops at 500, and the watermark becomes 530.
                        if (dateAdded > maxDateAdded) {
                            maxDateAdded = dateAdded;
                        }

                        VideoInfo videoInfo = new VideoInfo(videoId, title, album, artist, displayName, mimeType, videoPath,
                                size, duration, dateAdded, width, height);
                        videos.add(videoInfo);
                    }
                }
            } catch (Exception e) {
                Log.e("VideoData", "getImageFolderList: ", e);
            } finally {
                // Runs in finally, so rows read before an exception still count as seen and are
                // not returned again.
                if (maxDateAdded > lastVideoAddedTime) {
                    lastVideoAddedTime = maxDateAdded;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // An empty list, not null, is returned for a null context.
        return videos;
    }
}
