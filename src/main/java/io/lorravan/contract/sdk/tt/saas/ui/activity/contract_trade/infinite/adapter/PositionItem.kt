/*
 * A plain mutable holder with no logic of its own: code outside it fills the fields, and
 * InfinitePositionAdapter reads them. Each field defaults to null or 0. The raw position bean is
 * the only field the adapter hands back through the button callbacks, and the adapter drops a
 * click when that bean is null.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter

import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances

/**
 * One row of the simulated account's position list, already formatted for display; the account
 * summary uses the summary fields of the same class.
 */
class PositionItem {
    // account summary
    var accountBalance: String? = null
    var holdsMargin: String? = null
    var netWorth: String? = null
    /**
     * The only numeric summary field. The rest of the summary is text that is already formatted.
     */
    var unrealizedProfit: Double = 0.0
    var usableMargin: String? = null
    var marginRate: String? = null
    var positionMargin: String? = null
    var usableMarginPlan: String? = null

    // position row
    var position: LorravanUserUsableBalances.UserPositionsBean? = null
    var instrument: String? = null
    var title: String? = null
    var latestPrice: String? = null
    var floatingText: String? = null
    var floatingColor: Int = 0
    var floatingRateText: String? = null
    var floatingRateColor: Int = 0
    /**
     * A drawable resource id. The adapter treats 0 as "leave the label's background unchanged".
     */
    var floatingBgRes: Int = 0
    var leverageText: String? = null
    var marginText: String? = null
    var openPriceText: String? = null
    var currentPiece: String? = null
    var fundingFeeText: String? = null
    var ratioText: String? = null
    var stopProfitText: String? = null
    var stopLossText: String? = null
    var indexPrice: String? = null
    var forceClosePriceText: String? = null
    var createdDate: String? = null
    var stopProfitDateText: String? = null
    var stopLossDateText: String? = null
}
