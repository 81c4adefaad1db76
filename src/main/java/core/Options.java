/*
 * Maps options to chosen values and acts as a Glide cache key. Lookups fall back to each option's
 * default value, and updateDiskCacheKey lets every option's updater add its encoded key and value
 * to the digest.
 */
package core;

import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Options implements com.bumptech.glide.load.Key {
    public final androidx.collection.ArrayMap<Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);

            Option.CacheKeyUpdater updater = option.updater;

            // Encodes each option's key once with the Key charset and reuses the bytes; concurrent
            // callers may both encode, but they write equal arrays.
            if (option.encodedKey == null) {
                option.encodedKey = option.key.getBytes(CHARSET);
            }

            updater.update(option.encodedKey, value, messageDigest);

        }
    }

    // Returns the stored value, or the option's default value when none was set.
    @Nullable
    public <T> T get(Option<T> option) {
        T result;
        // containsKey separates an explicit null from an absent entry, so a stored null returns
        // null rather than the default.
        if (values.containsKey(option)) {
            result = (T) values.get(option);
        } else {
            result = option.value;
        }
        return result;
    }

    public void putAll(Options from) {
        // Incoming entries replace current ones whose option has the same key string.
        values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) from.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options that = (Options) o;
            return values.equals(that.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + values +
                '}';
    }
}
