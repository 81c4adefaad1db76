/*
 * Glide key that adds nothing to the disk-cache digest; EMPTY is the shared instance.
 */
package app.cache.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptyKey implements Key {

  public static final EmptyKey EMPTY = new EmptyKey();

  /**
   * Adding no bytes leaves the digest exactly as the caller built it.
   */
  @Override
  public void updateDiskCacheKey(
    MessageDigest digest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
