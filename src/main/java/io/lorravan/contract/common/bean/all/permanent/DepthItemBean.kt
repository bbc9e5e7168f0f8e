package io.lorravan.contract.common.bean.all.permanent

/**
 * One price level of an order book: p the price, m the amount. Items are pooled, as depth pushes
 * arrive many times a second: obtain takes one from the pool (or makes one), recycle returns it.
 */
class DepthItemBean private constructor() {
    var p = 0.0
    var m = 0.0

    fun recycle() {
        synchronized(pool) {
            if (pool.size < MAX_POOL) pool.add(this)
        }
    }

    companion object {
        private const val MAX_POOL = 200
        private val pool = ArrayList<DepthItemBean>()

        fun obtain(p: Double, m: Double): DepthItemBean {
            val item = synchronized(pool) { pool.removeLastOrNull() } ?: DepthItemBean()
            item.p = p
            item.m = m
            return item
        }
    }
}
