package io.lorravan.contract.util

/**
 * 功能描述：事件统计工具
 */
object EventTracker {
    /**
     * 统计页面事件
     * @param event 事件名
     * @param page 页面名（可选）
     * @param map 事件参数（可选）
     */
    fun trackEvent(event: String, page: String? = null, map: Map<String, String>? = null) {
        // A null page or map is skipped. Map entries go to g in the map's iteration order, before
        // the final call.
        com.alibaba.sdk.android.man.MANHitBuilders.MANCustomHitBuilder(event).apply {
            page?.let { setEventPage(it) }
            map?.forEach { setProperty(it.key, it.value) }
            com.alibaba.sdk.android.man.MANServiceProvider.getService().getMANAnalytics().getDefaultTracker().send(build())
        }
    }
}
