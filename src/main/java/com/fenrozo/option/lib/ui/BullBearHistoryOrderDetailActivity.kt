/*
 * Renders the detail of one finished bull/bear order, which launch packs into the intent under the
 * key order. initView reads that order lazily and fills every field at once. The service-fee flag
 * decides which of two row sets is shown, while the profit color and the bull/bear count rows are
 * set the same way in both cases.
 */
package com.fenrozo.option.lib.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.PriceFormat
import com.fenrozo.option.lib.core.makeGone
import com.fenrozo.option.lib.core.makeVisible
import com.fenrozo.option.lib.model.BullBearHistoryOrderBean
import com.fenrozo.option.lib.model.enumerate.BullBearDirection
import com.fenrozo.option.lib.ui.base.BaseActivity

class BullBearHistoryOrderDetailActivity : BaseActivity() {


    /**
     * Read on first use in initView. The !! throws if the activity was started without an order
     * extra, and launch is what supplies it.
     */
    private val order: BullBearHistoryOrderBean by lazy {
        intent.getParcelableExtra<BullBearHistoryOrderBean>("order")!!
    }

    override fun getContentViewId(): Int {
        return R.layout.legend_option_activity_bull_bear_history_order_detail
    }

    override fun initView() {
        // For an option named A with burning time 5, the title reads A-5 followed by the minute
        // label.
        findViewById<TextView>(R.id.tvOptionName).text = "${order.optionName}-${order.burningTime}${getString(R.string.legend_option_minute)}"
        findViewById<TextView>(R.id.tvOrderType).setText(
            if (BullBearUtils.isAllIn(order.model)) R.string.legend_option_bull_bear_all_in else R.string.legend_option_bull_bear_normal_type
        )
        val isBuyUp = order.direction == BullBearDirection.BullWin.value
        findViewById<TextView>(R.id.tvBuyDirection).setText(if (isBuyUp) R.string.legend_option_bull_win else R.string.legend_option_bear_win)
        findViewById<TextView>(R.id.tvBuyDirection).setTextColor(
            ContextCompat.getColor(this, if (isBuyUp) R.color.legend_option_color_up else R.color.legend_option_color_down)
        )

        findViewById<TextView>(R.id.tvQuantity).text = order.hpQuantity
        findViewById<TextView>(R.id.tvPaymentAmount).text = PriceFormat.format(order.orderAmount) + order.coinName

        // The two branches toggle complementary rows. Service-fee mode hides the commission row
        // and its divider and shows the service fee row and the profit divider, while the other
        // mode does the reverse. Both write the same profit text and differ only in its title.
        if(order.isServiceFeeMode()){
            //服务费模式
            findViewById<LinearLayout>(R.id.llCommission).makeGone()
            findViewById<View>(R.id.vCommissionDivider).makeGone()
            findViewById<View>(R.id.vProfitAmountDivider).makeVisible()
            findViewById<LinearLayout>(R.id.llServiceFee).makeVisible()
            // The service fee is shown as received, without PriceFormat, unlike the other amounts.
            findViewById<TextView>(R.id.tvServiceFee).text = "${order.serviceFee}${order.coinName}"
            findViewById<TextView>(R.id.tvProfitTitle).setText(R.string.legend_option_bull_bear_win_loss_amount)
            findViewById<TextView>(R.id.tvProfit).text = PriceFormat.format(order.profit)+order.coinName

        }else{
            findViewById<LinearLayout>(R.id.llCommission).makeVisible()
            findViewById<View>(R.id.vCommissionDivider).makeVisible()
            findViewById<View>(R.id.vProfitAmountDivider).makeGone()
            findViewById<LinearLayout>(R.id.llServiceFee).makeGone()
            findViewById<TextView>(R.id.tvProfitTitle).setText(R.string.legend_option_profit_loss)
            findViewById<TextView>(R.id.tvProfit).text = PriceFormat.format(order.profit) + order.coinName
            findViewById<TextView>(R.id.tvCommission).text = PriceFormat.format(order.fee) + order.coinName
        }
        findViewById<TextView>(R.id.tvWinLossHp).text = PriceFormat.format(order.hpInc)
        // Set after the branch, so in both modes the profit color comes from
        // PriceFormat.getTrendColor of the profit.
        findViewById<TextView>(R.id.tvProfit).setTextColor(
            PriceFormat.getTrendColor(
                order.profit,
                context = this
            )
        )
        findViewById<TextView>(R.id.tvBullCount).text = PriceFormat.format(order.bullCount)
        findViewById<TextView>(R.id.tvBullHp).text = PriceFormat.format(order.bullHp)
        findViewById<TextView>(R.id.tvBearCount).text = PriceFormat.format(order.bearCount)
        findViewById<TextView>(R.id.tvBearHp).text = PriceFormat.format(order.bearHp)
    }

    override fun initTitle(): String {
        return getString(R.string.legend_option_bull_bear_record)
    }

    companion object {

        fun launch(
            context: Context,
            order: BullBearHistoryOrderBean
        ) {
            val intent = android.content.Intent(context, BullBearHistoryOrderDetailActivity::class.java)
                .putExtra("order", order)
            context.startActivity(intent)
        }
    }

}
