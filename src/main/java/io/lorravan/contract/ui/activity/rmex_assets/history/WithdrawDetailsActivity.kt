/*
 * Shows the details of one deposit or withdrawal record. launch puts type, tradeNo and
 * currencyName into the intent. initViewsAndEvents sets the title from type and gets a
 * WithdrawalHistoryPresenter. It watches the presenter's withdrawDetails and then asks for the
 * details of tradeNo. Each bean the presenter sends goes to showDetails, which fills the views,
 * hides the rows that don't apply, colours the status and makes the address and hash copyable.
 */
package io.lorravan.contract.ui.activity.rmex_assets.history

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import io.lorravan.contract.common.utlis.ClipboardUtils
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.WithdrawDetailsBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.view.CommonHeaderView
import app.toast.ToastUtils

import java.util.Date

/**
 *@description:充币提币详情
 */
@RouteName("充币提币详情")
class WithdrawDetailsActivity : BaseActivity() {
    /**
     * Read from the intent on first use; compared with ChooseCoinsActivity.toCb and toTb. A null
     * value makes initViewsAndEvents finish the activity.
     */
    private val type by lazy {
        intent.getStringExtra("type")
    }

    private var mViewModel: WithdrawalHistoryPresenter? = null

    companion object {
        /**
         * @param type 充币或提币
         * @param tradeNo 交易id
         * @param currencyName 币种名称
         */
        fun launch(context: Context, type: String, currencyName: String, tradeNo: String) {
            val intent = Intent(context, WithdrawDetailsActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("tradeNo", tradeNo)
            intent.putExtra("currencyName", currencyName)
            context.startActivity(intent)
        }
    }

    /**
     * Runs again for each value withdrawDetails sends. Deposits (toCb) never show the address-name
     * and fee sections, whatever the bean holds.
     */
    private fun showDetails(bean: WithdrawDetailsBean) {
        if (type == ChooseCoinsActivity.toCb) {
            findViewById<ConstraintLayout>(R.id.layout_address_name).visibility = View.GONE
            findViewById<FrameLayout>(R.id.layout_charge).visibility = View.GONE
        }
        // The safe call skips this step when the layout has no clHash view. A transferType of 3
        // hides the hash row.
        findViewById<ConstraintLayout>(R.id.clHash)?.visibility =
            if (bean.transferType == 3) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.amount).text =
            NumberUtils.formatFloor(bean.amount.toDouble(), 4) + " " + intent.getStringExtra("currencyName")
        findViewById<TextView>(R.id.tv_status).text = bean.hpyStatusDesc
        findViewById<TextView>(R.id.withdraw_net).text = bean.currencyName
        findViewById<TextView>(R.id.withdraw_type).text = bean.type
        findViewById<TextView>(R.id.withdraw_time).text = TimeUtils.formatDateTime(Date(bean.updatedDate))
        findViewById<TextView>(R.id.withdraw_address).text = bean.recipient
        findViewById<TextView>(R.id.withdraw_block_hash).text = bean.txId
        // A null or empty addressName hides the row, so the address name is never shown as blank.
        if (TextUtils.isEmpty(bean.addressName)) {
            findViewById<ConstraintLayout>(R.id.layout_address_name).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.withdraw_address_name).text = bean.addressName
        }
        // The fee uses the currency name from the intent, as the amount does, not the bean's
        // currencyName.
        val currencyName = intent.getStringExtra("currencyName")
        findViewById<TextView>(R.id.withdraw_charge).text =
            NumberUtils.formatTruncated(bean.fees.toDouble(), 4) + " " + currencyName

        val color: Int
        // 1 shows success in green. 5, 10 and 20 show failure in red. Any other code, unknown ones
        // too, shows the pending icon in the theme colour.
        when (bean.hpyStatus) {
            1 -> {
                findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.hyp_tiny_saas_ic_status_success)
                color = R.color.hyp_tiny_saas_color_0bba99
            }
            5, 10, 20 -> {
                findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.hyp_tiny_saas_ic_status_fail)
                color = R.color.hyp_tiny_saas_EE3E57
            }
            else -> {
                findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.hyp_tiny_saas_ic_status_wait)
                color = R.color.hyp_tiny_saas_main_theme
            }
        }

        findViewById<TextView>(R.id.tv_status).setTextColor(getColor(color))
        // 复制交易地址
        findViewById<TextView>(R.id.withdraw_address).setOnClickListener {
            // Reads the TextView when tapped, so it copies the text shown then.
            ClipboardUtils.copyText(this, "${findViewById<TextView>(R.id.withdraw_address).text}")
            ToastUtils.showShort(getString(R.string.hyp_tiny_saas_cope_suc))
        }
        // 复制交易哈希
        findViewById<TextView>(R.id.withdraw_block_hash).setOnClickListener {
            ClipboardUtils.copyText(this, "${findViewById<TextView>(R.id.withdraw_block_hash).text}")
            ToastUtils.showShort(getString(R.string.hyp_tiny_saas_cope_suc))
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_withdraw_details

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).apply {
            ivBack.setOnClickListener {
                finish()
            }
        }
        // Only toTb gives the withdrawal title. Any other non-null type gives the deposit title.
        if (null != type) {
            findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(
                if (type == ChooseCoinsActivity.toTb) {
                    R.string.hyp_tiny_saas_asset_withdraw_details
                } else {
                    R.string.hyp_tiny_saas_asset_deposit_details
                }
            )
        } else {
            // finish() doesn't return here, so the rest of the method still runs.
            finish()
        }
        val tradeNo = intent.getStringExtra("tradeNo")

        mViewModel = ViewModelProviders.of(this).get(WithdrawalHistoryPresenter::class.java)
        mViewModel?.apply {
            withdrawDetails?.observe(this@WithdrawDetailsActivity, Observer {
                showDetails(it)
            })
        }

        // With no tradeNo nothing is asked for, and the views keep their layout defaults.
        tradeNo?.let {
            mViewModel?.getWithdrawalDetails(it)
        }
    }

}
