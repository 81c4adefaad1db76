/*
 * Static OpenGL ES 2.0 helpers: shared vertex data and 4x4 matrices, GL error logging, direct
 * float buffers, and creation of textures, shaders and programs. Every GL call here acts on the
 * context current on the calling thread, so callers must hold one. The one exception is
 * getMaxTextureSize(false), which makes its own. createProgram compiles both shaders through
 * loadShader and then links them. The texture, shader and program helpers report failure by
 * logging and returning 0. The static arrays and buffer are shared and mutable, so a change made
 * by one caller is seen by all.
 */
package app.util;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.egl.EglCore;
import app.text.TextUtil;

public class GlUtil {
    /**
     * Clip-space corners of a full-screen quad as x,y pairs in triangle-strip order: bottom-left,
     * bottom-right, top-left, top-right.
     */
    public static final float[] unitQuadCoords = new float[]{-1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Texture coordinates matching unitQuadCoords corner for corner, so (-1,-1) samples (0,0) and
     * (1,1) samples (1,1).
     */
    public static final float[] unitTexCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Direct, native-order copy of unitQuadCoords with its position at 0. It is shared, so a
     * reader that moves its position must rewind it before the next user reads it.
     */
    public static final FloatBuffer unitQuadBuffer = createFloatBuffer(unitQuadCoords);

    /**
     * Column-major matrix that negates y and leaves x, z and w alone, mirroring clip-space content
     * top to bottom; for example, (0.5, 0.25) becomes (0.5, -0.25).
     */
    public static final float[] flipVerticalMatrix = {
            1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f
    };

    /**
     * Column-major matrix whose last column adds 1 to y after the y scale of -1, so it maps y to 1
     * - y while x stays the same. For example, a texture y of 0.25 becomes 0.75.
     */
    public static final float[] flipHorizontalMatrix = {
            1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f
    };

    /**
     * Filled with the identity by the static block below. final only fixes the reference, so a
     * write into the array would affect every user.
     */
    public static final float[] identityMatrix = new float[16];
    public static final float[] tmpFloats = new float[4];
    /**
     * Cache for getMaxTextureSize; 0 means the value has not been queried yet.
     */
    public static int maxTextureSize = 0;

    static {
        createFloatBuffer(unitTexCoords);
        Matrix.setIdentityM(identityMatrix, 0);
    }

    /**
     * Reads only one error flag per call, so when several errors are queued the rest wait for the
     * next glGetError. checkGlErrorDetailed drains them all.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("Grafika", op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Loops until glGetError returns GL_NO_ERROR, logging each code with a readable name. Returns
     * true if at least one error was pending; for example, two queued errors give two log lines
     * and true.
     */
    public static boolean checkGlErrorDetailed(String op) {
        boolean hasError = false;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            hasError = true;
            StringBuilder builder = TextUtil.concat(op, ": checkHasError: glError 0x").append(Integer.toHexString(error)).append("\t");
            String errorName;
            switch (error) {
                case GLES20.GL_INVALID_ENUM:
                    errorName = "GL_INVALID_ENUM";
                    break;
                case GLES20.GL_INVALID_VALUE:
                    errorName = "GL_INVALID_VALUE";
                    break;
                case GLES20.GL_INVALID_OPERATION:
                    errorName = "GL_INVALID_OPERATION";
                    break;
                case GLES10.GL_STACK_OVERFLOW:
                    errorName = "GL_STACK_OVERFLOW";
                    break;
                case GLES10.GL_STACK_UNDERFLOW:
                    errorName = "GL_STACK_UNDERFLOW";
                    break;
                case GLES20.GL_OUT_OF_MEMORY:
                    errorName = "GL_OUT_OF_MEMORY";
                    break;
                case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
                    errorName = "GL_INVALID_FRAMEBUFFER_OPERATION";
                    break;
                default:
                    // Codes that match none of the GL error names are tried against the EGL error
                    // names before falling back to hex.
                    switch (error) {
                        case EGL14.EGL_SUCCESS:
                            errorName = "EGL_SUCCESS";
                            break;
                        case EGL14.EGL_NOT_INITIALIZED:
                            errorName = "EGL_NOT_INITIALIZED";
                            break;
                        case EGL14.EGL_BAD_ACCESS:
                            errorName = "EGL_BAD_ACCESS";
                            break;
                        case EGL14.EGL_BAD_ALLOC:
                            errorName = "EGL_BAD_ALLOC";
                            break;
                        case EGL14.EGL_BAD_ATTRIBUTE:
                            errorName = "EGL_BAD_ATTRIBUTE";
                            break;
                        case EGL14.EGL_BAD_CONFIG:
                            errorName = "EGL_BAD_CONFIG";
                            break;
                        case EGL14.EGL_BAD_CONTEXT:
                            errorName = "EGL_BAD_CONTEXT";
                            break;
                        case EGL14.EGL_BAD_CURRENT_SURFACE:
                            errorName = "EGL_BAD_CURRENT_SURFACE";
                            break;
                        case EGL14.EGL_BAD_DISPLAY:
                            errorName = "EGL_BAD_DISPLAY";
                            break;
                        case EGL14.EGL_BAD_MATCH:
                            errorName = "EGL_BAD_MATCH";
                            break;
                        case EGL14.EGL_BAD_NATIVE_PIXMAP:
                            errorName = "EGL_BAD_NATIVE_PIXMAP";
                            break;
                        case EGL14.EGL_BAD_NATIVE_WINDOW:
                            errorName = "EGL_BAD_NATIVE_WINDOW";
                            break;
                        case EGL14.EGL_BAD_PARAMETER:
                            errorName = "EGL_BAD_PARAMETER";
                            break;
                        case EGL14.EGL_BAD_SURFACE:
                            errorName = "EGL_BAD_SURFACE";
                            break;
                        case EGL14.EGL_CONTEXT_LOST:
                            errorName = "EGL_CONTEXT_LOST";
                            break;
                        default:
                            // For an unknown code the name is its own hex form, so the log line
                            // shows the value twice.
                            errorName = "0x" + Integer.toHexString(error);
                            break;
                    }
                    break;
            }
            Log.e("Grafika", builder.append(errorName).toString());
        }
        return hasError;
    }

    /**
     * Four bytes per float. GL reads client arrays from direct buffers in native byte order, and
     * the position is rewound to 0 so readers start at the first element.
     */
    public static FloatBuffer createFloatBuffer(float[] coords) {
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }

    /**
     * Nearest filtering with edge clamping; see createBitmapTextureWithParams.
     */
    public static int createBitmapTexture(Bitmap bitmap) {
        return createBitmapTextureWithParams(bitmap, GLES20.GL_NEAREST, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * param sets both the minification and magnification filters, and wrapMode sets both the S and
     * T wrap. The bitmap is uploaded as level 0 with no mipmaps, and the new texture stays bound
     * to GL_TEXTURE_2D.
     */
    public static int createBitmapTextureWithParams(Bitmap bitmap, int param, int wrapMode) {
        int[] textureHandles = new int[1];
        GLES20.glGenTextures(1, textureHandles, 0);
        // 0 is never a valid texture name, so generation is tried once more before giving up.
        if (textureHandles[0] == 0) {
            GLES20.glGenTextures(1, textureHandles, 0);
        }
        if (textureHandles[0] != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, param);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, param);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float) wrapMode);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float) wrapMode);
            // Internal format and type come from the bitmap itself. Its width and height must fit
            // within the limit that getMaxTextureSize reports.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
        if (textureHandles[0] == 0) {
            Log.e("Grafika", "createImageTexture: Error loading texture.");
        }
        return textureHandles[0];
    }

    /**
     * Returns a linked program handle or 0. Each failure path deletes what it has created so far;
     * for example, a fragment compile failure deletes the already compiled vertex shader. The
     * caller owns the returned program.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertexShader == 0) {
            return 0;
        } else {
            int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
            if (fragmentShader == 0) {
                GLES20.glDeleteShader(vertexShader);
                return 0;
            } else {
                int program = GLES20.glCreateProgram();
                checkGlError("glCreateProgram");
                if (program == 0) {
                    Log.e("Grafika", "Could not create program");
                }

                GLES20.glAttachShader(program, vertexShader);
                checkGlError("glAttachShader");
                GLES20.glAttachShader(program, fragmentShader);
                checkGlError("glAttachShader");
                GLES20.glLinkProgram(program);
                // Linked or not, the program keeps what it needs; the shaders are freed with it.
                GLES20.glDeleteShader(vertexShader);
                GLES20.glDeleteShader(fragmentShader);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                // A failed link logs the program info log and deletes the program, so the caller
                // only ever sees 0.
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    Log.e("Grafika", "Could not link program: ");
                    Log.e("Grafika", GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
                return program;
            }
        }
    }

    /**
     * oes true binds GL_TEXTURE_EXTERNAL_OES and false binds GL_TEXTURE_2D. No image storage is
     * allocated, and the texture is left bound. Returns 0 on failure.
     */
    public static int createTexture(boolean oes) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        if (textures[0] != 0) {
            int target;
            if (oes) {
                target = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            } else {
                target = GLES20.GL_TEXTURE_2D;
            }
            GLES20.glBindTexture(target, textures[0]);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, (float) GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, (float) GLES20.GL_CLAMP_TO_EDGE);
        }
        if (textures[0] == 0) {
            Log.e("Grafika", "createImageTexture: Error loading texture.");
        }
        return textures[0];
    }

    /**
     * Synchronized so concurrent first calls don't race on the cache. With contextCurrent false, a
     * temporary 2x2 pbuffer context is made current so the query also works on a thread without GL.
     * With contextCurrent true, the caller must already have a current context. A result of 0 is not cached, so
     * the next call queries again.
     */
    public static synchronized int getMaxTextureSize(boolean contextCurrent) {
        int maxSize = maxTextureSize;
        if (maxSize == 0) {
            EGLSurface surface = null;
            EglCore eglCore = null;

            if (!contextCurrent) {
                // The fresh EglCore and 2x2 pbuffer exist only so the GL query has a current
                // context; their size does not limit the result.
                eglCore = new EglCore(null,0);
                surface = eglCore.createOffscreenSurface(2, 2);
                eglCore.makeCurrent(surface);
            }

            int[] maxSizes = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE,maxSizes, 0);
            maxSize = maxSizes[0];
            maxTextureSize = maxSize;

            // Teardown reverses setup: the binding is released first, then the pbuffer surface is
            // destroyed on the core's display, and then the core itself is released.
            if (!contextCurrent) {
                eglCore.unmakeCurrent();
                EGL14.eglDestroySurface(eglCore.eglDisplay, surface);
                eglCore.release();
            }
        }
        return maxSize;
    }

    /**
     * Compiles source as the given shader type and returns its handle. On failure it logs the info
     * log, deletes the shader and returns 0, and createProgram relies on that 0 to stop early.
     */
    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // GL_COMPILE_STATUS reads 0 (GL_FALSE) when compilation fails.
        if (compiled[0] == 0) {
            Log.e("Grafika", "Could not compile shader " + shaderType + ":");
            Log.e("Grafika", " " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }
}
