package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

/**
 * A trade page hosted by the contract tab (perpetual, lighting, options, seconds, grid). The tab
 * tells the page it shows when it is switched to or the tab itself shows, so the page can open and
 * close its live streams. Pages that name these callbacks refreshData (shown) and resetKline
 * (hidden) get them through the defaults. [contractType] and [contractName] (a string resource)
 * name the page's kind and title; Java pages name them getPageType and getTitleRes (or
 * getTitleResId). The lighting pages name shown/hidden onDataRefresh and onLeave, or resumeKline
 * and pauseKline.
 */
interface ContractTradePage {

    fun onPageShown() = refreshData()

    fun onPageHidden() = resetKline()

    fun refreshData() = onDataRefresh()

    fun resetKline() = onLeave()

    val contractType: Int
        get() = getPageType()

    val contractName: Int
        get() = getTitleRes()

    fun getPageType(): Int = 0

    fun getTitleRes(): Int = getTitleResId()

    fun getTitleResId(): Int = 0

    /** Shown / hidden callbacks under the names of the lighting pages. */
    fun onDataRefresh() = resumeKline()

    fun onLeave() = pauseKline()

    fun resumeKline() = onBoardShown()

    fun pauseKline() = onBoardHidden()

    /** Shown / hidden callbacks under the names of the grid page. */
    fun onBoardShown() {
    }

    fun onBoardHidden() {
    }

    /** A chart of the page starts / stops following its live data. */
    fun enableRefresh() {
    }

    fun disableRefresh() {
    }

    /** The chart scale and indicator a page's k-line opens with (0: the chart's own). */
    fun getDefaultScale(): Int = 0

    fun getDefaultIndex(): Int = 0
}
