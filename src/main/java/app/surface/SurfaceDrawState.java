package app.surface;

import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

import app.egl.EglCore;

/** An EGL window surface on the encoder's input: each swap hands one frame, stamped with presentationTimeNs, to it. */
public class SurfaceDrawState extends DrawState {
    public final EglCore eglCore;
    public final EGLSurface eglSurface;
    public long presentationTimeNs;

    public SurfaceDrawState(EglCore eglCore, EGLSurface eglSurface) {
        this.eglCore = eglCore;
        this.eglSurface = eglSurface;
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public void swapBuffers() {
        EGLExt.eglPresentationTimeANDROID(eglCore.eglDisplay, eglSurface, presentationTimeNs);
        EGL14.eglSwapBuffers(eglCore.eglDisplay, eglSurface);
    }
}
