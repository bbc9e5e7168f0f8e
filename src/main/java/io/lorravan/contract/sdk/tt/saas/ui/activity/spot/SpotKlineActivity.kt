/*
 * Hosts the spot K-line screen. start packs an optional base/quote pair into intent extras.
 * initViewsAndEvents reads both back, posts SpotEvent.ChangeCoin on the default EventBus only when
 * both are non-empty, and then attaches a SpotKlineFragment to the container.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R
import org.greenrobot.eventbus.EventBus

@RouteName("现货K线")
class SpotKlineActivity : BaseActivity() {

    companion object {
        fun start(context: Context, coinPair: Pair<String, String>? = null) {
            val intent = Intent(context, SpotKlineActivity::class.java)
            // With no pair, neither extra is set, so initViewsAndEvents reads null for both and
            // posts no coin-change event.
            if (coinPair != null) {
                intent.putExtra("base", coinPair.first)
                intent.putExtra("quote", coinPair.second)
            }
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_permanent_kline
    }

    override fun initViewsAndEvents() {
        val coin1 = intent?.getStringExtra("base")
        val coin2 = intent?.getStringExtra("quote")
        if (!TextUtils.isEmpty(coin1) && !TextUtils.isEmpty(coin2)) {
            EventBus.getDefault().post(SpotEvent.ChangeCoin(coin1!!, coin2!!))
        }
        // The fragment is added only when the container is empty. After a configuration change,
        // the fragment manager restores the previous fragment, and this check keeps a second one
        // from being stacked on top of it.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) supportFragmentManager.beginTransaction().add(R.id.container, SpotKlineFragment()).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
