/*
 * Blurs a texture in two passes. A horizontal filter draws into a private frame buffer, then a
 * vertical filter reads that buffer and draws into the pool's bound buffer, whose texture is
 * returned. setRadius sets both filters' stride, so it must be called before blur.
 */
package blur;

import android.opengl.GLES20;

import com.telsara.mosaic.egl.filter.blur.FastBlurHFilter;
import com.telsara.mosaic.egl.filter.blur.FastBlurVFilter;

import app.egl.FrameBuffer;
import framebuffer.FramebufferPool;

/** A two-pass (horizontal, then vertical) blur; the result takes one slot of the pool. */
public class BlurKernel {

    private final FastBlurHFilter hFilter = new FastBlurHFilter();
    private final FastBlurVFilter vFilter = new FastBlurVFilter();
    private final FrameBuffer temp = new FrameBuffer();

    public void setRadius(float radius) {
        hFilter.blurStride = radius;
        vFilter.blurStride = radius;
    }

    public int blur(int textureId, int width, int height, FramebufferPool pool) {
        hFilter.resolutionX = vFilter.resolutionX = width;
        hFilter.resolutionY = vFilter.resolutionY = height;
        temp.bind(width, height);
        GLES20.glViewport(0, 0, width, height);
        hFilter.draw(new int[]{textureId});
        temp.unbind();
        // The second pass writes into the pool's buffer, and blur returns that buffer's texture,
        // not temp's.
        pool.bind(width, height, true);
        vFilter.draw(new int[]{temp.getTextureId()});
        return pool.getTexture();
    }

    public void release() {
        hFilter.destroy();
        vFilter.destroy();
        temp.release();
    }
}
