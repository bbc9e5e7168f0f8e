package io.lorravan.contract.common.bean

/**
 * One row of an order book as shown: price and amount as display text, and the amount's share of
 * the largest row as a 0..100 bar. Rows are pooled: take one with [obtain], give it back with
 * [recycle] once the list showing it is replaced.
 */
class BaseDepthHolder private constructor() {
    var price: String = ""
    var num: String = ""
    var progress: Int = 0

    companion object {
        private const val MAX_POOL = 200
        private val pool = ArrayList<BaseDepthHolder>()

        @JvmStatic
        fun obtain(): BaseDepthHolder = synchronized(pool) { pool.removeLastOrNull() } ?: BaseDepthHolder()

        @JvmStatic
        fun recycle(holder: BaseDepthHolder) {
            holder.price = ""
            holder.num = ""
            holder.progress = 0
            synchronized(pool) { if (pool.size < MAX_POOL && holder !in pool) pool.add(holder) }
        }
    }
}
