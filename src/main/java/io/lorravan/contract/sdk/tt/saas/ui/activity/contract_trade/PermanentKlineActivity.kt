package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.StrategyKlineFragment
import org.greenrobot.eventbus.EventBus

@RouteName("永续合约K线")
class PermanentKlineActivity : BaseActivity() {

    /**
     * A value of 1 selects StrategyKlineFragment. Any other value falls back to
     * PermanentKlineFragment.
     */
    val klineFragment: PermanentKlineFragment by lazy {
        when (intent.getIntExtra("klineType", klineType)) {
            0 -> {
                PermanentKlineFragment()
            }

            1 -> {
                StrategyKlineFragment()
            }

            else -> {
                PermanentKlineFragment()
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; start also carries it in the intent. It is used only when the
         * intent holds no type, and then holds the value from the latest start call.
         */
        private var klineType: Int = 0

        fun start(
            context: Context,
            coinPair: Pair<String, String?>? = null,
            klineType: Int = 0
        ) {
            this.klineType = klineType
            Intent(context, PermanentKlineActivity::class.java).apply {
                putExtra("klineType", klineType)
                // Without a coinPair no coin extras are set, and onResume posts no ChangeCoin.
                coinPair?.let {
                    putExtra("base", it.first)
                    putExtra("quote", it.second)
                }
                context.startActivity(this)
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_permanent_kline
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The isAdded check stops each later resume from adding the fragment again.
        if (!klineFragment.isAdded) {
            val cur_base = intent?.getStringExtra("base")
            val cur_quote = intent?.getStringExtra("quote")
            // ChangeCoin is posted only for a non-empty base, and before the fragment is added.
            // The quote may be null.
            if (!TextUtils.isEmpty(cur_base)) {
                EventBus.getDefault().post(
                    BizEvent.Permanent.ChangeCoin(
                        cur_base,
                        cur_quote
                    )
                )
                // The page reads the trade helper's coin (the Contract tab sets it only while open).
                TradeHelper.setCurrentCoin(cur_base!!)
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, klineFragment)
                .commit()
        }
    }

    override fun initViewsAndEvents() {

    }
}
