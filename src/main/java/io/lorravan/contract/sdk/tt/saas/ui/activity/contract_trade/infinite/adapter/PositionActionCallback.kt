package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter

import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances

/** What a position row's buttons ask the hosting screen to do. */
interface PositionActionCallback {
    fun showMarginDialog(bean: LorravanUserUsableBalances.UserPositionsBean)
    fun openModifyLoss(bean: LorravanUserUsableBalances.UserPositionsBean)
    fun confirmReverse(bean: LorravanUserUsableBalances.UserPositionsBean)
    fun openLightingClose(bean: LorravanUserUsableBalances.UserPositionsBean)
}
