/*
 * Each task does one job, chosen by the constructor that made it; each constructor sets only the
 * fields its kind reads, and run dispatches on that kind. The two frame kinds draw on the GL
 * thread, feed the frame to the main and aux mask renderers, wait for the GPU, then clear the
 * renderer's dirty flag under its lock and wake any waiter before drawing the preview.
 * LOAD_PROJECT pushes a project into an exporter's renderer and then raises its ready flag under
 * readyLock. The chain kinds swap the target's chains, keeping a mask renderer when the same
 * mosaic object comes back.
 */
package app.mosaic.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import androidx.core.graphics.ColorUtils;

import com.telsara.mosaic.bean.AdjustParams;
import com.telsara.mosaic.bean.effect.EffectId;
import com.telsara.mosaic.bean.Project;
import com.telsara.mosaic.bean.effect.EffectItem;
import com.telsara.mosaic.bean.filter.FilterItem;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaicId;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.CustomMosaic;
import com.telsara.mosaic.bean.mosaic.EyeMosaic;
import com.telsara.mosaic.bean.mosaic.EyeMosaicId;
import com.telsara.mosaic.bean.mosaic.FaceMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaicId;
import com.telsara.mosaic.bean.mosaic.ShapeMosaic;
import com.telsara.mosaic.egl.filter.OESFormatFilter;
import com.telsara.mosaic.view.play.PlayerSeekBar;
import com.telsara.mosaic.view.play.PlayerSeekBarBinder;

import app.actions.EditSeekListener;
import app.chain.AdjustChain;
import app.chain.BackgroundChain;
import app.chain.EffectChain;
import app.chain.MosaicChain;
import app.export.VideoThumbsTask;
import app.render.FrameListener;
import app.export.VideoExporter;
import app.render.GlVideoRenderer;
import app.render.MosaicRenderer;
import app.texture.TextureHolder;
import app.util.BitmapUtil;
import app.util.GlUtil;
import media.MediaType;
import model.CapturedFrame;

/**
 * The renderer's and the strip's background work. Kinds here: FRAME (a decoded video frame reached
 * the SurfaceTexture: copy it to a 2D texture, compute the masks, release the frame and draw),
 * IMAGE_FRAME (the same for a photo's texture), IMAGE_THUMBS (the photo's strip), and on the GL
 * thread the renderer's chain rebuilds for a new MOSAIC, BACKGROUND, ADJUST, FILTER or EFFECT value.
 */
public class MosaicTask implements Runnable {

    /**
     * The first three kinds each have their own method; every other kind, 3 to 7 here, falls to
     * chain() in run's default branch.
     */
    private static final int FRAME = 0, IMAGE_FRAME = 1, IMAGE_THUMBS = 2;
    private static final int MOSAIC = 3, BACKGROUND = 4, ADJUST = 5, FILTER = 6, EFFECT = 7;

    /**
     * Fixed at construction; it decides which of the fields below are set, and the others stay
     * null.
     */
    private final int kind;
    private GlVideoRenderer renderer;
    private SurfaceTexture surfaceTexture;
    private TextureHolder<?> holder;
    private PlayerSeekBar seekBar;
    private String path;
    /**
     * Set only for the chain kinds; a null value means the chain is dropped.
     */
    public MosaicRenderer target;
    public Object value;
    /** LOAD_PROJECT: the exporter's renderer gets the project's clip and edits. */
    private static final int LOAD_PROJECT = 8;
    private VideoExporter exporter;
    private Project project;

    /**
     * LOAD_PROJECT needs only the exporter and the project; the renderer fields stay null.
     */
    public MosaicTask(VideoExporter exporter, Project project) {
        kind = LOAD_PROJECT;
        this.exporter = exporter;
        this.project = project;
    }

    /**
     * frame() latches the new image from this SurfaceTexture and reads it through
     * renderer.textureId as an external (OES) texture.
     */
    public MosaicTask(GlVideoRenderer renderer, SurfaceTexture surfaceTexture) {
        kind = FRAME;
        this.renderer = renderer;
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * The holder's texture is made on the first run and reused on later runs.
     */
    public MosaicTask(GlVideoRenderer renderer, TextureHolder<?> holder) {
        kind = IMAGE_FRAME;
        this.renderer = renderer;
        this.holder = holder;
    }

    /**
     * Only the seek bar and the image path are needed; the photo's strip is built from that one
     * image.
     */
    public MosaicTask(PlayerSeekBar seekBar, String path) {
        kind = IMAGE_THUMBS;
        this.seekBar = seekBar;
        this.path = path;
    }

    /**
     * The overload is picked by the argument's declared type, so a null value must be typed (or
     * cast) to reach the intended kind.
     */
    public MosaicTask(MosaicRenderer target, BaseMosaic mosaic) {
        this(MOSAIC, target, mosaic);
    }

    public MosaicTask(MosaicRenderer target, BackgroundMosaic mosaic) {
        this(BACKGROUND, target, mosaic);
    }

    public MosaicTask(MosaicRenderer target, AdjustParams params) {
        this(ADJUST, target, params);
    }

    public MosaicTask(MosaicRenderer target, FilterItem item) {
        this(FILTER, target, item);
    }

    public MosaicTask(MosaicRenderer target, EffectItem item) {
        this(EFFECT, target, item);
    }

    /**
     * Shared by the five chain kinds: only kind, target and value are set.
     */
    private MosaicTask(int kind, MosaicRenderer target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Kinds 3 to 7 have no case of their own and reach chain() through default.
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
                chain();
                break;
        }
    }

    /** On the background executor once the exporter's GL thread is up; its end lets the export's init go on. */
    private void loadProject() {
        // The segment is added before the edits, and ready is raised only after every setter call
        // has returned.
        GlVideoRenderer drawer = exporter.drawer;
        drawer.addSegment(project.getVideoSegment());
        MosaicRenderer r = drawer.renderer;
        r.setMosaic(project.getMosaic());
        r.setBackgroundMosaic(project.getBackground());
        r.setAdjustParams(project.getAdjustParams());
        r.setFilterItem(project.getFilterItem());
        r.setEffectItem(project.getEffectItem());
        // notifyAll needs the monitor held, and taking the lock also makes the ready write visible
        // to the thread waiting on readyLock.
        synchronized (exporter.readyLock) {
            exporter.ready = true;
            exporter.readyLock.notifyAll();
        }
    }

    private void frame() {
        MosaicRenderer r = renderer.renderer;
        // With no renderer nothing is drawn, but finishFrame still runs so that any thread waiting
        // on the lock is released.
        if (r != null) {
            // updateTexImage latches the newest decoded frame into the external texture and must
            // run on the thread whose GL context owns it.
            surfaceTexture.updateTexImage();
            // The SurfaceTexture's transform goes into r.textureMatrix, so the OES filter below
            // samples the frame the right way up.
            surfaceTexture.getTransformMatrix(r.textureMatrix);
            // The frame buffer is bound at the segment timeline's size and the viewport matched to
            // it, so the copy fills the whole buffer.
            int w = renderer.segmentTimeline.width, h = renderer.segmentTimeline.height;
            r.videoFrameBuffer.bind(w, h);
            GLES20.glViewport(0, 0, w, h);
            // The chain's filter is cast to OESFormatFilter; any other filter type throws
            // ClassCastException here.
            OESFormatFilter oes = (OESFormatFilter) r.oesChain.filter;
            oes.setTextureMatrix(r.textureMatrix);
            oes.draw(renderer.textureId);
            r.videoFrameBuffer.unbind();
            // Later drawing reads the 2D copy, while masks below still get the raw OES texture
            // with oes set to true.
            renderer.frameIndex = r.videoFrameBuffer.getTextureId();
            masks(r, renderer.textureId, true, w, h);
        }
        finishFrame(r);
    }

    private void imageFrame() {
        MosaicRenderer r = renderer.renderer;
        if (r != null) {
            // A textureId of 0 means not made yet; if decoding fails it stays 0 and the next run
            // tries again.
            if (holder.textureId == 0) {
                // The cap is the GL maximum texture size, kept at least 1 so that decode's halving
                // loop always ends.
                Bitmap bitmap = decode(String.valueOf(holder.source), Math.max(1, GlUtil.getMaxTextureSize(false)));
                if (bitmap != null) {
                    holder.textureId = GlUtil.createBitmapTexture(bitmap);
                    // The pixels are on the GPU by now, so the bitmap is recycled at once.
                    bitmap.recycle();
                }
            }
            renderer.frameIndex = holder.textureId;
            // A bitmap texture needs no transform, unlike a SurfaceTexture frame, so the matrix is
            // reset to identity.
            Matrix.setIdentityM(r.textureMatrix, 0);
            masks(r, holder.textureId, false, renderer.segmentTimeline.width, renderer.segmentTimeline.height);
        }
        finishFrame(r);
    }

    private void masks(MosaicRenderer r, int texture, boolean oes, int w, int h) {
        // A frame is captured only when at least one side has both a chain and a value; a null
        // capture skips both mask renderers.
        boolean mosaic = r.mosaicChain != null && r.mosaic != null;
        boolean background = r.backgroundChain != null && r.backgroundMosaic != null;
        if (!mosaic && !background) return;
        CapturedFrame f = r.captureFrame(texture, oes, w, h);
        if (f == null) return;
        // Both mask renderers read the same captured frame: the main one with the mosaic, the aux
        // one with the background.
        if (mosaic) renderer.mainMaskRenderer.drawMask(f.data, f.width, f.height, r.mosaic);
        if (background) renderer.auxMaskRenderer.drawMask(f.data, f.width, f.height, r.backgroundMosaic);
    }

    private void finishFrame(MosaicRenderer r) {
        // glFinish blocks until every GL command has completed, so a waiter woken below sees the
        // texture writes done.
        GLES20.glFinish();
        synchronized (renderer.lock) {
            renderer.dirty = false;
            renderer.lock.notifyAll();
        }
        // Only the preview draws here; while exportConfig is set, the export drives the drawing
        // itself.
        if (r != null && renderer.exportConfig == null) renderer.renderFrame();
    }

    private void imageThumbs() {
        // Before layout the height is 0, so it is clamped to 1, and decode is asked for at least
        // 64 px.
        int size = Math.max(1, seekBar.binding.frameThumbView.getHeight());
        Bitmap thumb = decode(path, Math.max(size, 64));
        // The duration, thumbs and marks are all set on the UI thread. The one decoded thumb is
        // added once per interval; for example, 10000 ms at 2000 ms steps adds it 5 times (t = 0,
        // 2000, 4000, 6000, 8000).
        seekBar.post(() -> {
            long total = ((EditSeekListener) seekBar.callback).activity.getPlayer().playerInfo.duration;
            seekBar.totalDurationMs = total;
            for (long t = 0; t < total; t += seekBar.interval) {
                if (thumb != null) seekBar.addFrameThumb(thumb);
            }
            seekBar.binding.timeCursorBar.addTimeMarks(total, seekBar.interval);
        });
        // Called on this thread straight after queuing the strip work; the decode above has
        // already finished.
        VideoThumbsTask.finish(new PlayerSeekBarBinder(seekBar));
    }

    /**
     * On the GL thread: rebuilds the renderer's chain for the new value; null (or no effect) drops
     * it. A mosaic or background re-applied as the same object keeps its mask renderer, so a
     * paused frame keeps its mask while a slider or a stroke changes it.
     */
    private void chain() {
        MosaicRenderer r = target;
        // The GL renderer owns both mask renderers, which outlive the chains rebuilt here.
        GlVideoRenderer g = r.renderer;
        if (kind == MOSAIC) {
            BaseMosaic m = (BaseMosaic) value;
            // Compared by identity: re-applying the object changed in place keeps the mask
            // renderer and its prepared video, while any other object releases it. The old chain
            // is released in every case.
            boolean same = r.mosaicChain != null && r.mosaicChain.mosaic == m;
            if (r.mosaicChain != null) r.mosaicChain.release();
            r.mosaicChain = null;
            if (!same) g.mainMaskRenderer.release();
            if (m == null) return;
            MosaicChain c = new MosaicChain();
            c.mosaic = m;
            c.segment = g.mainMaskRenderer;
            // A video sticker is prepared on the mask renderer only for a new object; an image
            // sticker becomes a texture, read from a file for CUSTOM and from the assets
            // otherwise.
            if (m instanceof FaceMosaic && !TextUtils.isEmpty(((FaceMosaic) m).stickerPath)) {
                FaceMosaic f = (FaceMosaic) m;
                if (m.mediaType == MediaType.VIDEO) {
                    if (!same) g.mainMaskRenderer.prepare(m, m.videoInfo, new FrameListener(r, 1));
                } else {
                    c.stickerTexture = texture(f.id == FaceMosaicId.CUSTOM ? BitmapFactory.decodeFile(f.stickerPath)
                            : BitmapUtil.decodeAssetBitmap(f.stickerPath));
                }
            } else if (m instanceof EyeMosaic && ((EyeMosaic) m).id == EyeMosaicId.STICKER) {
                c.eyeStickerTexture = texture(BitmapUtil.decodeAssetBitmap(((EyeMosaic) m).stickerPath));
            } else if (m instanceof ShapeMosaic) {
                c.shapeTexture = texture(BitmapUtil.decodeAssetBitmap(((ShapeMosaic) m).stickerPath));
            } else if (m instanceof CustomMosaic) {
                CustomMosaic cm = (CustomMosaic) m;
                // An in-memory bitmap is uploaded directly rather than through texture(), so
                // cm.bitmap is not recycled; only a bitmap decoded from maskPath is recycled.
                c.customMaskTexture = cm.bitmap != null ? GlUtil.createBitmapTexture(cm.bitmap)
                        : texture(BitmapFactory.decodeFile(cm.maskPath));
            }
            // Assigned last, so the renderer never holds a chain that is only half built.
            r.mosaicChain = c;
        } else if (kind == BACKGROUND) {
            BackgroundMosaic b = (BackgroundMosaic) value;
            // Same identity rule as for the mosaic, applied to the aux mask renderer.
            boolean same = r.backgroundChain != null && r.backgroundChain.mosaic == b;
            if (r.backgroundChain != null) r.backgroundChain.release();
            r.backgroundChain = null;
            if (!same) g.auxMaskRenderer.release();
            if (b == null) return;
            BackgroundChain c = new BackgroundChain();
            c.mosaic = b;
            c.segment = g.auxMaskRenderer;
            if (b.id == BackgroundMosaicId.CUSTOM) {
                if (b.mediaType == MediaType.VIDEO) {
                    // The listener is made with 0 here and with 1 for the face sticker above.
                    if (!same) g.auxMaskRenderer.prepare(b, b.videoInfo, new FrameListener(r, 0));
                } else {
                    c.customTexture = texture(BitmapFactory.decodeFile(b.bgPath));
                }
            } else if (b.id == BackgroundMosaicId.COLOR && b.hsl != null) {
                // Alpha is dropped and each channel is scaled to 0..1: a red of 255 gives 1.0, and
                // 128 gives about 0.502.
                int color = ColorUtils.HSLToColor(b.hsl);
                c.color = new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f};
            }
            r.backgroundChain = c;
        } else if (kind == ADJUST) {
            // A null value removes the adjust chain and releases it.
            if (value == null) {
                if (r.adjustChain != null) r.adjustChain.release();
                r.adjustChain = null;
                return;
            }
            if (r.adjustChain == null) r.adjustChain = new AdjustChain();
            // The chain gets a new AdjustParams filled by copyParam from value, not value itself;
            // an existing chain is reused.
            r.adjustChain.params = new AdjustParams();
            r.adjustChain.params.copyParam((AdjustParams) value);
        } else if (kind == FILTER) {
            // Null is passed on as it is; setLutInTexture decides what a null item means.
            r.setLutInTexture((FilterItem) value);
        } else if (kind == EFFECT) {
            EffectItem e = (EffectItem) value;
            // Both null and NONE remove the effect chain.
            if (e == null || e.effectId == EffectId.NONE) {
                if (r.effectChain != null) r.effectChain.release();
                r.effectChain = null;
                return;
            }
            // An existing effect chain is kept, and only its effectId changes.
            if (r.effectChain == null) r.effectChain = new EffectChain();
            r.effectChain.effectId = e.effectId;
        }
    }

    /** A texture of the bitmap (recycled), or 0 when there is none. */
    private static int texture(Bitmap bitmap) {
        // 0 is the "no texture" value that the chain fields and TextureHolder also use.
        if (bitmap == null) return 0;
        int id = GlUtil.createBitmapTexture(bitmap);
        // Recycled after upload, so callers must not use the bitmap again.
        bitmap.recycle();
        return id;
    }

    /** The image at path, sampled down so its long side is at most maxSide (about). */
    private static Bitmap decode(String path, int maxSide) {
        // The first pass reads only the bounds. If the file can't be read, both sizes are -1, the
        // loop is skipped, and the second decode returns null.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= maxSide) o.inSampleSize *= 2;
        // The second pass decodes the pixels at the chosen sample size.
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }
}
