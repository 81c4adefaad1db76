package app.chain;

import com.telsara.mosaic.egl.filter.LUTFilter;
import com.telsara.mosaic.egl.filter.OESFormatFilter;

import app.filter.GlFilter;
import framebuffer.FramebufferPool;

/** One texture pass: kind 1 copies the OES frame into a 2D texture, kind 0 applies the LUT filter. */
public class TextureFilterChain {

    public GlFilter filter;

    public TextureFilterChain(int kind) {
        filter = kind == 1 ? new OESFormatFilter() : new LUTFilter();
    }

    public int apply(int textureId, int width, int height, FramebufferPool pool) {
        if (filter instanceof LUTFilter && ((LUTFilter) filter).lutTextureId == 0) return textureId;
        pool.bind(width, height, true);
        if (filter instanceof OESFormatFilter) {
            ((OESFormatFilter) filter).draw(textureId);
        } else {
            filter.draw(new int[]{textureId, ((LUTFilter) filter).lutTextureId});
        }
        return pool.getTexture();
    }

    public void release() {
        if (filter != null) filter.destroy();
        filter = null;
    }
}
