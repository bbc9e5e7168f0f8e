package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.content.Intent
import android.view.View
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentKlineFullScreenActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.view.kline.KLineView

/**
 * The perpetual contract K-line of the K-line screen. Like the cover chart it follows TradeHelper's
 * price type (latest or mark price channels), and it reports price and symbol to its host through
 * the K-line value listener.
 */
open class PermanentKlineViewFragment : ContractBaseKlineFragment() {

    fun setKlineValueListener(listener: KlineValueListener?) {
        setListener(listener)
    }

    override fun getPricePrecision(): Int = CoinConfigManager.getCoinConfig()?.pricePrecision ?: 4

    override fun getKlineType(): String = "KLINE_TYPE_PERMANENT"

    /** The full screen opens on the period the caller passed, else on the configured one. */
    override fun defaultGranularity(): String = arguments?.getString("granularity") ?: super.defaultGranularity()

    override fun isNewestPriceMode(): Boolean =
        TradeHelper.getKlinePriceType() == PermanentKlinePriceEnum.NEWEST

    override fun isMarkedPriceMode(): Boolean =
        TradeHelper.getKlinePriceType() == PermanentKlinePriceEnum.MARKED

    override fun shouldClearOnDestroy(): Boolean = true

    override fun initViewsAndEvents(rootView: View?) {
        setBaseSymbol(CoinConfigManager.getCoinConfig()?.base)
        super.initViewsAndEvents(rootView)
        SocketDataParser.observeOptionTickers(viewLifecycleOwner) { onSocketTicker(it) }
        SocketDataParser.observeMarkPriceTickers(viewLifecycleOwner) { onSocketTickerUsdt(it) }
        SocketDataParser.observeKlineTicker(viewLifecycleOwner) { onPermanentKlineEvent(it) }
        SocketDataParser.observeKlineMarkPriceTicker(viewLifecycleOwner) { onPermanentKlineEvent(it) }
        loadData(null)
    }

    /** Drops both streams, whatever the price type, so no old stream keeps running. */
    override fun clearPending() {
        pendingBar = null
        OptionManager.unsubscribeNewestKline(symbol + "usdt", granularity)
        OptionManager.unsubscribeMarkPriceKline(symbol + "usdt", granularity)
    }

    /** Called before the price type changes. */
    fun stopKline() {
        clearPending()
    }

    /** Called after the price type changed: the chart, its cache and its data follow the new type. */
    fun reloadKline() {
        klineView.configure(true, isNewestPriceMode)
        setupChartLayout()
        loadData(null)
        refreshData(true)
    }

    override fun onDataRendered() {
        if (isNewestPriceMode) {
            OptionManager.subscribeNewestKline(symbol + "usdt", granularity)
        } else {
            OptionManager.subscribeMarkPriceKline(symbol + "usdt", granularity)
        }
    }

    override fun loadData(timestamp: Long?) {
        if (isNewestPriceMode) {
            OptionManager.requestNewestKline(symbol + "usdt", granularity, timestamp)
        } else {
            OptionManager.requestMarkPriceKline(symbol + "usdt", granularity, timestamp)
        }
    }

    override fun setupChartLayout() {
        klineCache = KLineDataCache.getInstance(if (isNewestPriceMode) "permanent_newest" else "permanent_markprice")
    }

    override fun onFullscreenClicked() {
        openFullScreen()
    }

    /** Opens the chart full screen; on the full screen itself the button closes it again. */
    open fun openFullScreen() {
        val host = activity
        if (host is PermanentKlineFullScreenActivity) {
            host.finish()
            return
        }
        startActivity(
            Intent(context, PermanentKlineFullScreenActivity::class.java)
                .putExtra("granularity", granularity)
                .putExtra("contract_type", getKlineType())
        )
    }
}
