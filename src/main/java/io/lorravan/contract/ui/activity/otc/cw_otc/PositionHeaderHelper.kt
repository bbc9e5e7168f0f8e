package io.lorravan.contract.ui.activity.otc.cw_otc

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import io.lorravan.contract.common.utlis.NumberUtils

/**
 * Confirms a shortcut buy: shows the fiat amount and the USDT it buys, and lets the user pick one
 * of the pay ways the rules offer for the coin; the pick goes to the listener.
 */
class PositionHeaderHelper(private val activity: Activity) {

    fun interface OnPaySelectListener {
        fun onSelect(payWay: Int)
    }

    private var title = ""
    private var payWays: List<Int> = emptyList()
    private var listener: OnPaySelectListener? = null

    fun setData(money: Double, unit: Double, coin: String?, payWays: ArrayList<Int>, listener: OnPaySelectListener) {
        title = "${NumberUtils.formatFloor(money, 2)} $coin = ${NumberUtils.formatFloor(unit, 2)} USDT"
        this.payWays = payWays
        this.listener = listener
    }

    fun show() {
        val names = payWays.map { OtcConfigCache.payTypes[it] ?: it.toString() }.toTypedArray()
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(names) { dialog, which ->
                dialog.dismiss()
                listener?.onSelect(payWays[which])
            }
            .show()
    }
}
