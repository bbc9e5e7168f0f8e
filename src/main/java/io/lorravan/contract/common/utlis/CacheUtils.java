/*
 * Keeps one process-wide map from string keys to arbitrary objects behind a singleton, with each
 * method forwarding to the static ConcurrentHashMap. Because the map is static, every caller
 * shares the same entries; TimeUtils.formatDate stores its date formatters here under keys
 * beginning with "sdf:". Being a ConcurrentHashMap, it rejects null keys and values with a
 * NullPointerException, including in get, containsKey and remove.
 */
package io.lorravan.contract.common.utlis;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide in-memory key/value cache.
 */
public class CacheUtils {
    private static final CacheUtils INSTANCE = new CacheUtils();
    private static final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

    private CacheUtils() {
    }

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @see Map#clear()
     */
    public void clear() {
        cache.clear();
    }

    /**
     * @see Map#containsKey(Object)
     */
    public boolean containsKey(@Nullable @org.jetbrains.annotations.Nullable String key) {
        return cache.containsKey(key);
    }

    /**
     * @see Map#containsValue(Object)
     */
    public boolean containsValue(@Nullable @org.jetbrains.annotations.Nullable Object value) {
        return cache.containsValue(value);
    }

    /**
     * @see Map#entrySet()
     */
    @NonNull
    @org.jetbrains.annotations.NotNull
    public Set<Map.Entry<String, Object>> entrySet() {
        // The entry, key and value views are live: removing through them removes from the cache,
        // and their iterators don't throw on concurrent change.
        return cache.entrySet();
    }

    /**
     * @see Map#get(Object)
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public <T> T get(@Nullable @org.jetbrains.annotations.Nullable String key) {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
        // assigns the result, not here.
        return (T) cache.get(key);
    }

    /**
     * @see Map#isEmpty()
     */
    public boolean isEmpty() {
        return cache.isEmpty();
    }

    /**
     * @see Map#keySet()
     */
    @NonNull
    @org.jetbrains.annotations.NotNull
    public Set<String> keySet() {
        return cache.keySet();
    }

    /**
     * @see Map#put(Object, Object)
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public Object put(@NonNull @org.jetbrains.annotations.NotNull String key, @NonNull @org.jetbrains.annotations.NotNull Object value) {
        // Returns the value the key held before, or null when the key was new.
        return cache.put(key, value);
    }

    /**
     * @see Map#putAll(Map)
     */
    public void putAll(Map<String, Object> map) {
        cache.putAll(map);
    }

    /**
     * @see Map#remove(Object)
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public Object remove(@Nullable @org.jetbrains.annotations.Nullable String key) {
        return cache.remove(key);
    }

    /**
     * @see Map#size()
     */
    public int size() {
        return cache.size();
    }

    /**
     * @see Map#values()
     */
    @NonNull
    @org.jetbrains.annotations.NotNull
    public Collection<Object> values() {
        return cache.values();
    }
}
