package math;

public final class MathUtil {
    private MathUtil() {
    }

    /** (a - b) * t + c; lerp(end, start, t, start) is GLSL mix(start, end, t). */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
