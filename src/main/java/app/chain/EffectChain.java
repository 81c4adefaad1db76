package app.chain;

import android.opengl.GLES20;

import com.telsara.mosaic.bean.effect.EffectId;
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

import app.filter.GlFilter;

/** What the effect pass draws with; filled by the effect menu's task. */
public class EffectChain {
    public EffectId effectId;
    public Glitch1Filter glitch1Filter;
    public Glitch2Filter glitch2Filter;
    public Glitch3Filter glitch3Filter;
    public DizzyFilter dizzyFilter;
    public AberrationFilter aberrationFilter;
    public GBFilter gbFilter;
    public BlushingFilter blushingFilter;
    public NeonFilter neonFilter;
    public XrayFilter xrayFilter;
    public Mirror4Filter mirror4Filter;
    public Mirror9Filter mirror9Filter;
    public MirrorHFilter mirrorHFilter;
    public MirrorVFilter mirrorVFilter;
    public int noiseTexture, noise2Texture;

    public void release() {
        for (GlFilter f : new GlFilter[]{glitch1Filter, glitch2Filter, glitch3Filter, dizzyFilter, aberrationFilter,
                gbFilter, blushingFilter, neonFilter, xrayFilter, mirror4Filter, mirror9Filter, mirrorHFilter, mirrorVFilter}) {
            if (f != null) f.destroy();
        }
        GLES20.glDeleteTextures(2, new int[]{noiseTexture, noise2Texture}, 0);
        noiseTexture = noise2Texture = 0;
    }
}
