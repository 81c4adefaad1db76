package app.render;

/** What the player reports while it plays and seeks (times in ms). */
public interface PlayCallback {
    void onPlayStart(long curMs, long totalMs);

    void onPlayProgress(long curMs, long totalMs);

    void onSeekProgress(long curMs, long totalMs);

    void onPlayEnd();
}
