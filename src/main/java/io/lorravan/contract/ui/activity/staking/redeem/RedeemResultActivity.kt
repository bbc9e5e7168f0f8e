/*
 * Shows the outcome of a staking redemption. It takes an order id from the launching intent, asks
 * the shared StakingPresenter for that order's details, and fills in the amount, redemption time
 * and payout time. The header back button and the check button both report RESULT_OK to the
 * caller, post a StakingRedeemEvent on the default EventBus for any subscribers, and then finish.
 * Without an id it finishes as cancelled before anything is wired.
 */
package io.lorravan.contract.ui.activity.staking.redeem

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.staking.StakingOrderDetailsBean
import io.lorravan.contract.common.bean.staking.StakingRedeemEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import io.lorravan.contract.view.CommonHeaderView
import org.greenrobot.eventbus.EventBus

class RedeemResultActivity : BaseActivity() {

    /**
     * Read from the intent extras on first access and cached; null when the extra is missing,
     * which ends the screen as cancelled.
     */
    val id: String? by lazy { intent?.getStringExtra("id") }

    val type: String? by lazy { intent?.getStringExtra("type") }

    val viewModel: StakingPresenter by viewModels()

    override fun getContentViewId(): Int = R.layout.activity_staking_redeem_result

    override fun initViewsAndEvents() {
        if (id == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        findViewById<CommonHeaderView>(R.id.chv).getIvBack().setOnClickListener {
            onBackClicked(it)
        }
        viewModel.getOrderDetailsLiveData().observe(this) {
            showResult(it)
        }.also { viewModel.loadOrderDetails(id!!) }
        findViewById<TextView>(R.id.tvCheck).setOnClickListener { onCheckClicked(it) }
    }

    private fun showResult(bean: StakingOrderDetailsBean) {
        findViewById<TextView>(R.id.redeemValue).setText("${
            NumberUtils.formatNoExponent(bean.volume)
        } ${
            bean.currencyName.uppercase()
        }")

        findViewById<TextView>(R.id.tvCreateTimeValue)
            .setText(TimeUtils.formatMillisDateTime(bean.redeemTime))

        findViewById<TextView>(R.id.tvPreTimeValue)
            .setText(TimeUtils.formatMillisDateTime(bean.redeemPayTime))
    }

    private fun onCheckClicked(it: View) {
        setResult(Activity.RESULT_OK)
        EventBus.getDefault().post(StakingRedeemEvent())
        finish()
    }

    private fun onBackClicked(it: View?) {
        setResult(Activity.RESULT_OK)
        EventBus.getDefault().post(StakingRedeemEvent())
        finish()
    }

}
