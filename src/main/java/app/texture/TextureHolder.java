package app.texture;

/** A source (an image path) and the GL texture made from it, 0 until made. */
public class TextureHolder<T> {
    public final T source;
    public int textureId;

    public TextureHolder(T source) {
        this.source = source;
    }
}
