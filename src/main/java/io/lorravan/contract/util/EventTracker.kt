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
        com.alibaba.sdk.android.man.b_2.a_2(event).apply {
            page?.let { i(it) }
            map?.forEach { g(it.key, it.value) }
            com.alibaba.sdk.android.man.f_2.c().a().d().e(b())
        }
    }
}
