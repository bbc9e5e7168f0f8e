package io.lorravan.contract.sdk.tt.saas.market

import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig

/**
 * A coin list that MarketSortPresenter sorts: it hands out its rows, shows the sort state and redraws.
 */
interface MarketListView : MvpView {

    fun getData(): MutableList<LorravanCoinsConfig>?

    fun updateSortState(latestSort: Int, rateSort: Int)

    fun notifyDataChanged()

    /** Redraws the list after its rows were sorted in place. */
    fun refreshList() = notifyDataChanged()
}
