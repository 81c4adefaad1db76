package app.transcode;

import com.bumptech.glide.load.engine.Resource;
import core.Options;

/**
 * A simple transcoder that returns the resource that is passed in.
 *
 * @param <Z> The type of resource to return.
 */
public class IdentityTranscoder<Z> implements Transcoder<Z, Z> {
  /**
   * The class holds no state, so this one instance can serve every resource type.
   */
  public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
    return toTranscode;
  }
}
