/*
 * Shows one spot trade per history row. The holder turns each SpotDealBean into an
 * EntrustDisplayItem of display texts and sets it, together with the bean, on the binding. It then
 * writes the total and the side label straight into their views and registers the row root's click
 * with the adapter. The amount is coloured with the theme's rise colour for buys and its fall
 * colour otherwise.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.all.SpotDealBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotHisTradeCollapseBinding
import io.lorravan.contract.util.ColorTheme

/** Rows of the spot trade history; a row's click opens its fills. */
class DealHisAdapter : MvvmAdapter<SpotDealBean, ItemSpotHisTradeCollapseBinding, HisDealHolder>(R.layout.item_spot_his_trade_collapse)

class HisDealHolder(view: View) : MvvmHolder<SpotDealBean, ItemSpotHisTradeCollapseBinding>(view) {
    override fun bind(bean: SpotDealBean) {
        val context = itemView.context
        binding.spotDeal = bean
        // The symbol joins base and quote and upper-cases them, so "eth" and "usdt" become
        // "ETH/USDT". The side check ignores case, so "buy" counts as a buy; any other value, null
        // included, gets the fall colour.
        binding.entrustItem = EntrustDisplayItem(
            orderId = bean.orderId,
            symbol = (bean.base + "/" + bean.quote).uppercase(),
            role = bean.tradeRole,
            fee = NumberUtils.toPlainDecimalString(bean.fee),
            price = NumberUtils.toPlainDecimalString(bean.avgPrice),
            time = TimeUtils.formatMillisDateTime(bean.time),
            amount = NumberUtils.toPlainDecimalString(bean.quantity),
            amountColor = context.getColor(if ("BUY".equals(bean.side, true)) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes())
        )
        // the binding writes the total's label only
        itemView.findViewById<android.widget.TextView>(R.id.spot_deal_total).text = NumberUtils.toPlainDecimalString(bean.amount)
        // This uses the same case-insensitive test as the amount colour, so a row's label and
        // colour always agree.
        binding.sideView.setText(if ("BUY".equals(bean.side, true)) R.string.hyp_tiny_saas_spot_buy else R.string.hyp_tiny_saas_otc_bills_type_sell)
        // The click is registered again on every bind, so recycled rows report the click for their
        // current position.
        addOnClickListener(R.id.rootLayout)
        // This applies the new binding variables during this bind call instead of at the next
        // frame, so a recycled row never shows the previous bean.
        binding.executePendingBindings()
    }
}

/** The texts of a trade-history row. */
class EntrustDisplayItem(
    val orderId: String,
    val symbol: String,
    val role: String,
    val fee: String,
    val price: String,
    val time: String,
    val amount: String,
    val amountColor: Int
)
