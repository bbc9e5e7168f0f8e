/*
 * Shows the finance VIP level list by placing one list fragment into the flLayout container. The
 * header's back arrow closes the screen, and the arrow tint and title colour come from a day/night
 * colour resource.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityFinanceVipLevelBinding
import kotlinx.android.synthetic.main.activity_finance_vip_level.*

class FinanceVipLevelActivity : MvvmBaseActivity<ActivityFinanceVipLevelBinding>() {

    override fun getContentViewId(): Int {
        return R.layout.activity_finance_vip_level
    }

    override fun initViewsAndEvents() {
        chv.ivBack.setOnClickListener { finish() }
        chv.ivBack.setColorFilter(ContextCompat.getColor(this, R.color.hyp_tiny_saas_daynight_333333_ffffff), PorterDuff.Mode.SRC_IN)
        chv.tvTitle.setTextColor(getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
        val financeVipLevelFragment = FinanceVipLevelFragment()
        val beginTransaction = supportFragmentManager.beginTransaction()

        // The fragment was just constructed, so isAdded is false and it is always added, tagged
        // with the class's simple name. Each call to this method therefore adds a new instance.
        if (!financeVipLevelFragment.isAdded) {
            beginTransaction.add(R.id.flLayout, financeVipLevelFragment, FinanceVipLevelFragment::class.java.simpleName)
        }
        beginTransaction.show(financeVipLevelFragment)
        beginTransaction.commitNowAllowingStateLoss()
    }

}
