/*
 * Keeps named options in a map keyed by option key and reads their values back through typed
 * getters that return the caller's default when a value is missing or of another type. Adding
 * ignores null options, blank keys and null values, and it never replaces an existing read-only
 * option. Removal goes by key alone.
 */
package com.alibaba.motu.crashreporter;

import com.alibaba.sdk.android.tbrest.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value store of options; an existing read-only option is never replaced.
 *
 * @param <T> Type of Option
 */
public class ConfigStore<T extends ConfigStore.Option> {

    /**
     * Built as a HashMap by default, or as a ConcurrentHashMap when the constructor gets true; the
     * concurrent map throws on a null key, which the typed getters catch and turn into their
     * default.
     */
    Map<String, T> options;

    ConfigStore() {
        this(false);
    }

    ConfigStore(boolean isThreadSafe) {
        if (isThreadSafe) {
            options = new ConcurrentHashMap<String, T>();
        } else {
            options = new HashMap<String, T>();
        }
    }

    public void addOption(T option) {
        if (option == null || !StringUtils.isNotBlank(option.key) || option.value == null) {
            return;
        }

        T old = options.get(option.key);
        // A read-only option stays until removeOption drops it; for example, with read-only "a"
        // stored, adding ("a", "x") leaves the old value in place.
        if (old == null || (old != null && !old.readOnly)) {
            options.put(option.key, option);
        }
    }

    public void removeOption(T option) {
        if (option == null || !StringUtils.isNotEmpty(option.key)) {
            return;
        }

        options.remove(option.key);
    }

    public boolean getBoolean(String key, boolean def) {
        try {
            Object ret = getValue(key);
            if (ret instanceof Boolean) {
                return (Boolean) ret;
            }
        } catch (Exception ex) {

        }
        return def;
    }

    public int getInt(String key, int def) {
        try {
            Object ret = getValue(key);
            if (ret instanceof Integer) {
                return (Integer) ret;
            } else if (ret instanceof String) {
                // A numeric string is parsed, so "42" gives 42, while "4x" throws
                // NumberFormatException and the catch returns def; other types such as Long also
                // fall through to def.
                return Integer.parseInt((String) ret);
            }
        } catch (Exception ex) {

        }
        return def;
    }

    public String getString(String key, String def) {
        try {
            Object ret = getValue(key);
            if (ret instanceof String) {
                return (String) ret;
            }
        } catch (Exception ex) {

        }
        return def;
    }

    public Object getValue(String key) {
        Option o = options.get(key);
        return o != null ? o.value : null;
    }

    public Object getValueOrDefault(String key, Object def) {
        Object ret = getValue(key);
        // Since addOption refuses null values, def is returned only when no option has this key.
        return ret != null ? ret : def;
    }


    public static class Option {
        String key;
        Object value;
        boolean readOnly;

        Option(String key, Object value, boolean readOnly) {
            this.key = key;
            this.value = value;
            this.readOnly = readOnly;
        }

        public Option(String key, Object value) {
            this(key, value, false);
        }
    }
}
