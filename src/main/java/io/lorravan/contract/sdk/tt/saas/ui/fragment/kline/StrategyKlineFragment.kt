/*
 * Adapts the permanent K-line screen for strategy trading by overriding its navigation actions.
 * Each action calls ActivityStack's finishCurrentActivity, except that opening strategy trade
 * skips it when a StrategyTradeActivity is already on the stack. It then starts an activity,
 * defers to the parent's buy or sell handling, or posts an EventBus event for subscribers.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.STRATEGY_TRADE
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.StrategyTradeActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event.StrategySwitchEvent
import org.greenrobot.eventbus.EventBus

class StrategyKlineFragment : PermanentKlineFragment() {

    override fun openStrategyTrade() {
        // The current screen is kept when a StrategyTradeActivity is already stacked; otherwise it
        // is finished before the new activity starts.
        if (!ActivityStack.getInstance().containsActivity(StrategyTradeActivity::class.java)) {
            ActivityStack.getInstance().finishCurrentActivity()
        }
        startActivity(StrategyTradeActivity::class.java)
        // Posted after startActivity so that StrategySwitchEvent subscribers select the
        // STRATEGY_TRADE mode.
        EventBus.getDefault().post(StrategySwitchEvent(STRATEGY_TRADE))
    }

    override fun onBuyClicked() {
        ActivityStack.getInstance().finishCurrentActivity()
        super.onBuyClicked()
    }

    override fun onSellClicked() {
        ActivityStack.getInstance().finishCurrentActivity()
        super.onSellClicked()
    }

    override fun jumpToSpot() {
        // The config key is the coin's name with "usdt" appended, so a coin named "eth" looks up
        // "ethusdt".
        val coinType =
            TradeHelper.CrossedRateHelper.getCurrentCoin().name + "usdt"

        val baseCoin = MarketManager.CoinConfigManager.getCoinConfig(coinType)
        // Fall back to the BTC/USDT pair when the coin has no spot config
        val spotChangeCoinEvent = if (baseCoin != null) {
            SpotEvent.ChangeCoin(baseCoin.base, baseCoin.quote)
        } else {
            SpotEvent.ChangeCoin("btc", "usdt")
        }
        // needJump is set before posting, so subscribers see it when the event is delivered.
        spotChangeCoinEvent.needJump = true
        ActivityStack.getInstance().finishCurrentActivity()
        EventBus.getDefault().post(spotChangeCoinEvent)
    }
}
