/*
 * Names one typed setting by a non-empty string key and pairs it with a default value. It also
 * carries an updater that Options calls when it builds a disk cache key.
 */
package core;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T> {
    public final T value;
    public final String key;

    public final CacheKeyUpdater<T> updater;
    /**
     * Options.updateDiskCacheKey fills this lazily with the key's bytes; it is volatile so other
     * threads see the cached array.
     */
    public volatile byte[] encodedKey;

    public static <T> Option<T> of(String key, T value) {
        // The cast is unchecked but holds, because DEFAULT_UPDATER ignores its value; options made
        // here therefore add nothing to the cache key digest.
        return new Option<>(key, value, (CacheKeyUpdater<T>) DEFAULT_UPDATER);
    }

    public Option(String key, T value, CacheKeyUpdater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = Objects.requireNonNull(updater, "Argument must not be null");
    }

    public static final CacheKeyUpdater<Object> DEFAULT_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(

                        byte[] keyBytes, Object value, MessageDigest messageDigest) {
                }

            };

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key is compared, so two options with the same key but different defaults or
            // updaters are equal and collide in an Options map.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

    public interface CacheKeyUpdater<T> {
        /**
         * Called for each option while a cache key digest is computed.
         *
         * @param keyBytes         The encoded key of the option
         * @param value            The value of the option
         * @param messageDigest    The digest being updated
         */
        void update(
                byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
