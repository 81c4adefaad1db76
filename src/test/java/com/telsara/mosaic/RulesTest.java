package com.telsara.mosaic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.savedstate.MiscUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import app.export.ExportConfig;
import app.util.BitmapUtil;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void formatTimeIsMinutesAndSecondsInUtcWrappingAtAnHour() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            MiscUtilsKt.timeFormat = null;
            assertEquals("00:00", MiscUtilsKt.formatTime(0));
            assertEquals("01:05", MiscUtilsKt.formatTime(65_000));
            assertEquals("02:05", MiscUtilsKt.formatTime(3_725_000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void findViewByIdRecursiveLooksThroughNestedGroups() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout root = new FrameLayout(context);
        LinearLayout middle = new LinearLayout(context);
        TextView leaf = new TextView(context);
        leaf.setId(42);
        middle.addView(leaf);
        root.addView(middle);
        assertSame(leaf, MiscUtilsKt.findViewByIdRecursive(root, 42));
        assertNull(MiscUtilsKt.findViewByIdRecursive(root, 43));
    }

    @Test
    public void scaleToFitStretchesTheAxisWhoseRatioIsLarger() {
        float[] m = new float[16];
        // a 200x100 picture in a 100x100 view: x doubled, y kept
        MiscUtilsKt.scaleToFit(m, 200, 100, 100, 100);
        assertEquals(2f, m[0], 1e-4);
        assertEquals(1f, m[5], 1e-4);
        // a tall one: y doubled
        MiscUtilsKt.scaleToFit(m, 100, 200, 100, 100);
        assertEquals(1f, m[0], 1e-4);
        assertEquals(2f, m[5], 1e-4);
        // no size yet: identity
        MiscUtilsKt.scaleToFit(m, 0, 200, 100, 100);
        assertEquals(1f, m[5], 1e-4);
    }

    @Test
    public void sampleSizeHalvesUntilTheImageFitsTheRequestedSize() {
        BitmapFactory.Options landscape = new BitmapFactory.Options();
        landscape.outWidth = 4000;
        landscape.outHeight = 3000;
        // 4000x3000 into 1000x800: 1000x750 at 4 (not 500x375 at 8)
        assertEquals(4, BitmapUtil.calculateInSampleSize(landscape, 1000, 800));
        assertEquals(1, BitmapUtil.calculateInSampleSize(landscape, 4000, 3000));
    }

    @Test
    public void exportSizeFixesTheShortSide() {
        // landscape: the side is the height
        assertArrayEquals(new int[]{1280, 720}, ExportConfig.Presets.getSize(7, 16f / 9f));
        // portrait: the side is the width
        assertArrayEquals(new int[]{720, 1280}, ExportConfig.Presets.getSize(7, 9f / 16f));
        // a wide clip is capped by the group's largest side
        assertArrayEquals(new int[]{1280, 640}, ExportConfig.Presets.getSize(7, 2f));
    }
}
