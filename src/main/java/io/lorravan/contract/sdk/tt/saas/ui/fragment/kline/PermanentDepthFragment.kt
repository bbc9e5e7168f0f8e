/*
 * Order-book depth view for perpetual contracts, built on DepthFragment. The chosen price step is
 * stored per base coin in PermanentHelper's step map, and the depth live data reads it back from
 * there. The quantity column headers follow TradeHelper.tradeUnit. A coin-change event re-applies
 * the step, refreshes the adapter cache and relabels the headers. Market streams are subscribed in
 * onResume and unsubscribed in onPause: one for the SDK instrument and one for the current coin,
 * both named "<name>usdt".
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.view.View
import android.widget.TextView
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.DepthStepChangeEvent
import io.lorravan.contract.common.livedata.DepthLiveData
import io.lorravan.contract.common.livedata.PermanentDepthLiveData
import io.lorravan.contract.common.SdkContext
import io.lorravan.contract.common.utlis.formatDisplay
import io.lorravan.contract.common.utlis.formatNumberString
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.PermanentHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.NumberTextView
import io.lorravan.contract.sdk.tt.saas.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class PermanentDepthFragment : DepthFragment() {

    /**
     * Shows the step, stores it under the current base coin, then gives the depth live data
     * PermanentHelper.currentStep() as read after that store. Finally it posts
     * DepthStepChangeEvent so other views can react. With no current config, the key stored is
     * null.
     */
    override fun setCurrentStep(step: Double) {
        findView<TextView>(R.id.tvStep)?.let {
            it.text = formatDisplay(formatNumberString(step))
        }

        PermanentHelper.stepMap().put(CoinConfigManager.currentConfig()?.base , step)

        depthLiveData.step = PermanentHelper.currentStep()

        EventBus.getDefault().post(DepthStepChangeEvent())
    }

    override fun getCurrentStep(): Double {
        return PermanentHelper.currentStep()
    }

    /**
     * Starts with the step already stored for the current coin when the fragment is built.
     */
    override val depthLiveData: DepthLiveData = PermanentDepthLiveData(PermanentHelper.currentStep())

    /**
     * Returns null when there is no current coin config.
     */
    override fun getDepthSteps(): MutableList<Double>? {
        return CoinConfigManager.currentConfig()?.orderBookLevel
    }

    override fun isDynamicRatioEnabled(): Boolean {
        return true
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)

        updateTradeUnit(true)
    }

    private fun updateTradeUnit(isInit: Boolean) {
        val tradeUnit = TradeHelper.tradeUnit
        if(isInit){
            // The live data gets the trade unit only on first setup; on a coin change only the
            // header text is rebuilt.
            depthLiveData.tradeUnit = tradeUnit
        }
        // Unit 1 labels amounts in the base coin, e.g. base "btc" gives "(BTC)"; unit 3 uses the
        // sheet string; any other unit shows "(USDT)".
        val str = when (tradeUnit) {
            1 -> getString(R.string.hyp_tiny_saas_spot_sumCount) + "(" + (CoinConfigManager.currentConfig()?.base?.toUpperCase(Locale.ROOT) ?: "") + ")"
            3 ->  getString(R.string.hyp_tiny_saas_num_sheet2)
            else -> getString(R.string.hyp_tiny_saas_spot_sumCount) + "(USDT)"
        }

        findView<NumberTextView>(R.id.tv1).text = str
        findView<NumberTextView>(R.id.tv2).text = str
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        // Re-applies the step stored for the newly selected coin.
        setCurrentStep(getCurrentStep())
        adapter.notifyCacheChanged()

        updateTradeUnit(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Remembers the instrument symbol subscribed in onResume so onPause can unsubscribe exactly
     * that stream.
     */
    private var subscribedInstrumentSymbol: String? = null

    override fun onPause() {
        super.onPause()

        subscribedInstrumentSymbol?.let { OptionManager.unsubscribeMarket(it) }
        subscribedInstrumentSymbol = null

        // For a coin whose name is "BTC", this gives "btcusdt", matching the name used in
        // onResume.
        val symbol = "${PermanentHelper.currentCoin.name.lowercase()}usdt"

        OptionManager.unsubscribeMarket(symbol)
    }

    override fun onResume() {
        super.onResume()
        val subSymbol = SdkContext.provider()?.getInstrument()?.name?.lowercase()

        // With no provider or instrument, no instrument stream is opened and the field stays null.
        if (subSymbol != null) {
            subscribedInstrumentSymbol = "$subSymbol" + "usdt"
            OptionManager.subscribeMarket("$subSymbol" + "usdt", isPrivate = false)
        }

        val symbol = "${PermanentHelper.currentCoin.name.lowercase()}usdt"

        // Unlike the instrument stream, this call leaves isPrivate at its default.
        OptionManager.subscribeMarket("$symbol")


    }
}
