package framebuffer;

import android.opengl.GLES20;

import app.egl.FrameBuffer;

/** A ring of framebuffers the passes draw into in turn. */
public class FramebufferPool {

    private final FrameBuffer[] buffers;
    private int index = -1;

    public FramebufferPool(int count) {
        buffers = new FrameBuffer[count];
        for (int i = 0; i < count; i++) buffers[i] = new FrameBuffer();
    }

    /** Binds the next buffer at width x height; with prepare, also sets the viewport and clears it. */
    public void bind(int width, int height, boolean prepare) {
        index = (index + 1) % buffers.length;
        buffers[index].bind(width, height);
        if (prepare) {
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
    }

    /** The texture of the buffer just drawn; binds the default framebuffer again. */
    public int getTexture() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return index < 0 ? 0 : buffers[index].getTextureId();
    }

    public void release() {
        for (FrameBuffer b : buffers) b.release();
    }
}
