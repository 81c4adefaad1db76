package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import core.CacheKey;
import hashing.HashCodes;

/**
 * Wraps another key with an int version so the same key under different versions caches
 * separately.
 */
public final class IntKeyPair implements CacheKey {
  public final CacheKey key;
  public final int version;

  public IntKeyPair(int version, CacheKey key) {
    this.version = version;
    this.key = key;
  }

  @Override
  public void updateDigest(
    MessageDigest digest) {
    key.updateDigest(digest);
    // The version goes in after the wrapped key as four big-endian bytes, so changing only the
    // version changes the digest.
    digest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(version).array());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof IntKeyPair)) {
      return false;
    }

    IntKeyPair other = (IntKeyPair) object;
    return version == other.version && key.equals(other.key);
  }

  @Override
  public int hashCode() {
    return HashCodes.combine(key, version);
  }
}
