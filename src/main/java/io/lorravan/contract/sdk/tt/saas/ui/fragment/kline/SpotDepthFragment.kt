/*
 * Spot version of the depth screen. It takes its step choices and current step from MarketManager
 * and passes the step into a SpotDepthLiveData. It also relabels the column headers from the
 * current coin config. Changing the step stores it in MarketManager's per-symbol step map, pushes
 * MarketManager.getStep() into the live data and posts SpotDepthStepChangeEvent. A
 * SpotEvent.ChangeCoin re-applies the stored step and refreshes the headers. The socket channel is
 * subscribed in onResume and unsubscribed in onPause.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.view.View
import android.widget.TextView
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.event.SpotDepthStepChangeEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.livedata.DepthLiveData
import io.lorravan.contract.common.livedata.SpotDepthLiveData
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.widget.NumberTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * 现货深度数据
 *
 */
class SpotDepthFragment : DepthFragment() {
    /**
     * Built with the step in effect when the fragment is created; later step changes reach it only
     * through updateStep in setCurrentStep.
     */
    override val depthLiveData: DepthLiveData = SpotDepthLiveData(
        MarketManager.getStep()
    )

    override fun getDepthSteps(): List<Double>? {
        // The step choices are the current coin's orderBookLevel list, or null while no coin
        // config is loaded.
        return MarketManager.getCoinConfig()?.orderBookLevel

    }


    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // updateTitles uses requireView, so it must run only after the view exists.
        updateTitles()
    }

    override fun getCurrentStep(): Double {
        return MarketManager.getStep()
    }

    override fun setCurrentStep(step: Double) {
        view?.findViewById<TextView>(R.id.tvStep)?.text = NumberUtils.formatNumberString(step)
        // The step is stored under the current symbol, and the live data is then fed
        // MarketManager.getStep() rather than the step argument.
        MarketManager.getStepMap()[MarketManager.getSymbol()] = step
        depthLiveData.updateStep(MarketManager.getStep())
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(SpotDepthStepChangeEvent())
    }

    override fun isDynamicRatioEnabled(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: SpotEvent.ChangeCoin) {
        // Re-applies the step MarketManager holds for the newly selected symbol, which refreshes
        // the step label and the live data and notifies listeners.
        setCurrentStep(getCurrentStep())
        adapter.notifyDataSetChanged()
        updateTitles()
    }

    private fun updateTitles() {
        requireView().findViewById<NumberTextView>(R.id.tv3)
            .setText(
                getString(
                    R.string.hyp_tiny_saas_spot_pricing,
                    MarketManager.getCoinConfig()?.quote?.uppercase(
                        Locale.ROOT
                    ) ?: ""
                )
            )
        // While the market is open, both amount headers show the sum-count text with the
        // upper-cased base coin in parentheses. Otherwise they show the num2 string formatted with
        // the base coin.
        if (AccountProvider.appRuntime!!.isMarketOpen) {
            val string = getString(R.string.hyp_tiny_saas_spot_sumCount)
                .toString() + "(" + MarketManager.getCoinConfig()?.base?.uppercase(
                Locale.ROOT
            ) + ")"
            requireView().findViewById<NumberTextView>(R.id.tv1).text = string
            requireView().findViewById<NumberTextView>(R.id.tv2).text = string
        } else {
            val string = getString(
                R.string.hyp_tiny_saas_spot_num2, MarketManager.getCoinConfig()
                    ?.base?.uppercase(Locale.ROOT)
            )
            requireView().findViewById<NumberTextView>(R.id.tv1).text = string
            requireView().findViewById<NumberTextView>(R.id.tv2).text = string
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the subscriptions in onResume, so the channel is only held while the fragment
        // is resumed.
        OptionManager.unsubscribeChannel(AccountProvider.appRuntime!!.channel)
    }

    override fun onResume() {
        super.onResume()
        OptionManager.subscribeChannel(AccountProvider.appRuntime!!.channel)
        OptionManager.subscribeDepth(AccountProvider.appRuntime!!.channel)
    }
}
