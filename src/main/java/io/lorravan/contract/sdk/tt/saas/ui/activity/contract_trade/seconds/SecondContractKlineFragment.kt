/*
 * Drives the candlestick and line chart on the seconds-contract screen for the pair formed from
 * the current base symbol plus "usdt". History is requested through OptionManager, and socket
 * kline and ticker streams are subscribed only after data renders. They are dropped again in
 * clearPending, which disableRefresh and non-initial line-chart switches call. Incoming kline bars
 * have their close field (index 4) reformatted to the symbol's price precision before the base
 * class handles them. EventBus handlers keep one position marker on the chart in sync, and every
 * change goes through updatePosition.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.util.show
import io.lorravan.contract.common.bean.all.SecondPostionBean
import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.common.event.KlineChangeEvent
import io.lorravan.contract.common.event.SecondEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.manager.SecondsSymbolManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.manager.SocketDataParser
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds.viewmodel.SecondsViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondPostionManager
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment
import io.lorravan.contract.view.TabKLineItemView
import io.lorravan.contract.view.kline.KLineView
import io.lorravan.contract.view.kline.SecondsKLineView
import java.util.Locale
import io.lorravan.contract.common.event.LoginStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecondContractKlineFragment : BaseKlineFragment() {
    /**
     * True until the first SecondPostionUIEvent arrives, so only that first event may auto-select
     * a position.
     */
    var firstGotPositionList = true

    val viewModel: SecondsViewModel by activityViewModels()

    /**
     * Position currently drawn on the chart, or null for no marker; the close and toggle handlers
     * compare it by positionId.
     */
    private var position: SecondPostionBean? = null

    // --- BaseKlineFragment 方法实现 ---

    override fun getKlineType(): String = "KLINE_TYPE_SECOND"

    /**
     * Matches the action passed to KlineChange at the end of initViewsAndEvents.
     */
    override fun defaultKlineAction(): String = "KLINE_ACTION_fen"

    /**
     * Same value that selectLineChart forces, so the default view is one-second bars.
     */
    override fun defaultGranularity(): String = "1s"

    // --- 数据加载 ---

    override fun loadData(date: Long?) {
        // Without a base symbol no request is made; otherwise "BTC" becomes "btcusdt", and
        // Locale.ROOT keeps the lowercasing independent of the device language.
        val base = symbol ?: return
        OptionManager.requestKline(base.lowercase(Locale.ROOT) + "usdt", mGranularity, date)
    }

    override fun getLoadSizes(): IntArray {
        // Line mode uses its own fixed load sizes instead of the base class values.
        return if (lineMode) intArrayOf(600, 20, 20) else super.getLoadSizes()
    }

    override fun shouldReloadOnGap(): Boolean {
        // In line mode a gap in the data never triggers a reload.
        return if (lineMode) false else super.shouldReloadOnGap()
    }

    // --- 初始化 ---

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        SocketDataParser.observeOptionTickers(viewLifecycleOwner) { response -> onSocketTicker(response) }
        // The event's bar lists are changed in place: element 4 is converted to a double and
        // formatted with formatFloor at getPricePrecision() digits before onPermanentKlineEvent
        // sees it.
        SocketDataParser.observeKlineTicker(viewLifecycleOwner) { event ->
            event.data.forEach { list ->
                list[4] = NumberUtils.formatFloor(NumberUtils.toDouble(list[4]), getPricePrecision())
            }
            onPermanentKlineEvent(event)
        }
        // If no symbol config exists yet, the symbol list is observed until its first emission,
        // which then switches to the configured base and quote.
        if (SecondsSymbolManager.getCurrentSymbolConfig() == null) {
            viewModel.getSymbolList().observe(
                this,
                object : Observer<ArrayList<SecondsSymbolBean>?> {
                    override fun onChanged(value: ArrayList<SecondsSymbolBean>?) {
                        val currentSymbolConfig = SecondsSymbolManager.getCurrentSymbolConfig()
                        if (currentSymbolConfig != null) {
                            switchSymbol(
                                currentSymbolConfig.base?.lowercase(Locale.ROOT),
                                currentSymbolConfig.quote?.lowercase(Locale.ROOT)
                            )
                        }
                        // Removal is possible because the observer is an object rather than a
                        // lambda; it runs even when the config is still null, so there is no
                        // second attempt.
                        viewModel.getSymbolList().removeObserver(this)
                    }
                }
            )
        }
        // Starts the chart on the same action that defaultKlineAction returns.
        KlineChange(
            KlineChangeEvent(
                "",
                "KLINE_ACTION_fen"
            )
        )

        // Time-step tabs are switched from weighted widths to wrap_content.
        val llTimeStep = requireView().findViewById<LinearLayout>(R.id.llTimeStep)
        val llTimeStepParams = llTimeStep.layoutParams
        llTimeStepParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        llTimeStep.layoutParams = llTimeStepParams
        // Each tab gets 10dp horizontal padding, and weight 0 so the LinearLayout stops stretching
        // it, letting tabs size to their titles.
        for (i in 0 until llTimeStep.childCount) {
            val child = llTimeStep.getChildAt(i)
            child.setPadding(
                DensityUtils.dp2px(requireContext(), 10f), 0,
                DensityUtils.dp2px(requireContext(), 10f), 0
            )
            val skParams: ViewGroup.LayoutParams = child.layoutParams
            if (skParams is LinearLayout.LayoutParams) {
                skParams.weight = 0f
                skParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                child.layoutParams = skParams
            }
        }
        // Makes the one-day tab visible; it is retitled below together with the other tabs.
        requireView().findViewById<TabKLineItemView>(R.id.v1Day).show()
        requireView().findViewById<TabKLineItemView>(R.id.vLineChart)
            .setTitle(getString(R.string.hyp_tiny_saas_kline_fenshi))
        requireView().findViewById<TabKLineItemView>(R.id.v1Min)
            .setTitle(getString(R.string.hyp_tiny_saas__1min))
        requireView().findViewById<TabKLineItemView>(R.id.v5Min)
            .setTitle(getString(R.string.hyp_tiny_saas__5))
        requireView().findViewById<TabKLineItemView>(R.id.v15Min)
            .setTitle(getString(R.string.hyp_tiny_saas__15))
        requireView().findViewById<TabKLineItemView>(R.id.v1Hour)
            .setTitle(getString(R.string.hyp_tiny_saas__1hour))
        requireView().findViewById<TabKLineItemView>(R.id.v1Day)
            .setTitle(getString(R.string.hyp_tiny_saas__1day))
    }

    // --- View 配置 ---

    override fun createKlineView(): KLineView = SecondsKLineView(requireContext())
        .apply { setDisplayOptions(false, false) }

    override fun setupChartLayout() {
        // Uses the shared cache instance keyed "permanent_markprice" instead of building any other
        // layout.
        klineCache = KLineDataCache.getInstance("permanent_markprice")
    }

    override fun selectDayGranularity(isInit: Boolean) {
        super.selectDayGranularity(isInit)
        // Highlights the one-day tab in addition to the base class selection.
        requireView().findViewById<TabKLineItemView>(R.id.v1Day).isSelected = true
    }

    // --- 按钮配置 ---

    override fun showMoreButton() = false
    override fun showIndexButton() = false
    override fun showFullscreenButton() = false
    /**
     * Fullscreen is disabled, so a click does nothing.
     */
    override fun onFullscreenClicked() = Unit


    override fun isMarkedPriceMode() = false

    override fun isNewestPriceMode() = true

    // --- Socket 生命周期 ---

    override fun enableRefresh() {
        super.enableRefresh()
        // Reloads data right after refresh is enabled; the argument is passed straight to
        // refreshData.
        refreshData(false)
    }

    override fun disableRefresh() {
        super.disableRefresh()
        clearPending()
    }

    override fun onDataRendered() {
        val base = symbol ?: return
        // Socket subscriptions use the granularity in effect when data finished rendering.
        OptionManager.subscribeKline(base.lowercase(Locale.ROOT) + "usdt", mGranularity)
        OptionManager.subscribeTicker(base.lowercase(Locale.ROOT) + "usdt")
    }

    override fun clearPending() {
        // Any pending bar is discarded even when there is no symbol to unsubscribe.
        pendingBar = null
        val base = symbol ?: return
        // The unsubscribe uses the current mGranularity, so it must run before granularity
        // changes, as selectLineChart does.
        OptionManager.unsubscribeKline(base.lowercase(Locale.ROOT) + "usdt", mGranularity)
        OptionManager.unsubscribeTicker(base.lowercase(Locale.ROOT) + "usdt")
    }

    /**
     * Tells the base class not to clear on destroy.
     */
    override fun shouldClearOnDestroy(): Boolean = false

    // --- 秒合约特有 ---

    override fun getPricePrecision(): Int {
        // Defaults to 4 digits when there is no symbol config, no base, or no coin config for it.
        val base = SecondsSymbolManager.getCurrentSymbolConfig()?.base ?: return 4
        val coinConfig = CoinConfigManager.findConfig(base)
        return coinConfig?.pricePrecision ?: 4
    }

    override fun selectLineChart(isInit: Boolean) {
        lineMode = true
        // On first selection nothing is subscribed yet; later switches unsubscribe under the old
        // granularity before moving to "1s".
        if (!isInit) clearPending()
        granularity = "1s"
    }

    // --- 事件订阅 ---

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoinChanged(sevent: SecondEvent.ChangeCoinAfterEvent) {
        // After switching symbol, the first stored position whose symbol matches the event
        // ignoring case becomes the marker; with no match the marker is cleared.
        switchSymbol(sevent.base.lowercase(Locale.ROOT), sevent.quote.lowercase(Locale.ROOT))
        val positions = SecondPostionManager.getInstance().positions
        val listPosition = ArrayList<SecondPostionBean>()
        for (position in positions) {
            if (position.symbol.equals(sevent.symbol, true)) {
                listPosition.add(position)
            }
        }
        updatePosition(if (listPosition.isNotEmpty()) listPosition[0] else null)
    }

    private fun updatePosition(positionArg: SecondPostionBean?) {
        position = positionArg
        (klineView as SecondsKLineView).setPositionInfo(positionArg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun designatedPostionFound(event: SecondEvent.SecondDesignatedPostionFound) {
        // Applied only when the found position belongs to the currently selected symbol, compared
        // with exact equality.
        if (SecondsSymbolManager.currentSymbol == event.bean.symbol) {
            updatePosition(event.bean)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showClosePositionEvent(event: SecondEvent.SecondPostionCloseEvent) {
        // Clears the marker only when the closed position is the one being shown.
        if (event.postionBean.positionId == position?.positionId) {
            updatePosition(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun togglePostion(event: SecondEvent.SecondTogglePostionEvent) {
        // Re-toggling the position already shown does nothing; otherwise the marker is set before
        // the chart switches to that position's pair.
        if (position?.positionId != event.postionBean.positionId) {
            updatePosition(event.postionBean)
            switchSymbol(
                event.postionBean.base.lowercase(Locale.ROOT),
                event.postionBean.quote.lowercase(Locale.ROOT)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGotPositionList(event: SecondEvent.SecondPostionUIEvent) {
        if (firstGotPositionList) {
            firstGotPositionList = false
            val list = SecondPostionManager.getInstance().positions
            // Auto-selects only when nothing is shown yet and the first stored position is for the
            // current symbol.
            if (list.isNotEmpty() && position == null && list[0].symbol == SecondsSymbolManager.currentSymbol) {
                updatePosition(list[0])
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginStateEvent) {
        // Any state other than LOGIN_IN removes the marker.
        if (event.getState() != LoginStateEvent.LoginState.LOGIN_IN) {
            updatePosition(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the base symbol before the view exists; it is null when no config is loaded, which
        // the symbol-list observer in initViewsAndEvents later handles.
        setBaseSymbol(SecondsSymbolManager.getCurrentSymbolConfig()?.base?.lowercase(Locale.ROOT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
