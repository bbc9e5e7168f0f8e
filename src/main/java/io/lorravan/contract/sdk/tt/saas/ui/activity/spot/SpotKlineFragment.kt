/*
 * Shows the spot K-line screen for the currently selected trading pair: a header with price,
 * change rate and 24h figures, a chart area in a child fragment, and a two-tab pager with depth
 * and deal pages. Live values arrive as SpotTickSocketEvent posts on the event bus, are filtered
 * to the current pair, and pass through updateHighLow, updateVolume, updateRate and setPriceText
 * into the header views. The ticker subscription follows the lifecycle: subscribeSocket on resume
 * and unsubscribeSocket on pause, with subscribedSymbol recording which pair to release. Choosing
 * a pair comes back through setSymbol, which resets the header and re-subscribes.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.base.MvpBaseFragment
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.BaseView
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.common.event.FreshEvent
import io.lorravan.contract.common.event.KlineChangeEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.event.SpotTickSocketEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.util.LogUtil
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.castDouble
import io.lorravan.contract.common.utlis.castString
import io.lorravan.contract.common.utlis.formatFloor
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.manager.SpotDataManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.collect.CollectViewModel
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.SpotDepthFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.SpotKlineDealFragment
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.NumberFormatUtils
import io.lorravan.contract.widget.LorravanTabLayout
import kotlinx.android.synthetic.main.fragment_spot_kline.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * 现货K线页
 */
@RouteName("现货K线图")
class SpotKlineFragment : MvpBaseFragment<BasePresenter<BaseView>?>(), BaseKlineFragment.KlineValueListener {

    /**
     * Created lazily by onPairClick and cleared on dismiss, in setSymbol and in onStart; null
     * means no dialog is held.
     */
    private var searchDialogFragment: SearchDialogFragment? = null
    /**
     * Assigned in initViewsAndEvents; onCollectClick dereferences it with !!, so setup must have
     * run first.
     */
    private var collectViewModel: CollectViewModel? = null

    /** K线内容区域 */
    private var klineViewFragment: SpotKlineViewFragment? = null


    //Tab viewpager
    private fun initViewPager() {
        // Titles are indexed by pager position, so the array needs at least two entries in the
        // same order as the fragments below.
        val titles = resources.getStringArray(R.array.permanentKlineTabTitle)
        val fragments = arrayOf(
            SpotDepthFragment(),
            SpotKlineDealFragment()
        )

        // getCount is fixed at 2 to match the fragments array, and the same two instances are
        // always returned by getItem; adding a page means changing the array, the count and the
        // titles together.
        val adapter = object : androidx.fragment.app.FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount(): Int = 2
            override fun getItem(position: Int) = fragments[position]
            override fun getPageTitle(position: Int): CharSequence? = titles[position]
        }

        viewPager!!.adapter = adapter

        (layout as LorravanTabLayout).setSelectTabAppearance(R.style.TextView_Contract_History_tab_select)
        (layout as LorravanTabLayout).setupWithViewPager(viewPager)
    }


    /** 点击买入 */
    private fun onBuyClick(fragment: SpotKlineFragment, view: View) {
        // Both events are posted before the activity finishes; true on ClickBuyOrSell marks the
        // buy side, while onSellClick posts false for the sell side.
        EventBus.getDefault().post(SpotEvent.ChangeCoin(true))
        EventBus.getDefault().post(SpotEvent.ClickBuyOrSell(true))
        fragment.requireActivity().finish()
    }

    /** 点击卖出 */
    private fun onSellClick(fragment: SpotKlineFragment, view: View) {
        EventBus.getDefault().post(SpotEvent.ChangeCoin(true))
        EventBus.getDefault().post(SpotEvent.ClickBuyOrSell(false))
        fragment.requireActivity().finish()
    }


    /** 点击交易对 */
    private fun onPairClick(fragment: SpotKlineFragment, view: View) {
        // A tap that the guard reports as within 1000 ms is ignored, so a quick double tap does
        // not open the dialog twice.
        if (ClickGuard.isWithinInterval(1000)) {
            return
        }
        // A held dialog that is still added is dismissed and then shown again; when none is held,
        // a new one is created with argument 4.
        fragment.searchDialogFragment?.let { searchFragment ->
            if (searchFragment.isAdded) {
                searchFragment.dismiss()
            }
        } ?: run {
            fragment.searchDialogFragment = SearchDialogFragment.newInstance(4)
        }

        fragment.searchDialogFragment?.show(fragment.childFragmentManager, "Dialog")
        // The listener clears the field on dismiss, so the next tap builds a fresh dialog.
        fragment.searchDialogFragment?.setDismissListener { dialog -> onSearchDismissed(fragment, dialog) }
    }

    /** 搜索弹窗关闭回调 */
    private fun onSearchDismissed(fragment: SpotKlineFragment, dialog: DialogInterface) {
        fragment.searchDialogFragment = null
    }


    /** 点击自选按钮 */
    private fun onCollectClick(fragment: SpotKlineFragment, view: View) {
        if (ClickGuard.isRapidClick()) return
        // Upper-cased so it matches the keys CollectManager stores under "spot".
        val symbol = SpotDataManager.getCurrentSymbolName().uppercase(Locale.getDefault())

        // The local list decides the direction: a present symbol is removed, an absent one is
        // added; the view model call and the local list change happen together.
        val isCollect = CollectManager.loadItems("spot").contains(symbol)
        if (isCollect) {
            /** 取消收藏 */
            fragment.collectViewModel!!.cancelCoin(symbol, "spot")
            CollectManager.removeItem(symbol, "spot")
            LoginManager.appHelper.showToast(
                fragment.getString(io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_add_collect_removed), 0)
        } else {
            /** 添加收藏 */
            fragment.collectViewModel!!.collectCoin(symbol, "spot")
            CollectManager.prependItem(symbol, "spot")
            LoginManager.appHelper.showToast(
                fragment.getString(io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_add_select_success), 0)
        }
        // This fragment's own changeCollect also receives this event and redraws the icon from the
        // updated list.
        EventBus.getDefault().post(CollectChangeEvent())
    }

    /** 返回 */
    private fun onBackClick(fragment: SpotKlineFragment, view: View) {
        fragment.requireActivity().finish()
    }


    private fun updateRate(rate: Double) {
        // Zero and positive rates get a "+", negative values already carry their "-"; a rate of 0
        // therefore shows with a plus and the rise colour.
        val sign = if (rate >= 0) "+" else ""
        tvRate!!.text = "$sign${rate.formatFloor(2)}%"

        if (rate < 0) {
            tvRate!!.setTextColor(resources.getColor(ColorTheme.getFallColor()))
        } else {
            tvRate!!.setTextColor(resources.getColor(ColorTheme.getRiseColor()))
        }

    }

    private fun updateVolume(data: SpotTickSocketEvent.DataBean?) {
        // Without tick data both 24h cells show "--".
        if (data == null) {
            kline_target_24h_amt!!.setValue("--")
            kline_target_24h_vol!!.setValue("--")
            return
        }

        // Volume in base units is the quote amount divided by the close price, e.g. amount 50000
        // at close 25000 gives 2.
        kline_target_24h_vol!!.setValue(NumberFormatUtils.formatBigNumber(data.amount / data.close))
        kline_target_24h_amt!!.setValue(NumberFormatUtils.formatBigNumber(data.amount))
    }

    private fun updateHighLow(data: SpotTickSocketEvent.DataBean?) {
        if (data == null) {
            kline_target_24hHigh!!.setValue("--")
            kline_target_24hLow!!.setValue("--")
            return
        }
        // High and low are floored to the pair's pricePrecision; when no current symbol config
        // exists, the cells keep their previous values.
        val coinConfig = SpotDataManager.getCurrentSymbol()
        coinConfig?.let {
            kline_target_24hHigh!!.setValue(castDouble(data.high).formatFloor(it.pricePrecision))
            kline_target_24hLow!!.setValue(castDouble(data.low).formatFloor(it.pricePrecision))
        }
    }

    override fun createPresenter(): Nothing? = null



    /**
     * 初始化K线内容区域 Fragment
     */
    private fun initFragment() {
        // This fragment is passed as the chart's listener, which is how the overridden
        // setPriceText and setSymbol callbacks are reached.
        klineViewFragment = SpotKlineViewFragment()
        val fragment = klineViewFragment!!
        fragment.setListener(this)
        val bundle = Bundle()
        // The contract_type string is the same one KlineChange filters on.
        bundle.putString("contract_type", "KLINE_TYPE_PERMANENT")
        fragment.arguments = bundle
        // Added through the parent fragment manager into R.id.fl_kline; commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        requireFragmentManager().beginTransaction().apply {
            add(R.id.fl_kline, fragment)
            show(fragment)
            commitAllowingStateLoss()
        }
    }

    /**
     * K线切换事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun KlineChange(event: KlineChangeEvent) {
        // Only events tagged KLINE_TYPE_PERMANENT are forwarded, and klineViewFragment must
        // already exist from initFragment.
        if (event.kline_type == "KLINE_TYPE_PERMANENT") {
            klineViewFragment!!.KlineChange(event)
        }
    }

    override fun setPriceText(s: String) {
        LogUtil.logDebug("---+++" + "onPriceChange-----------===$s")
        // The old text is read before overwriting so the colour compares the previous price with
        // the new one.
        val oldPrice = tvPrice.text
        tvPrice!!.text = s
        val newPrice = tvPrice.text
        tvPrice.setImmediateTextColor(
            resources.getColor(
                ColorTheme.getPriceChangeColor(
                    castDouble(oldPrice),
                    castDouble(newPrice)
                )
            )
        )

        // Strings of 12 or more characters drop to 14sp, shorter ones use 18sp.
        if (s.length >= 12) {
            tvPrice.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                14F
            )
        } else {
            tvPrice.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                18F
            )
        }

        // A non-numeric string shows "--"; when there is no quote, return@let leaves the let with
        // a non-null Unit, so the run branch is skipped and the previous conversion text stays.
        s.toDoubleOrNull()?.let { priceValue ->
            tvConversion.text =
                "≈" + CurrencyManager.getCurrencySymbol() + CurrencyManager.convert(
                    priceValue,
                    SpotDataManager.getCurrentSymbol()?.quote ?: return@let,
                    1
                ).formatFloor(CurrencyManager.getPrecision())
        } ?: run {
            tvConversion.text = "--"
        }
    }


    /** 切换交易对后重置 UI */
    @SuppressLint("SetTextI18n")
    fun resetForSymbol(symbol: String) {
        val config = SpotDataManager.getSymbolConfig(symbol)

        tvPair?.text = if (config != null) "${config.base}/${config.quote}".uppercase() else ""
        kline_target_24h_amt!!.setTitle(getString(R.string.hyp_tiny_saas_x24h_amt) + "(${config?.quote?.uppercase(Locale.getDefault())})")
        kline_target_24h_vol!!.setTitle(getString(R.string.hyp_tiny_saas_x24h_vol) + "(${config?.base?.uppercase()})")

        // Placeholders remain until the first tick for the new pair arrives.
        tvPrice!!.text = "-.-"
        tvConversion?.text = "-.-"
        tvRate?.text = "-.-"

        kline_target_24hHigh?.setValue("-.-")
        kline_target_24hLow?.setValue("-.-")
        kline_target_24h_amt?.setValue("-.-")
        kline_target_24h_vol?.setValue("-.-")

        // Re-subscribes only while resumed; otherwise onResume subscribes later. Unsubscribe
        // releases the old pair kept in subscribedSymbol, while subscribe reads the current name
        // from SpotDataManager, so the manager must already hold the new pair.
        if (isResumed) {
            unsubscribeSocket()
            subscribeSocket()
        }

        // Called directly with null to refresh the collect icon for the new pair.
        changeCollect(null)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeCollect(event: CollectChangeEvent?) {
        val view = ivCollect!!
        val symbol = SpotDataManager.getCurrentSymbolName().uppercase(Locale.getDefault())
        CollectManager.setCollectIcon(view, symbol, "spot")
    }


    override fun setSymbol(symbol: String) {
        // Closes and drops the held search dialog before the header is reset for the chosen pair.
        searchDialogFragment!!.dismiss()
        searchDialogFragment = null
        resetForSymbol(symbol)
    }

    override fun getContentViewId(): Int = R.layout.fragment_spot_kline

    @SuppressLint("SetTextI18n")
    override fun initViewsAndEvents(rootView: View) {
        super.initViewsAndEvents(rootView)

        val coin = SpotDataManager.getCurrentSymbol()

        tvPair?.text = "${coin?.base?.uppercase()}/${coin?.quote?.uppercase()}"



        kline_target_24h_vol!!.setTitle(getString(R.string.hyp_tiny_saas_x24h_vol) + "(${coin?.base?.uppercase()})")
        kline_target_24h_amt!!.setTitle(getString(R.string.hyp_tiny_saas_x24h_amt) + "(${coin?.quote?.uppercase(Locale.getDefault())})")



        /** 初始化自选图标状态 */
        coin?.symbol?.uppercase()?.let { CollectManager.setCollectIcon(ivCollect!!, it, "spot") }
        // If the current symbol is null, the icon is left unset and the rest of setup continues.
        if (LoginManager.isLogin()) {
            ivCollect!!.visibility = View.VISIBLE
        } else {
            ivCollect!!.visibility = View.VISIBLE
        }

        btn_buy.background = resources.getDrawable(ColorTheme.getBuyButtonBackground())
        btn_sell.background = resources.getDrawable(ColorTheme.getSellButtonBackground())

        btn_buy.setOnClickListener { onBuyClick(this, it) }
        btn_sell.setOnClickListener { onSellClick(this, it) }


        /** 初始化 K线内容区域 Fragment */
        initFragment()

        // NewInstanceFactory builds the view model through its no-argument constructor, scoped to
        // this fragment.
        collectViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(CollectViewModel::class.java)

        tvPair?.setOnClickListener { onPairClick(this, it) }
        ivCollect!!.setOnClickListener { onCollectClick(this, it) }
        ivBack!!.setOnClickListener { onBackClick(this, it) }

        initViewPager()

    }


    override fun isRegisterEventBus(): Boolean = true

    /**
     * Lowercased name that is currently subscribed; null means there is nothing to release, so a
     * second unsubscribeSocket call does nothing.
     */
    private var subscribedSymbol: String? = null


    fun subscribeSocket() {
        // Lowercased for the subscription; incoming events are matched case-insensitively in
        // observeSingleTicker.
        val symbol = SpotDataManager.getCurrentSymbolName().lowercase()
        OptionManager.subscribeSpotTicker(symbol)
        subscribedSymbol = symbol
    }

    fun unsubscribeSocket() {
        val symbol = subscribedSymbol ?: return
        OptionManager.unsubscribeSpotTicker(symbol)
        subscribedSymbol = null
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeSingleTicker(event: SpotTickSocketEvent?) {
        // the feed carries every pair's ticks: only the open pair's are shown
        if (event == null || !event.symbol.equals(SpotDataManager.getCurrentSymbolName(), true)) return
        // Exceptions are logged, not rethrown; a failure in an earlier step skips the later
        // updates for that tick only.
        try {
            updateHighLow(event.data)
            updateVolume(event.data)
            // changeRate is scaled by 100 before display, e.g. 0.0123 becomes 1.23.
            updateRate(castDouble(event.data?.changeRate) * 100)

            // Close is floored to the pair's precision, defaulting to 4 without a config; null
            // data gives "--".
            val newPrice = castString(event.data?.let { data ->
                data.close.formatFloor(SpotDataManager.getSymbolConfig(event.symbol)?.pricePrecision ?: 4)
            }, "--")

            setPriceText(newPrice)
        } catch (e: Exception) {
            LogUtil.logDebug("observeSingleTicker error: $e")
        }
    }

    override fun onPause() {
        super.onPause()

        // Pairs with onResume so only one subscription is held at a time.
        unsubscribeSocket()
    }
    override fun onResume() {
        super.onResume()
        subscribeSocket()
    }

    /**
     * 页面重新可见时关闭残留的搜索弹窗
     */
    override fun onStart() {
        super.onStart()
        // A dialog that is either visible or added is dismissed; the field is cleared in every
        // case.
        val shouldDismiss = searchDialogFragment?.let { dialog ->
            dialog.isVisible || dialog.isAdded
        } ?: false
        if (shouldDismiss) {
            searchDialogFragment?.dismiss()
        }
        searchDialogFragment = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUI(event: FreshEvent?) {
        if (event == null) return
        // Any non-null FreshEvent triggers the base class's onPreLoad.
        onPreLoad()
    }
}
