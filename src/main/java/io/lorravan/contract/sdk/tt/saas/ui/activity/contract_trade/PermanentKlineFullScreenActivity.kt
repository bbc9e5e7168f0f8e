/*
 * Opens the perpetual K-line chart in full screen. It passes two intent extras to a
 * PermanentKlineViewFragment that it puts into the container. The full-screen flag is set on the
 * window before the base class's onCreate runs.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.os.Bundle
import android.view.WindowManager
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineViewFragment

/** The perpetual contract K-line full screen; the intent's granularity and contract_type go to the chart. */
@RouteName("永续合约K线全屏")
class PermanentKlineFullScreenActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_permanent_kline

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    override fun initViewsAndEvents() {
        val fragment = PermanentKlineViewFragment()
        // A missing extra is copied as a null string, so the chart fragment must handle an absent
        // granularity or contract_type.
        fragment.arguments = Bundle().apply {
            putString("granularity", intent.getStringExtra("granularity"))
            putString("contract_type", intent.getStringExtra("contract_type"))
        }
        // After the activity is recreated, the fragment manager restores the earlier chart into
        // the container. The new fragment is added only when the container is empty, so two charts
        // never stack, and in that case the instance built above is discarded.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
    }
}
