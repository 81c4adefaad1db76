/*
 * Holds one process-wide, thread-safe map from string names to Glide cache keys.
 */
package app.cache.key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

// 以字符串为键保存的 CacheKey
public final class KeyRegistry {

  public static final ConcurrentMap<String, Key> registry = new ConcurrentHashMap<>();

}
