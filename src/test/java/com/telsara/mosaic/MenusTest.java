/*
 * Tests of the editor's five function menus, using an EditorTest instance to open EditActivity on
 * a photo or a video and close it after each test. Helpers drive the UI and then call idle, which
 * runs the renderer's GL work and advances the main looper so animations and posted tasks finish.
 * tab opens a menu from the tab bar and returns it from the EditMenuContainer; touch, fingers,
 * slide and drag build motion events; pick answers the picker a menu started. The tests check that
 * the project model, the renderer's chains and the seek bar's attached item stay in step through
 * apply, Done, a "none" item and Back.
 */
package com.telsara.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.telsara.mosaic.activity.EditActivity;
import com.telsara.mosaic.activity.MediaSelectActivity;
import com.telsara.mosaic.bean.ImageSticker;
import com.telsara.mosaic.bean.effect.EffectId;
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.bean.filter.FilterGroup;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.bean.media.MediaInfo;
import com.telsara.mosaic.bean.media.PhotoInfo;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaicId;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.CustomMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaicId;
import com.telsara.mosaic.bean.mosaic.ShapeMosaic;
import com.telsara.mosaic.egl.filter.LUTFilter;
import com.telsara.mosaic.view.edit.EditMenuContainer;
import com.telsara.mosaic.view.sticker.ImageStickerView;
import com.telsara.mosaic.view.sticker.StickerLayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.chain.MosaicChain;
import app.export.DrawView;
import app.render.MosaicRenderer;
import app.ui.effectbar.EffectBar;
import editmenu.AdjustMenu;
import editmenu.AnimatedMenuLayout;
import editmenu.BackgroundMosaicMenu;
import editmenu.EffectMenuLayout;
import editmenu.FaceMosaicMenu;
import host.Host;
import editmenu.FilterPanel;
import media.MediaType;
import selection.SelectionManager;

/** The five function menus, opened from the tab bar of the editor the gallery opened. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    final EditorTest host = new EditorTest();

    @After
    public void close() throws Exception {
        host.close();
    }

    /**
     * A photo opens as an 8x8 PNG at EditorTest.PHOTO and anything else as EditorTest.video(). The
     * editor is paused right away so each test starts from a stopped player.
     */
    EditActivity open(boolean photo) throws Exception {
        EditActivity a = host.open(photo ? new PhotoInfo(1, "blue.png", EditorTest.PHOTO, "image/png", 0, 8, 8) : EditorTest.video());
        EditorTest.pause(a);
        return a;
    }

    /**
     * The GL queue is drained first, then main-looper tasks due within the next 300 ms are run.
     */
    static void idle(EditActivity a) {
        EditorTest.idleGl(a.getRenderer());
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Scrolls first so a holder exists at that position; findViewHolderForAdapterPosition returns
     * null for a position that is not laid out, and the click would then throw.
     */
    static void tap(EditActivity a, RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(a);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(a);
    }

    static void click(EditActivity a, View v) {
        v.performClick();
        idle(a);
    }

    /**
     * Positions 0 to 4 map in order to the face, background, adjust, filter and effect menus. The
     * cast is unchecked, so a wrong target type fails with a ClassCastException where the caller
     * assigns the result.
     */
    @SuppressWarnings("unchecked")
    static <M extends AnimatedMenuLayout> M tab(EditActivity a, int position) {
        tap(a, a.binding.functionRv, position);
        EditMenuContainer c = (EditMenuContainer) a.binding.menuContainer;
        return (M) new AnimatedMenuLayout[]{c.faceMosaicMenu, c.backgroundMosaicMenu, c.adjustMenu, c.filterPanel, c.effectMenu}[position];
    }

    /**
     * Sends one single-pointer event whose down time and event time are both now, with meta state
     * 0.
     */
    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags a BoldSeekBar or AdjustSeekBar (track from height/2 to width - height/2) to the fraction. */
    /** Two fingers: the first at (100, 100), the second at (secondX, 100). */
    static void fingers(View v, int action, float secondX) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? 100 : secondX;
            at[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // Arguments after the pointer arrays are meta state 0, button state 0, x and y precision
        // 1, then device id, edge flags, source and flags all 0.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The track runs from height/2 to width - height/2, so x = h/2 + fraction * (w - h); with w
     * 400, h 40 and fraction 0.8 that is 20 + 288 = 308. Only MOVE and UP are sent, at three
     * quarters of the bar's height.
     */
    static void slide(EditActivity a, View bar, float fraction) {
        float x = bar.getHeight() / 2f + fraction * (bar.getWidth() - bar.getHeight());
        touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() * 0.75f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() * 0.75f);
        idle(a);
    }

    /**
     * Idles between the move and the release so the bar handles the cursor's new place before the
     * finger lifts.
     */
    static void drag(EditActivity a, View cursor, float dx) {
        touch(cursor, MotionEvent.ACTION_DOWN, 100, 5);
        touch(cursor, MotionEvent.ACTION_MOVE, 100 + dx, 5);
        idle(a);
        touch(cursor, MotionEvent.ACTION_UP, 100 + dx, 5);
        idle(a);
    }

    /** The picker the menu started (for its request code), answered with the media as MediaPickListener does. */
    static void pick(EditActivity a, int requestCode, MediaInfo media) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The media goes into the shared selection just before the result arrives, as the picker
        // would leave it.
        SelectionManager.getInstance().selectedMedia.add(media);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("CUSTOM_RESULT", true));
        idle(a);
        // The editor must take the picked item out of the shared list when it handles the result.
        assertTrue(SelectionManager.getInstance().selectedMedia.isEmpty());
    }

    @Test
    public void eachTabOpensItsMenuAndBackSlidesTheTabsIn() throws Exception {
        EditActivity a = open(true);
        Class<?>[] menus = {FaceMosaicMenu.class, BackgroundMosaicMenu.class, AdjustMenu.class, FilterPanel.class, EffectMenuLayout.class};
        // Expected laid-out heights in pixels, one per menu in tab order.
        int[] heights = {228, 160, 180, 248, 160};
        for (int i = 0; i < 5; i++) {
            AnimatedMenuLayout menu = tab(a, i);
            assertSame(menus[i], menu.getClass());
            assertSame(a.binding.menuContainer, menu.getParent());
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertEquals(heights[i], menu.getHeight());
            assertEquals(View.INVISIBLE, a.getMainMenu().getVisibility());
            click(a, menu.findViewById(R.id.btn_back));
            assertEquals(View.INVISIBLE, menu.getVisibility());
            assertEquals(View.VISIBLE, a.getMainMenu().getVisibility());
        }
        // Opening and closing the background menu alone leaves its adjust submenu uncreated.
        assertNull(((EditMenuContainer) a.binding.menuContainer).mosaicAdjustMenu);
    }

    @Test
    public void faceAndEyeItemsCoverTheClipAndNoneDoneBackKeepTheLastDone() throws Exception {
        EditActivity a = open(true);
        FaceMosaicMenu menu = tab(a, 0);
        assertEquals(4, menu.typeAdapter.getItemCount());
        // Item 1 of the first type is a grid mosaic covering the whole photo clip, 0 to 5000 ms,
        // and it starts playback.
        tap(a, menu.binding.rvMosaic, 1);
        BaseMosaic grid = a.project.getMosaic();
        assertEquals("Grid", grid.name);
        assertEquals(0, grid.startTime);
        assertEquals(5000, grid.endTime);
        assertTrue(a.getPlayer().playing);
        // The model, the seek bar's mosaic view, the renderer and its chain must all hold the same
        // object.
        assertSame(grid, a.getPlayerSeekBar().mosaicView.getAttachMosaic());
        MosaicRenderer r = a.getRenderer().renderer;
        assertSame(grid, r.mosaic);
        assertSame(grid, r.mosaicChain.mosaic);

        // Type 1 lists six mosaics; its last, "Sticker", makes the chain load an eye sticker
        // texture.
        tap(a, menu.binding.rvType, 1);
        assertEquals(6, menu.mosaicAdapter.getItemCount());
        tap(a, menu.binding.rvMosaic, 5);
        BaseMosaic eye = a.project.getMosaic();
        assertEquals("Sticker", eye.name);
        assertNotEquals(0, r.mosaicChain.eyeStickerTexture);
        assertSame(eye, a.getPlayerSeekBar().mosaicView.getAttachMosaic());
        click(a, menu.binding.btnDone);
        // Done records the applied mosaic as the menu's saved one, which Back later returns to.
        assertSame(eye, menu.savedMosaic);

        menu = tab(a, 0);
        // Item 0 removes the mosaic everywhere: the model, the renderer, the chain and the bar's
        // attachment.
        tap(a, menu.binding.rvMosaic, 0);
        assertNull(a.project.getMosaic());
        assertNull(r.mosaic);
        assertNull(r.mosaicChain);
        assertNull(a.getPlayerSeekBar().mosaicView.getParent());
        // Back after choosing item 0 puts back the last mosaic saved with Done.
        click(a, menu.binding.btnBack);
        assertSame(eye, a.project.getMosaic());
        assertSame(eye, r.mosaicChain.mosaic);
        assertSame(eye, a.getPlayerSeekBar().mosaicView.getAttachMosaic());
        a.binding.cancelButton.performClick();
        assertTrue(a.isFinishing());
        // Cancel finishes the activity and releases the renderer.
        assertTrue(a.getRenderer().released);
    }

    @Test
    public void faceCustomPicksTheReplacementFromThePicker() throws Exception {
        EditActivity a = open(false);
        FaceMosaicMenu menu = tab(a, 0);
        // Item 7 opens the picker with request code 90 and sets no mosaic until a result arrives.
        tap(a, menu.binding.rvMosaic, 7);
        assertNull(a.project.getMosaic());
        pick(a, 90, EditorTest.video());
        FaceMosaic face = (FaceMosaic) a.project.getMosaic();
        assertEquals(FaceMosaicId.CUSTOM, face.id);
        assertEquals(EditorTest.VIDEO, face.stickerPath);
        assertEquals(MediaType.VIDEO, face.mediaType);
        // The custom face runs to 4000 ms, the video clip's length, while photo items end at 5000.
        assertEquals(4000, face.endTime);
        assertSame(face, a.getRenderer().renderer.mosaicChain.mosaic);
        // The mask renderer's session refers to the very same path string as EditorTest.VIDEO.
        assertSame(EditorTest.VIDEO, a.getRenderer().mainMaskRenderer.session.segment.path);
        assertSame(face, a.getPlayerSeekBar().mosaicView.getAttachMosaic());
    }

    @Test
    public void leavingWhileACustomVideoMosaicOrBackgroundPlaysThrowsOnNoThread() throws Exception {
        // Any uncaught exception on any thread is collected here instead of failing silently.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        // VideoDecoder.advance prints what it catches.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Makes the picked videos decodable, so playback really runs worker threads while the
        // editor is left.
        Host.registerVideoDecoding(EditorTest.MEDIA);
        try {
            // Runs four times: even runs use face item 7 and request code 90, odd runs background
            // item 6 and code 91. The first two leave with Cancel and the last two with back.
            for (int i = 0; i < 4; i++) {
                EditActivity a = open(false);
                AnimatedMenuLayout menu = tab(a, i % 2);
                if (i % 2 == 0) tap(a, ((FaceMosaicMenu) menu).binding.rvMosaic, 7);
                else tap(a, ((BackgroundMosaicMenu) menu).binding.recycler, 6);
                pick(a, 90 + i % 2, EditorTest.video());
                assertTrue(a.getPlayer().playing);
                // Lets playback run for a while so leaving happens mid-decode.
                Thread.sleep(150);
                // Error output is captured only from here until the threads have ended, so output
                // from opening the editor is not counted.
                System.setErr(new PrintStream(printed, true));
                if (i < 2) a.binding.cancelButton.performClick();
                else a.getOnBackPressedDispatcher().onBackPressed();
                assertTrue(a.isFinishing());
                // Both the video executor and the GL thread must have ended before the next run,
                // so late output from this run cannot reach the next one.
                assertTrue(a.getPlayer().videoExecutor.awaitTermination(5, TimeUnit.SECONDS));
                a.getRenderer().glThread.join(5000);
                System.setErr(err);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            System.setErr(err);
        }
        assertEquals(List.of(), thrown);
        assertEquals("", printed.toString());
    }

    @Test
    public void shapeFrameMovesOverThePictureAndItsBarEndsSetItsTime() throws Exception {
        EditActivity a = open(false);
        FaceMosaicMenu menu = tab(a, 0);
        // Type 2, item 2 is a shape mosaic whose frame is one ImageStickerView on the sticker
        // layer, sharing the menu's ImageSticker.
        tap(a, menu.binding.rvType, 2);
        tap(a, menu.binding.rvMosaic, 2);
        EditorTest.pause(a);
        ShapeMosaic heart = (ShapeMosaic) a.project.getMosaic();
        StickerLayerView layer = a.getStickerLayerView();
        assertEquals(1, layer.imageStickerViews.size());
        ImageStickerView frame = layer.imageStickerViews.get(0);
        assertSame(menu.sticker, heart.imageSticker);
        assertSame(heart.imageSticker, frame.getImageSticker());
        assertNotEquals(0, a.getRenderer().renderer.mosaicChain.shapeTexture);

        float x = frame.getX();
        touch(frame, MotionEvent.ACTION_DOWN, 150, 150);
        touch(frame, MotionEvent.ACTION_MOVE, 200, 180);
        // Moving the finger by (50, 30) moves the frame 50 px to the right.
        assertEquals(x + 50, frame.getX(), 0.01);
        // The model's corner is the frame's offset point mapped from pixels to the -1..1 range:
        // with layer width 480 and frame x 100, (100 + 32) / 480 * 2 - 1 = -0.45.
        assertEquals((frame.getX() + 32) / layer.getWidth() * 2 - 1, heart.imageSticker.normPos[ImageSticker.TOP_LEFT_X], 1e-4);
        assertEquals((frame.getY() + 32) / layer.getHeight() * 2 - 1, heart.imageSticker.normPos[ImageSticker.TOP_LEFT_Y], 1e-4);

        // spreading two fingers from 100 to 150 px apart grows the frame by half; the model follows
        // the size and place it is laid out at
        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index shifted into the action makes this a second-finger down. The fingers
        // are 100 px apart and move to 150 apart, a ratio of 1.5.
        fingers(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200);
        fingers(frame, MotionEvent.ACTION_MOVE, 250);
        idle(a);
        assertEquals(449, frame.getWidth());
        float[] pos = heart.imageSticker.normPos;
        // The model's width is the laid-out width less 64, scaled by 2 / layer width.
        assertEquals((frame.getWidth() - 64f) / layer.getWidth() * 2, pos[ImageSticker.TOP_RIGHT_X] - pos[ImageSticker.TOP_LEFT_X], 1e-4);
        // The tolerance 2 / layer width is one pixel in the -1..1 range, since two units span the
        // whole layer.
        assertEquals((frame.getX() + 32) / layer.getWidth() * 2 - 1, pos[ImageSticker.TOP_LEFT_X], 2f / layer.getWidth());
        fingers(frame, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250);
        touch(frame, MotionEvent.ACTION_UP, 100, 100);
        // a tap on the layer deselects the frame; a tap on the frame makes it the layer's again
        click(a, layer);
        assertFalse(frame.isSelected());
        touch(frame, MotionEvent.ACTION_DOWN, 150, 150);
        touch(frame, MotionEvent.ACTION_UP, 150, 150);
        assertTrue(frame.isSelected());
        assertSame(frame, layer.getEditingStickerView());

        EffectBar bar = a.getPlayerSeekBar().mosaicView;
        drag(a, bar.views.leftCursor, 40);
        // Dragging the left cursor 40 px sets startTime to 40 * pixelsPerMs, cast to long; endTime
        // stays 4000 within one step.
        assertEquals((long) (40 * bar.pixelsPerMs), heart.startTime);
        assertEquals(4000, heart.endTime, bar.pixelsPerMs + 1);

        // The close button removes the frame, the mosaic and the bar; tapping the item again
        // builds a new frame tied to the new mosaic.
        click(a, frame.closeButton);
        assertTrue(layer.imageStickerViews.isEmpty());
        assertNull(frame.getParent());
        assertNull(a.project.getMosaic());
        assertNull(a.getRenderer().renderer.mosaic);
        assertNull(bar.getParent());
        tap(a, menu.binding.rvMosaic, 2);
        assertEquals(1, layer.imageStickerViews.size());
        assertSame(((ShapeMosaic) a.project.getMosaic()).imageSticker, layer.imageStickerViews.get(0).getImageSticker());
    }

    @Test
    public void customBrushDrawsTheMaskTheRendererApplies() throws Exception {
        EditActivity a = open(false);
        FaceMosaicMenu menu = tab(a, 0);
        // Type 3 swaps the mosaic list for the brush panel and puts a DrawView into the function
        // container. Its width and its bitmap's width equal the timeline segment's width.
        tap(a, menu.binding.rvType, 3);
        assertEquals(View.VISIBLE, menu.binding.panelBrush.getVisibility());
        assertEquals(View.INVISIBLE, menu.binding.rvMosaic.getVisibility());
        DrawView draw = menu.customMosaicView;
        assertSame(a.binding.functionContainer, draw.getParent());
        assertEquals(a.getRenderer().segmentTimeline.width, draw.getWidth());
        assertEquals(draw.getWidth(), draw.bitmap.getWidth());

        touch(draw, MotionEvent.ACTION_DOWN, 10, 10);
        touch(draw, MotionEvent.ACTION_MOVE, 80, 60);
        touch(draw, MotionEvent.ACTION_UP, 90, 60);
        idle(a);
        // The first stroke creates a custom mosaic whose mask bitmap has the drawing's width and
        // whose time spans the 4000 ms video.
        CustomMosaic custom = (CustomMosaic) a.project.getMosaic();
        assertEquals(draw.getWidth(), custom.bitmap.getWidth());
        assertEquals(4000, custom.endTime);
        MosaicRenderer r = a.getRenderer().renderer;
        assertSame(custom, r.mosaicChain.mosaic);
        assertNotEquals(0, r.mosaicChain.customMaskTexture);
        assertSame(custom, a.getPlayerSeekBar().mosaicView.getAttachMosaic());

        click(a, menu.binding.btnDone);
        // Done hides the drawing surface, and reopening the menu shows it again.
        assertEquals(View.INVISIBLE, draw.getVisibility());
        assertSame(custom, menu.savedMosaic);

        tab(a, 0);
        assertEquals(View.VISIBLE, draw.getVisibility());
        MosaicChain before = r.mosaicChain;
        touch(draw, MotionEvent.ACTION_DOWN, 10, 50);
        touch(draw, MotionEvent.ACTION_MOVE, 80, 20);
        touch(draw, MotionEvent.ACTION_UP, 90, 20);
        idle(a);
        // A new stroke on an existing custom mosaic replaces the whole chain with a new one that
        // still refers to the same mosaic.
        assertNotSame(before, r.mosaicChain);
        assertSame(custom, r.mosaicChain.mosaic);
        assertNotEquals(0, r.mosaicChain.customMaskTexture);
    }

    @Test
    public void backgroundItemItsLightnessSliderBackAndCustom() throws Exception {
        EditActivity a = open(false);
        BackgroundMosaicMenu menu = tab(a, 1);
        // Item 5 is a colour background over the full 4000 ms video.
        tap(a, menu.binding.recycler, 5);
        BackgroundMosaic color = a.project.getBackground();
        assertEquals(BackgroundMosaicId.COLOR, color.id);
        assertEquals(4000, color.endTime);
        MosaicRenderer r = a.getRenderer().renderer;
        assertSame(color, r.backgroundMosaic);
        assertSame(color, a.getPlayerSeekBar().backgroundMosaicView.getAttachMosaic());
        // The chain's red channel is the red of HSL (200, 0.8, 0.5) divided by 255.
        assertEquals(Color.red(ColorUtils.HSLToColor(new float[]{200, 0.8f, 0.5f})) / 255f, r.backgroundChain.color[0], 1e-6);

        // Tapping the applied item again opens the adjust submenu, with the lightness slider
        // starting at 0.5.
        tap(a, menu.binding.recycler, 5);
        EditMenuContainer c = (EditMenuContainer) a.binding.menuContainer;
        assertEquals(View.VISIBLE, c.mosaicAdjustMenu.getVisibility());
        assertEquals(0.5f, c.mosaicAdjustMenu.adjustSeekBar.progress, 1e-6);
        slide(a, c.mosaicAdjustMenu.adjustSeekBar, 0.8f);
        float light = c.mosaicAdjustMenu.adjustSeekBar.progress;
        assertEquals(0.8f, light, 0.02);
        // The slider writes lightness into hsl[2], and the chain's blue channel follows the new
        // colour.
        assertEquals(light, color.hsl[2], 1e-6);
        assertEquals(Color.blue(ColorUtils.HSLToColor(color.hsl)) / 255f, r.backgroundChain.color[2], 1e-6);
        click(a, c.mosaicAdjustMenu.binding.btnDone);
        assertEquals(View.INVISIBLE, c.mosaicAdjustMenu.getVisibility());

        click(a, menu.binding.btnDone);
        menu = tab(a, 1);
        // Item 0 drops the background chain; Back restores the colour saved with Done. No face
        // mosaic exists in this test, so the seek bar has no mosaic view.
        tap(a, menu.binding.recycler, 0);
        assertNull(r.backgroundChain);
        click(a, menu.binding.btnBack);
        assertSame(color, a.project.getBackground());
        assertSame(color, r.backgroundChain.mosaic);
        assertSame(color, a.getPlayerSeekBar().backgroundMosaicView.getAttachMosaic());
        assertNull(a.getPlayerSeekBar().mosaicView);

        menu = tab(a, 1);
        // Item 6 opens the picker with request code 91; a picked photo becomes a custom image
        // background with its own texture.
        tap(a, menu.binding.recycler, 6);
        pick(a, 91, new PhotoInfo(1, "blue.png", EditorTest.PHOTO, "image/png", 0, 8, 8));
        BackgroundMosaic custom = a.project.getBackground();
        assertEquals(BackgroundMosaicId.CUSTOM, custom.id);
        assertEquals(EditorTest.PHOTO, custom.bgPath);
        assertEquals(MediaType.IMAGE, custom.mediaType);
        assertNotEquals(0, r.backgroundChain.customTexture);
    }

    @Test
    public void adjustSliderPreviewsDoneKeepsBackRestoresAroundTheNeutralCentre() throws Exception {
        EditActivity a = open(true);
        AdjustMenu menu = tab(a, 2);
        // Eight adjust items; item 2 is saturation, whose slider starts at the neutral centre 0.5.
        assertEquals(8, menu.itemAdapter.getItemCount());
        tap(a, menu.binding.recycler, 2);
        assertEquals("Saturation", menu.binding.selectName.getText().toString());
        assertEquals(0.5f, menu.binding.seekBar.progress, 1e-6);
        slide(a, menu.binding.seekBar, 0.75f);
        float p = menu.binding.seekBar.progress;
        assertEquals(p, menu.params.saturation, 1e-6);
        // Sliding previews in the menu and the renderer, but the project keeps 0.5 until Done.
        assertEquals(0.5f, a.project.getAdjustParams().saturation, 1e-6);
        MosaicRenderer r = a.getRenderer().renderer;
        assertEquals(p, r.adjustChain.params.saturation, 1e-6);

        // The filter saturation is twice the slider progress, so 0.75 gives 1.5, and contrast
        // stays at 1.
        r.applyEffectsAt(1, 8, 8, 0);
        assertEquals(p * 2, r.adjustChain.bcsFilter.saturation, 1e-5);
        assertEquals(1f, r.adjustChain.bcsFilter.contrast, 1e-6);
        assertNull(r.adjustChain.exposureFilter);

        click(a, menu.binding.btnDone);
        assertEquals(p, a.project.getAdjustParams().saturation, 1e-6);
        menu = tab(a, 2);
        slide(a, menu.binding.seekBar, 0.2f);
        // A new slide after reopening changes the preview away from the value saved with Done.
        assertNotEquals(p, r.adjustChain.params.saturation, 0.1);
        click(a, menu.findViewById(R.id.btn_back));
        // Back puts the value saved with Done back into both the menu and the renderer.
        assertEquals(p, menu.params.saturation, 1e-6);
        assertEquals(p, r.adjustChain.params.saturation, 1e-6);
    }

    @Test
    public void filterPreviewsItsLutStrengthAndGroupsAndDoneBackKeepTheLastDone() throws Exception {
        EditActivity a = open(true);
        FilterPanel panel = tab(a, 3);
        List<FilterGroup> groups = panel.groupAdapter.getFilterGroupList();
        // Three groups begin at items 0, 2 and 5; the strength bar stays disabled while no filter
        // is chosen.
        assertEquals(3, groups.size());
        assertEquals(0, groups.get(0).startPosition);
        assertEquals(2, groups.get(1).startPosition);
        assertEquals(5, groups.get(2).startPosition);
        assertFalse(panel.binding.sbStrength.isEnabled());

        // Item 2, "W1", enables the strength bar at 0.75 and loads its LUT image as a texture.
        tap(a, panel.binding.rvFilter, 2);
        FilterItem w1 = a.project.getFilterItem();
        assertEquals("W1", w1.name);
        assertTrue(panel.binding.sbStrength.isEnabled());
        assertEquals(0.75f, panel.binding.sbStrength.progress, 1e-6);
        MosaicRenderer r = a.getRenderer().renderer;
        LUTFilter lut = (LUTFilter) r.filterChain.filter;
        assertEquals("filter/lut/w1.png", lut.lutName);
        assertNotEquals(0, lut.lutTextureId);
        slide(a, panel.binding.sbStrength, 0.4f);
        // Sliding to 0.4 updates both the LUT filter and the chosen item.
        assertEquals(0.4f, lut.strength, 0.02);
        assertEquals(lut.strength, w1.strength, 1e-6);

        click(a, panel.binding.btnDone);
        assertSame(w1, panel.filterItem);
        panel = tab(a, 3);
        // Item 5, the first of the third group, only previews; Back returns to the W1 LUT.
        tap(a, panel.binding.rvFilter, 5);
        assertEquals("filter/lut/c1.png", ((LUTFilter) r.filterChain.filter).lutName);
        click(a, panel.binding.btnBack);
        assertSame(w1, a.project.getFilterItem());
        assertEquals("filter/lut/w1.png", ((LUTFilter) r.filterChain.filter).lutName);

        panel = tab(a, 3);
        // Item 0 disables strength and removes the filter chain.
        tap(a, panel.binding.rvFilter, 0);
        assertFalse(panel.binding.sbStrength.isEnabled());
        assertNull(r.filterChain);
        RecyclerView list = panel.binding.rvFilter;
        // Tapping the third group tab scrolls the filter list forward and highlights that tab;
        // scrolling the list back to offset 0 moves the highlight.
        tap(a, panel.binding.rvFilterGroup, 2);
        assertTrue(list.computeHorizontalScrollOffset() > 0);
        assertEquals(2, highlightedGroup(panel));
        list.scrollBy(-list.computeHorizontalScrollOffset(), 0);
        idle(a);
        assertEquals(1, highlightedGroup(panel));
    }

    /**
     * Returns the index of the last of the three group tabs whose label has the highlight colour,
     * or -1 when none has it. All three tabs must be laid out, since a missing holder would throw.
     */
    static int highlightedGroup(FilterPanel panel) {
        int found = -1;
        for (int i = 0; i < 3; i++) {
            View tab = panel.binding.rvFilterGroup.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) tab.findViewById(R.id.tv_name)).getCurrentTextColor() == 0xFF07ADE1) found = i;
        }
        return found;
    }

    @Test
    public void effectCoversTheClipItsBarSetsTheWindowAndDoneBackKeepTheLastDone() throws Exception {
        EditActivity a = open(true);
        EffectMenuLayout menu = tab(a, 4);
        assertNull(a.project.getEffectItem());
        // Item 1 is GLITCH1 over the whole photo clip, 0 to 5000 ms, attached to the renderer and
        // the seek bar.
        tap(a, menu.binding.recycler, 1);
        EffectItem glitch = a.project.getEffectItem();
        assertEquals(EffectId.GLITCH1, glitch.effectId);
        assertEquals(5000, glitch.endTime);
        MosaicRenderer r = a.getRenderer().renderer;
        assertSame(glitch, r.effectItem);
        assertEquals(EffectId.GLITCH1, r.effectChain.effectId);
        EffectBar bar = a.getPlayerSeekBar().effectView;
        assertSame(glitch, a.getPlayerSeekBar().effectView.getAttachEffect());
        drag(a, bar.views.rightCursor, -20);
        assertEquals(0, glitch.startTime);
        // Dragging the right cursor 20 px left cuts the end by 20 * pixelsPerMs, within one step,
        // and leaves the start at 0.
        assertEquals(5000 - 20 * bar.pixelsPerMs, glitch.endTime, bar.pixelsPerMs + 1);

        click(a, menu.binding.btnDone);
        assertSame(glitch, menu.effectItem);
        menu = tab(a, 4);
        // Item 0 clears the effect everywhere; Back restores the one saved with Done.
        tap(a, menu.binding.recycler, 0);
        assertNull(a.project.getEffectItem());
        assertNull(r.effectChain);
        assertNull(a.getPlayerSeekBar().effectView.getParent());
        click(a, menu.binding.btnBack);
        assertSame(glitch, a.project.getEffectItem());
        assertEquals(EffectId.GLITCH1, r.effectChain.effectId);
    }

    @Test
    public void effectRunsOnlyInItsWindowWithItsTimeScaledBySpeed() throws Exception {
        EditActivity a = open(true);
        MosaicRenderer r = a.getRenderer().renderer;
        EffectItem e = new EffectItem();
        e.effectId = EffectId.GLITCH2;
        e.startTime = 1000;
        e.endTime = 3000;
        e.speed = 2;
        // The window is 1000 to 3000 ms at speed 2; applyEffectsAt takes its time in microseconds,
        // so 2_000_000 is 2000 ms.
        r.setEffectItem(e);
        idle(a);
        r.applyEffectsAt(1, 8, 8, 2_000_000);
        // Inside the window the call returns something other than input texture 1, and the glitch
        // time is (1500 - 1000) * 2 / 1000 = 1.0.
        assertNotEquals(1, r.applyEffectsAt(1, 8, 8, 1_500_000));
        assertEquals((1500 - 1000) * 2 / 1000f, r.effectChain.glitch2Filter.time, 1e-6);
        // At 3500 ms, outside the window, the input texture comes back unchanged and the filter
        // keeps the time from the last call inside the window.
        assertEquals(1, r.applyEffectsAt(1, 8, 8, 3_500_000));
        assertEquals(1f, r.effectChain.glitch2Filter.time, 1e-6);
    }
}
