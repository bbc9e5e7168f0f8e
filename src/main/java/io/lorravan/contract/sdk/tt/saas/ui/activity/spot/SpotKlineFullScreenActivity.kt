/*
 * Shows the K-line in full screen. onCreate sets the window's fullscreen flag before the base
 * onCreate runs. initViewsAndEvents then attaches a SpotKlineFullScreenFragment with an empty
 * argument bundle to the container.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R

@RouteName("永续合约K线全屏")
class SpotKlineFullScreenActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_permanent_kline
    }

    override fun initViewsAndEvents() {
        val extras = Bundle()
        val fragment: Fragment = SpotKlineFullScreenFragment()
        fragment.arguments = extras
        // This is skipped when a restored fragment already occupies the container, for example
        // after the activity is recreated.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }
}
