/*
 * Keeps recent K-line item lists in memory, one cache instance per market type, each keyed by type
 * plus period. getInstance hands out the shared instance for a type, stored in CacheUtils under
 * "kline:cache:" plus the type, so every caller with the same type sees the same LruCache. Lists
 * enter through put, grow one item at a time through append, and leave through remove, clear or
 * eviction. The LruCache weighs each entry by its item count, so about 2,097,152 items fit across
 * all periods of one type.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.util.LruCache;

import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.CacheUtils;
import io.lorravan.contract.view.kline.KLineItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KLineDataCache {
    public static final String SPOT_TYPE = "spot";
    public static final String MARKPRICE_TYPE = "permanent_markprice";
    public static final String NEWEST_TYPE = "permanent_newest";
    public static final String NEWEST_TYPE_ALIAS = "permanent_newest";

    LruCache<String,CacheEntry> memoryCache;
    private String keyPrefix = "kline:data:";
    private Set<String> cachedKeys = new HashSet<>();
    private KLineDataCache(String type){
        // The budget of 2048*1024 counts items, not bytes, because sizeOf returns the entry's list
        // length.
        this.memoryCache = new LruCache<String,CacheEntry>(2048*1024) {
            @Override
            protected int sizeOf(String key, CacheEntry value) {
                return value.getSize();
            }
        };
        // With SPOT_TYPE the prefix becomes "kline:data:spot", so buildKey turns period "1min"
        // into the key "kline:data:spot1min".
        keyPrefix+=type;
    }

    public static KLineDataCache getInstance(String type){
        String key = "kline:cache:" + type;
        KLineDataCache kLineDataCache = (KLineDataCache) CacheUtils.getInstance().get(key);
        if(kLineDataCache==null){
            kLineDataCache = new KLineDataCache(type);
            CacheUtils.getInstance().put(key, kLineDataCache);
        }

        return kLineDataCache;
    }

    private String buildKey(String period){
        return keyPrefix+period;
    }


    public void clear(){
        // cachedKeys grows only in put, and removing a key that is already gone from the LruCache
        // has no effect.
        for(String key :cachedKeys){
            memoryCache.remove(key);
        }
        cachedKeys.clear();
    }

    public ArrayList<KLineItem> get(String key){
        CacheEntry cacheEntry = memoryCache.get(buildKey(key));
        if(cacheEntry!=null){
            // The cast requires put to have stored an ArrayList; a null list stored by put comes
            // back as null here.
            return (ArrayList<KLineItem>) cacheEntry.getData();
        }
        return null;
    }

    public void append(String key, KLineItem item){
        // Does nothing when no entry exists. Re-putting moves the entry to most-recently-used. Its
        // weight is recounted from the list length after the item is appended.
        CacheEntry cacheEntry = memoryCache.remove(buildKey(key));
        if(cacheEntry!=null){
            // The size changes only while the entry is out of the cache, which keeps LruCache's
            // running total matching sizeOf.
            cacheEntry.add(item);
            memoryCache.put(buildKey(key), cacheEntry);
        }
    }


    public void put(String key, List<KLineItem> data){
        TagLogger.getInstance().logInfoWithTag("tracelog","KLineDataCache.put : "+buildKey(key));
        cachedKeys.add(buildKey(key));
        memoryCache.put(buildKey(key), new CacheEntry(data));
        TagLogger.getInstance().logInfoWithTag("tracelog","cache size : "+memoryCache.size());
    }

    public List<KLineItem> remove(String key){
        CacheEntry entry = memoryCache.remove(buildKey(key));
        if(entry==null){
            return null;
        }
        return entry.getData();
    }


    public class CacheEntry{
        List<KLineItem> data;
        int size;

        public CacheEntry(List<KLineItem> data){
            this.data = data;
            // A null list still weighs 1, so the entry counts against the budget; an empty list
            // weighs 0.
            size = data ==null?1: data.size();
        }

        public void add(KLineItem item){
            if(data!=null){
                data.add(item);
                size = data.size();
            }
        }

        public int getSize(){
            return size;
        }

        public List<KLineItem> getData(){
            return data;
        }
    }


}
