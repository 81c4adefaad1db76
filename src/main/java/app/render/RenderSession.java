/*
 * Holds a MaskRenderer's decoding state: the OES texture and the listener for decoded frames, the
 * limited segment, and a decoder, filter and buffer that are created lazily.
 */
package app.render;

import android.graphics.SurfaceTexture;

import app.egl.FrameBuffer;
import app.util.GlUtil;
import app.video.VideoDecoder;

import com.telsara.mosaic.bean.VideoSegment;
import com.telsara.mosaic.egl.filter.OESFormatFilter;

public class RenderSession {
    public int textureId = 0;
    public SurfaceTexture.OnFrameAvailableListener frameListener;
    public VideoSegment segment;

    public VideoDecoder track;
    public OESFormatFilter filter;
    public FrameBuffer buffer;

    /**
     * The clone gives each session its own array to overwrite.
     */
    public float[] transformMatrix = GlUtil.identityMatrix.clone();
}
