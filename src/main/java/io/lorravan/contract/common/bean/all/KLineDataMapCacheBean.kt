/*
 * Records which cache key holds the data and when it was saved.
 */
package io.lorravan.contract.common.bean.all

class KLineDataMapCacheBean (
        // 实际数据缓存Key
        val cacheBeanKey: String,
        // 保存时间
        val saveTime: Long)
