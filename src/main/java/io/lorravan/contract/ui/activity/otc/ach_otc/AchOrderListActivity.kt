/*
 * Hosts AchOtcOrderListFragment in a generic fragment container. It paints the header and status
 * bar with the main background color and closes the screen when the back view is tapped.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.ScreenUtils
import io.lorravan.contract.view.CommonHeaderView

class AchOrderListActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_fragment_container_new
    }

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).setBackgroundColor(getColor(R.color.hyp_tiny_saas_main_bg))
        ScreenUtils.setStatusBarColor(this,getColor(R.color.hyp_tiny_saas_main_bg))
        // Using replace means at most one list fragment sits in the container.
        // commitAllowingStateLoss still commits after the state has been saved, but the
        // transaction may then be lost if the activity is restored.
        supportFragmentManager.beginTransaction().replace(R.id.fg_container, AchOtcOrderListFragment())
                .commitAllowingStateLoss()
        findViewById<View>(com.example.kyx_calvovik.R.id.back_iv).setOnClickListener { v: View? -> finish() }
    }
}
