/*
 * Wraps any non-null object as a Glide key whose equality, hash and digest all come from that
 * object.
 */
package app.cache.key;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {

  public final Object object;

  public ObjectKey(Object object) {
    // Rejecting null here lets equals, hashCode and the digest use object without further checks.
    Objects.requireNonNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(
    MessageDigest messageDigest) {
    // The digest sees only toString() in the Key CHARSET, so two objects that print the same text
    // add the same bytes.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
