/*
 * Turns a SurfaceTexture frame-ready callback into a FrameTask and hands it to the owner's
 * GlVideoRenderer through postTask, so the frame is latched on the GL thread instead of the
 * caller's thread.
 */
package app.render;

import android.graphics.SurfaceTexture;

public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final MosaicRenderer owner;
    public final int kind;

    public FrameListener(MosaicRenderer owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Kind 0 builds a task for the aux mask renderer; any other kind builds a task for the
        // main one. With no renderer set, the frame is dropped.
        switch (this.kind) {
            case 0:
                MosaicRenderer mosaicRenderer = this.owner;
                FrameTask task = new FrameTask(mosaicRenderer, surfaceTexture, 0);
                GlVideoRenderer renderer = mosaicRenderer.renderer;
                if (renderer != null) {
                    renderer.postTask(task);
                }
                break;
            default:
                mosaicRenderer = this.owner;
                task = new FrameTask(mosaicRenderer, surfaceTexture, 1);
                renderer = mosaicRenderer.renderer;
                if (renderer != null) {
                    renderer.postTask(task);
                }
                break;
        }
    }
}
