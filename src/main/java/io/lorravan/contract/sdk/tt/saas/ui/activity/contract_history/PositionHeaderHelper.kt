/*
 * Fills one position's header view from its UserPositionsBean: the symbol line, the lever, a label
 * whose text and background follow the direction and margin mode, and one of two arrows. Call
 * setOperable before bind, because bind reads the flag once and nothing redraws the header when it
 * changes later.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.view.View
import android.widget.TextView
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import java.util.Locale

/**
 * 持仓头部：合约名、开仓方向标签、杠杆，以及可操作时显示的箭头。
 */
class PositionHeaderHelper(private val header: View, private val bean: UserPositionsBean) {

    /**
     * Defaults to true, so a header bound without setOperable shows the operable arrow and hides
     * the other one.
     */
    private var operable = true

    fun setOperable(operable: Boolean) {
        this.operable = operable
    }

    fun bind() {
        val context = header.context
        header.findViewById<TextView>(R.id.tvSymbol).text =
            "${bean.instrument.uppercase(Locale.ROOT)}/USDT ${context.getString(R.string.hyp_tiny_saas_str_contract)}"
        header.findViewById<TextView>(R.id.tvLeverage).text =
            context.getString(R.string.hyp_tiny_saas_leverage_unit, bean.leverage.toString())
        // Cross (whole warehouse) or isolated, opening long or short.
        val cross = bean.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue
        val label = header.findViewById<TextView>(R.id.tvLabel)
        // Any direction other than "long" takes the short branch. Cross picks status1 or status2,
        // isolated picks status3 or status4.
        if (bean.direction == "long") {
            label.setText(if (cross) R.string.hyp_tiny_saas_order_status1 else R.string.hyp_tiny_saas_order_status3)
            label.setBackgroundResource(ColorTheme.getOrderBgResId())
        } else {
            label.setText(if (cross) R.string.hyp_tiny_saas_order_status2 else R.string.hyp_tiny_saas_order_status4)
            label.setBackgroundResource(ColorTheme.getMarketBgRes())
        }
        header.findViewById<View>(R.id.arrowAble).visibility = if (operable) View.VISIBLE else View.GONE
        header.findViewById<View>(R.id.arrowUnable).visibility = if (operable) View.GONE else View.VISIBLE
    }
}
