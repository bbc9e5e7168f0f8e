package io.lorravan.contract.common.bean

/**
 * One API host the route switch probes: [done] is 1 once its probe answered or failed, [state] 1
 * for a good answer and -1 for a failure, [duration] the round trip in ms.
 */
class RouteModel(val index: Int, val route: String) {
    var done: Int = 0
    var state: Int = 0
    var duration: Long? = null
    /** When the probe request was sent and its answer came, in ms. */
    var startTiming: Long = 0
    var endTiming: Long = 0

    /** Clears the last probe's result before a new round. */
    fun reset() {
        done = 0
        state = 0
        duration = null
    }
}
