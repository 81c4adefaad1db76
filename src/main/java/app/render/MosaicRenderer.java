/*
 * Composites a video frame through a series of GPU passes, then draws it to the screen or reads it
 * back as bytes. initFilters builds the framebuffer pool and drawers that drawFrame and
 * captureFrame use. applyEffectsAt runs up to five stages in a fixed order: subject mosaic,
 * background mosaic, colour adjustments, LUT filter and a timed effect. Each pass renders into a
 * framebuffer from framebufferPool and hands that texture's id to the next pass. The mosaic,
 * background and effect stages run only while their item's millisecond window covers the frame
 * time, which is given in microseconds. The set methods record items and post a MosaicTask to the
 * GlVideoRenderer; each stage stays skipped while its chain field is null, and setLutInTexture is
 * the shown method that assigns filterChain.
 */
package app.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import androidx.savedstate.MiscUtilsKt;

import blur.BlurKernel;
import app.chain.AdjustChain;
import app.chain.BackgroundChain;
import app.chain.EffectChain;
import app.chain.MosaicChain;
import app.chain.TextureFilterChain;
import app.filter.GlFilter;
import app.egl.FrameBuffer;
import framebuffer.FramebufferPool;
import model.CapturedFrame;
import media.MediaType;
import app.mosaic.task.MosaicTask;
import app.util.BitmapUtil;
import app.util.GlUtil;

import com.telsara.mosaic.bean.AdjustParams;
import com.telsara.mosaic.bean.FaceData;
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
import com.telsara.mosaic.bean.mosaic.PortraitMosaic;
import com.telsara.mosaic.bean.mosaic.PortraitMosaicId;
import com.telsara.mosaic.bean.mosaic.ShapeMosaic;
import com.telsara.mosaic.egl.filter.BlendMaskFilter;
import com.telsara.mosaic.egl.filter.GridMosaicFilter;
import com.telsara.mosaic.egl.filter.LUTFilter;
import com.telsara.mosaic.egl.filter.OESFormatFilter;
import com.telsara.mosaic.egl.filter.PixelShiftFilter;
import com.telsara.mosaic.egl.filter.adjust.BlackWhiteAdjustFilter;
import com.telsara.mosaic.egl.filter.adjust.BrightnessContrastSaturationFilter;
import com.telsara.mosaic.egl.filter.adjust.ExposureFilter;
import com.telsara.mosaic.egl.filter.adjust.VibranceFilter;
import com.telsara.mosaic.egl.filter.adjust.WhiteBalanceFilter;
import com.telsara.mosaic.egl.filter.effect.AberrationFilter;
import com.telsara.mosaic.egl.filter.effect.BlushingFilter;
import com.telsara.mosaic.egl.filter.effect.DizzyFilter;
import com.telsara.mosaic.egl.filter.effect.GBFilter;
import com.telsara.mosaic.egl.filter.effect.Glitch1Filter;
import com.telsara.mosaic.egl.filter.effect.Glitch2Filter;
import com.telsara.mosaic.egl.filter.effect.Glitch3Filter;
import com.telsara.mosaic.egl.filter.effect.Mirror4Filter;
import com.telsara.mosaic.egl.filter.effect.Mirror9Filter;
import com.telsara.mosaic.egl.filter.effect.MirrorHFilter;
import com.telsara.mosaic.egl.filter.effect.MirrorVFilter;
import com.telsara.mosaic.egl.filter.effect.NeonFilter;
import com.telsara.mosaic.egl.filter.effect.XrayFilter;
import com.telsara.mosaic.egl.filter.pixel.PixelGameFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Shared by setter calls and GL calls. Each stage of applyEffectsAt reads a public chain field,
 * and the timed stages also read the matching item field, so both must be set for such a stage to
 * draw. The drawing methods make GLES20 calls directly, so they need a current GL context on the
 * calling thread.
 */
public class MosaicRenderer {
    /**
     * Receives every posted MosaicTask. While it is null each setter still builds its task, but
     * the task is dropped. setMosaic, setBackgroundMosaic and setEffectItem still store their item
     * even then.
     */
    public GlVideoRenderer renderer;

    //视频纹理相关
    public float[] textureMatrix = GlUtil.identityMatrix.clone();
    /**
     * Gates the background stage. Its startTime and endTime are multiplied by 1000 before the
     * comparison, so they are milliseconds checked against a frame time in microseconds.
     */
    public BackgroundMosaic backgroundMosaic;
    /**
     * Gates the first stage by its time window only. The variant that is actually drawn is read
     * from mosaicChain.mosaic, not from this field.
     */
    public BaseMosaic mosaic;
    /**
     * Supplies the effect stage's window and speed. The effect that is drawn comes from
     * effectChain.effectId.
     */
    public EffectItem effectItem;

    /**
     * Only stores the renderer. initFilters must still run before drawFrame draws anything and
     * before captureFrame or applyEffectsAt are called.
     */
    public MosaicRenderer(GlVideoRenderer renderer) {
        this.renderer = renderer;
    }

    //FBO
    public FramebufferPool framebufferPool;
    /**
     * Created with argument 1 on the first captureFrame and kept afterwards. Read-backs therefore
     * bind this pool rather than framebufferPool, which applyEffectsAt draws into.
     */
    public FramebufferPool secondaryFramebufferPool;
    public FrameBuffer videoFrameBuffer;
    /**
     * View size in pixels. drawFrame centres its viewport inside this area.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Draws textureId to the currently bound framebuffer in a width x height viewport centred in
     * the view, over a clear in GlVideoRenderer.BACKGROUND_COLOR. Returns without drawing until
     * initFilters has created textureDrawer.
     */
    public void drawFrame(int textureId, int width, int height) {
        if (textureDrawer == null) {
            return;
        }
        // Example: a 1080x1920 view and a 1080x608 frame give an origin of (0, 656), leaving
        // 656-pixel bands above and below. A frame wider than the view, 1200 in a 1080 view, gives
        // x = -60, so it is cropped evenly on both sides.
        GLES20.glViewport((viewWidth - width) / 2, (viewHeight - height) / 2, width, height);

        float[] color = GlVideoRenderer.BACKGROUND_COLOR;
        // glClear is not limited by the viewport, so this clear also paints the bands around the
        // frame.
        GLES20.glClearColor(color[0], color[1], color[2], color[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Set again on every call because captureFrame leaves textureDrawer with the identity
        // vertex matrix.
        textureDrawer.setVertexMatrix(GlUtil.flipVerticalMatrix);
        textureDrawer.draw(new int[]{textureId});
    }

    /**
     * Must run before the drawing methods. captureFrame uses oesChain and applyEffectsAt uses
     * framebufferPool without null checks; only drawFrame checks for a missing textureDrawer.
     */
    public void initFilters() {
        // Every pass of applyEffectsAt binds its output from this pool, and its argument is 3.
        framebufferPool = new FramebufferPool(3);
        // Chain built with argument 1; the next line casts its filter to OESFormatFilter.
        // captureFrame uses it for face frames.
        oesChain = new TextureFilterChain(1);
        textureDrawer = new GlFilter();
        ((OESFormatFilter) oesChain.filter).setVertexMatrix(GlUtil.flipVerticalMatrix);
        textureDrawer.setVertexMatrix(GlUtil.flipVerticalMatrix);
        videoFrameBuffer = new FrameBuffer();
    }

    /**
     * Returns an RGBA snapshot of the texture, scaled so its longer side is 512 pixels, or null
     * when textureId is 0. The bytes come from glReadPixels, so rows run from the bottom of the
     * image upward, as OpenGL stores them.
     */
    public CapturedFrame captureFrame(int textureId, boolean isHumanFace,
                                                                   int width, int height) {
        if (textureId == 0) {
            return null;
        }
        // Built lazily so that initFilters does not need to know whether captures will happen.
        if (secondaryFramebufferPool == null) {
            secondaryFramebufferPool = new FramebufferPool(1);
        }
        int outWidth;
        int outHeight;
        // Example: a 1920x1080 frame gives 512x288, since 1080*512/1920 = 288. A 720x1280 frame
        // gives 288x512. A square frame takes the else branch and gives 512x512. The int cast
        // truncates any fractional pixel.
        if (width > height) {
            outWidth = 512;
            outHeight = (int) (height * 512 * 1.0F / width);
        } else {
            outHeight = 512;
            outWidth = (int) (width * 512 * 1.0F / height);
        }
        int finalTextureId;
        // Face frames go through oesChain, whose OESFormatFilter applies textureMatrix. Other
        // frames are drawn with textureDrawer into the secondary pool. Either way finalTextureId
        // is an outWidth x outHeight texture that is attached below as GL_TEXTURE_2D.
        if (isHumanFace) {
            ((OESFormatFilter) oesChain.filter).setTextureMatrix(textureMatrix);
            finalTextureId = oesChain.apply(textureId, outWidth, outHeight,
                    secondaryFramebufferPool);
        } else {
            textureDrawer.setTextureMatrix(textureMatrix);
            // Identity here instead of the vertical flip used by drawFrame, which is why drawFrame
            // sets its flip again before each draw.
            textureDrawer.setVertexMatrix(GlUtil.identityMatrix);
            FramebufferPool pool = secondaryFramebufferPool;
            pool.bind(outWidth, outHeight, true);
            textureDrawer.draw(new int[]{textureId});
            finalTextureId = pool.getTexture();
        }
        CapturedFrame frame = new CapturedFrame();
        // read the rendered texture back through a temporary framebuffer, restoring the previous binding
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        int[] previousFramebuffer = new int[1];
        // The saved binding is restored after the read-back, so the caller's framebuffer is still
        // bound when this method returns.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        // Attaching the texture as colour attachment 0 makes glReadPixels read from it.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, finalTextureId, 0);
        // Four bytes per RGBA pixel, so a 512x288 capture needs 589,824 bytes. ByteBuffer.allocate
        // gives a heap buffer, so array() below returns the same bytes that glReadPixels filled.
        ByteBuffer buffer = ByteBuffer.allocate(outWidth * outHeight * 4);
        buffer.order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, outWidth, outHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        ((Buffer) buffer).rewind();
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, 0, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
        GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        // frame.data holds outWidth*outHeight*4 bytes laid out row by row, matching frame.width
        // and frame.height.
        frame.data = buffer.array();
        frame.width = outWidth;
        frame.height = outHeight;
        return frame;
    }

    /**
     * Returns the id of the last texture written, or textureId itself when no stage draws. Each
     * pass binds a framebuffer from framebufferPool at width x height, draws with the current id
     * as input, and takes getTexture() as the next id. The stages therefore compose in the order
     * they appear here.
     */
    public int applyEffectsAt(int textureId, int width, int height, long timeUs) {
        // The time gate is inclusive at both ends, with the item's millisecond times multiplied by
        // 1000. Example: startTime 2000 and endTime 5000 admit timeUs from 2,000,000 to 5,000,000
        // inclusive.
        if (mosaicChain != null && (mosaic != null)
                && (mosaic.startTime * 1000L <= timeUs) && (mosaic.endTime * 1000L >= timeUs)) {
            FramebufferPool pool = this.framebufferPool;
            MosaicChain chain = mosaicChain;
            // Every mosaic variant below is skipped while the segment has no mask texture. This
            // includes ShapeMosaic and CustomMosaic, even though they draw with masks of their
            // own.
            if (chain.segment.maskTexture != 0) {
                BaseMosaic current = chain.mosaic;
                if (current instanceof FaceMosaic) {
                    FaceMosaicId id = ((FaceMosaic) current).id;
                    // GRID takes the frame and the segment mask in one pass. It is told the output
                    // size in pixels through sizeX and sizeY.
                    if (id == FaceMosaicId.GRID) {
                        if (chain.gridFilter == null) {
                            chain.gridFilter = new GridMosaicFilter();
                        }
                        pool.bind(width, height, true);
                        GridMosaicFilter gridFilter = chain.gridFilter;
                        gridFilter.sizeX = width;
                        gridFilter.sizeY = height;
                        gridFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id == FaceMosaicId.BLUR) {
                        // BLUR builds its blend filter and radius-6 kernel on first use. It blurs
                        // the whole frame, then mixes the frame, the blurred copy and the mask in
                        // that input order.
                        if (chain.blendFilter == null) {
                            chain.blendFilter = new BlendMaskFilter();
                        }
                        if (chain.blur == null) {
                            chain.blur = new BlurKernel();
                            chain.blur.setRadius(6.0F);
                        }
                        // The blur receives the same pool for its own work. The pool is bound
                        // again afterwards for the blend pass.
                        int blurred = chain.blur.blur(textureId, width, height, pool);
                        pool.bind(width, height, true);
                        chain.blendFilter.draw(new int[]{textureId, blurred, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id != FaceMosaicId.STICKER && id != FaceMosaicId.CUSTOM) {
                        if (id == FaceMosaicId.HEAD) {
                            if (chain.blendFilter == null) {
                                chain.blendFilter = new BlendMaskFilter();
                            }
                            if (chain.stickerDrawer == null) {
                                chain.stickerDrawer = new GlFilter();
                            }
                            // This is the standard premultiplied-alpha over operator, so sticker
                            // pixels cover what is beneath them by their alpha. Blending stays on
                            // only while this layer is being drawn.
                            GLES20.glEnable(GLES20.GL_BLEND);
                            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                            pool.bind(width, height, true);
                            GlFilter drawer = chain.stickerDrawer;
                            // The same drawer later receives per-face coordinates in the loop
                            // below. The full-frame quad and identity matrices are therefore set
                            // again before the frame is drawn.
                            drawer.vertexBuffer = GlUtil.unitQuadBuffer;
                            drawer.setTextureMatrix(GlUtil.identityMatrix);
                            chain.stickerDrawer.setVertexMatrix(GlUtil.identityMatrix);
                            // HEAD first draws the frame into the layer, so the stickers are
                            // composited over the picture rather than over an empty target.
                            chain.stickerDrawer.draw(new int[]{textureId});
                            List<FaceData> faces = chain.segment.faces;
                            // Stickers are drawn only when there is at least one face and the
                            // sticker texture id is non-zero. Otherwise the layer is just a copy
                            // of the frame.
                            if (faces != null && faces.size() > 0 && chain.stickerTexture != 0) {
                                for (FaceData data : chain.segment.faces) {
                                    // headRectPoint places the quad for each face, and the texture
                                    // matrix mirrors the sticker horizontally.
                                    chain.stickerDrawer.setVertexCoordinates(data.headRectPoint);
                                    chain.stickerDrawer.setTextureMatrix(GlUtil.flipHorizontalMatrix);
                                    chain.stickerDrawer.draw(new int[]{chain.stickerTexture});
                                }
                            }
                            // Blending is switched off before the mask pass, so that pass and
                            // every later stage write their output unblended.
                            GLES20.glDisable(GLES20.GL_BLEND);
                            int overlay = pool.getTexture();
                            pool.bind(width, height, true);
                            // Inputs are the sticker layer, the frame as it entered this branch,
                            // and the segment mask, in that order.
                            chain.blendFilter.draw(new int[]{overlay, textureId, chain.segment.maskTexture});
                            textureId = pool.getTexture();
                        } else if (id == FaceMosaicId.PIXEL) {
                            // PIXEL gives PixelShiftFilter the frame and the mask in a single
                            // pass, with no separate blend.
                            if (chain.pixelFilter == null) {
                                chain.pixelFilter = new PixelShiftFilter();
                            }
                            pool.bind(width, height, true);
                            chain.pixelFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                            textureId = pool.getTexture();
                        } else if (id == FaceMosaicId.GS) {
                            if (chain.blendFilter == null) {
                                chain.blendFilter = new BlendMaskFilter();
                            }
                            // solid green fill used as the replacement layer
                            pool.bind(width, height, false);
                            // After bind with false, the viewport and clear are set here so the
                            // whole width x height target becomes opaque green.
                            GLES20.glViewport(0, 0, width, height);
                            GLES20.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
                            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                            int green = pool.getTexture();
                            pool.bind(width, height, true);
                            // The green layer comes first, then the frame, then the mask.
                            chain.blendFilter.draw(new int[]{green, textureId, chain.segment.maskTexture});
                            textureId = pool.getTexture();
                        }
                    } else {
                        // STICKER and CUSTOM: unlike HEAD, the frame is not drawn into this layer,
                        // only the stickers for each face. The mask pass then combines the layer
                        // with the frame.
                        if (chain.stickerDrawer == null) {
                            chain.stickerDrawer = new GlFilter();
                        }
                        if (chain.blendFilter == null) {
                            chain.blendFilter = new BlendMaskFilter();
                        }
                        GLES20.glEnable(GLES20.GL_BLEND);
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                        pool.bind(width, height, true);
                        GlFilter drawer = chain.stickerDrawer;
                        drawer.vertexBuffer = GlUtil.unitQuadBuffer;
                        drawer.setTextureMatrix(GlUtil.identityMatrix);
                        chain.stickerDrawer.setVertexMatrix(GlUtil.identityMatrix);
                        // Video media draws the segment's buffer texture for each face; other
                        // media draws the fixed stickerTexture. Each case is skipped when no faces
                        // are listed or its texture id is 0.
                        if (chain.mosaic.mediaType == MediaType.VIDEO) {
                            List<FaceData> faces = chain.segment.faces;
                            if (faces != null && faces.size() > 0 && chain.segment.getBufferTextureId() != 0) {
                                for (FaceData data : chain.segment.faces) {
                                    chain.stickerDrawer.setVertexCoordinates(data.headRectPoint);
                                    chain.stickerDrawer.setTextureMatrix(GlUtil.flipHorizontalMatrix);
                                    chain.stickerDrawer.draw(new int[]{chain.segment.getBufferTextureId()});
                                }
                            }
                        } else {
                            List<FaceData> faces = chain.segment.faces;
                            if (faces != null && faces.size() > 0 && chain.stickerTexture != 0) {
                                for (FaceData data : chain.segment.faces) {
                                    chain.stickerDrawer.setVertexCoordinates(data.headRectPoint);
                                    chain.stickerDrawer.setTextureMatrix(GlUtil.flipHorizontalMatrix);
                                    chain.stickerDrawer.draw(new int[]{chain.stickerTexture});
                                }
                            }
                        }
                        GLES20.glDisable(GLES20.GL_BLEND);
                        int overlay = pool.getTexture();
                        pool.bind(width, height, true);
                        // The frame comes first and the sticker layer second, the reverse of the
                        // order in the HEAD branch.
                        chain.blendFilter.draw(new int[]{textureId, overlay, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    }
                } else if (current instanceof EyeMosaic) {
                    EyeMosaicId id = ((EyeMosaic) current).id;
                    // The GRID and BLUR passes for eyes are the same as for faces and read the
                    // same chain.segment.maskTexture.
                    if (id == EyeMosaicId.GRID) {
                        if (chain.gridFilter == null) {
                            chain.gridFilter = new GridMosaicFilter();
                        }
                        pool.bind(width, height, true);
                        GridMosaicFilter gridFilter = chain.gridFilter;
                        gridFilter.sizeX = width;
                        gridFilter.sizeY = height;
                        gridFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id == EyeMosaicId.BLUR) {
                        if (chain.blendFilter == null) {
                            chain.blendFilter = new BlendMaskFilter();
                        }
                        if (chain.blur == null) {
                            chain.blur = new BlurKernel();
                            chain.blur.setRadius(6.0F);
                        }
                        int blurred = chain.blur.blur(textureId, width, height, pool);
                        pool.bind(width, height, true);
                        chain.blendFilter.draw(new int[]{textureId, blurred, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id == EyeMosaicId.STICKER) {
                        // The eye STICKER pass composites stickers at each face's eyeRectPoint
                        // over the frame. That layer becomes the result directly, with no mask
                        // pass, so here the mask only decides whether the branch runs.
                        if (chain.stickerDrawer == null) {
                            chain.stickerDrawer = new GlFilter();
                        }
                        GLES20.glEnable(GLES20.GL_BLEND);
                        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                        pool.bind(width, height, true);
                        GlFilter drawer = chain.stickerDrawer;
                        drawer.vertexBuffer = GlUtil.unitQuadBuffer;
                        drawer.setTextureMatrix(GlUtil.identityMatrix);
                        chain.stickerDrawer.setVertexMatrix(GlUtil.identityMatrix);
                        chain.stickerDrawer.draw(new int[]{textureId});
                        List<FaceData> faces = chain.segment.faces;
                        // Uses eyeStickerTexture. With no faces, or a texture id of 0, the result
                        // is a plain copy of the frame.
                        if (faces != null && faces.size() > 0 && chain.eyeStickerTexture != 0) {
                            for (FaceData data : chain.segment.faces) {
                                chain.stickerDrawer.setVertexCoordinates(data.eyeRectPoint);
                                chain.stickerDrawer.setTextureMatrix(GlUtil.flipHorizontalMatrix);
                                chain.stickerDrawer.draw(new int[]{chain.eyeStickerTexture});
                            }
                        }
                        GLES20.glDisable(GLES20.GL_BLEND);
                        textureId = pool.getTexture();
                    } else if (id == EyeMosaicId.PIXEL) {
                        if (chain.pixelFilter == null) {
                            chain.pixelFilter = new PixelShiftFilter();
                        }
                        pool.bind(width, height, true);
                        chain.pixelFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id == EyeMosaicId.GS) {
                        // GS for eyes matches GS for faces: the green layer, then the frame, then
                        // the mask.
                        if (chain.blendFilter == null) {
                            chain.blendFilter = new BlendMaskFilter();
                        }
                        pool.bind(width, height, false);
                        GLES20.glViewport(0, 0, width, height);
                        GLES20.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        int green = pool.getTexture();
                        pool.bind(width, height, true);
                        chain.blendFilter.draw(new int[]{green, textureId, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    }
                } else if (current instanceof PortraitMosaic) {
                    PortraitMosaicId id = ((PortraitMosaic) current).id;
                    // The GRID, BLUR and PIXEL passes for portraits match those in the face
                    // branch.
                    if (id == PortraitMosaicId.GRID) {
                        if (chain.gridFilter == null) {
                            chain.gridFilter = new GridMosaicFilter();
                        }
                        pool.bind(width, height, true);
                        GridMosaicFilter gridFilter = chain.gridFilter;
                        gridFilter.sizeX = width;
                        gridFilter.sizeY = height;
                        gridFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id == PortraitMosaicId.BLUR) {
                        if (chain.blendFilter == null) {
                            chain.blendFilter = new BlendMaskFilter();
                        }
                        if (chain.blur == null) {
                            chain.blur = new BlurKernel();
                            chain.blur.setRadius(6.0F);
                        }
                        int blurred = chain.blur.blur(textureId, width, height, pool);
                        pool.bind(width, height, true);
                        chain.blendFilter.draw(new int[]{textureId, blurred, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id == PortraitMosaicId.PIXEL) {
                        if (chain.pixelFilter == null) {
                            chain.pixelFilter = new PixelShiftFilter();
                        }
                        pool.bind(width, height, true);
                        chain.pixelFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    } else if (id == PortraitMosaicId.GAME) {
                        // GAME pixelates the whole frame, told its size in pixels. It then
                        // confines the result through a blend of the frame, the pixelated copy and
                        // the mask.
                        if (chain.gameFilter == null) {
                            chain.gameFilter = new PixelGameFilter();
                        }
                        if (chain.blendFilter == null) {
                            chain.blendFilter = new BlendMaskFilter();
                        }
                        pool.bind(width, height, true);
                        PixelGameFilter gameFilter = chain.gameFilter;
                        gameFilter.width = width;
                        gameFilter.height = height;
                        gameFilter.draw(new int[]{textureId});
                        int pixelated = pool.getTexture();
                        pool.bind(width, height, true);
                        chain.blendFilter.draw(new int[]{textureId, pixelated, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    }
                } else if (current instanceof ShapeMosaic) {
                    // Runs only when the shape has an image sticker; otherwise the texture passes
                    // through unchanged.
                    if (((ShapeMosaic) current).imageSticker != null) {
                        if (chain.stickerDrawer == null) {
                            chain.stickerDrawer = new GlFilter();
                        }
                        if (chain.gridFilter == null) {
                            chain.gridFilter = new GridMosaicFilter();
                        }
                        // render the shape into its own texture and use it as the grid mask
                        pool.bind(width, height, true);
                        // normPos supplies the quad and matrix transforms it. The drawn
                        // shapeTexture becomes a texture of its own, shapeMask.
                        chain.stickerDrawer.setVertexCoordinates(((ShapeMosaic) chain.mosaic).imageSticker.normPos);
                        chain.stickerDrawer.setVertexMatrix(((ShapeMosaic) chain.mosaic).imageSticker.matrix);
                        chain.stickerDrawer.draw(new int[]{chain.shapeTexture});
                        int shapeMask = pool.getTexture();
                        pool.bind(width, height, true);
                        GridMosaicFilter gridFilter = chain.gridFilter;
                        gridFilter.sizeX = width;
                        gridFilter.sizeY = height;
                        // The grid reads shapeMask instead of the segment mask, so the segment
                        // mask only gates whether this pass runs.
                        gridFilter.draw(new int[]{textureId, shapeMask});
                        textureId = pool.getTexture();
                    }
                } else if (current instanceof CustomMosaic) {
                    // CustomMosaic uses customMaskTexture as the grid mask, which is still gated
                    // by the segment mask check above.
                    if (chain.gridFilter == null) {
                        chain.gridFilter = new GridMosaicFilter();
                    }
                    pool.bind(width, height, true);
                    GridMosaicFilter gridFilter = chain.gridFilter;
                    gridFilter.sizeX = width;
                    gridFilter.sizeY = height;
                    gridFilter.draw(new int[]{textureId, chain.customMaskTexture});
                    textureId = pool.getTexture();
                }
            }
        }
        // Background stage gate: the same inclusive millisecond window, checked on
        // backgroundMosaic. It runs after the subject mosaic, so it receives that stage's output.
        if (backgroundChain != null && (backgroundMosaic != null)
                && (backgroundMosaic.startTime * 1000L <= timeUs)
                && (backgroundMosaic.endTime * 1000L >= timeUs)) {
            FramebufferPool pool = this.framebufferPool;
            BackgroundChain chain = backgroundChain;
            // No pass runs without a segment mask, and an id not matched below leaves the texture
            // unchanged.
            if (chain.segment.maskTexture != 0) {
                BackgroundMosaicId id = chain.mosaic.id;
                if (id == BackgroundMosaicId.GRID) {
                    if (chain.gridFilter == null) {
                        chain.gridFilter = new GridMosaicFilter();
                    }
                    pool.bind(width, height, true);
                    GridMosaicFilter gridFilter = chain.gridFilter;
                    gridFilter.sizeX = width;
                    gridFilter.sizeY = height;
                    gridFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                    textureId = pool.getTexture();
                } else if (id == BackgroundMosaicId.BLUR) {
                    // BLUR for the background works as in the mosaic stage, and its kernel is
                    // likewise built once with radius 6.
                    if (chain.blendFilter == null) {
                        chain.blendFilter = new BlendMaskFilter();
                    }
                    if (chain.blur == null) {
                        chain.blur = new BlurKernel();
                        chain.blur.setRadius(6.0F);
                    }
                    int blurred = chain.blur.blur(textureId, width, height, pool);
                    pool.bind(width, height, true);
                    chain.blendFilter.draw(new int[]{textureId, blurred, chain.segment.maskTexture});
                    textureId = pool.getTexture();
                } else if (id == BackgroundMosaicId.PIXEL) {
                    if (chain.pixelFilter == null) {
                        chain.pixelFilter = new PixelShiftFilter();
                    }
                    pool.bind(width, height, true);
                    chain.pixelFilter.draw(new int[]{textureId, chain.segment.maskTexture});
                    textureId = pool.getTexture();
                } else if (id == BackgroundMosaicId.CUSTOM) {
                    // CUSTOM draws replacement media into its own layer using customMatrix.
                    // MiscUtilsKt.scaleToFit recomputes that matrix on every frame from the
                    // media's width and height and the output size. The layer is then masked
                    // against the frame.
                    if (chain.customDrawer == null) {
                        chain.customDrawer = new GlFilter();
                    }
                    if (chain.blendFilter == null) {
                        chain.blendFilter = new BlendMaskFilter();
                    }
                    BaseMosaic current = chain.mosaic;
                    int background;
                    // Video media draws the segment's buffer texture and other media draws
                    // customTexture. The two branches differ only in that source texture.
                    if (current.mediaType == MediaType.VIDEO) {
                        MiscUtilsKt.scaleToFit(chain.customMatrix, current.width, current.height, width, height);
                        pool.bind(width, height, true);
                        GlFilter drawer = chain.customDrawer;
                        drawer.vertexBuffer = GlUtil.unitQuadBuffer;
                        drawer.setTextureMatrix(GlUtil.identityMatrix);
                        chain.customDrawer.setVertexMatrix(chain.customMatrix);
                        chain.customDrawer.draw(new int[]{chain.segment.getBufferTextureId()});
                        background = pool.getTexture();
                    } else {
                        MiscUtilsKt.scaleToFit(chain.customMatrix, current.width, current.height, width, height);
                        pool.bind(width, height, true);
                        GlFilter drawer = chain.customDrawer;
                        drawer.vertexBuffer = GlUtil.unitQuadBuffer;
                        drawer.setTextureMatrix(GlUtil.identityMatrix);
                        chain.customDrawer.setVertexMatrix(chain.customMatrix);
                        chain.customDrawer.draw(new int[]{chain.customTexture});
                        background = pool.getTexture();
                    }
                    pool.bind(width, height, true);
                    // The frame comes first, the replacement second, then the mask. The COLOR and
                    // GS passes below use the same order.
                    chain.blendFilter.draw(new int[]{textureId, background, chain.segment.maskTexture});
                    textureId = pool.getTexture();
                } else if (id == BackgroundMosaicId.COLOR) {
                    // COLOR runs only when a colour is set. Only its first three entries are read,
                    // and alpha is forced to 1 so the fill is opaque.
                    if (chain.color != null) {
                        if (chain.blendFilter == null) {
                            chain.blendFilter = new BlendMaskFilter();
                        }
                        pool.bind(width, height, false);
                        GLES20.glViewport(0, 0, width, height);
                        float[] color = chain.color;
                        GLES20.glClearColor(color[0], color[1], color[2], 1.0F);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        int background = pool.getTexture();
                        pool.bind(width, height, true);
                        chain.blendFilter.draw(new int[]{textureId, background, chain.segment.maskTexture});
                        textureId = pool.getTexture();
                    }
                } else if (id == BackgroundMosaicId.GS) {
                    // GS for the background fills the layer with opaque green the same way the
                    // mosaic GS does, but passes the frame before the green layer.
                    if (chain.blendFilter == null) {
                        chain.blendFilter = new BlendMaskFilter();
                    }
                    pool.bind(width, height, false);
                    GLES20.glViewport(0, 0, width, height);
                    GLES20.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    int green = pool.getTexture();
                    pool.bind(width, height, true);
                    chain.blendFilter.draw(new int[]{textureId, green, chain.segment.maskTexture});
                    textureId = pool.getTexture();
                }
            }
        }
        // The adjustment stage has no time window. Each pass runs only when its value is not
        // default according to AdjustParams.isDefault, in the fixed order exposure, contrast and
        // saturation, white balance, vibrance, then shadow and highlight.
        if (adjustChain != null) {
            FramebufferPool pool = this.framebufferPool;
            AdjustChain chain = adjustChain;
            AdjustParams params = chain.params;
            if (params != null) {
                if (!AdjustParams.isDefault(params.exposure)) {
                    if (chain.exposureFilter == null) {
                        chain.exposureFilter = new ExposureFilter();
                    }
                    ExposureFilter exposureFilter = chain.exposureFilter;
                    // mix is given the range -1 to 1 for exposure. The filter is created on first
                    // use and kept in the chain.
                    exposureFilter.exposure = exposureFilter.mix(chain.params.exposure, -1.0F, 1.0F);
                    pool.bind(width, height, true);
                    chain.exposureFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                }
                // Contrast and saturation share one pass, so both values are written whenever
                // either one is not default. Contrast gets the range 0.75 to 1.25 and saturation 0
                // to 2.
                if (!AdjustParams.isDefault(chain.params.contrast) || !AdjustParams.isDefault(chain.params.saturation)) {
                    if (chain.bcsFilter == null) {
                        chain.bcsFilter = new BrightnessContrastSaturationFilter();
                    }
                    BrightnessContrastSaturationFilter bcsFilter = chain.bcsFilter;
                    bcsFilter.contrast = bcsFilter.mix(chain.params.contrast, 0.75F, 1.25F);
                    bcsFilter = chain.bcsFilter;
                    bcsFilter.saturation = bcsFilter.mix(chain.params.saturation, 0.0F, 2.0F);
                    pool.bind(width, height, true);
                    chain.bcsFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                }
                // Temperature and tint also share one pass, each given the range -1 to 1.
                if (!AdjustParams.isDefault(chain.params.temperature) || !AdjustParams.isDefault(chain.params.tint)) {
                    if (chain.whiteBalanceFilter == null) {
                        chain.whiteBalanceFilter = new WhiteBalanceFilter();
                    }
                    WhiteBalanceFilter whiteBalanceFilter = chain.whiteBalanceFilter;
                    whiteBalanceFilter.temperature = whiteBalanceFilter.mix(chain.params.temperature, -1.0F, 1.0F);
                    whiteBalanceFilter = chain.whiteBalanceFilter;
                    whiteBalanceFilter.tint = whiteBalanceFilter.mix(chain.params.tint, -1.0F, 1.0F);
                    pool.bind(width, height, true);
                    chain.whiteBalanceFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                }
                if (!AdjustParams.isDefault(chain.params.vibrance)) {
                    if (chain.vibranceFilter == null) {
                        chain.vibranceFilter = new VibranceFilter();
                    }
                    VibranceFilter vibranceFilter = chain.vibranceFilter;
                    // Vibrance is given the range 0 to 2 and stored as the filter's intensity.
                    vibranceFilter.intensity = vibranceFilter.mix(chain.params.vibrance, 0.0F, 2.0F);
                    pool.bind(width, height, true);
                    chain.vibranceFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                }
                // Shadow and highlight set the black and white levels in a single pass, both with
                // the range -1 to 1.
                if (!AdjustParams.isDefault(chain.params.shadow) || !AdjustParams.isDefault(chain.params.highlight)) {
                    if (chain.blackWhiteFilter == null) {
                        chain.blackWhiteFilter = new BlackWhiteAdjustFilter();
                    }
                    BlackWhiteAdjustFilter blackWhiteFilter = chain.blackWhiteFilter;
                    blackWhiteFilter.blackLevel = blackWhiteFilter.mix(chain.params.shadow, -1.0F, 1.0F);
                    blackWhiteFilter = chain.blackWhiteFilter;
                    blackWhiteFilter.whiteLevel = blackWhiteFilter.mix(chain.params.highlight, -1.0F, 1.0F);
                    pool.bind(width, height, true);
                    chain.blackWhiteFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                }
            }
        }
        // LUT stage: filterChain exists only after setLutInTexture has received an item with a
        // LUT. Its apply uses the same pool and returns the next input id.
        if (filterChain != null) {
            FramebufferPool pool = this.framebufferPool;
            textureId = filterChain.apply(textureId, width, height, pool);
        }
        // Effect stage gate: the same inclusive millisecond window, checked on effectItem.
        if (effectChain != null && (effectItem != null) && (effectItem.startTime * 1000L <= timeUs)
                && (effectItem.endTime * 1000L >= timeUs)) {
            EffectChain chain = effectChain;
            long startTime = effectItem.startTime;
            // seconds elapsed since the effect started, scaled by its speed
            float time = (timeUs / 1000L - startTime) * effectItem.speed / 1000.0F;
            // Example: timeUs 3,500,000 with startTime 2000 and speed 2 gives (3500 - 2000) * 2 /
            // 1000 = 3.0. timeUs is truncated to whole milliseconds before the subtraction.
            Log.e("EffectRender", "updateTime: " + time);
            // Every effect filter that already exists receives the time, not only the one chosen
            // by the switch below.
            Glitch1Filter glitch1Filter = chain.glitch1Filter;
            if (glitch1Filter != null) {
                glitch1Filter.time = time;
            }
            Glitch2Filter glitch2Filter = chain.glitch2Filter;
            if (glitch2Filter != null) {
                glitch2Filter.time = time;
            }
            Glitch3Filter glitch3Filter = chain.glitch3Filter;
            if (glitch3Filter != null) {
                glitch3Filter.time = time;
            }
            DizzyFilter dizzyFilter = chain.dizzyFilter;
            if (dizzyFilter != null) {
                dizzyFilter.time = time;
            }
            AberrationFilter aberrationFilter = chain.aberrationFilter;
            if (aberrationFilter != null) {
                aberrationFilter.time = time;
            }
            GBFilter gbFilter = chain.gbFilter;
            if (gbFilter != null) {
                gbFilter.time = time;
            }
            BlushingFilter blushingFilter = chain.blushingFilter;
            if (blushingFilter != null) {
                blushingFilter.time = time;
            }
            NeonFilter neonFilter = chain.neonFilter;
            if (neonFilter != null) {
                neonFilter.time = time;
            }
            XrayFilter xrayFilter = chain.xrayFilter;
            if (xrayFilter != null) {
                xrayFilter.time = time;
            }
            FramebufferPool pool = this.framebufferPool;
            // Only the filter matching effectId draws, and an id with no case leaves the texture
            // unchanged.
            switch (chain.effectId) {
                case GLITCH1:
                    if (chain.glitch1Filter == null) {
                        chain.glitch1Filter = new Glitch1Filter();
                    }
                    // The noise image is decoded from assets once. A failed decode leaves the id
                    // at 0, so the load is tried again on the next frame, and the filter draws
                    // with texture 0 in the meantime.
                    if (chain.noiseTexture == 0) {
                        Bitmap bitmap = BitmapUtil.decodeAssetBitmap("effect/noise.png");
                        if (bitmap != null) {
                            chain.noiseTexture = GlUtil.createBitmapTexture(bitmap);
                            bitmap.recycle();
                        }
                    }
                    pool.bind(width, height, true);
                    chain.glitch1Filter.draw(new int[]{textureId, chain.noiseTexture});
                    textureId = pool.getTexture();
                    break;
                case GLITCH2:
                    if (chain.glitch2Filter == null) {
                        chain.glitch2Filter = new Glitch2Filter();
                    }
                    pool.bind(width, height, true);
                    chain.glitch2Filter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case GLITCH3:
                    if (chain.glitch3Filter == null) {
                        chain.glitch3Filter = new Glitch3Filter();
                    }
                    // The second noise image follows the same rule: it is loaded once on success
                    // and retried on every frame while the id stays 0.
                    if (chain.noise2Texture == 0) {
                        Bitmap bitmap = BitmapUtil.decodeAssetBitmap("effect/noise_2.png");
                        if (bitmap != null) {
                            chain.noise2Texture = GlUtil.createBitmapTexture(bitmap);
                            bitmap.recycle();
                        }
                    }
                    pool.bind(width, height, true);
                    Glitch3Filter glitch3 = chain.glitch3Filter;
                    // Glitch3 also needs the output size in pixels, which is set on every frame
                    // before it draws.
                    glitch3.sizeX = width;
                    glitch3.sizeY = height;
                    glitch3.draw(new int[]{textureId, chain.noise2Texture});
                    textureId = pool.getTexture();
                    break;
                case ABERRATION:
                    if (chain.aberrationFilter == null) {
                        chain.aberrationFilter = new AberrationFilter();
                    }
                    pool.bind(width, height, true);
                    chain.aberrationFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case DIZZY:
                    if (chain.dizzyFilter == null) {
                        chain.dizzyFilter = new DizzyFilter();
                    }
                    pool.bind(width, height, true);
                    chain.dizzyFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case GB:
                    if (chain.gbFilter == null) {
                        chain.gbFilter = new GBFilter();
                    }
                    pool.bind(width, height, true);
                    chain.gbFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                // The mirror filters take a single input and no time value.
                case MIRROR4:
                    if (chain.mirror4Filter == null) {
                        chain.mirror4Filter = new Mirror4Filter();
                    }
                    pool.bind(width, height, true);
                    chain.mirror4Filter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case MIRROR9:
                    if (chain.mirror9Filter == null) {
                        chain.mirror9Filter = new Mirror9Filter();
                    }
                    pool.bind(width, height, true);
                    chain.mirror9Filter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case MIRRORH:
                    if (chain.mirrorHFilter == null) {
                        chain.mirrorHFilter = new MirrorHFilter();
                    }
                    pool.bind(width, height, true);
                    chain.mirrorHFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case MIRRORV:
                    if (chain.mirrorVFilter == null) {
                        chain.mirrorVFilter = new MirrorVFilter();
                    }
                    pool.bind(width, height, true);
                    chain.mirrorVFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case NEON:
                    if (chain.neonFilter == null) {
                        chain.neonFilter = new NeonFilter();
                    }
                    pool.bind(width, height, true);
                    chain.neonFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case XRAY:
                    if (chain.xrayFilter == null) {
                        chain.xrayFilter = new XrayFilter();
                    }
                    pool.bind(width, height, true);
                    chain.xrayFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                case BLUSH:
                    if (chain.blushingFilter == null) {
                        chain.blushingFilter = new BlushingFilter();
                    }
                    pool.bind(width, height, true);
                    chain.blushingFilter.draw(new int[]{textureId});
                    textureId = pool.getTexture();
                    break;
                default:
                    break;
            }
        }
        // Returns the input id when no stage drew; otherwise it is the texture of the last pass.
        return textureId;
    }

    /**
     * Stores the mosaic for the time gate and lets it initialise its info. It then queues a
     * MosaicTask carrying the mosaic; a null mosaic is queued as well.
     */
    public void setMosaic(BaseMosaic mosaic) {
        this.mosaic = mosaic;
        if (mosaic != null) {
            mosaic.initMosaicInfo();
        }
        Runnable runnable = new MosaicTask(this, mosaic);
        if (renderer != null) {
            renderer.postTask(runnable);
        }
    }

    /**
     * Built in initFilters; captureFrame uses it for face frames.
     */
    public TextureFilterChain oesChain;
    /**
     * Drawer shared by drawFrame and captureFrame, each of which sets the vertex matrix it needs
     * before drawing.
     */
    public GlFilter textureDrawer;
    /**
     * Each chain field here is null until it is assigned, and applyEffectsAt skips the matching
     * stage while it is.
     */
    public MosaicChain mosaicChain;
    public BackgroundChain backgroundChain;

    public AdjustChain adjustChain;
    /**
     * Set and cleared by setLutInTexture.
     */
    public TextureFilterChain filterChain;
    public EffectChain effectChain;

    /**
     * Background counterpart of setMosaic: it stores the item, initialises a non-null item, and
     * queues a MosaicTask, including for null.
     */
    public void setBackgroundMosaic(BackgroundMosaic item) {
        this.backgroundMosaic = item;
        if (item != null) {
            item.initMosaicInfo();
        }
        Runnable runnable = new MosaicTask(this, item);
        if (renderer != null) {
            renderer.postTask(runnable);
        }
    }

    /**
     * Unlike setMosaic, nothing is stored here. The parameters reach the renderer only through the
     * posted task, and are lost if renderer is null.
     */
    public void setAdjustParams(AdjustParams adjustParams) {
        Runnable runnable = new MosaicTask(this, adjustParams);
        if (renderer != null) {
            renderer.postTask(runnable);
        }
    }

    /**
     * No field is set here; the item travels only inside the posted MosaicTask.
     */
    public void setFilterItem(FilterItem filterItem) {
        Runnable runnable = new MosaicTask(this, filterItem);
        if (renderer != null) {
            renderer.postTask(runnable);
        }
    }

    /**
     * On the GL thread: the LUT pass for the item, its image loaded once per LUT and its strength
     * taken from the item. No item, or one without a LUT, drops the pass.
     */
    public void setLutInTexture(FilterItem item) {
        if (item == null || TextUtils.isEmpty(item.lut)) {
            if (filterChain != null) filterChain.release();
            filterChain = null;
            return;
        }
        // Created once with argument 0, whose filter the next line casts to LUTFilter.
        if (filterChain == null) filterChain = new TextureFilterChain(0);
        LUTFilter lut = (LUTFilter) filterChain.filter;
        // On the first load lutTextureId is 0, and OpenGL ignores id 0 in glDeleteTextures.
        if (!item.lut.equals(lut.lutName)) {
            GLES20.glDeleteTextures(1, new int[]{lut.lutTextureId}, 0);
            lut.lutTextureId = 0;
            // A failed decode leaves the id at 0 but still records the name. The same LUT is not
            // decoded again until a different name has been set.
            Bitmap bitmap = BitmapUtil.decodeAssetBitmap(item.lut);
            if (bitmap != null) {
                // Linear filtering and edge clamping are used for the lookup image.
                lut.lutTextureId = GlUtil.createBitmapTextureWithParams(bitmap, GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
                bitmap.recycle();
            }
            lut.lutName = item.lut;
        }
        lut.strength = item.strength;
    }

    /**
     * The field is what the time window and speed in applyEffectsAt read. The chain itself changes only when
     * the task runs.
     */
    public void setEffectItem(EffectItem effectItem) {
        this.effectItem = effectItem;
        // The task is built even when renderer is null; it then never runs, while the field still
        // holds the new item.
        Runnable runnable = new MosaicTask(this, effectItem);
        if (renderer != null) {
            renderer.postTask(runnable);
        }
    }


}
