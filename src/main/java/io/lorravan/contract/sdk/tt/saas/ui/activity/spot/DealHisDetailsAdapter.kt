package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.view.View
import android.widget.TextView
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.all.SpotDealDetail
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotHisTradeExpandBinding

/** Rows of one spot order's fills. */
class DealHisDetailsAdapter : MvvmAdapter<SpotDealDetail, ItemSpotHisTradeExpandBinding, HisDealDetailsHolder>(R.layout.item_spot_his_trade_expand)

class HisDealDetailsHolder(view: View) : MvvmHolder<SpotDealDetail, ItemSpotHisTradeExpandBinding>(view) {
    override fun bind(bean: SpotDealDetail) {
        binding.dealDetail = bean
        binding.dealItem = SpotDealItem(
            ratio = NumberUtils.toPlainDecimalString(bean.price * bean.quantity),
            symbol = (bean.base + "/" + bean.quote).uppercase(),
            orderId = bean.orderId,
            side = bean.side,
            time = TimeUtils.formatMillisDateTime(bean.time)
        )
        binding.executePendingBindings()
        // the binding writes only the labels of price, quantity and fee: their values
        binding.root.findViewById<TextView>(R.id.tvDealPrice).text = NumberUtils.toPlainDecimalString(bean.price)
        binding.root.findViewById<TextView>(R.id.tvDealCount).text = NumberUtils.toPlainDecimalString(bean.quantity)
        binding.root.findViewById<TextView>(R.id.tvDealFee).text = NumberUtils.toPlainDecimalString(bean.fee)
    }
}

/** The texts of a fill row; ratio is the fill's amount in the quote coin. */
class SpotDealItem(val ratio: String, val symbol: String, val orderId: String, val side: String, val time: String)
