package io.lorravan.contract.common.bean.all.permanent

/**
 * The latest trades of one contract as the trade channel pushes them.
 */
class TickBean {
    var data: List<TickData>? = null
}
