/*
 * Hands out DecimalFormat instances keyed by rounding mode and number of fraction digits, building
 * each one on first request. Built formats are kept in an LruCache that holds at most ten. The
 * single DecimalFormatCache object is kept in CacheUtils under a fixed key and created by the
 * first getInstance call that finds none there. Every key ever put is also recorded, so clear can
 * remove them all from the LRU cache.
 */
package io.lorravan.contract.common.utlis;

import android.util.LruCache;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import io.lorravan.contract.common.http.utils.TagLogger;

public class DecimalFormatCache {

    private DecimalFormatCache() {
    }

    /**
     * sizeOf returns 1 per entry, so the capacity of 10 counts entries; adding an eleventh key
     * evicts the least recently used format.
     */
    LruCache<String, DecimalFormat> formatCache = new LruCache<String, DecimalFormat>(10) {
        @Override
        protected int sizeOf(String key, DecimalFormat value) {
            return 1;
        }
    };

    /**
     * Records every key put, including keys the LRU cache has since evicted. Removing an evicted
     * key in clear just finds nothing.
     */
    private Set<String> keys = new HashSet<>();

    private DecimalFormat createFormat(RoundingMode roundingMode, int maxFraction) {
        // Always at least one integer digit. maxFraction 3 gives "######0.000", so 0.5 prints as
        // "0.500"; zero or a negative count gives "######0" and no fraction part.
        StringBuilder patternBuilder = new StringBuilder(maxFraction > 0 ? "######0." : "######0");
        for (int i = 0; i < maxFraction; i++) {
            patternBuilder.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(patternBuilder.toString());
        decimalFormat.setRoundingMode(roundingMode);
        return decimalFormat;
    }

    /**
     * The lookup happens on each call; a new instance is created and stored only when CacheUtils
     * returns null for the key.
     */
    public static DecimalFormatCache getInstance() {
        String cacheKey = "DecimalFormatCache:";
        DecimalFormatCache formatCache = (DecimalFormatCache) CacheUtils.getInstance().get(cacheKey);
        if (formatCache == null) {
            formatCache = new DecimalFormatCache();
            CacheUtils.getInstance().put(cacheKey, formatCache);
        }
        return formatCache;
    }

    private String buildKey(RoundingMode roundingMode, int maxFraction) {
        return roundingMode.name() + "_" + maxFraction;
    }

    private void putFormat(RoundingMode roundingMode, int maxFraction, DecimalFormat formatter) {
        String key = buildKey(roundingMode, maxFraction);
        TagLogger.getInstance().logInfoWithTag("devlog", "DecimalFormatCache.put : " + key);
        keys.add(key);
        formatCache.put(key, formatter);
        TagLogger.getInstance().logInfoWithTag("devlog", "DecimalFormatCache " + "cache size : " + formatCache.size());
    }

    public void clear() {
        for (String key : keys) {
            formatCache.remove(key);
        }
        keys.clear();
    }

    /**
     * Example: (HALF_UP, 2) builds the key "HALF_UP_2" and, on a miss, the pattern "######0.00".
     * Every caller asking for the same pair gets the same DecimalFormat object, so a setting
     * changed by one caller is seen by all.
     */
    public DecimalFormat getFormat(RoundingMode roundingMode, int maxFraction) {
        String key = buildKey(roundingMode, maxFraction);
        DecimalFormat result = formatCache.get(key);
        if (result == null) {
            result = createFormat(roundingMode, maxFraction);
            putFormat(roundingMode, maxFraction, result);
        }
        return result;
    }
}
