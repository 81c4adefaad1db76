/*
 * Decides device-dependent settings from the chip name and total memory, and keeps an export
 * quality level. The lazily made single instance runs init, which caches the chip name and presets
 * high quality on devices with at least 3 GB. A chosen level is stored through a preferences
 * wrapper, and getMaxBitmapDecodeSize turns the level into a decode bound.
 */
package com.telsara.mosaic.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import app.util.MemoryUtil;

import com.telsara.mosaic.MyApplication;
import com.telsara.mosaic.bean.SPWrapper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedList;
import java.util.List;

public class AppFunctionConfig {



    private static final String TAG = "AppFunctionConfig";
    private static AppFunctionConfig appFunctionConfig;
    /**
     * Levels held in exportResolution, where 0 means no level has been chosen yet.
     */
    public static final int EXPORT_MEDIUM_QUALITY = 2;
    public static final int EXPORT_HIGH_QUALITY = 3;
    public static String cpuName;
    private int exportResolution;
    private SPWrapper spWrapper;
    private static final String EXPORT_RESOLUTION = "EXPORT_RESOLUTION";
    private static final String APP_FUNC = "APP_FUNC";

    private AppFunctionConfig() {
        init();
    }

    /**
     * Reads the name once, then strips every run of spaces on each call, e.g. "Abc Chip X1" gives
     * "AbcChipX1", which is the form the lists below use.
     */
    public static String getCPUName() {

        if (cpuName == null) {
            cpuName = readCPUName();
        }
        if (cpuName != null) {
            cpuName = cpuName.replaceAll(" +", "");
        }
        return cpuName;
    }

    /**
     * isHighCPU matches with List.contains, so a name must equal an entry exactly, case included.
     */
    private static List<String> getHighCPUList() {
        List<String> list = new LinkedList<>();
        list.add("HisiliconKirin990");
        list.add("HisiliconKirin980");
        list.add("HisiliconKirin970");
        list.add("HisiliconKirin810");
        list.add("kirin990");
        list.add("kirin980");
        list.add("kirin970");
        list.add("HisiliconKirin810");
        list.add("HisiliconKirin820");

        list.add("QualcommTechnologies,IncKONA");
        list.add("QualcommTechnologies,IncSM8250");
        list.add("QualcommTechnologies,IncSM8150_Plus");
        list.add("QualcommTechnologies,IncSM8150");
        list.add("QualcommTechnologies,IncSM8150P");
        list.add("QualcommTechnologies,IncSDM845");
        list.add("QualcommTechnologies,IncSDM730GAIE");
        list.add("QualcommTechnologies,IncSDM730");
        list.add("QualcommTechnologies,IncSDM765");
        list.add("QualcommTechnologies,IncSDM765GATE");
        list.add("QualcommTechnologies,IncMSM8998");
        list.add("SAMSUNGExynos9820");
        list.add("SAMSUNGExynos9810");
        list.add("SAMSUNGExynos8895");


        list.add("MT6885");
        list.add("MTK6785");
        return list;
    }


    public static AppFunctionConfig getInstance() {

        if (appFunctionConfig == null) {
            appFunctionConfig = new AppFunctionConfig();
        }
        return appFunctionConfig;
    }

    private static List<String> getMediumCPUList() {

        List<String> list = new LinkedList<>();
        list.add("QualcommTechnologies,IncSDM636");
        list.add("QualcommTechnologies,IncSDM660");
        list.add("QualcommTechnologies,IncSDM665");
        list.add("QualcommTechnologies,IncSDM670");
        list.add("QualcommTechnologies,IncSDM675");

        list.add("QualcommTechnologies,IncMSM8996");

        list.add("QualcommTechnologies,IncMSM8996pro");
        list.add("QualcommTechnologies,IncSM7125");
        list.add("QualcommTechnologies,IncSM6150");
        list.add("QualcommTechnologies,IncMSM8976SG");
        list.add("HisiliconKirin710");
        list.add("HisiliconKirin950");
        list.add("HisiliconKirin955");
        list.add("HisiliconKirin965");
        list.add("samsungexynos8890");

        list.add("MT6771");
        list.add("MT6768");
        list.add("MT6762");
        list.add("MT6763");
        return list;
    }

    /**
     * Keeps only the last line of /proc/cpuinfo; if it contains "Hardware", returns the text after
     * the first colon and its whitespace, e.g. "Hardware\t: Abc Chip X1" gives "Abc Chip X1". A
     * read failure, a line without that separator (index 1 then throws and is caught) or a line
     * without "Hardware" all fall back to Build.HARDWARE.
     */
    public static String readCPUName() {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String text = "";
            String line = null;
            // 只保留最后一行
            while ((line = bufferedReader.readLine()) != null) {
                text = line;
            }
            if (text.contains("Hardware")) {
                return text.split(":\\s+", 2)[1];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Build.HARDWARE;
    }

    /**
     * Reads the field, not getResolution: 3 gives 2800x2800, while 2 or the unset 0 gives
     * 1800x1800.
     */
    public Size getMaxBitmapDecodeSize() {
        if (exportResolution == EXPORT_HIGH_QUALITY) {
            return new Size(2800, 2800);
        } else {
            return new Size(1800, 1800);
        }
    }

    /**
     * Loads the stored level only while the field is 0, defaulting to medium (2); where init
     * already set 3, that 3 is returned until setExportResolution changes it.
     */
    public int getResolution() {
        if (spWrapper == null) {
            spWrapper = new SPWrapper(MyApplication.context, APP_FUNC);
        }
        if (exportResolution == 0) {
            exportResolution = spWrapper.getInt(EXPORT_RESOLUTION, EXPORT_MEDIUM_QUALITY);
        }
        return exportResolution;
    }

    /**
     * Runs from the constructor; below 3 GB it leaves the level at 0, so getResolution loads the
     * stored value.
     */
    public void init() {
        getCPUName();

        MemoryUtil.getTotalMemoryGb(MyApplication.context);
        if (MemoryUtil.getTotalMemoryGb(MyApplication.context) >= 3) {
            exportResolution = EXPORT_HIGH_QUALITY;
        }
    }

    public boolean isBigMemory() {
        return MemoryUtil.getTotalMemoryGb(MyApplication.context) >= 8;
    }

    public boolean isHighCPU() {
        String cpuName = getCPUName();
        return getHighCPUList().contains(cpuName);
    }

    /**
     * Requires at least 2 GB of memory and a lowercased Build.BRAND other than the three listed;
     * with 1 GB it returns false for any brand.
     */
    public boolean isSupportSegNet() {
        if (MemoryUtil.getTotalMemoryGb(MyApplication.context) >= 2) {
            String brand = Build.BRAND;
            if (TextUtils.equals(brand.toLowerCase(), "tecno")
                    || TextUtils.equals(brand.toLowerCase(), "infinix")
                    || TextUtils.equals(brand.toLowerCase(), "itel")) {
                return false;
            }
            return true;
        }
        return false;

    }

    /**
     * Updates the field at once and stores it under the same key that getResolution reads.
     */
    public void setExportResolution(int resolution) {
        this.exportResolution = resolution;
        if (spWrapper == null) {
            spWrapper = new SPWrapper(MyApplication.context, APP_FUNC);
        }
        spWrapper.putInt(EXPORT_RESOLUTION, resolution);
    }
}
