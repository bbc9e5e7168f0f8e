/*
 * Drives the create tab of the perpetual grid trading screen. The tab has a header with the
 * current pair and its latest price, an embedded K-line fragment, and a two-page pager holding the
 * AI and manual creation fragments. Data arrives by two routes: EventBus subscriptions (ticker
 * pushes, coin changes, sticky page switches) and LiveData from the activity-scoped
 * GridTradeViewModel, which feeds grid prices to the chart and collapses the header when the
 * keyboard opens. The header pair text also filters incoming ticks, so updateCoinDisplay must set
 * it before any tick can update the price. Ticker subscription follows onResume and onPause.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline.GridKlineActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline.GridKlineViewFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.PermanentHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyAIFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.CoinCountHelper
import io.lorravan.contract.util.Constants
import io.lorravan.contract.view.NoScrollViewPager
import io.lorravan.contract.widget.LorravanTabLayout
import io.lorravan.contract.common.event.GridPageEvent
import io.lorravan.contract.common.event.PermanentPageSwitchEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 永续合约 - 网格交易 - 「创建」Tab
 *
 * - 顶部：币种信息区（图标/交易对/最新价/切换入口）
 * - 中部：K 线容器
 * - 底部：Tab 化的「创建」容器（内含 AI / 手动创建），使用 [LorravanTabLayout] 呈现
 * - 监听：单币种行情更新（刷新顶部最新价）、切换币对、网格价格变动更新 K 线
 */
class PermanentGridCreateFragment : BaseFragment() {
    /**
     * Scoped to the activity, so grid state is shared with any fragment that asks the same
     * activity for this ViewModel; it is lazy because requireActivity only works once the fragment
     * is attached.
     */
    private val mViewModel: GridTradeViewModel by lazy { ViewModelProvider(requireActivity()).get(GridTradeViewModel::class.java) }

    /**
     * One instance lives for the fragment's life, so later switchSymbol and gridPendingPair calls
     * reach the same chart that initViewsAndEvents placed in the container.
     */
    private val klineFragment: GridKlineViewFragment by lazy { GridKlineViewFragment() }

    /**
     * Non-null only while a pair-switch dialog opened here is tracked; it is cleared on dismiss,
     * on coin change and in onStart.
     */
    private var switchPairDialogFragment: SearchDialogFragment? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_create_gride
    }

    override fun initViewsAndEvents(view: View?) {
        // replace rather than add, so running view setup again still leaves one chart in
        // content_kline; the chart is reached through the field, not by its empty tag.
        childFragmentManager.beginTransaction().replace(R.id.content_kline, klineFragment, "").commit()
        requireView().findViewById<ImageView>(R.id.ivKline)?.let { iv ->
            iv.setOnClickListener {
                // 使用独立的合约 K 线 Activity（GridKlineActivity）
                GridKlineActivity.start(requireActivity())
            }
        }

        // 初始化 ViewPager
        requireView().findViewById<NoScrollViewPager>(R.id.vpGrid).adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            // Page order fixes the positions: 0 is AI creation and 1 is the manual grid board;
            // getTabAt(1) and switchPermanentGridCreatePage rely on this order.
            private val pages = arrayOf(
                StrategyAIFragment.newInstance5(), CreateGridBoardFragment.newInstance()
            )
            // Titles are matched to pages by index, so both arrays must keep the same order and
            // length.
            private val titles = arrayOf(getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots50), getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots26))
            override fun getItem(position: Int): BaseFragment = pages[position]
            override fun getPageTitle(position: Int): String = titles[position]
            override fun getCount(): Int = pages.size
        }
        // 配置底部 Tab
        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).apply {
            setSelectTabAppearance(R.style.TextView_Strategy_tab_select)
            setUnSelectTabAppearance(R.style.TextView_Strategy_tab_unselect)
            setupWithViewPager(requireView().findViewById<NoScrollViewPager>(R.id.vpGrid))
            // Only the second tab gets the custom text layout, and only when it has no custom view
            // yet.
            getTabAt(1)?.apply {
                if (customView == null) setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
            }
        }

        requireView().findViewById<NoScrollViewPager>(R.id.vpGrid).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // 点击交易对打开切换弹窗
        requireView().findViewById<TextView>(R.id.tvSymbol)?.setOnClickListener {
            // A tap within 1000 ms of the previous accepted one is ignored, so a quick double tap
            // does not open two dialogs.
            if (ClickGuard.isWithinInterval(1000)) return@setOnClickListener
            switchPairDialogFragment = SearchDialogFragment.newInstance(1)
            switchPairDialogFragment?.show(childFragmentManager, "Dialog")
            // Clearing the field on dismiss keeps it from pointing at a closed dialog that
            // onChangeCoin or onStart would then act on.
            switchPairDialogFragment?.setOnDismissCallback { switchPairDialogFragment = null }
        }
        requireView().findViewById<TextView>(R.id.tvFuturesType)?.setOnClickListener {
            // 允许点击副标题亦打开切换
            requireView().findViewById<TextView>(R.id.tvSymbol)?.performClick()
        }
        // The switch icon reuses the guarded symbol handler by simulating a click, so all three
        // entry points share one interval check.
        requireView().findViewById<ImageView>(R.id.ivSwitch)?.setOnClickListener { requireView().findViewById<TextView>(R.id.tvSymbol)?.performClick() }

        // 观察网格待成交挂单价格，推送到 K 线叠加线/标记
        mViewModel.gridPriceList.observe(viewLifecycleOwner) { prices ->
            klineFragment.gridPendingPair = prices?.toDoubleArray()
        }
        // 键盘打开时，收起顶部区域
        mViewModel.createPolicySoftKyBoard.observe(viewLifecycleOwner) { open ->
            if (open == true) {
                // Only a true value collapses the header, with no animation; false or null leave
                // the header as it is.
                requireView().findViewById<AppBarLayout>(R.id.mAppBarLayout)?.setExpanded(false, false)
            }
        }
        // 初始加载当前币种信息
        updateCoinDisplay(PermanentHelper.currentCoin.base, "USDT")
    }

    /**
     * 单币种行情更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(permanentScoketEvent: LorravanPermanentScoketEvent) {
        // ThreadMode.MAIN delivers the event on the main thread, so the handler may touch views
        // directly.
        updateLatestPrice(permanentScoketEvent)
    }

    /** 更新最新价展示 */
    private fun updateLatestPrice(permanentScoketEvent: LorravanPermanentScoketEvent?) {
        // A null event resets the price to "--"; this subscriber's parameter is non-null, so only
        // a direct call can take this branch.
        if (permanentScoketEvent == null) {
            requireView().findViewById<TextView>(R.id.tvLatestPrice).text = "--"
            return
        }
        val symbol = requireView().findViewById<TextView>(R.id.tvSymbol).text
        // Ticks for other pairs are dropped: with the header showing BTCUSDT, an event with base
        // "eth" builds ETHUSDT and returns here.
        if (symbol != (permanentScoketEvent.base + "USDT").uppercase()) return
        // The old text is read before it is overwritten so that the colour below reflects the
        // direction of the move.
        val oldPrice = requireView().findViewById<TextView>(R.id.tvLatestPrice).text
        // The last price is cut to the current coin's price scale and then grouped in thousands
        // for display.
        val newPrice = NumberUtils.castDoubleByCount(NumberUtils.toDouble(permanentScoketEvent.data.last), CoinCountHelper.getPriceScale(PermanentHelper.currentCoin)).run { NumberFormatter.insertThousandsSeparators(this) }
        requireView().findViewById<TextView>(R.id.tvLatestPrice).text = newPrice
        requireView().findViewById<TextView>(R.id.tvLatestPrice).setTextColor(resources.getColor(ColorTheme.getPriceChangeColor(NumberUtils.toDouble(oldPrice), NumberUtils.toDouble(newPrice))))
        // The raw last price, neither rounded nor grouped, is stored in Constants.selectedSymbol.
        Constants.selectedSymbol = permanentScoketEvent.data.last.toString()
    }

    /** 切换币对时，更新图标、交易对、并切换 K 线 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(changeCoinEvent: BizEvent.Permanent.ChangeCoin) {
        // For an unsupported base, a SpotEvent.ChangeCoin is posted for the first configured coin
        // and nothing else changes; with an empty config list nothing is posted.
        val aBoolean = CoinConfigManager.isSupported(changeCoinEvent.base)
        if (!aBoolean) {
            CoinConfigManager.getCoinsConfig().firstOrNull()?.also { config -> EventBus.getDefault().post(SpotEvent.ChangeCoin(config.base, config.quote)) }
            return
        }
        // The chart switches first, then any open dialog closes and the header is redrawn, so the
        // next tick is filtered against the new pair.
        klineFragment.switchSymbol(changeCoinEvent.base, changeCoinEvent.quote)
        switchPairDialogFragment?.dismiss()
        switchPairDialogFragment = null
        updateCoinDisplay(changeCoinEvent.base, changeCoinEvent.quote)
    }

    /** 统一更新顶部币种信息（图标/名称/价格） */
    private fun updateCoinDisplay(base: String, quote: String) {
        // This uppercase text is what updateLatestPrice compares each tick against.
        requireView().findViewById<TextView>(R.id.tvSymbol)?.text = (base + quote).uppercase()
        LoginManager.appHelper.loadIcon(mContext, base, requireView().findViewById<ImageView>(R.id.ivSymbol))
        // 最新价用当前行情刷新一次
        requireView().findViewById<TextView>(R.id.tvLatestPrice)?.let { price ->
            val config = CoinConfigManager.getTicker((base + quote))
            // Seeds the price from the cached ticker for base+quote, shown as 0 when no ticker
            // exists; the scale comes from PermanentHelper.currentCoin, not from the base passed
            // in.
            price.text = NumberFormatter.insertThousandsSeparators(NumberUtils.castDoubleByCount(config?.close ?: 0.0, CoinCountHelper.getPriceScale(PermanentHelper.currentCoin)))
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun onPause() {
        super.onPause()
        // Stops the current coin's ticker stream while the fragment is not resumed; the key is the
        // coin name followed by lowercase usdt.
        OptionManager.unsubscribeTicker(PermanentHelper.currentCoin.name + "usdt")
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause, so the stream stays subscribed only between resume and pause.
        OptionManager.subscribeTicker(PermanentHelper.currentCoin.name + "usdt")
    }

    override fun onStart() {
        super.onStart()
        // 回到前台时移除仍在显示的切换弹窗
        if (switchPairDialogFragment != null && switchPairDialogFragment!!.isVisible() && switchPairDialogFragment != null && switchPairDialogFragment!!.isAdded()) {
            // Removed through a transaction rather than dismissed, and the field is cleared so
            // later coin changes do not act on it.
            childFragmentManager.beginTransaction().remove(switchPairDialogFragment!!).commit()
            switchPairDialogFragment = null
        }
    }

    companion object {
        /**
         * The arguments bundle is empty; the factory only gives a standard creation point.
         */
        fun newInstance(): PermanentGridCreateFragment {
            val args = Bundle()
            val fragment = PermanentGridCreateFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * 永续网格创建页切换 Tab
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun switchPermanentGridCreatePage(permanentPageSwitchEvent: PermanentPageSwitchEvent) {
        // Index 0 shows the AI page. Any other value shows the manual page and forwards pageArgs
        // as a sticky GridPageEvent. Because the subscription is sticky, an event posted before
        // registration is delivered on registration, and requireView needs the view to exist by
        // then.
        if (permanentPageSwitchEvent.pageIndex == 0) {
            requireView().findViewById<NoScrollViewPager>(R.id.vpGrid).setCurrentItem(0, false)
        } else {
            requireView().findViewById<NoScrollViewPager>(R.id.vpGrid).setCurrentItem(1, false)
            EventBus.getDefault().postSticky(GridPageEvent(permanentPageSwitchEvent.pageArgs))
        }
    }
}
