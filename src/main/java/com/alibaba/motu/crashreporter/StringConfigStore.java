/*
 * Narrows the store to String options, backed by a concurrent map, and can copy each String-valued
 * option into a caller's map.
 */
package com.alibaba.motu.crashreporter;

import android.content.Context;

import java.util.Map;

/**
 * Thread-safe config store holding String values, which can be copied
 * into a Map<String,String>.
 */
public class StringConfigStore extends ConfigStore<StringConfigStore.StringOption> {
    Context context;

    public StringConfigStore() {
        super(true);
    }

    public void putStringsInto(Map<String, String> tar) {
        for (String key : this.options.keySet()) {
            // Keys already present in tar are overwritten with this store's value.
            Object value = this.options.get(key).value;
            if (value instanceof String) {
                tar.put(key, (String) value);
            }
        }
    }

    @Override
    public String getValue(String key) {
        // The cast holds for options built through StringOption, whose constructors accept only
        // String values.
        return (String) super.getValue(key);
    }

    public static class StringOption extends ConfigStore.Option {
        StringOption(String key, String value, boolean readOnly) {
            super(key, value, readOnly);
        }

        public StringOption(String key, String value) {
            super(key, value);
        }
    }

}
