/*
 * Presenter that keeps two mutually exclusive column sort states (latest price and 24h change) and
 * reorders the view's coin list in place whenever either is toggled. Each toggle clears the other
 * column's state, advances its own through normal, ascending and descending, pushes both states to
 * the view, sorts the view's data through sortCoins and then asks the view to refresh. The sorting
 * itself lives in the companion so it can run on any list, comparing coins by their tickers from
 * CoinConfigManager.
 */
package io.lorravan.contract.sdk.tt.saas.market

import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 市场排序 Presenter
 * 处理涨幅和价格排序逻辑
 */
class MarketSortPresenter(
    private val isCollect: Boolean = false
) : BasePresenter<MarketListView>() {

    /**
     * Holds one of SORT_NORMAL, SORT_ASC or SORT_DESC; the toggles keep at most one of the two
     * fields away from SORT_NORMAL.
     */
    var current24hSort = SORT_NORMAL
    var currentLatestSort = SORT_NORMAL

    /**
     * 切换 24h 涨幅排序状态
     */
    fun toggle24hSort() {
        // Clearing the other column matters because compareCoins checks latestSort first, so a
        // leftover latest-price state would silently override the 24h choice.
        currentLatestSort = SORT_NORMAL
        // Cycles normal, ascending, descending, then normal again; for example a descending state
        // of 2 becomes (2 + 1) % 3 = 0.
        current24hSort = (current24hSort + 1) % 3
        
        view?.let { v ->
            v.updateSortState(currentLatestSort, current24hSort)
            // In collect mode, once both columns are back to normal the list is left in its
            // current order instead of falling back to the sort-field and name order used
            // elsewhere.
            if (!isCollect || (currentLatestSort != SORT_NORMAL || current24hSort != SORT_NORMAL)) {
                sortCoins(v.getData(), currentLatestSort, current24hSort)
            }
            // Refresh runs even when sorting was skipped, so the list is redrawn after every
            // toggle.
            v.refreshList()
        }
    }

    /**
     * 切换最新价格排序状态
     */
    fun toggleLatestSort() {
        current24hSort = SORT_NORMAL
        currentLatestSort = (currentLatestSort + 1) % 3
        
        view?.let { v ->
            v.updateSortState(currentLatestSort, current24hSort)
            if (!isCollect || (currentLatestSort != SORT_NORMAL || current24hSort != SORT_NORMAL)) {
                sortCoins(v.getData(), currentLatestSort, current24hSort)
            }
            v.refreshList()
        }
    }

    companion object {
        const val SORT_NORMAL = 0
        const val SORT_ASC = 1
        const val SORT_DESC = 2

        /**
         * Array positions match the state values 0, 1 and 2, so a state can index this array
         * directly.
         */
        private val SORT_ICONS = arrayOf(
            R.drawable.hyp_tiny_saas_icon_sort_normal,
            R.drawable.hyp_tiny_saas_icon_sort_asc,
            R.drawable.hyp_tiny_saas_icon_sort_desc
        )

        /**
         * 获取排序图标资源
         */
        fun getSortIcons(): Array<Int> = SORT_ICONS

        /**
         * 排序币种列表
         * @param list 币种列表
         * @param latestSort 最新价格排序状态
         * @param sort24h 24h 涨幅排序状态
         */
        fun sortCoins(
            list: MutableList<LorravanCoinsConfig>?,
            latestSort: Int,
            sort24h: Int
        ) {
            // The list is sorted in place; a null list leaves nothing to do.
            list?.sortWith(Comparator { coinA, coinB ->
                compareCoins(latestSort, sort24h, coinA, coinB)
            })
        }

        private fun compareCoins(
            latestSort: Int,
            sort24h: Int,
            coinA: LorravanCoinsConfig,
            coinB: LorravanCoinsConfig
        ): Int {
            // Tickers are keyed by coin name plus "usdt". A coin without a ticker sorts after
            // every coin that has one, and equal to other coins without one.
            val tickerA = CoinConfigManager.getTicker(coinA.name + "usdt")
            val tickerB = CoinConfigManager.getTicker(coinB.name + "usdt")
            if (tickerA == null || tickerB == null) {
                return (if (tickerA == null) 1 else 0) - (if (tickerB == null) 1 else 0)
            }

            // When both states are set, the latest-price ordering wins; the 24h change is only
            // used when latestSort is normal.
            val diff = when {
                latestSort != SORT_NORMAL -> {
                    if (latestSort == SORT_DESC) {
                        tickerB.close!! - tickerA.close!!
                    } else {
                        tickerA.close!! - tickerB.close!!
                    }
                }
                sort24h != SORT_NORMAL -> {
                    if (sort24h == SORT_DESC) {
                        tickerB.rose!! - tickerA.rose!!
                    } else {
                        tickerA.rose!! - tickerB.rose!!
                    }
                }
                else -> {
                    (if (coinA.sort != coinB.sort) {
                        coinA.sort.compareTo(coinB.sort)
                    } else {
                        coinA.name.compareTo(coinB.name)
                    }).toDouble()
                }
            }

            // The double difference is reduced to its sign rather than converted with toInt, which
            // would turn a gap such as 0.4 into 0 and report two different prices as equal.
            return when {
                diff == 0.0 -> 0
                diff < 0.0 -> -1
                else -> 1
            }
        }
    }
}
