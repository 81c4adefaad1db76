/*
 * Joins two strings into a new StringBuilder that can still be appended to.
 */
package app.text;

public final class TextUtil {
    private TextUtil() {
    }

    public static StringBuilder concat(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
