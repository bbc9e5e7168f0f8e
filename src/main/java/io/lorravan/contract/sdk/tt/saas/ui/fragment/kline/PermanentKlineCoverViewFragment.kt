/*
 * Shows a small candlestick chart over a perpetual trading screen, with either latest-price or
 * mark-price bars depending on the price type held by TradeHelper. History comes from
 * OptionManager through loadData. Socket updates arrive through four SocketDataParser observers
 * tied to the view lifecycle, but the live stream for the active type is subscribed only in
 * onDataRendered. The price type is read again on every call, so setupChartLayout, loadData and
 * onDataRendered must agree when they run; reinitKline runs them again in order after a type
 * change.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum
import io.lorravan.contract.common.event.CloseCoverKlineEvent
import io.lorravan.contract.util.LogUtil
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.view.TabKLineItemView
import io.lorravan.contract.view.kline.KLineView
import org.greenrobot.eventbus.EventBus

open class PermanentKlineCoverViewFragment : ContractBaseKlineFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base coin comes from the coin config; when no config is loaded, null is passed on to
        // setBaseSymbol.
        val baseCoin = CoinConfigManager.getCoinConfig()?.base
        setBaseSymbol(baseCoin)
    }

    override fun getPricePrecision(): Int {
        // Falls back to 4 decimal places when no coin config is loaded.
        return CoinConfigManager.getCoinConfig()?.pricePrecision ?: 4
    }

    override fun clearPending() {
        pendingBar = null
        // Both streams are dropped whatever the current mode, so a subscription made before a
        // price-type change is released as well. The channel symbol is mSymbol with "usdt"
        // appended, so "btc" gives "btcusdt".
        OptionManager.unsubscribeNewestKline(mSymbol + "usdt", mGranularity)
        OptionManager.unsubscribeMarkPriceKline(mSymbol + "usdt", mGranularity)
    }

    override fun isNewestPriceMode(): Boolean =
        TradeHelper.getKlinePriceType() == PermanentKlinePriceEnum.NEWEST

    override fun isMarkedPriceMode(): Boolean =
        TradeHelper.getKlinePriceType() == PermanentKlinePriceEnum.MARKED

    override fun createKlineView(): KLineView {
        return KLineView(requireActivity()).apply {
            configure(false, false)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_cover_kline
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        SocketDataParser.observeOptionTickers(viewLifecycleOwner) {
            onSocketTicker(it)
        }
        SocketDataParser.observeMarkPriceTickers(viewLifecycleOwner) {
            onSocketTickerUsdt(it)
        }
        // Latest-price and mark-price bar streams go to the same handler; which one actually
        // carries data depends on the subscription made in onDataRendered.
        SocketDataParser.observeKlineTicker(viewLifecycleOwner) {
            LogUtil.logDebug("dev:kline:更新K线数据1")
            onPermanentKlineEvent(it)
        }
        SocketDataParser.observeKlineMarkPriceTicker(viewLifecycleOwner) {
            LogUtil.logDebug("dev:kline:更新K线数据2")
            onPermanentKlineEvent(it)
        }

        // The cover hides the more, index and fullscreen controls. Its close button only posts an
        // event, leaving the closing to whatever hosts the cover.
        vMore?.visibility = View.GONE
        view?.findViewById<ImageView>(R.id.ivChartIndex)?.visibility = View.GONE
        tvChartIndex?.visibility = View.GONE
        iv_to_fullscreen?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_close_kline).setOnClickListener {
            EventBus.getDefault().post(CloseCoverKlineEvent())
        }
    }

    override fun onResume() {
        super.onResume()
        if (isActive) {
            // The 800 ms delayed task is scheduled only while isActive holds. When it fires, it
            // requests history only if nothing is cached for the current granularity; otherwise it
            // redraws the cached bars.
            klineView.postDelayed(
                {
                    if (getCachedKlines(mGranularity) == null) {
                        // 没有K线数据时才加载
                        loadData(null)
                    } else {
                        klineView.refreshChart()
                    }
                },
                800L
            )
        }
    }

    override fun onDataRendered() {
        if (TradeHelper.getKlinePriceType() == PermanentKlinePriceEnum.NEWEST) {
            // Live bars are subscribed after rendering rather than at request time, and they
            // follow the price type read at this moment.
            OptionManager.subscribeNewestKline(mSymbol + "usdt", mGranularity)
        } else {
            OptionManager.subscribeMarkPriceKline(mSymbol + "usdt", mGranularity)
        }
    }

    override fun loadData(date: Long?) {
        if (TradeHelper.getKlinePriceType() == PermanentKlinePriceEnum.NEWEST) {
            // date is passed straight through; the onResume and reinitKline paths pass null.
            OptionManager.requestNewestKline(
                mSymbol + "usdt",
                mGranularity,
                date
            )
        } else {
            OptionManager.requestMarkPriceKline(
                mSymbol + "usdt",
                mGranularity,
                date
            )
        }
    }

    override fun setupChartLayout() {
        // Separate cache instances keep latest-price and mark-price bars from mixing in one
        // series.
        klineCache = if (TradeHelper.getKlinePriceType() == PermanentKlinePriceEnum.NEWEST) {
            KLineDataCache.getInstance("permanent_newest")
        } else {
            KLineDataCache.getInstance("permanent_markprice")
        }
    }

    fun reinitKline() {
        // setupChartLayout must run before loadData so that the selected cache matches the price
        // type that loadData requests.
        klineView.configure(true, isNewestPriceMode())
        setupChartLayout()
        loadData(null)
        refreshData(true)
    }

    override fun shouldClearOnDestroy(): Boolean {
        return true
    }

    override fun selectFiveMinutes(isInit: Boolean) {
        super.selectFiveMinutes(isInit)
        // Each granularity override also marks its own tab view as selected after the base
        // selection runs.
        requireView().findViewById<TabKLineItemView>(R.id.v5Min).isSelected = true
    }

    override fun selectDayGranularity(isInit: Boolean) {
        super.selectDayGranularity(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v1Day).isSelected = true
    }

    override fun selectWeek(isInit: Boolean) {
        super.selectWeek(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v1Week).isSelected = true
    }

    override fun selectMonth(isInit: Boolean) {
        super.selectMonth(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v1Month).isSelected = true
    }

    override fun selectFourHour(isInit: Boolean) {
        super.selectFourHour(isInit)
        requireView().findViewById<TabKLineItemView>(R.id.v4Hour).isSelected = true
    }
}
