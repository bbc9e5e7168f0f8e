/*
 * Works out how an OTC order is shown and what the user may do with it, using its orderType,
 * orderState and number fields. The colour lookup branches first on whether orderType is "buy" and
 * then on the state code. The cancel and appeal checks are separate predicates that the caller
 * combines. At state 5, the 25.0 limit on number makes exactly one of the two checks true.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.content.Context
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean
import io.lorravan.contract.net.http.ConstantsProxy

object OtcOrderHelper {

    fun getOrderStateColor(context: Context, bean: OTCOrderDetailBean): Int {
        // Any orderType other than exactly "buy" uses the second table, which also handles 801 and
        // 802 and gives states 5 and 6 their own colour.
        val isBuy = bean.orderType == "buy"
        return if (isBuy) {
            when (bean.orderState) {
                // This colour is a fixed int literal, not a resource read through context.
                1, 6 -> -0x86ce6
                2, 3 -> context.getColor(R.color.hyp_tiny_saas_daynightFF111111)
                4, 5, 7 -> context.getColor(R.color.hyp_tiny_saas_ff878999)
                else -> context.getColor(R.color.hyp_tiny_saas_ff878999)
            }
        } else {
            when (bean.orderState) {
                1, 801 -> -0x86ce6
                2, 3, 802 -> context.getColor(R.color.hyp_tiny_saas_daynightFF111111)
                4, 7 -> context.getColor(R.color.hyp_tiny_saas_ff878999)
                5, 6 -> context.getColor(R.color.hyp_tiny_saas_fall)
                else -> context.getColor(R.color.hyp_tiny_saas_ff878999)
            }
        }
    }

    fun contactCustomerService(baseActivity: BaseActivity) {
        baseActivity.gotoWeb(
            baseActivity.getString(R.string.hyp_tiny_saas_online_service),
            ConstantsProxy.getCustomerService(baseActivity),
            true
        )
    }

    fun canCancel(order: OTCOrderDetailBean): Boolean {
        // Example: an order in state 5 with number 24.9 can be cancelled; with 25.0 it cannot, and
        // canAppeal returns true instead.
        return order.orderState > 5 || (order.orderState == 5 && order.number < 25.0)
    }

    fun canAppeal(order: OTCOrderDetailBean): Boolean {
        return order.orderState < 4 || order.orderState == 801 || order.orderState == 802
                || (order.orderState == 5 && order.number >= 25.0)
    }

    fun isAwaitingTransfer(order: OTCOrderDetailBean): Boolean {
        return order.orderState == 4
    }
}
