package app.chain;

import android.opengl.GLES20;

import com.telsara.mosaic.bean.mosaic.BaseMosaic;
import com.telsara.mosaic.egl.filter.BlendMaskFilter;
import com.telsara.mosaic.egl.filter.GridMosaicFilter;
import com.telsara.mosaic.egl.filter.PixelShiftFilter;
import com.telsara.mosaic.egl.filter.pixel.PixelGameFilter;

import app.filter.GlFilter;
import app.render.MaskRenderer;
import blur.BlurKernel;

/** What the mosaic pass draws with; filled by the mosaic menu's task. */
public class MosaicChain {
    public MaskRenderer segment;
    public BaseMosaic mosaic;
    public GridMosaicFilter gridFilter;
    public BlendMaskFilter blendFilter;
    public BlurKernel blur;
    public GlFilter stickerDrawer;
    public PixelShiftFilter pixelFilter;
    public PixelGameFilter gameFilter;
    public int stickerTexture, eyeStickerTexture, shapeTexture, customMaskTexture;

    public void release() {
        for (GlFilter f : new GlFilter[]{gridFilter, blendFilter, stickerDrawer, pixelFilter, gameFilter}) {
            if (f != null) f.destroy();
        }
        if (blur != null) blur.release();
        GLES20.glDeleteTextures(4, new int[]{stickerTexture, eyeStickerTexture, shapeTexture, customMaskTexture}, 0);
        stickerTexture = eyeStickerTexture = shapeTexture = customMaskTexture = 0;
    }
}
