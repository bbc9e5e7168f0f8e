/*
 * Shows the platform proxy level screen: a common header whose back arrow closes the activity, and
 * a PlatformProxyLevelFragment placed in R.id.flLayout. The back arrow and title are tinted with
 * the day/night color.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.level

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityPlatformProxyLevelBinding
import io.lorravan.contract.view.CommonHeaderView

class PlatformProxyLevelActivity : MvvmBaseActivity<ActivityPlatformProxyLevelBinding>() {

    override fun getContentViewId(): Int {
        return R.layout.activity_platform_proxy_level
    }

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            finish()
        }
        // SRC_IN keeps the arrow's shape but replaces its pixels with the day/night color.
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setColorFilter(ContextCompat.getColor(this,R.color.hyp_tiny_saas_daynight_333333_ffffff), PorterDuff.Mode.SRC_IN)
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setTextColor(getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val mainLevelFragment = PlatformProxyLevelFragment()

        val tag = "PlatformProxyLevelFragment"
        if (!mainLevelFragment.isAdded) {
            fragmentTransaction.add(R.id.flLayout, mainLevelFragment, tag)
        }
        fragmentTransaction.show(mainLevelFragment)
        // Runs the add right away instead of queueing it, and does not throw if the activity's
        // state has already been saved.
        fragmentTransaction.commitNowAllowingStateLoss()
    }
}
