/*
 * Shows a confirmation screen after a grid policy is created and sends the user on from there.
 * Callers open it through Launcher.start. Its buttons close the screen and post either a
 * GridMainEvent or a StrategySwitchEvent carrying STRATEGY_MINE on the default EventBus, so the
 * next step is left to whatever subscribers receive those events.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.content.Context
import android.content.Intent
import android.widget.TextView
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.event.GridMainEvent
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.STRATEGY_MINE
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event.StrategySwitchEvent
import io.lorravan.contract.view.CommonHeaderView
import org.greenrobot.eventbus.EventBus

class CreateGridPolicySuccessActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context, orderId: String) {
            val i = Intent(context, CreateGridPolicySuccessActivity::class.java)
            i.putExtra("orderId", orderId)
            context.startActivity(i)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_create_grid_success

    override fun initViewsAndEvents() {
        // Each view is looked up as nullable, so a layout without one of these ids leaves that
        // control without a listener instead of crashing.
        val headerView = findViewById<CommonHeaderView?>(R.id.chv)
        headerView?.ivBack?.setOnClickListener { finish() }
        val tvMore = findViewById<TextView?>(R.id.tvMore)
        tvMore?.setOnClickListener { switchStrategy() }
        val tvDetail = findViewById<TextView?>(R.id.tvDetail)
        tvDetail?.setOnClickListener { detail() }
    }

    private fun switchStrategy() {
        EventBus.getDefault().post(GridMainEvent())
        finish()
    }

    //策略明细
    private fun detail() {
        // The event is posted after finish here; finish only schedules the close, so the post
        // still runs.
        finish()
        EventBus.getDefault().post(StrategySwitchEvent(STRATEGY_MINE))
    }


}
