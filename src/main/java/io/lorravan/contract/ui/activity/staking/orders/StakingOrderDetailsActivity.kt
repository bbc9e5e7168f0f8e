/*
 * Shows one staking order loaded by its id. start() puts the id into the intent, and
 * initViewsAndEvents reads it back, subscribes to the presenter's order-details LiveData and then
 * asks for the order. showDetails fills the fields each time that LiveData emits, and its income
 * row passes the same formatted income text and coin code on to the income details screen.
 * showDetails is open and protected, so a subclass can change how a loaded order is drawn.
 */
package io.lorravan.contract.ui.activity.staking.orders

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.staking.StakingOrderDetailsBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.ui.activity.staking.StakingIncomeDetailActivity
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import io.lorravan.contract.view.CommonHeaderView

/**
 * A fixed-term staking order: amount and coin, when its redemption is due and paid, and its income (opening
 * the income details).
 */
open class StakingOrderDetailsActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the LiveData observed below and the load request go through the
     * same presenter instance.
     */
    protected val viewModel: StakingPresenter by viewModels()
    /**
     * Read lazily from the "id" extra that start() puts in; it is null when the activity is opened
     * without that extra.
     */
    protected val orderId: String? by lazy { intent?.getStringExtra("id") }

    override fun getContentViewId(): Int = R.layout.activity_staking_order_details

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).getIvBack().setOnClickListener { finish() }
        // Without an id the screen closes here, before any observer is registered or any request
        // is sent.
        val id = orderId ?: return finish()
        // The observer is registered before the load starts, so the loaded order reaches
        // showDetails on this activity's lifecycle.
        viewModel.getOrderDetailsLiveData().observe(this) { showDetails(it) }
        viewModel.loadOrderDetails(id)
    }

    protected open fun showDetails(bean: StakingOrderDetailsBean) {
        // The coin name is upper-cased for display, so "usdt" is shown as "USDT" after the amount.
        findViewById<TextView>(R.id.tvVolume).text = "${NumberUtils.formatNoExponent(bean.volume)} ${bean.currencyName.uppercase()}"
        // a pledged order has no redemption yet
        findViewById<TextView>(R.id.tvRedeemTime).text = if (bean.redeemTime == 0L) "--" else TimeUtils.formatMillisDateTime(bean.redeemTime)
        // As with the redeem time, 0 means not paid yet and shows "--" instead of a date.
        findViewById<TextView>(R.id.tvRedeemPayTime).text = if (bean.redeemPayTime == 0L) "--" else TimeUtils.formatMillisDateTime(bean.redeemPayTime)
        // Formatted once and reused, so the row here and the income details screen show the same
        // text.
        val income = NumberUtils.formatAndSubZero(bean.income, 8)
        val coin = bean.currencyName.uppercase()
        findViewById<TextView>(R.id.tvIncome).text = "$income $coin"
        // orderId is not null here because the observer that calls showDetails is registered only
        // after the null check in initViewsAndEvents.
        findViewById<View>(R.id.llIncome).setOnClickListener { StakingIncomeDetailActivity.start(this, orderId!!, income, coin) }
    }

    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, StakingOrderDetailsActivity::class.java).putExtra("id", id))
        }
    }
}
