/*
 * Shows one finished currency exchange record that is read from the intent opening the screen. The
 * record arrives as a parcelable under the "recordBean" key. initViewsAndEvents copies its trade
 * id, paid and received amounts, time, rate and status into the layout's text views in one pass.
 * No presenter or network call is involved, so the screen shows only what the caller passes in.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange

import android.widget.TextView
import androidx.core.content.ContextCompat
import io.lorravan.contract.R
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.all.ExchangeRecordBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.view.CommonHeaderView

class ExchangeDetailActivity : MvpBaseActivity<BasePresenter<*>?>() {
    /**
     * Returning null leaves the screen with no presenter, because all of its data comes from the
     * intent.
     */
    protected override fun createPresenter(): BasePresenter<*>? {
        return null
    }

    protected override fun getContentViewId(): Int {
        return R.layout.activity_exchange_detail
    }

    /**
     * Set once in initViewsAndEvents; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recordBean: ExchangeRecordBean.RowsBean
    protected override fun initViewsAndEvents() {
        // The header's back arrow closes this screen and returns to whichever screen started it.
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            finish()
        }
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.text = getString(R.string.hyp_tiny_saas_exchange_detail)
        // The !! throws a NullPointerException when the intent has no "recordBean" extra, so every
        // caller must add one before starting this activity.
        recordBean = intent.getParcelableExtra<ExchangeRecordBean.RowsBean>("recordBean")!!
        (findViewById(R.id.trade_no) as TextView).text = if (recordBean != null) recordBean.getUuid() else null
        (findViewById(R.id.tv_pay_amount) as TextView).text = (if (recordBean != null) recordBean.getSourceChangeNum() else null)
            .toString() + " " + recordBean.getSourceCurrencyCode()
        (findViewById(R.id.tv_get_amount) as TextView).text = NumberUtils.formatFloor(if (recordBean != null) recordBean.getTargetChangeNum() else 0.0, 8) + " " + recordBean.getTargetCurrencyCode()
        (findViewById(R.id.tv_time) as TextView).text = if (recordBean != null) TimeUtils.formatMillis(recordBean.getCreatedDate(), "yyyy/MM/dd HH:mm:ss") else null
        (findViewById(R.id.tv_rate) as TextView).text = if (recordBean != null) NumberUtils.formatDouble(recordBean.getPrice()) else null
        // Status 0 shows as redeeming and 1 as success, each with its own colour. Any other value,
        // including null, takes the fail branch, so tv_status and tv_status2 always show the same
        // text.
        val status: Int? = if (recordBean != null) recordBean.getStatus() else null
        if (status != null && status == 0) {
            (findViewById(R.id.tv_status) as TextView).setTextColor(ContextCompat.getColor(mContext, R.color.hyp_tiny_saas_color_E2B96F))
            (findViewById(R.id.tv_status) as TextView).text = getString(R.string.hyp_tiny_saas_redeeming)
            (findViewById(R.id.tv_status2) as TextView).text = getString(R.string.hyp_tiny_saas_redeeming)
        } else if (status != null && status == 1) {
            (findViewById(R.id.tv_status) as TextView).setTextColor(ContextCompat.getColor(mContext, R.color.hyp_tiny_saas_color_0ABC87))
            (findViewById(R.id.tv_status) as TextView).text = getString(R.string.hyp_tiny_saas_exchange_sucess)
            (findViewById(R.id.tv_status2) as TextView).text = getString(R.string.hyp_tiny_saas_exchange_sucess)
        } else {
            (findViewById(R.id.tv_status) as TextView).setTextColor(ContextCompat.getColor(mContext, R.color.hyp_tiny_saas_color_FD8582))
            (findViewById(R.id.tv_status) as TextView).text = getString(R.string.hyp_tiny_saas_exchange_fail)
            (findViewById(R.id.tv_status2) as TextView).text = getString(R.string.hyp_tiny_saas_exchange_fail)
        }
    }
}
