package texture;

/** Something an app.gl filter can bind as a texture. */
public interface TextureSource {
}
