/*
 * Turns one SpotEntrustBean into the texts, colours and drawables of an item_spot_plan row.
 * Getters compute each value whenever the binding reads it. The two setters hold the only mutable
 * state: actionText becomes the button text, and cancelVisible switches the row between open-order
 * mode (status shown, group hidden, cancel active) and history mode. Set both before the row is
 * bound.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import io.lorravan.contract.common.bean.all.SpotEntrustBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme

/** What one row of the spot order list (item_spot_plan) shows for a SpotEntrustBean. */
class SpotEntrustItemViewModel(val context: Context, val bean: SpotEntrustBean) {

    private var actionText: String = ""
    private var cancelVisible: Boolean = false

    fun setActionText(text: String) {
        actionText = text
    }

    fun setCancelVisible(visible: Boolean) {
        cancelVisible = visible
    }

    val entrustId: String get() = bean.id

    /** Whether a click on the action button cancels the order (open orders only). */
    val entrustSymbol: Boolean get() = cancelVisible && bean.isOpen()

    val side: String
        get() = context.getString(if (bean.isBuy()) R.string.hyp_tiny_saas_spot_buy else R.string.hyp_tiny_saas_otc_bills_type_sell)

    val sideBackground: Drawable?
        get() = context.getDrawable(if (bean.isBuy()) ColorTheme.getBuyButtonBackground() else ColorTheme.getSellButtonBackground())

    val type: String
        get() = context.getString(if (bean.priceType == "MARKET") R.string.hyp_tiny_saas_spot_trade_market_order else R.string.hyp_tiny_saas_spot_trade_limit_order)

    val time: String get() = TimeUtils.formatMillisDateTime(bean.createTime)

    val orderPrice: String
        get() = if (bean.priceType == "MARKET") context.getString(R.string.hyp_tiny_saas_spot_trade_market_order)
        else NumberUtils.toPlainDecimalString(bean.price)

    val amount: String
        get() = NumberUtils.toPlainDecimalString(bean.filledQuantity) + "/" + NumberUtils.toPlainDecimalString(bean.quantity)

    val total: String get() = NumberUtils.toPlainDecimalString(bean.amount)

    val average: String get() = NumberUtils.toPlainDecimalString(bean.avgPrice)

    /** Beside an open order's cancel; a history row's action text already names its state. */
    val status: String get() = if (cancelVisible) bean.getStateDesc() else ""

    val statusTextColor: Int get() = context.getColor(ColorTheme.secondaryTextColor())

    val statusBackground: Drawable? get() = null

    /**
     * This is the inverse of status: the group is hidden while cancel mode is on and shown in
     * history mode.
     */
    val groupVisibility: Int get() = if (cancelVisible) View.GONE else View.VISIBLE

    val submitText: String get() = actionText

    val submitTextColor: Int get() = context.getColor(ColorTheme.primaryTextColor())

    val submitBackground: Drawable? get() = null
}
