package app.chain;

import com.telsara.mosaic.bean.AdjustParams;
import com.telsara.mosaic.egl.filter.adjust.BlackWhiteAdjustFilter;
import com.telsara.mosaic.egl.filter.adjust.BrightnessContrastSaturationFilter;
import com.telsara.mosaic.egl.filter.adjust.ExposureFilter;
import com.telsara.mosaic.egl.filter.adjust.VibranceFilter;
import com.telsara.mosaic.egl.filter.adjust.WhiteBalanceFilter;

import app.filter.GlFilter;

/** What the adjust pass draws with; filled by the adjust menu's task. */
public class AdjustChain {
    public AdjustParams params;
    public ExposureFilter exposureFilter;
    public BrightnessContrastSaturationFilter bcsFilter;
    public WhiteBalanceFilter whiteBalanceFilter;
    public VibranceFilter vibranceFilter;
    public BlackWhiteAdjustFilter blackWhiteFilter;

    public void release() {
        for (GlFilter f : new GlFilter[]{exposureFilter, bcsFilter, whiteBalanceFilter, vibranceFilter, blackWhiteFilter}) {
            if (f != null) f.destroy();
        }
    }
}
