/*
 * Receives GlVideoRenderer init results: onInitialized after the first successful init, and
 * onRendered after each later one.
 */
package app.render;

public interface RenderCallback {
    void onInitialized();
    void onRendered();
}
