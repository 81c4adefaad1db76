package playback;

/** Type of VideoPlayer.playerChangeCallback; nothing calls it. */
public interface PlayerChangeCallback {
}
