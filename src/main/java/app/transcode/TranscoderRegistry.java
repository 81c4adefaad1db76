/*
 * Keeps a list of transcoder entries and reports, under the registry's lock, which resource
 * classes a data class can be transcoded to.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
  public final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

  /**
   * Returns resourceClass once when no transcoding is needed, otherwise once per matching entry,
   * so two matches give a two-item list and none gives an empty one.
   */
  public synchronized <Z, R> List<Class<R>> findTranscodeClasses(
          Class<Z> dataClass, Class<R> resourceClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();

    // No transcoding is needed when the data class already is the resource class
    if (resourceClass.isAssignableFrom(dataClass)) {
      transcodeClasses.add(resourceClass);
      return transcodeClasses;
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.handles(dataClass, resourceClass)) {
        transcodeClasses.add(resourceClass);
      }
    }
    return transcodeClasses;
  }

  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> dataClass;
    public final Class<R> transcodeClass;
    public final Transcoder<Z, R> transcoder;

    public TranscoderEntry(
            Class<Z> dataClass,
            Class<R> transcodeClass,
            Transcoder<Z, R> transcoder
    ) {
      this.dataClass = dataClass;
      this.transcodeClass = transcodeClass;
      this.transcoder = transcoder;
    }

    /**
     * Matches when the given data class is the entry's data class or a subtype and the entry's
     * output fits the requested class, e.g. a Drawable-to-byte[] entry handles (BitmapDrawable,
     * Object).
     */
    public boolean handles(Class<?> dataClass, Class<?> transcodeClass) {
      return this.dataClass.isAssignableFrom(dataClass)
              && transcodeClass.isAssignableFrom(this.transcodeClass);
    }
  }
}
