package io.lorravan.contract.common.utlis

import androidx.annotation.IntDef
import io.lorravan.contract.R

/**
 * 行情列表排序：按列(sortType 1 成交额、2 最新价、3 涨跌幅，0 不排)排序，
 * 同一列再次点击依次切换 降序 → 升序 → 不排。子类给出每列取值的 valueSelector。
 */
abstract class ResourceUtils<T> {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(0, 1, 2, 3)
    annotation class SortType

    private var column = 0

    /** 0 unsorted, 1 descending, 2 ascending. */
    private var order = 0

    /** The column being sorted by, 0 while unsorted. */
    fun sortType(): Int = if (order == 0) 0 else column

    /** A new column starts descending; the same column moves on descending → ascending → off. */
    fun setSortType(@SortType type: Int) {
        if (type == column && type != 0) {
            order = (order + 1) % 3
        } else {
            column = type
            order = if (type == 0) 0 else 1
        }
    }

    fun applySortType(@SortType type: Int) = setSortType(type)

    fun updateSortType(@SortType type: Int) = setSortType(type)

    /** The header icon for the current order. */
    fun currentSortIcon(): Int = icons[order]

    fun getSortIcon(): Int = currentSortIcon()

    fun getIconRes(): Int = currentSortIcon()

    fun getSortIconRes(): Int = currentSortIcon()

    fun currentSortType(): Int = currentSortIcon()

    abstract fun valueSelector(): (T) -> Double

    fun sortList(items: List<T>): List<T> = when (order) {
        1 -> items.sortedByDescending(valueSelector())
        2 -> items.sortedBy(valueSelector())
        else -> items
    }

    companion object {
        /** Unsorted, descending, ascending. */
        @JvmField
        val icons = intArrayOf(
            R.drawable.hyp_tiny_saas_ic_sort_default,
            R.drawable.hyp_tiny_saas_ic_sort_down,
            R.drawable.hyp_tiny_saas_ic_sort_up
        )

        @JvmField
        val arrayIcons = icons

        @JvmStatic
        fun getIconArray(): IntArray = icons

        @JvmStatic
        fun sortIcons(): IntArray = icons
    }
}
