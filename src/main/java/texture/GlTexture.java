package texture;

/** A GL texture name. */
public class GlTexture implements TextureSource {
    public int id;

    public int getId() {
        return id;
    }
}
