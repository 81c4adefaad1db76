/*
 * Pairs a Glide key with an int version, so one inner key at two versions gives two different
 * digests and compares unequal.
 */
package app.cache.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

public final class IntKeyPair implements Key {
  public final Key key;
  public final int version;

  public IntKeyPair(int version, Key key) {
    this.version = version;
    this.key = key;
  }

  @Override
  public void updateDiskCacheKey(
    MessageDigest digest) {
    key.updateDiskCacheKey(digest);
    // The 4-byte big-endian version goes after the inner key's bytes; for example, version 1
    // appends 00 00 00 01.
    digest.update(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(version).array());
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof IntKeyPair)) {
      return false;
    }

    IntKeyPair other = (IntKeyPair) object;
    // Both the version and the inner key must match.
    return version == other.version && key.equals(other.key);
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, version);
  }
}
