package app.surface;

public abstract class DrawState {
}
