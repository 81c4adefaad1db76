package app.cache.key;

import java.security.MessageDigest;

import core.CacheKey;

public final class EmptyKey implements CacheKey {

  public static final EmptyKey EMPTY = new EmptyKey();

  /**
   * Adds no bytes, so the digest is left exactly as it was.
   */
  @Override
  public void updateDigest(
    MessageDigest digest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
