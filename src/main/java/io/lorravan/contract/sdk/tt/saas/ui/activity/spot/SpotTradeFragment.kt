/*
 * Runs the spot trading screen. It shows the current pair's name and change rate, opens a
 * pair-search dialog, shows or hides an embedded K-line view, and hosts tabbed open-order and
 * holding pages plus an order panel. The current symbol lives in CoinConfigManager. loadSymbol
 * changes it: saveSymbolState first drops the old symbol's depth, ticker and trade streams,
 * persistSymbol then subscribes the new one, and an AfterSymbolChanged event is posted last.
 * EventBus handlers on the main thread react to coin changes, ticker pushes, open-order counts,
 * logout and K-line close requests. onPause and onResume drop and restore the streams only while
 * both this fragment and its parent are shown.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import app.util.formatFixedMode

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.CloseSpotCoverKlineEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.event.SpotTickSocketEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotCurrentEntrustFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotHoldFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.SpotKlineCoverViewFragment
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.view.NoScrollViewPager

import io.lorravan.contract.common.event.LoginStateEvent

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SpotTradeFragment : BaseFragment() {
    /**
     * Cleared on dismiss, on ChangeCoin and in onStart, so the next symbol click builds a fresh
     * dialog.
     */
    private var switchPairDialogFragment: SearchDialogFragment? = null
    /**
     * Non-null only between showKlineFragment and hideKlineFragment.
     */
    private var klineFragment: SpotKlineCoverViewFragment? = null

    private fun handleSymbolClick(view: View) {
        // 点击间隔
        if (ClickGuard.isWithinInterval(1000)) return

        // An existing instance that is already added is dismissed before being shown again;
        // otherwise a new one is created with argument 3.
        if (switchPairDialogFragment != null) {
            if (switchPairDialogFragment!!.isAdded) {
                switchPairDialogFragment!!.dismiss()
            }
        } else {
            switchPairDialogFragment = SearchDialogFragment.newInstance(3)
        }
        // The dismiss listener is set after show and clears the field through onSearchDismiss.
        switchPairDialogFragment?.show(childFragmentManager, "Dialog")
        switchPairDialogFragment?.setOnDismissListener { dialogInterface: DialogInterface? ->
            this.onSearchDismiss(dialogInterface)
        }

    }

    private fun onSearchDismiss(dialogInterface: DialogInterface?) {
        this.switchPairDialogFragment = null
    }

    private fun handleKlineClick(view: View?) {
        SpotKlineActivity.start(mContext)
    }

    private fun handleHistoryClick(view: View?) {
        // Viewing history needs a login; a logged-out user is sent to the login flow instead.
        if (LoginManager.isLogin()) {
            // 已经登录
            SpotHistoryActivity.start(mContext)
        } else {
            // 没有登录
            LoginManager.appHelper.toLogin(requireContext())
        }
    }

    private fun handleMoreClick(view: View?) {
        // A new popup is built on every click and toggled with iv_more as its anchor.
        val positionPopWindow = SpotTopMorePopup(
            context,
            childFragmentManager
        )
        positionPopWindow.toggle(requireView().findViewById<ImageView>(R.id.iv_more))
    }

    private fun handleKlineSwitchClick(view: View) {
        // 点击间隔
        if (ClickGuard.isWithinInterval(300)) return

        // A visible container means collapse: hide it, show the switch bar with the up icon, and
        // remove the child fragment. Otherwise expand and attach a freshly created one. The
        // collapse branch matches closeKline.
        if (requireView().findViewById<FrameLayout>(R.id.content_kline).visibility == View.VISIBLE) {
            requireView().findViewById<FrameLayout>(R.id.content_kline).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.view_kline_switch).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_kline_switch)
                .setImageResource(R.mipmap.hyp_tiny_saas_ic_vertical_up)
            hideKlineFragment()
        } else {
            requireView().findViewById<FrameLayout>(R.id.content_kline).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.view_kline_switch).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_kline_switch)
                .setImageResource(R.mipmap.hyp_tiny_saas_ic_vertical_down)

            showKlineFragment()
        }
    }

    /**
     * changeRate is a fraction that is scaled by 100 and given two decimals. For example, 0.01234
     * shows "+1.23%" in the rise color on tint six. A value of -0.005 shows "-0.50%" in the fall
     * color on tint five. Zero also takes the fall branch with no plus sign. Both backgrounds are
     * solid with a 2dp corner.
     */
    private fun updateChangeRate(event: SpotTickSocketEvent) {
        val tickerData = event.data
        //涨跌幅
        if (NumberUtils.toDouble(tickerData?.changeRate) > 0) {
            requireView().findViewById<TextView>(R.id.tvRose).text = "+" + (
                NumberUtils.toDouble(tickerData?.changeRate)*100).formatFixedMode(2) +"%"
            requireView().findViewById<TextView>(R.id.tvRose)
                .setTextColor(ContextCompat.getColor(requireContext(), ColorTheme.getRiseColorRes()))
            requireView().findViewById<TextView>(R.id.tvRose).background =
                DrawableFactory.createSolid(
                    ColorTheme.getTintColorSix(),
                    DensityUtils.dp2px(requireContext(), 2f)
                )
        } else {
            requireView().findViewById<TextView>(R.id.tvRose).text = (
                NumberUtils.toDouble(tickerData?.changeRate)*100).formatFixedMode(2) +"%"
            requireView().findViewById<TextView>(R.id.tvRose)
                .setTextColor(ContextCompat.getColor(requireContext(), ColorTheme.getFallColorRes()))
            requireView().findViewById<TextView>(R.id.tvRose).background =
                DrawableFactory.createSolid(
                    ColorTheme.getTintColorFive(),
                    DensityUtils.dp2px(requireContext(), 2f)
                )
        }
    }

    /**
     * Pass initState = true for the first load. It skips the same-symbol check and both
     * subscription steps, leaving subscription to onResume.
     */
    private fun loadSymbol(newSymbol: String?, initState: Boolean = false) {
        if (newSymbol == null) return

        // The comparison ignores case, so "BTCUSDT" against a current "btcusdt" returns early and
        // posts no event.
        if (!initState && newSymbol.lowercase(Locale.ROOT) == CoinConfigManager.getCurrentSymbol().lowercase(Locale.ROOT)) {
            return
        }

        if (!initState) {
            // Must run before setCurrentSymbol, because it unsubscribes whatever symbol is current
            // at call time.
            saveSymbolState()
        }

        val cm = CoinConfigManager
        cm.setCurrentSymbol(newSymbol.lowercase(Locale.ROOT))
        // Without a config, only the exact lowercase "btcusdt" gets a label. Any other symbol
        // leaves the previous label text in place.
        if (cm.getCoinConfig() == null) {
            if ("btcusdt" == newSymbol) {
                view?.findViewById<TextView>(R.id.tvSymbol)?.text = "BTC/USDT"
            }
        } else {
            // Uses view? so the label is skipped when no view exists yet. For example, base "btc"
            // and quote "usdt" become "BTC/USDT".
            val symbolTv: TextView? = view?.findViewById(R.id.tvSymbol)
            if (symbolTv != null) {
                val symbol = (cm.getCoinConfig()?.base + "/" + cm.getCoinConfig()?.quote).uppercase(Locale.ROOT)
                symbolTv.text = symbol
            }
        }

        if (!initState) {
            // Subscribes the streams for the new symbol, which setCurrentSymbol has already
            // stored.
            persistSymbol()
        }

        // Posted on both the initial load and real changes, so listeners also see the first
        // symbol.
        EventBus.getDefault().post(SpotEvent.AfterSymbolChanged())
    }

    /**
     * Sets the app bar's scroll offset back to 0 so the header is fully expanded after a pair
     * change. This only acts when the behavior is an AppBarLayout.Behavior and the offset is not
     * already 0.
     */
    private fun resetAppBarOffset() {
        val params = requireView().findViewById<AppBarLayout>(R.id.mAppBarLayout)
            .layoutParams as CoordinatorLayout.LayoutParams
        val typeBehavior = params.behavior
        if (typeBehavior is AppBarLayout.Behavior) {
            if (typeBehavior.topAndBottomOffset != 0) {
                typeBehavior.topAndBottomOffset = 0
            }
        }
    }

    private fun initFragment() {
        // Both page instances are created once here, and getItem hands back the same objects every
        // time.
        val fragments = arrayOf<Fragment>(SpotCurrentEntrustFragment.newInstance(),SpotHoldFragment())
        val ss = arrayOf(
            getString(R.string.hyp_tiny_saas_dqweit),
            getString(R.string.hyp_tiny_saas_asset_wallet)
        )

        // A limit of 2 covers both pages, so neither is torn down when the user switches tabs.
        requireView().findViewById<NoScrollViewPager>(R.id.vpCurrentGridPolicy).offscreenPageLimit = 2
        requireView().findViewById<NoScrollViewPager>(R.id.vpCurrentGridPolicy).adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    // The first tab starts with a "(0)" count. SpotEntrustNumEvent rewrites it
                    // later, and logout resets it.
                    if (position == 0) {
                        return ss[position] + "(0)"
                    } else {
                        return ss[position]
                    }
                }
            }
        // The tabs take their titles from getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<NoScrollViewPager>(R.id.vpCurrentGridPolicy))

    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_spot_trade;
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun initViewsAndEvents(view: View?) {
        // Loads with initState true, so nothing is subscribed here. The "--" placeholder stays
        // until a matching ticker event arrives.
        loadSymbol(CoinConfigManager.getCurrentSymbol(), true)
        requireView().findViewById<TextView>(R.id.tvRose)?.text = "--"

        requireView().findViewById<TextView>(R.id.tvSymbol).setOnClickListener(this::handleSymbolClick)
        requireView().findViewById<ImageView>(R.id.ivKline).setOnClickListener(this::handleKlineClick)
        requireView().findViewById<ImageView>(R.id.ivHistory).setOnClickListener(this::handleHistoryClick)
        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener(this::handleMoreClick)
        requireView().findViewById<LinearLayout>(R.id.view_kline_switch)
            .setOnClickListener(this::handleKlineSwitchClick)

        initFragment()
        SpotOrderPanel(this, requireView())
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: SpotEvent.ChangeCoin) {
        switchPairDialogFragment?.dismiss()
        switchPairDialogFragment = null

        loadSymbol(event.symbol)
        resetAppBarOffset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(e: LoginStateEvent) {
        // On logout the open-order tab falls back to a zero count. Exceptions are swallowed,
        // including the one requireView throws when no view exists.
        if (e.state == LoginStateEvent.LoginState.LOGIN_OFF) {
            try {
                requireView().findViewById<TabLayout>(R.id.tabLayout)
                    .getTabAt(0)?.text =
                    getString(R.string.hyp_tiny_saas_dqweit) + "(0)"

            } catch (e: Exception) {
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Without a parent fragment this condition is false, so the streams are never dropped
        // here.
        val parent = parentFragment
        if (parent != null && !parent.isHidden && !this.isHidden) {
            saveSymbolState()
        }
    }

    override fun onResume() {
        super.onResume()
        val parent = parentFragment
        // Mirrors onPause: subscribes the current symbol again under the same parent and
        // visibility condition.
        if (parent != null && !parent.isHidden && !this.isHidden) {
            persistSymbol()
        }
    }

    override fun onStart() {
        super.onStart()

        // Any dialog left from before the fragment stopped is dismissed and forgotten.
        switchPairDialogFragment?.let {
            if (it.isVisible || it.isAdded) {
                it.dismiss()
            }
        }
        switchPairDialogFragment = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(event: SpotTickSocketEvent) {
        // Ignores ticker pushes for other symbols, comparing without regard to case.
        if (event.symbol.equals(CoinConfigManager.getCurrentSymbol(), ignoreCase = true)) {
            updateChangeRate(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: SpotEvent.SpotEntrustNumEvent) {
        try {
            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.text = getString(R.string.hyp_tiny_saas_dqweit) + "("+event.num+")"
        } catch (e: Exception) {}

    }

    fun showKlineFragment() {
        // Each call builds a new instance. replace removes anything already in content_kline.
        klineFragment = SpotKlineCoverViewFragment()
        childFragmentManager.beginTransaction().replace(
            R.id.content_kline,
            klineFragment!!
        )
            .commit()
    }

    /**
     * Subscribes depth, ticker and trade streams for the lowercased current symbol. It pairs with
     * saveSymbolState.
     */
    fun persistSymbol() {
        val op = OptionManager
        val cm = CoinConfigManager
        op.subscribeSpotDepth(
            cm.getCurrentSymbol().lowercase(Locale.ROOT)
        )
        op.subscribeSpotTicker(
            cm.getCurrentSymbol()
                .lowercase(Locale.ROOT)
        )
        op.subscribeSpotTrade(
            cm.getCurrentSymbol()
                .lowercase(Locale.ROOT)
        )
    }

    fun hideKlineFragment() {
        // Safe to call repeatedly, because the removal only happens when a fragment is held.
        if (klineFragment != null) {
            childFragmentManager.beginTransaction()
                .remove(klineFragment!!).commit()
        }
        klineFragment = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeKline(event: CloseSpotCoverKlineEvent) {
        // Applies the same collapse as the visible branch of handleKlineSwitchClick, triggered
        // from elsewhere through an event.
        requireView().findViewById<FrameLayout>(R.id.content_kline).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.view_kline_switch).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_kline_switch)
            .setImageResource(R.mipmap.hyp_tiny_saas_ic_vertical_up)
        hideKlineFragment()
    }

    /**
     * This unsubscribes depth, ticker and trade for the symbol that is current when it is called. Callers
     * must run it before the current symbol changes.
     */
    fun saveSymbolState() {
        val op = OptionManager
        val cm = CoinConfigManager
        op.unsubscribeSpotDepth(
            cm.getCurrentSymbol().lowercase(Locale.ROOT)
        )
        op.unsubscribeSpotTicker(
            cm.getCurrentSymbol().lowercase(Locale.ROOT)
        )
        op.unsubscribeSpotTrades(
            cm.getCurrentSymbol().lowercase(Locale.ROOT)
        )
    }

    companion object Factory {
        fun newInstance(): SpotTradeFragment {
            val fragment = SpotTradeFragment()
            // Attaches an empty Bundle so the fragment's arguments are non-null.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
