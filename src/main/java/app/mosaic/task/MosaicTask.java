package app.mosaic.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.telsara.mosaic.bean.AdjustParams;
import com.telsara.mosaic.bean.Project;
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.egl.filter.OESFormatFilter;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.PlayerSeekBarBinder;

import app.actions.EditSeekListener;
import app.export.ExportTask;
import app.export.VideoExporter;
import app.render.GlVideoRenderer;
import app.render.MosaicRenderer;
import app.texture.TextureHolder;
import app.util.GlUtil;
import model.CapturedFrame;

/**
 * The renderer's and the strip's background work. Kinds here: FRAME (a decoded video frame reached
 * the SurfaceTexture: copy it to a 2D texture, compute the masks, release the frame and draw),
 * IMAGE_FRAME (the same for a photo's texture) and IMAGE_THUMBS (the photo's strip). The chain
 * rebuild kinds (mosaic, background, adjust, filter, effect) only record their value here; their
 * work comes with the menus that use them.
 */
public class MosaicTask implements Runnable {

    private static final int FRAME = 0, IMAGE_FRAME = 1, IMAGE_THUMBS = 2, CHAIN = 3;

    private final int kind;
    private GlVideoRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private TextureHolder<?> holder;
    private PlayerSeekBar seekBar;
    private String path;
    public MosaicRenderer target;
    public Object value;
    /** LOAD_PROJECT: the exporter's renderer gets the project's clip and edits. */
    private static final int LOAD_PROJECT = 8;
    private VideoExporter exporter;
    private Project project;

    public MosaicTask(VideoExporter exporter, Project project) {
        kind = LOAD_PROJECT;
        this.exporter = exporter;
        this.project = project;
    }

    public MosaicTask(GlVideoRenderer renderer, SurfaceTexture surfaceTexture) {
        kind = FRAME;
        this.renderer = renderer;
        this.surfaceTexture = surfaceTexture;
    }

    public MosaicTask(GlVideoRenderer renderer, TextureHolder<?> holder) {
        kind = IMAGE_FRAME;
        this.renderer = renderer;
        this.holder = holder;
    }

    public MosaicTask(PlayerSeekBar seekBar, String path) {
        kind = IMAGE_THUMBS;
        this.seekBar = seekBar;
        this.path = path;
    }

    public MosaicTask(MosaicRenderer target, BaseMosaic mosaic) {
        this(target, (Object) mosaic);
    }

    public MosaicTask(MosaicRenderer target, AdjustParams params) {
        this(target, (Object) params);
    }

    public MosaicTask(MosaicRenderer target, FilterItem item) {
        this(target, (Object) item);
    }

    public MosaicTask(MosaicRenderer target, EffectItem item) {
        this(target, (Object) item);
    }

    private MosaicTask(MosaicRenderer target, Object value) {
        kind = CHAIN;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case LOAD_PROJECT:
                loadProject();
                break;
            case FRAME:
                frame();
                break;
            case IMAGE_FRAME:
                imageFrame();
                break;
            case IMAGE_THUMBS:
                imageThumbs();
                break;
            default:
                break;
        }
    }

    /** On the background executor once the exporter's GL thread is up; its end lets the export's init go on. */
    private void loadProject() {
        GlVideoRenderer drawer = exporter.drawer;
        drawer.addSegment(project.getVideoSegment());
        MosaicRenderer r = drawer.renderer;
        r.setMosaic(project.getMosaic());
        r.setBackgroundMosaic(project.getBackground());
        r.setAdjustParams(project.getAdjustParams());
        r.setFilterItem(project.getFilterItem());
        r.setEffectItem(project.getEffectItem());
        synchronized (exporter.readyLock) {
            exporter.ready = true;
            exporter.readyLock.notifyAll();
        }
    }

    private void frame() {
        MosaicRenderer r = renderer.renderer;
        if (r != null) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(r.textureMatrix);
            int w = renderer.segmentTimeline.width, h = renderer.segmentTimeline.height;
            r.overlayComposer.bind(w, h);
            GLES20.glViewport(0, 0, w, h);
            OESFormatFilter oes = (OESFormatFilter) r.oesChain.filter;
            oes.setTextureMatrix(r.textureMatrix);
            oes.draw(renderer.textureId);
            r.overlayComposer.unbind();
            renderer.frameIndex = r.overlayComposer.getTextureId();
            masks(r, renderer.textureId, true, w, h);
        }
        finishFrame(r);
    }

    private void imageFrame() {
        MosaicRenderer r = renderer.renderer;
        if (r != null) {
            if (holder.textureId == 0) {
                Bitmap bitmap = decode(String.valueOf(holder.source), Math.max(1, GlUtil.getMaxTextureSize(false)));
                if (bitmap != null) {
                    holder.textureId = GlUtil.createBitmapTexture(bitmap);
                    bitmap.recycle();
                }
            }
            renderer.frameIndex = holder.textureId;
            Matrix.setIdentityM(r.textureMatrix, 0);
            masks(r, holder.textureId, false, renderer.segmentTimeline.width, renderer.segmentTimeline.height);
        }
        finishFrame(r);
    }

    private void masks(MosaicRenderer r, int texture, boolean oes, int w, int h) {
        boolean mosaic = r.mosaicChain != null && r.mosaic != null;
        boolean background = r.backgroundChain != null && r.backgroundMosaic != null;
        if (!mosaic && !background) return;
        CapturedFrame f = r.captureFrame(texture, oes, w, h);
        if (f == null) return;
        if (mosaic) renderer.mainMaskRenderer.drawMask(f.data, f.width, f.height, r.mosaic);
        if (background) renderer.auxMaskRenderer.drawMask(f.data, f.width, f.height, r.backgroundMosaic);
    }

    private void finishFrame(MosaicRenderer r) {
        GLES20.glFinish();
        synchronized (renderer.lock) {
            renderer.dirty = false;
            renderer.lock.notifyAll();
        }
        if (r != null && renderer.previewController == null) renderer.renderFrame();
    }

    private void imageThumbs() {
        int size = Math.max(1, seekBar.binding.frameThumbView.getHeight());
        Bitmap thumb = decode(path, Math.max(size, 64));
        seekBar.post(() -> {
            long total = ((EditSeekListener) seekBar.callback).activity.getPlayer().playerInfo.duration;
            seekBar.totalDurationMs = total;
            for (long t = 0; t < total; t += seekBar.interval) {
                if (thumb != null) seekBar.addFrameThumb(thumb);
            }
            seekBar.binding.timeCursorBar.addTimeMarks(total, seekBar.interval);
        });
        ExportTask.finish(new PlayerSeekBarBinder(seekBar));
    }

    /** The image at path, sampled down so its long side is at most maxSide (about). */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= maxSide) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }
}
