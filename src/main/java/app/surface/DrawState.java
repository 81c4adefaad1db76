package app.surface;

/** Where an exported frame is drawn. */
public abstract class DrawState {
}
