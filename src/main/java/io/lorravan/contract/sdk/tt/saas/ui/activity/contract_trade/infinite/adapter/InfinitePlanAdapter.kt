/*
 * Shows open infinite-plan positions, one row per UserPositionsBean, and passes taps on a row's
 * cancel button to an optional callback. convert fills the symbol, open price, leverage, margin
 * and creation time. It also registers btnCancelOrder as a clickable child, and the listener set
 * up in init relies on that. applyPositionStyle sets the direction label, its background and the
 * price colour from the position's direction and mode. The adapter is built with no initial list.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import java.util.Locale

/**
 * context is kept for string and colour lookups. If cancelOrder is null, taps on the cancel button
 * do nothing.
 */
class InfinitePlanAdapter(val  context: Context, cancelOrder : ((LorravanUserUsableBalances.UserPositionsBean) -> Unit)? = null) :
    BaseQuickAdapter<LorravanUserUsableBalances.UserPositionsBean, BaseViewHolder>(R.layout.item_infinite_plan_position) {
        
        init {
            // getOrNull ignores a position outside the current data, so a stale tap does nothing
            // instead of throwing.
            setOnItemChildClickListener { adapter, view, position ->
                val item = data.getOrNull(position)
                item?.let { order ->
                    when (view.id) {
                        R.id.btnCancelOrder -> cancelOrder?.invoke(order)
                    }
                }
            }
        }

        /**
         * This picks one of four label strings: "long" with the whole-warehouse mode gives
         * status1, and "long" with any other mode gives status3. Any direction other than "long",
         * including null, counts as short and gives status2 or status4. The background and the
         * colour of tvProfit follow the direction alone: rise for long and fall for everything
         * else.
         */
        private fun applyPositionStyle(
            tvOrderType: TextView,
            item: LorravanUserUsableBalances.UserPositionsBean,
            tvProfit: TextView,
        ) {
            // This local name hides the base adapter's mContext, so lookups here use the context
            // passed to the constructor.
            val mContext = context
            // 根据方向设置标签文本和背景
            if (TextUtils.equals(item.direction, "long")) {
                // 做多
                if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                    tvOrderType.text = mContext.getString(R.string.hyp_tiny_saas_order_status1)
                } else {
                    tvOrderType.text = mContext.getString(R.string.hyp_tiny_saas_order_status3)
                }
                tvOrderType.setBackgroundResource(ColorTheme.getOrderBgResId())
                tvProfit.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_rise))
            } else {
                // 做空
                if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                    tvOrderType.text = mContext.getString(R.string.hyp_tiny_saas_order_status2)
                } else {
                    tvOrderType.text = mContext.getString(R.string.hyp_tiny_saas_order_status4)
                }
                tvOrderType.setBackgroundResource(ColorTheme.getMarketBgRes())
                tvProfit.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_fall))
            }
        }

        override fun convert(
            helper: com.saas.library.adapter.base.BaseViewHolder,
            item: LorravanUserUsableBalances.UserPositionsBean
        ) {
            
            val itemView = helper.itemView
            // The coin config is looked up by the lower-cased instrument and may be null.
            val coinConfig = CoinConfigManager.getCoinConfig(item.instrument.lowercase(Locale.getDefault()))


            // 绑定数据
            itemView.findViewById<android.widget.TextView>(R.id.tvSymbol).text = "${item.instrument.uppercase(Locale.getDefault())}/USDT "
            // tvProfit shows the open price, not a profit. With no coin config the precision falls
            // back to 2, so a price of 123.456 is floored to two places.
            itemView.findViewById<TextView>(R.id.tvProfit).text = NumberUtils.formatFloor(item.openPrice, coinConfig?.pricePrecision ?: 2).toString()
            // The leverage value is put into the localized leverage format string.
            itemView.findViewById<android.widget.TextView>(R.id.tvLeverage).text = String.format(itemView.context.getString(R.string.hyp_tiny_saas_leverage_unit), item.leverage)
            applyPositionStyle(itemView.findViewById<TextView>(R.id.tvLabel), item, itemView.findViewById<TextView>(R.id.tvProfit))
            // The margin is floored to two places and followed by two spaces and "USDT".
            itemView.findViewById<TextView>(R.id.tvMarginValue).text = NumberUtils.formatFloor(item.margin, 2).toString()+"  USDT"
            // The creation time uses a fixed yyyy/MM/dd HH:mm:ss pattern after a localized label.
            itemView.findViewById<android.widget.TextView>(R.id.tvTime).text = itemView.context.getString(R.string.hyp_tiny_saas_create_time)+" "+ TimeUtils.formatMillis(item.createdDate, "yyyy/MM/dd HH:mm:ss")
            // Without this registration, the child-click listener set up in init never fires for
            // the button.
            helper.addOnClickListener(R.id.btnCancelOrder)
            
    }

}
