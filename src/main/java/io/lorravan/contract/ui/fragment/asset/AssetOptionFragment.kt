/*
 * Shows the options account's balance on the assets screen and keeps it current as balances,
 * positions, market data, currency and visibility settings change. `loadData` asks the presenter
 * for balances and asks `OptionPositionManager` and `OptionManager` to refresh. Balance results
 * arrive through `getUserBalances`, which fills the shared `currencies` list. `updateBalances`
 * then reads that list, adds the position market value, and pushes the figures to the header
 * views, the function fragment and the wallet page. EventBus events, LiveData observers and
 * pull-to-refresh all re-run `updateBalances` or `loadData`.
 */
package io.lorravan.contract.ui.fragment.asset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.robinhood.ticker.TickerView
import com.robinhood.ticker.TickerUtils

import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.event.AllOptionMarketEvent
import io.lorravan.contract.common.event.OptionEvent
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.option.OptionPositionManager
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.ui.view.BalanceView
import io.lorravan.contract.util.Constants
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.contract.view.NoScrollViewPager
import io.lorravan.contract.widget.LorravanTabLayout
import io.lorravan.login.event.LoginEvent
import io.bilian.saas.ai_analysis.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The type value 5 is passed to the base class through the overridden `type` property, and
 * `create()` relies on this default.
 */
@RouteName("资产-》期权账户页面")
class AssetOptionFragment(override val type: Int = 5) : AbsAssetAccountFragment<AssetsPresenter>(), BalanceView, View.OnClickListener,
    AssetRefreshListener {
    /**
     * The order must match the adapter's titles array: index 0 is the positions page and index 1
     * is the wallet page. The adapter returns these same instances each time it is asked.
     */
    private val fragments: Array<BaseFragment> by lazy {
        arrayOf(
            AssetOptionPosFragment(),
            AssetOptionAssetFragment.newInstance()
        )
    }

    /**
     * This reuses a fragment that the child FragmentManager already holds in `fg_function`, for
     * example after recreation, and only builds a new one when none is found.
     */
    val functionFragment: AssetOptionFunctionFragment by lazy {
        childFragmentManager.findFragmentById(R.id.fg_function) as? AssetOptionFunctionFragment ?: AssetOptionFunctionFragment()
    }

    /**
     * This holds the options USDT available amount last seen by `updateBalances`. It is set back
     * to 0.0 on login and logout.
     */
    private var contractAvailable = 0.0
    /**
     * Every currency from every account is flattened into this list and tagged with its biz name
     * by `getUserBalances`. `updateBalances` reads it.
     */
    private val currencies = ArrayList<LorravanUserBalances.AccountsBean.CurrenciesBean>()


    private fun bindClickListeners() {
        findView<ImageView>(R.id.hideView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_currency).setOnClickListener {
            TipDialogs.showCurrencyPicker(context, fragmentManager)
        }
    }

    /**
     * The `isAdded` check keeps a second copy from being added when the function fragment was
     * already restored into its container.
     */
    private fun setupFunctionFragment() {
        findView<TickerView>(R.id.balanceView).setCharacterLists(TickerUtils.provideNumberList())
        if (!functionFragment.isAdded) {
            childFragmentManager.beginTransaction().add(
                R.id.fg_function,
                functionFragment
            ).commitAllowingStateLoss()
        }
        functionFragment.refreshData2(presenter)
    }


    private fun resetBalances() {
        findView<TickerView>(R.id.balanceView).text = "- -"
        findView<TextView>(R.id.balanceConvertView).text = "- -"
        currencies.clear()
        contractAvailable = 0.0
    }


    /**
     * Only entries whose biz name is "options" count toward the total, and each one adds
     * available, hold and the current position market value.
     */
    private fun updateBalances() {
        var total = .0
        for (bizBalance in currencies) {
            val item = AssetOtcItem()
            item.code = bizBalance.displayCode.toUpperCase()
            item.available = bizBalance.balance.available

            if (bizBalance.bizName == "options") {
                if (bizBalance.isUsdt()) {
                    // The code is compared in lower case, so "USDT" matches too. When no options
                    // USDT entry exists, the previous value stays.
                    contractAvailable = bizBalance.balance.available
                }
                // For example, available 100, hold 20 and a market value of 30 give an item total
                // of 150.
                item.total =
                    bizBalance.balance.available + bizBalance.balance.hold + OptionPositionManager.getInstance()
                        .totalMarketValue
                item.hold = bizBalance.balance.hold
                total += item.total
                // Only the wallet page is an `AssetOptionAssetFragment`, so the cast skips the
                // positions page.
                fragments.forEach {
                    (it as? AssetOptionAssetFragment)?.updateValues(
                        !BalanceVisibilityManager.isVisible,
                        bizBalance.balance.available, bizBalance.balance.hold
                    )
                }
            }
        }

        functionFragment.updateAvailable(contractAvailable)
        // When hidden, both amounts show `HIDDEN_TEXT` and the currency selector is removed from
        // the layout.
        if (!BalanceVisibilityManager.isVisible) {
            findView<ImageView>(R.id.hideView).setImageResource(R.mipmap.hyp_tiny_saas_ic_asset_hide)
            findView<TickerView>(R.id.balanceView).text = Constants.HIDDEN_TEXT
            findView<TextView>(R.id.balanceConvertView).text = Constants.HIDDEN_TEXT
            findView<TextView>(R.id.tv_currency).visibility = View.GONE
        } else {
            findView<ImageView>(R.id.hideView).setImageResource(R.mipmap.hyp_tiny_saas_ic_asset_show)

            // The total in the base unit is multiplied by the selected currency's price and
            // rounded to that currency's precision. With a total of 150 and a price of 7.2, the
            // result is 1080 at that precision, shown with thousands separators.
            findView<TickerView>(R.id.balanceView).text = NumberFormatter
                .insertThousandsSeparators(
                    NumberUtils.castDoubleByCount(
                        (CurrencyManager.getPrice() * total),
                        CurrencyManager.getCurrencyPrecision()
                    )
                )

            // This shows the same converted value prefixed by the currency symbol, without the
            // thousands separators.
            findView<TextView>(R.id.balanceConvertView).text =
                "≈  ${CurrencyManager.getSymbol()} " + NumberUtils.castDoubleByCount(
                    (total * CurrencyManager.getPrice()),
                    CurrencyManager.getCurrencyPrecision()
                )
            findView<TextView>(R.id.tv_currency).visibility = View.VISIBLE
        }

        findView<TextView>(R.id.tv_currency).text = CurrencyManager.getDisplayName()
    }

    override fun showBalanceEmpty() {

    }

    /**
     * The usable-balance payload is ignored, and the view is re-rendered from the current
     * `currencies` list.
     */
    override fun showUsableBalances(lorravanUserUsableBalances: LorravanUserUsableBalances?) {
        updateBalances()
    }

    override fun showBalanceLoading(isLoading: Boolean) {
        val bundle = Bundle()
        bundle.putString("type", ChooseCoinsActivity.toTb)
        startActivity(ChooseCoinsActivity::class.java, bundle)
    }

    override fun createPresenter(): AssetsPresenter {
        return AssetsPresenter(this, requireActivity(), "options")
    }

    /**
     * `updateBalances` reads views, so the view null check keeps it from running when no view
     * exists.
     */
    override fun onRefresh() {
        if (view != null) {
            updateBalances()
            OptionPositionManager.getInstance().requestPositions()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_asset_option
    }

    /**
     * The list is cleared first so that repeated responses replace entries instead of adding
     * duplicates. A null response or null accounts leaves the list empty before the re-render.
     */
    override fun getUserBalances(balances: LorravanUserBalances?) {
        this.currencies.clear()
        balances?.apply {
            if (accounts != null) {
                for (bizBalance in accounts) {
                    for (currency in bizBalance.currencies) {
                        // This tag is what lets `updateBalances` pick out the options entries.
                        currency.bizName = bizBalance.biz.name
                        this@AssetOptionFragment.currencies.add(currency)
                    }
                }
            }
        }
        updateBalances()
    }


    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        try {
            findView<TickerView>(R.id.balanceView).setTypeface(TextStyleHelper.getTypeface(requireContext()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requireView().findViewById<TextView>(R.id.tv_asset_convert)
            .setText(R.string.hyp_tiny_saas_asset_convert)
        // The presenter is given the refresh layout, and a swipe re-runs `loadData`.
        presenter.refreshLayout = findView(R.id.refreshLayout)
        findView<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { loadData() }

        setupFunctionFragment()
        bindClickListeners()
        requireView().findViewById<NoScrollViewPager>(R.id.bottomViewPager)
            .apply {
                // There are two pages, so a limit of 1 keeps the other page alive while one is
                // showing.
                offscreenPageLimit = 1
                adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
                    private val titles = arrayOf(
                        getString(R.string.hyp_tiny_saas_option_position_size),
                        getString(R.string.hyp_tiny_saas_asset_wallet)
                    )

                    override fun getItem(position: Int): BaseFragment {
                        return fragments[position]
                    }

                    override fun getPageTitle(position: Int): String {
                        return titles[position]
                    }

                    override fun getCount(): Int {
                        return fragments.size
                    }

                }
            }


        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).apply {
            setupWithViewPager(requireView().findViewById(R.id.bottomViewPager))
        }


        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Any
        // collapse makes the offset negative and turns it off, so a downward swipe scrolls the
        // content first.
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                if (offset >= 0) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                        .isEnabled = true
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
                        .isEnabled = false
                }
            })
        findView<TextView>(R.id.tv_currency).setText(CurrencyManager.getDisplayName())
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        // Any change to visibility or currency re-renders the figures.
        BalanceVisibilityManager.getVisibility().observe(viewLifecycleOwner) {
            updateBalances()
        }
        CurrencyManager.getCurrencyChanges().observe(viewLifecycleOwner) {
            updateBalances()
        }

    }

    private fun LorravanUserBalances.AccountsBean.CurrenciesBean.isUsdt(): Boolean {
        return this.code.toLowerCase() == "usdt"
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * The balance result comes back through `getUserBalances`. Position and market updates come
     * back as the EventBus events handled below.
     */
    override fun loadData() {
        presenter?.getUserBalances()
        OptionPositionManager.getInstance().requestPositions()
        OptionManager.refresh(false)
    }

    /**
     * A market data change alters the position market value that is part of the total, so the
     * figures are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun marketOptionChange(event: AllOptionMarketEvent) {
        updateBalances()
    }


    /**
     * This event triggers a fresh load of all three data sources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetLoadDataEvent(event: EmptyAssetHolder) {
        loadData()
    }

    /**
     * The toggle's new state reaches `updateBalances` through the visibility observer registered
     * in `initViewsAndEvents`.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.hideView) {

            BalanceVisibilityManager.toggle()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * On login, the old available amount is cleared before new data is requested. On logout, the
     * header shows "- -" and the list is emptied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        when (event.loginEnum) {
            LoginEvent.LoginEnum.LOGIN_IN -> {
                contractAvailable = 0.0
                loadData()
            }

            LoginEvent.LoginEnum.LOGIN_OFF -> resetBalances()
            else -> {}
        }

    }

    /**
     * After the base handling, all balances and positions are reloaded.
     */
    override fun showAssetFragment(transferEvent: TransferEvent) {
        super.showAssetFragment(transferEvent)
        loadData()
    }

    /**
     * A position change alters the total market value, so the displayed total is recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: OptionEvent.OptionPostionEvent) {
        updateBalances()
    }

    companion object {
        fun create(): AssetOptionFragment {
            return AssetOptionFragment()
        }
    }
}
