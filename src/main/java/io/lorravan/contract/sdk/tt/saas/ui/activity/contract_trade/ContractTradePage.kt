package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

/**
 * A trade page hosted by the contract tab (perpetual, lighting, options, seconds, grid). The tab
 * tells the page it shows when it is switched to or the tab itself shows, so the page can open and
 * close its live streams. Pages that name these callbacks refreshData (shown) and resetKline
 * (hidden), or resumeKline and pauseKline, get them through the defaults. [contractType] and
 * [contractName] (a string resource) name the page's kind and title; Java pages name them
 * getPageType and getTitleRes (or getTitleResId).
 */
interface ContractTradePage {

    fun onPageShown() {
        refreshData()
        resumeKline()
    }

    fun onPageHidden() {
        resetKline()
        pauseKline()
    }

    fun refreshData() {
    }

    fun resetKline() {
    }

    val contractType: Int
        get() = getPageType()

    val contractName: Int
        get() = getTitleRes()

    fun getPageType(): Int = 0

    fun getTitleRes(): Int = getTitleResId()

    fun getTitleResId(): Int = 0

    fun resumeKline() {
    }

    fun pauseKline() {
    }
}
