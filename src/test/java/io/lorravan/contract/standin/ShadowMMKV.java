package io.lorravan.contract.standin;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for MMKV's native library, which does not load under Robolectric: each MMKV id is an
 * in-memory map for the test. The library's own Java code stays in use (putX/getX, Parcelables as
 * marshalled bytes); only the native calls the app reaches are answered here.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /** The stores, by handle: the handle is the index of the MMKV id in ids, plus one. */
    private static final List<String> ids = new ArrayList<>();
    private static final List<Map<String, Object>> stores = new ArrayList<>();

    @Implementation
    protected static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static MMKV mmkvWithID(String mmapID, int mode) {
        int index = ids.indexOf(mmapID);
        if (index < 0) {
            ids.add(mmapID);
            stores.add(new HashMap<>());
            index = ids.size() - 1;
        }
        return ReflectionHelpers.callConstructor(MMKV.class, ClassParameter.from(long.class, index + 1L));
    }

    /** The application the stores' contents belong to. */
    private static Object storesApp;

    /**
     * Empties every store; the ids keep their handles, which the app may hold. Robolectric calls no
     * @Resetter of a shadow its annotation processor did not see, so store() calls this when a new
     * test's application first reaches MMKV (each test's app starts with empty files, as MMKV's do).
     */
    @Resetter
    public static void reset() {
        for (Map<String, Object> store : stores) {
            store.clear();
        }
    }

    private static synchronized Map<String, Object> store(long handle) {
        Object app = RuntimeEnvironment.getApplication();
        if (app != storesApp) {
            storesApp = app;
            reset();
        }
        return stores.get((int) handle - 1);
    }

    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        return true;
    }

    private static <T> T get(long handle, String key, T defaultValue) {
        Object value = store(handle).get(key);
        return value == null ? defaultValue : (T) value;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            store(handle).remove(key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        if (value == null) {
            store(handle).remove(key);
            return true;
        }
        return put(handle, key, value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        return get(handle, key, null);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    @Implementation
    protected long actualSize(long handle) {
        long size = 0;
        for (Map.Entry<String, Object> e : store(handle).entrySet()) {
            Object v = e.getValue();
            size += e.getKey().length() + (v instanceof byte[] ? ((byte[]) v).length : String.valueOf(v).length());
        }
        return size;
    }
}
