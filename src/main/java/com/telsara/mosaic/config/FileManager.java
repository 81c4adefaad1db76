/*
 * Supplies the folder and file names for exported videos. The single lazily made instance fixes
 * the folder path under external storage when it is constructed and creates the folder.
 */
package com.telsara.mosaic.config;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileManager {



    private static final String TAG = "FileManager";
    private static FileManager fileManager;

    public static final String RESULT_REL_FOLDER = Environment.DIRECTORY_DCIM + "/MosaicArt";

    private final String resultDirPath;

    /**
     * Locale.US keeps the timestamp digits and separators ASCII whatever the device locale is.
     */
    private final SimpleDateFormat sdf;
    private String externalStoragePath;

    private FileManager() {
        sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.US);
        File externalStorageDir = null;
        // externalStoragePath is set only while storage is mounted; otherwise it stays null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalStorageDir = Environment.getExternalStorageDirectory();
        } else {
            Log.e(TAG, "FileManager: sdcard not exist");
        }
        if (externalStorageDir != null) {
            externalStoragePath = externalStorageDir.toString();
        }
        // e.g. "/storage/emulated/0/DCIM/MosaicArt/" when the storage root is /storage/emulated/0.
        // The root's path is known even while it is not mounted; writing there then fails.
        resultDirPath = Environment.getExternalStorageDirectory() + "/" + RESULT_REL_FOLDER + "/";
        File resultDir = new File(resultDirPath);
        if (!resultDir.exists()) {
            resultDir.mkdirs();
        }
    }

    public static FileManager getInstance() {

        if (fileManager == null) {
            fileManager = new FileManager();
        }
        return fileManager;
    }

    /**
     * The name depends only on the current time to the second, e.g.
     * MOART_Video_yyyy-MM-dd_HH_mm_ss.mp4, so two calls in the same second return the same name.
     */
    public String genExportOutputFileName(int width, int height, int bitRate) {
        Date date = new Date(System.currentTimeMillis());

        return "MOART" + "_Video_"
                + sdf.format(date) + ".mp4";
    }

    /**
     * Checks the folder on each call, so a folder deleted after construction is made again before
     * the path is returned.
     */
    public String getResultDirPath() {
        File resultDir = new File(resultDirPath);
        if (!resultDir.exists()) {
            resultDir.mkdirs();
        }
        return resultDirPath;
    }
}
