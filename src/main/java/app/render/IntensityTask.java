/*
 * Sets the strength of the owner's filter-chain filter, cast to LUTFilter, as a Runnable that can
 * be queued like the other render tasks; with no chain or no filter it does nothing.
 */
package app.render;

import app.chain.TextureFilterChain;

import com.telsara.mosaic.egl.filter.LUTFilter;

public final class IntensityTask implements Runnable {
    public final MosaicRenderer owner;

    public final float intensity;

    public IntensityTask(MosaicRenderer owner, float intensity) {
        this.owner = owner;
        this.intensity = intensity;
    }

    @Override
    public final void run() {
        TextureFilterChain textureFilterChain = owner.filterChain;
        if (textureFilterChain != null) {
            LUTFilter lutFilter = (LUTFilter) textureFilterChain.filter;
            if (lutFilter != null) {
                lutFilter.strength = intensity;
            }
        }
    }
}
