package app.shader;

import android.graphics.Shader;

/**
 * The hue gradient of the adjust seek bars, made once and shared by every bar.
 */
public class GradientCache {
    public static GradientCache instance;

    public Shader shader;
}
