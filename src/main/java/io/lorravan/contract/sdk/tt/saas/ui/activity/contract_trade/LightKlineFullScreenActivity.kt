/*
 * Shows a kline fragment in a full-screen window. onCreate sets the fullscreen flag before calling
 * super.onCreate. initViewsAndEvents copies the "kline_cache" and "contract_type" intent extras
 * into the arguments of a new BaseLightKlineFullScreenFragment, and adds that fragment to the
 * container only when the container is empty.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.os.Bundle
import android.view.WindowManager
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseLightKlineFullScreenFragment

// 闪电合约
@RouteName("闪电合约K线全屏,无限模式K线全屏")
class LightKlineFullScreenActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_permanent_kline
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is applied before super.onCreate, so it is already on the window when the base
        // activity's own setup runs.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)
    }

    override fun initViewsAndEvents() {
        // An extra that is absent from the intent is stored as null under the same key.
        val args = Bundle()
        args.putSerializable(
            "kline_cache",
            intent.getSerializableExtra("kline_cache")
        )
        args.putString(
            "contract_type",
            intent.getStringExtra("contract_type")
        )
        val fragment = BaseLightKlineFullScreenFragment().apply {
            arguments = args
        }
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so no second copy is added, and the fragment built above is then unused.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) supportFragmentManager
            .beginTransaction()
            .add(R.id.container, fragment)
            .commit()
    }
}
