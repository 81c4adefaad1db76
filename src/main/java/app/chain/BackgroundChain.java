package app.chain;

import android.opengl.GLES20;

import com.telsara.mosaic.bean.mosaic.BackgroundMosaic;
import com.telsara.mosaic.egl.filter.BlendMaskFilter;
import com.telsara.mosaic.egl.filter.GridMosaicFilter;
import com.telsara.mosaic.egl.filter.PixelShiftFilter;

import app.filter.GlFilter;
import app.render.MaskRenderer;
import blur.BlurKernel;

/** What the background pass draws with; filled by the background menu's task. */
public class BackgroundChain {
    public MaskRenderer segment;
    public BackgroundMosaic mosaic;
    public GridMosaicFilter gridFilter;
    public BlendMaskFilter blendFilter;
    public BlurKernel blur;
    public PixelShiftFilter pixelFilter;
    public GlFilter customDrawer;
    public float[] customMatrix = new float[16];
    public int customTexture;
    public float[] color;

    public void release() {
        for (GlFilter f : new GlFilter[]{gridFilter, blendFilter, pixelFilter, customDrawer}) {
            if (f != null) f.destroy();
        }
        if (blur != null) blur.release();
        GLES20.glDeleteTextures(1, new int[]{customTexture}, 0);
        customTexture = 0;
    }
}
