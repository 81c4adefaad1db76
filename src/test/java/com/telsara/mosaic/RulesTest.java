/*
 * Robolectric tests for small rules across the utilities, media models, views, export presets, a
 * JSON object-id writer and a list view. Each test builds its own inputs. Two of them change
 * global state and put it back in a finally block: the default time zone and the FileManager
 * singleton. Without that, later tests in the same JVM would see the changed state.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.savedstate.MiscUtilsKt;

import com.telsara.mosaic.bean.ImageSticker;
import com.telsara.mosaic.bean.adapter.EffectItemAdapter;
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.bean.media.ImageFolder;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.VideoFolder;
import com.telsara.mosaic.bean.mosaic.FaceMosaic;
import com.telsara.mosaic.config.FileManager;
import com.telsara.mosaic.view.RecyclerViewX;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.util.JsonGeneratorDelegate;
import com.fasterxml.jackson.databind.ser.impl.ObjectIdWriter;
import com.fasterxml.jackson.databind.type.TypeFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.TimeZone;

import app.export.ExportConfig;
import app.util.BitmapUtil;
import taltenix.ObjectIdValueWriter;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void formatTimeIsMinutesAndSecondsInUtcWrappingAtAnHour() {
        // The current default zone is saved so the finally block can restore it.
        TimeZone zone = TimeZone.getDefault();
        try {
            // This zone has a +5:30 offset, so any use of local time instead of UTC would shift
            // the minutes and break the expected strings.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            // The cached formatter is cleared, so formatTime builds a new one while the changed
            // zone is in effect.
            MiscUtilsKt.timeFormat = null;
            assertEquals("00:00", MiscUtilsKt.formatTime(0));
            assertEquals("01:05", MiscUtilsKt.formatTime(65_000));
            // 3,725,000 ms is 1 h 2 min 5 s. The hour is dropped, leaving 02:05.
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
        // The id sits two levels below the root, so a search of direct children alone would miss
        // it.
        leaf.setId(42);
        middle.addView(leaf);
        root.addView(middle);
        assertSame(leaf, MiscUtilsKt.findViewByIdRecursive(root, 42));
        // An id that nowhere in the tree carries gives null.
        assertNull(MiscUtilsKt.findViewByIdRecursive(root, 43));
    }

    @Test
    public void scaleToFitStretchesTheAxisWhoseRatioIsLarger() {
        // A 4x4 matrix laid out as 16 floats. m[0] holds the x scale and m[5] the y scale.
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
        // Asking for the full size needs no halving, so the sample size stays 1.
        assertEquals(1, BitmapUtil.calculateInSampleSize(landscape, 4000, 3000));
    }

    /**
     * With a short side of 720, 16:9 gives a long side of 720 x 16/9 = 1280. At 2:1 the long side
     * would be 1440, above the 1280 cap, so it is set to 1280 and the short side becomes 1280/2 =
     * 640.
     */
    @Test
    public void exportSizeFixesTheShortSide() {
        // landscape: the side is the height
        assertArrayEquals(new int[]{1280, 720}, ExportConfig.Presets.getSize(7, 16f / 9f));
        // portrait: the side is the width
        assertArrayEquals(new int[]{720, 1280}, ExportConfig.Presets.getSize(7, 9f / 16f));
        // a wide clip is capped by the group's largest side
        assertArrayEquals(new int[]{1280, 640}, ExportConfig.Presets.getSize(7, 2f));
    }

    @Test
    public void mediaKeepsItsUriThroughAParcelAndAFolderWithoutAPathComparesByIdentity() {
        MediaInfo media = new MediaInfo(3, "a.jpg", "/a.jpg", "image/jpeg", 1, 8, 8);
        // The uri is set after construction, so the parcel round trip must carry it on its own.
        media.uri = "content://media/external/images/media/3";
        Parcel parcel = Parcel.obtain();
        media.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before reading back.
        parcel.setDataPosition(0);
        assertTrue(MediaInfo.CREATOR.createFromParcel(parcel).useUri());
        parcel.recycle();

        // all has no path and camera has one. Distinct objects must not match, null never matches,
        // and an object always equals itself.
        ImageFolder all = new ImageFolder(), camera = new ImageFolder();
        camera.path = "/DCIM/Camera";
        assertFalse(all.equals(camera));
        assertFalse(camera.equals(null));
        assertTrue(all.equals(all));
        VideoFolder allVideos = new VideoFolder(), movies = new VideoFolder();
        movies.path = "/Movies";
        assertFalse(allVideos.equals(movies));
        assertFalse(movies.equals(null));
    }

    @Test
    public void aCopiedStickerMovesAloneAndAnEffectNotInTheListSelectsNoRow() {
        ImageSticker sticker = new ImageSticker();
        sticker.setViewPortSize(100, 100);
        sticker.setDefaultPos(100, 100);
        ImageSticker copy = ImageSticker.newInstance(sticker);
        copy.copyLocationInfo(sticker);
        // A clone is taken, because keeping the array itself would make the later comparison pass
        // even if the copy shared it.
        float[] place = sticker.normPos.clone();
        copy.updateNormPos(10, 10, 20, 20, 30);
        // Moving the copy leaves the original's normalized position unchanged, so copyLocationInfo
        // must not share the array.
        assertArrayEquals(place, sticker.normPos, 0f);

        EffectItemAdapter adapter = new EffectItemAdapter();
        adapter.setEffectItemList(List.of(new EffectItem()));
        List<EffectItem> reported = new ArrayList<>();
        adapter.setEffectItemClickListener(reported::add);
        // A fresh item that is not in the list selects no row, so the click listener is never
        // told.
        adapter.setCurEffectItem(new EffectItem());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void aMosaicAddedBeforeTheStripIsLaidOutGetsNoBar() {
        PlayerSeekBar bar = new PlayerSeekBar(RuntimeEnvironment.getApplication(), null);
        // The bar is never measured or laid out, so it has no strip size when the mosaic is added.
        bar.totalDurationMs = 5000;
        bar.addMosaic(new FaceMosaic(), null);
        assertNull(bar.mosaicView);
    }

    @Test
    public void theResultFolderIsKnownWhileStorageIsNotMounted() throws Exception {
        // FileManager is a lazily built singleton held in a private static field. Reflection
        // clears the field so getInstance builds a new one while storage is unmounted.
        Field instance = FileManager.class.getDeclaredField("fileManager");
        instance.setAccessible(true);
        Object built = instance.get(null);
        try {
            instance.set(null, null);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            assertEquals(Environment.getExternalStorageDirectory() + "/DCIM/MosaicArt/", FileManager.getInstance().getResultDirPath());
        } finally {
            // The saved instance goes back into the field so later tests keep the singleton they
            // expect.
            instance.set(null, built);
        }
    }

    @Test
    public void aRepeatedObjectIdIsWrittenAsANativeReference() throws Exception {
        StringWriter out = new StringWriter();
        // The generator buffers output, so the flush before the string check is required.
        JsonGenerator json = new JsonFactory().createGenerator(out);
        // a generator for a format with its own object ids
        JsonGenerator gen = new JsonGeneratorDelegate(json) {
            @Override public boolean canWriteObjectId() { return true; }
            @Override public void writeObjectRef(Object id) throws IOException { json.writeString("*" + id); }
        };
        ObjectIdValueWriter id = new ObjectIdValueWriter(null);
        id.idValue = 7;
        // Marking the id as already written makes tryWriteIdValue write a reference instead of the
        // full value. It is expected to report true.
        id.written = true;
        assertTrue(id.tryWriteIdValue(gen, null,
                ObjectIdWriter.construct(TypeFactory.defaultInstance().constructType(Integer.class), null, null, false)));
        gen.flush();
        assertEquals("\"*7\"", out.toString());
    }

    @Test
    public void anAssetCopyThatCannotWriteTellsItsCaller() {
        // The missing folder is never created, so writing the copy fails. The call is expected to
        // throw IOException rather than swallow the error.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/filter_config.json");
        assertThrows(IOException.class, () -> MiscUtilsKt.copyAssetsRecursively(
                RuntimeEnvironment.getApplication(), "config/filter_config.json", target.getPath()));
    }

    @Test
    public void centerItemPutsTheItemsMiddleAtTheListsMiddle() {
        Context context = RuntimeEnvironment.getApplication();
        // Ten 100 px items in a 300 px horizontal list, so three are visible at a time.
        RecyclerViewX list = new RecyclerViewX(context, null);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View tab = new View(context);
                tab.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(tab) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 10; }
        });
        // The first pass lays out the children so centerItem has sizes to work from. The second
        // pass applies the scroll it set.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 300, 100);
            if (pass == 0) list.centerItem(2);
        }
        // Item 2's middle has to land at 150, the middle of the 300 px list, so its left edge is
        // 150 - 50 = 100.
        assertEquals(100, list.getLayoutManager().findViewByPosition(2).getLeft());
    }
}
