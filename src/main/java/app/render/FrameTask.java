/*
 * Runs on the GL thread and latches the given frame into one of the owner renderer's mask
 * renderers: kind 0 goes to the aux one, and every other kind goes to the main one.
 */
package app.render;

import android.graphics.SurfaceTexture;

public final class FrameTask implements Runnable {

    public final MosaicRenderer owner;
    public final SurfaceTexture texture;
    public final int kind;

    public FrameTask(MosaicRenderer owner, SurfaceTexture texture, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.texture = texture;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                owner.renderer.mainMaskRenderer.drawFrame(texture);
                break;
            case 0:
                owner.renderer.auxMaskRenderer.drawFrame(texture);
        }
    }
}
