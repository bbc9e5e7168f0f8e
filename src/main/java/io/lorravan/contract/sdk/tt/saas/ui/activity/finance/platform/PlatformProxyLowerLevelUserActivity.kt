/*
 * Shows one downline user's summary from the launcher's bean and hosts a LowerLevelDataFragment
 * for that user's id below it. initViewsAndEvents reads the bean, sets the header, fills the
 * summary and then attaches the fragment; without a bean both steps do nothing.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform

import android.content.Context
import android.content.Intent
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.PlatformProxyBelowBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip.VipLevelHelper
import io.lorravan.contract.util.ColorTheme
import kotlinx.android.synthetic.main.activity_platform_lower_level_user.*

class PlatformProxyLowerLevelUserActivity : BaseActivity() {

    private var fragment: LowerLevelDataFragment? = null
    private var belowUser: PlatformProxyBelowBean? = null

    companion object Launcher {
        /**
         * The bean goes under the "bean" key that initViewsAndEvents reads back, so both keys must
         * stay identical.
         */
        fun start(context: Context, item: PlatformProxyBelowBean) {
            val intent = Intent(context, PlatformProxyLowerLevelUserActivity::class.java).apply {
                putExtra("bean", item)
            }
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_platform_lower_level_user

    override fun initViewsAndEvents() {
        // The safe cast leaves belowUser null when the extra is absent or of another type.
        belowUser = intent?.getSerializableExtra("bean") as? PlatformProxyBelowBean
        chv.tvTitle.setText(R.string.hyp_tiny_saas_DownlineData)
        chv.ivBack.setOnClickListener { finish() }

        showUserInfo()
        loadFragment()
    }

    private fun loadFragment() {
        belowUser?.let {
            fragment = LowerLevelDataFragment.newInstance(it.userId.toString(), showTitle = false)
            // Adding only into an empty container keeps a restored activity from stacking a second
            // fragment over the one the manager brought back.
            if (supportFragmentManager.findFragmentById(R.id.content) == null) supportFragmentManager
                .beginTransaction()
                .add(R.id.content, fragment!!)
                .commitAllowingStateLoss()
        }
    }

    private fun showUserInfo() {
        belowUser?.let {
            tvNickName.text = it.userName
            PlatformProxyLevelBinder.bindLevel(mContext, it, llUserLevel, ivLevel, tvLevel, tvNickName)
            VipLevelHelper.bindVipBadge(it.vipLevel, llVip, ivVip, tvVipIcon)
            // The currency is upper-cased in parentheses after the title, so "usdt" appends
            // "(USDT)".
            it.currency?.let { currency ->
                tvProfitTitle.text = "${getString(R.string.hyp_tiny_saas_TotalEarnings)}(${currency.uppercase()})"
            }
            val profit = it.profitTotalStr
            // Null, empty and exactly "0" show "0.00" in grey; any other string is shown unchanged
            // in the rise colour.
            if (profit.isNullOrEmpty() || profit == "0") {
                tvProfitValue.text = "0.00"
                tvProfitValue.setTextColor(getColor(io.lorravan.contract.sdk.tt.saas.R.color.hyp_tiny_saas_color_888c95))
            } else {
                tvProfitValue.text = profit
                tvProfitValue.setTextColor(getColor(ColorTheme.getRiseColorRes()))
            }
            tvNumValue.text = it.totalLowerCounts ?: "0"
            // The converted rate is multiplied by 100, so a rate converting to 0.5 shows "50.0%";
            // a null rate shows "0%".
            tvDividendValue.text = if (it.bonusRate != null) "${NumberUtils.toDouble(it.bonusRate) * 100}%" else "0%"
        }
    }

}
