/*
 * Builds per-frame mask data for one mosaic effect. Segmentation or face detection results are
 * drawn white on transparent into an ARGB bitmap and uploaded to a GL texture. For effects backed
 * by a video, a session holds a decoder whose frames are copied from an external OES texture into
 * an offscreen FrameBuffer. prepare sets up the session, seekTo drives its decoder to an effect
 * time, and drawFrame copies each released frame into the buffer that getBufferTextureId exposes.
 * release frees the GL objects and bitmap, so it needs the context current.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.text.TextUtils;
import android.util.Log;

import app.egl.FrameBuffer;
import app.util.GlUtil;
import app.video.TrackDecoder;
import app.video.VideoDecoder;

import com.telsara.mosaic.bean.FaceData;
import com.telsara.mosaic.bean.VideoSegment;
import com.telsara.mosaic.bean.media.VideoInfo;
import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.bean.mosaic.EyeMosaic;
import com.telsara.mosaic.bean.mosaic.EyeMosaicId;
import com.telsara.mosaic.bean.mosaic.FaceMosaic;
import com.telsara.mosaic.bean.mosaic.FaceMosaicId;
import com.telsara.mosaic.bean.mosaic.PortraitMosaic;
import com.telsara.mosaic.egl.filter.OESFormatFilter;
import com.telsara.mosaic.util.vnn.VNNHelper;
import com.telsara.mosaic.util.vnn.VNNSegUtil;
import com.duowan.vnnlib.VNN;

import java.util.ArrayList;
import java.util.List;

public class MaskRenderer {

    /**
     * Null until prepare and again after release.
     */
    public RenderSession session;
    /**
     * 0 until the first drawMask uploads the bitmap; later frames overwrite it in place.
     */
    public int maskTexture = 0;
    /**
     * Allocated once at the size of the first drawMask call and reused.
     */
    public Bitmap maskBitmap;
    /**
     * Faces from the latest detection; the list is reused and cleared on each call.
     */
    public List<FaceData> faces;
    public final Canvas canvas = new Canvas();
    /**
     * Opaque white fill, so drawn regions stand out against the cleared transparent bitmap.
     */
    public final Paint paint = new Paint();

    public MaskRenderer() {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns 0 until drawFrame has created the buffer, which happens on the first latched frame
     * with a decoder.
     */
    public int getBufferTextureId() {
        if (session == null) return 0;
        if (session.buffer != null) {
            return session.buffer.getTextureId();
        }
        return 0;
    }

    /**
     * Builds a segment from the video info, limited to the mosaic's start and end, which seekTo
     * treats as milliseconds. It writes the video size back into the mosaic and creates the OES
     * texture that the decoder will target. The decoder itself is created later, in seekTo.
     */
    public void prepare(BaseMosaic mosaic, VideoInfo videoInfo, SurfaceTexture.OnFrameAvailableListener listener) {
        VideoSegment segment = new VideoSegment(videoInfo);
        segment.startTime = mosaic.startTime;
        segment.endTime = mosaic.endTime;

        mosaic.width = segment.videoWidth;
        mosaic.height = segment.videoHeight;

        session = new RenderSession();
        session.textureId = GlUtil.createTexture(true);
        session.segment = segment;
        session.frameListener = listener;
    }

    /**
     * The decoder goes before the texture it writes to. GL ignores name 0 in glDeleteTextures, so
     * this holds when no mask was ever uploaded.
     */
    public void release() {
        if (session != null) {
            if (session.track != null) session.track.release();
            GLES20.glDeleteTextures(1, new int[]{session.textureId}, 0);
            session.textureId = 0;
            if (session.buffer != null) session.buffer.release();
            if (session.filter != null) session.filter.destroy();

            session = null;
        }

        GLES20.glDeleteTextures(1, new int[]{maskTexture}, 0);
        maskTexture = 0;
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    /**
     * Runs face detection with model 0 on the raw frame and keeps one FaceData per face, sized to
     * the mosaic. HEAD face mosaics and GS eye mosaics fill the eyes and mouth. Other eye mosaics
     * fill the eye rectangle, and other types only record faces. It draws on canvas, so drawMask
     * must have bound the bitmap first.
     */
    public final void drawFaceOutlines(byte[] data, int width, int height, BaseMosaic mosaic) {
        if (faces == null) faces = new ArrayList<>();
        faces.clear();

        VNNHelper.getInstance().createModels(0);
        VNNHelper.getInstance().apply(0, VNNHelper.createInputImage(data, width, height));
        if (VNNHelper.getInstance().faceDetectionFrameData.facesNum > 0) {
            VNN.VNN_FaceFrameData[] faceFrameDataArr = VNNHelper.getInstance().faceDetectionFrameData.facesArr;
            for (VNN.VNN_FaceFrameData faceFrameData : faceFrameDataArr) {
                faceFrameData.inputWidth = width;
                faceFrameData.inputHeight = height;
                FaceData faceData = new FaceData(faceFrameData);
                faceData.initMosaicRect(mosaic.width, mosaic.height);
                faces.add(faceData);

                if (mosaic instanceof FaceMosaic) {
                    FaceMosaic face = (FaceMosaic) mosaic;
                    if (face.id == FaceMosaicId.HEAD) {
                        canvas.drawPath(faceData.leftEye, paint);
                        canvas.drawPath(faceData.rightEye, paint);
                        canvas.drawPath(faceData.mouthPath, paint);
                    }
                } else if (mosaic instanceof EyeMosaic) {
                    EyeMosaic eye = (EyeMosaic) mosaic;
                    if (eye.id == EyeMosaicId.GS) {
                        canvas.drawPath(faceData.leftEye, paint);
                        canvas.drawPath(faceData.rightEye, paint);
                        canvas.drawPath(faceData.mouthPath, paint);
                    } else {
                        canvas.drawPath(faceData.eyeRect, paint);
                    }
                }
            }
        }
    }

    /**
     * Later calls with another size still draw into the first bitmap.
     */
    public void drawMask(byte[] data, int width, int height, BaseMosaic mosaic) {
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(maskBitmap);
        }
        // Cleared each frame so only this frame's regions remain.
        maskBitmap.eraseColor(Color.TRANSPARENT);

        // Portrait and background share one segmentation mask, differing only in its last flag.
        // Face ids PIXEL, GRID, BLUR and GS use the face mask, CUSTOM adds outlines on top, and
        // other face ids and other mosaic types draw outlines only.
        if (mosaic instanceof PortraitMosaic) {
            VNNSegUtil.drawPortraitMask(data, canvas, width, height, false);
        } else if (mosaic instanceof BackgroundMosaic) {
            VNNSegUtil.drawPortraitMask(data, canvas, width, height, true);
        } else if (mosaic instanceof FaceMosaic) {
            FaceMosaicId id = ((FaceMosaic) mosaic).id;
            if (id == FaceMosaicId.PIXEL
                    || id == FaceMosaicId.GRID
                    || id == FaceMosaicId.BLUR
                    || id == FaceMosaicId.GS) {
                VNNSegUtil.drawFaceMask(data, canvas, width, height);
            } else if (id == FaceMosaicId.CUSTOM) {
                VNNSegUtil.drawFaceMask(data, canvas, width, height);
                drawFaceOutlines(data, width, height, mosaic);
            } else {
                drawFaceOutlines(data, width, height, mosaic);
            }
        } else {
            drawFaceOutlines(data, width, height, mosaic);
        }

        // texSubImage2D writes into the existing texture storage, which fits because the same
        // bitmap is reused every frame.
        if (maskTexture == 0) {
            maskTexture = GlUtil.createBitmapTexture(maskBitmap);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, maskBitmap);
        }
    }

    /**
     * Segment times are in ms and the target is in us. Nothing happens outside (start, end]. With
     * a start of 2000 ms and a target of 3,500,000 us, the offset is 1,500,000 us, but at exactly
     * the start the offset is 0 and the call returns.
     */
    public void seekTo(long targetTimeUs) {
        if (session == null) return;

        VideoSegment segment = session.segment;
        long startTimeUs = segment.startTime * 1000L;
        long endTimeUs = segment.endTime * 1000L;
        long offsetUs = targetTimeUs - startTimeUs;
        if (offsetUs <= 0 || targetTimeUs > endTimeUs) return;


        if (session.track == null) {
            // A released session has texture 0, so no decoder is made for it.
            if (session.textureId == 0) return;
            session.track = new VideoDecoder(segment, session.frameListener, null, session.textureId);
        }

        VideoDecoder track = session.track;

        // Output stays off until the decoder nears the offset, so frames on the way are decoded
        // without being drawn.
        track.outputEnabled = false;

        long durationUs = track.segment.duration * 1000L;
        // Loops within the clip: with a 1000 ms duration, an offset of 2,500,000 us becomes
        // 500,000 us.
        if (offsetUs > durationUs) {
            // 超出时长时循环播放
            offsetUs %= durationUs;
        }
        // Seeks back only when the decoder is more than 100 ms past the offset.
        if (offsetUs + 100000L < track.getPosition()) {
            track.seekTo(offsetUs);
        }
        // Stops at end of stream or with no reader. Frames within two frame intervals of the
        // offset are output.
        while (offsetUs >= track.getPosition()) {
            TrackDecoder reader = track.decoder;
            if (reader == null || reader.endOfStream) {
                break;
            }
            if (Math.abs(track.getPosition() - offsetUs) < track.getFrameIntervalUs() * 2L) {
                track.outputEnabled = true;
            }
            track.advance();
        }

        Log.e("VideoSupplier", "updateTargetTime: " + "Effect Video");
    }

    /**
     * Acts only with a session and on the thread named GLThread, the name GlVideoRenderer gives
     * its thread. The transform matrix is read after updateTexImage because it belongs to the
     * latched frame. Without a decoder the frame is latched but not copied.
     */
    public void drawFrame(SurfaceTexture surfaceTexture) {
        if (session != null && TextUtils.equals("GLThread", Thread.currentThread().getName())) {
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(session.transformMatrix);

            if (session.track != null) {
                // Filter and buffer are made lazily here, on the GL thread, on the first frame.
                if (session.filter == null) session.filter = new OESFormatFilter();
                if (session.buffer == null) session.buffer = new FrameBuffer();

                // The buffer and viewport both use the decoder's size, so the whole frame fills
                // the buffer.
                session.buffer.bind(session.track.getWidth(), session.track.getHeight());
                GLES20.glViewport(0, 0, session.track.getWidth(), session.track.getHeight());
                session.filter.setVertexMatrix(GlUtil.flipVerticalMatrix);
                session.filter.setTextureMatrix(session.transformMatrix);
                session.filter.draw(new int[]{session.textureId});

                session.buffer.unbind();
            }
        }
    }
}
