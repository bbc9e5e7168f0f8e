/*
 * Turns each prepared PositionItem into a position row and sends the row's four buttons to the
 * PositionActionCallback. convert only copies strings and colours that were formatted beforehand
 * into the views, and it registers the buttons as child-click targets. The single listener set in
 * init then finds the tapped row by adapter position and passes that row's underlying position
 * bean to the matching callback method.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter

import android.content.Context
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.sdk.tt.saas.R

/**
 * Simulated account positions, bound from prepared [PositionItem]s. The row buttons report to
 * [callback] with the row's position.
 */
class InfinitePositionAdapter(val context: Context, private val callback: PositionActionCallback) :
    BaseQuickAdapter<PositionItem?, BaseViewHolder>(R.layout.item_current_positions2) {

    init {
        setOnItemChildClickListener { _, view, position ->
            val bean = data.getOrNull(position)?.position ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.btn_add_position -> callback.showMarginDialog(bean)
                R.id.btn_modify_profit_loss -> callback.openModifyLoss(bean)
                R.id.btn_reverse_increase -> callback.confirmReverse(bean)
                R.id.btn_liquidate -> callback.openLightingClose(bean)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: PositionItem?) {
        // A null item sets nothing, so the holder's views keep whatever they showed before.
        item ?: return
        // The chain ends by registering the four buttons as child-click views. Without that step,
        // the listener in init receives no clicks from them.
        helper.setText(R.id.tv_coin, item.title)
            .setText(R.id.tv_leverage, item.leverageText)
            .setText(R.id.tv_open_price, item.openPriceText)
            .setText(R.id.tv_bond, item.marginText)
            .setText(R.id.tv_sl_sp, item.stopProfitText + "/" + item.stopLossText)
            .setText(R.id.tv_type_funding, item.fundingFeeText)
            .setText(R.id.tv_createtime, item.createdDate)
            .setText(R.id.tv_loss, item.floatingText)
            .setTextColor(R.id.tv_loss, item.floatingColor)
            .setText(R.id.tv_unrealized_pnl, item.floatingRateText)
            .setTextColor(R.id.tv_unrealized_pnl, item.floatingRateColor)
            .setText(R.id.tvRiskValue, item.forceClosePriceText)
            .setText(R.id.tv_close_price, item.latestPrice)
            .addOnClickListener(R.id.btn_add_position, R.id.btn_modify_profit_loss, R.id.btn_reverse_increase, R.id.btn_liquidate)
        // 0 means "no resource", and the label keeps the background it already has. Any other
        // value replaces it.
        if (item.floatingBgRes != 0) helper.setBackgroundRes(R.id.tv_unrealized_pnl_label, item.floatingBgRes)
    }
}
