/*
 * Shows one trading account's balances: a total converted into the selected display currency, a
 * breakdown in account units, and a toggle that masks every figure. The presenter is created
 * through createPresenter and asked for data in loadData, and it hands results back through
 * showUsableBalances. Those balances are cached in usableBalances, and refreshBalanceViews renders
 * everything from that cache, so it is the single rendering path for presenter results, LiveData
 * changes and onRefresh. The same cached positions also drive OptionManager ticker subscriptions,
 * which are dropped on reset or when hidden and rebuilt when shown again. initViewsAndEvents must
 * run before any rendering, because every render looks views up through findView.
 */
package io.lorravan.contract.ui.fragment.asset

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.lorravan.contract.util.calculator.PositionCalculator
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.event.LorravanScoketEvent
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.InfiniteBillActivity
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.ui.view.BalanceView
import io.lorravan.contract.util.AppPreferences
import io.lorravan.contract.util.Constants
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.login.event.LoginEvent
import io.bilian.saas.ai_analysis.R as SaasR
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The type parameter defaults to 6 and overrides the value the base class requires.
 */
class AssetInfiniteFragment(override val type: Int = 6) :
    AbsAssetAccountFragment<AssetsPresenter>(), BalanceView,
    View.OnClickListener, AssetRefreshListener {
    /**
     * Last balances delivered by the presenter. Null means nothing is loaded yet or the data was
     * cleared by resetBalanceViews, and a visible render then shows placeholders.
     */
    private var usableBalances: LorravanUserUsableBalances? = null
    /**
     * Takes balances.noCashProfit only when a visible render has balances to show, so it keeps its
     * old value while figures are masked.
     */
    private var infiniteAvailable: Double = 0.0

    /**
     * 绑定点击事件监听器
     */
    private fun bindClickListeners() {
        // All three listeners lead into onClick, which dispatches on the view id.
        findView<FrameLayout>(R.id.transferLayout).setOnClickListener(this)
        findView<FrameLayout>(R.id.recordsLayout).setOnClickListener(this)
        findView<ImageView>(SaasR.id.hideView).setOnClickListener(this)
    }

    private fun initAmountViews() {
        // Gives the ticker a numeric character list so it can animate digit changes when the total
        // updates.
        findView<TickerView>(SaasR.id.balanceView).setCharacterLists(TickerUtils.provideNumberList())
        TextStyleHelper.applyStyle(requireContext(), findView<TextView>(R.id.marginAvailableView))
        TextStyleHelper.applyStyle(requireContext(), findView<TextView>(R.id.giftView))
        TextStyleHelper.applyStyle(requireContext(), findView<TextView>(R.id.profitView))
        TextStyleHelper.applyStyle(requireContext(), findView<TextView>(R.id.marginView))
        TextStyleHelper.applyStyle(requireContext(), findView<TextView>(R.id.frozenView))
        TextStyleHelper.applyStyle(requireContext(), findView<TextView>(R.id.unrealizedView))
    }

    /**
     * The ticker subscriptions of the cached positions are released before the cache is cleared,
     * because once usableBalances is null nothing is left to unsubscribe them from. This runs on
     * logout and on a visible render with no data.
     */
    private fun resetBalanceViews() {
        findView<TickerView>(SaasR.id.balanceView).text = "- -"
        findView<TextView>(SaasR.id.balanceConvertView).text = "- -"
        findView<TextView>(R.id.marginAvailableView).text = "- -"
        findView<TextView>(R.id.giftView).text = "- -"
        findView<TextView>(R.id.profitView).text = "- -"
        findView<TextView>(R.id.marginView).text = "- -"
        findView<TextView>(R.id.frozenView).text = "- -"
        findView<TextView>(R.id.unrealizedView).text = "- -"
        usableBalances?.userPositions?.forEach {
            OptionManager.unsubscribeTicker(it.instrument?.lowercase() + "usdt")
        }
        usableBalances = null
    }

    private fun refreshBalanceViews() {
        // The masked branch never reads the cache, so masking works even before data arrives. It
        // also hides the currency label.
        if (!BalanceVisibilityManager.isBalanceVisible()) {
            findView<ImageView>(SaasR.id.hideView).setImageResource(R.mipmap.hyp_tiny_saas_ic_asset_hide)
            findView<TickerView>(SaasR.id.balanceView).text = Constants.maskText
            findView<TextView>(SaasR.id.balanceConvertView).text = Constants.maskText
            findView<TextView>(R.id.marginAvailableView).text = Constants.maskText
            findView<TextView>(R.id.giftView).text = Constants.maskText
            findView<TextView>(R.id.profitView).text = Constants.maskText
            findView<TextView>(R.id.marginView).text = Constants.maskText
            findView<TextView>(R.id.frozenView).text = Constants.maskText
            findView<TextView>(R.id.unrealizedView).text = Constants.maskText
            findView<TextView>(SaasR.id.tv_currency).visibility = View.GONE
        } else {
            findView<ImageView>(SaasR.id.hideView).setImageResource(R.mipmap.hyp_tiny_saas_ic_asset_show)
            // With no cached data, the visible state shows "- -" placeholders; the unsubscribe
            // loop inside reset does nothing here because the cache is null.
            if (usableBalances == null) {
                resetBalanceViews()
            } else {
                usableBalances?.let { balances ->
                    val unrealized = PositionCalculator.calculateUnrealized(balances)

                    // 总资产 = 可用 + 保证金 + 未实现盈亏 + 划转冻结
                    val balance =
                        balances.available + balances.totalMargin + unrealized + balances.noCashProfitTransferFreeze

                    // The total in account units is multiplied by the currency rate, floored to
                    // that currency's precision, then given thousands separators. For example, 100
                    // available + 50 margin - 5 unrealized + 5 frozen = 150, and at a rate of 7.2
                    // this becomes 1080 before formatting.
                    findView<TickerView>(SaasR.id.balanceView).text =
                        NumberFormatter.insertThousandsSeparators(
                            NumberUtils.formatFloor(
                                balance * CurrencyManager.getRate(),
                                CurrencyManager.getPrecision()
                            )
                        )
                    // Shows the same converted total again, prefixed with the currency symbol but
                    // without thousands separators.
                    findView<TextView>(SaasR.id.balanceConvertView).text =
                        "≈  ${CurrencyManager.getCurrencySymbol()} ${
                            NumberUtils.formatFloor(
                                balance * CurrencyManager.getRate(),
                                CurrencyManager.getPrecision()
                            )
                        }"
                    // Breakdown fields stay in account units with no currency conversion, each
                    // floored to 4 decimals, so 12.345678 shows as 12.3456.
                    findView<TextView>(R.id.marginAvailableView).text =
                        NumberUtils.formatFloor(balances.available, 4)
                    findView<TextView>(R.id.giftView).text =
                        NumberUtils.formatFloor(balances.noCashBonus, 4)
                    findView<TextView>(R.id.profitView).text =
                        NumberUtils.formatFloor(balances.noCashProfit, 4)
                    findView<TextView>(R.id.marginView).text =
                        NumberUtils.formatFloor(balances.totalMargin, 4)
                    findView<TextView>(R.id.frozenView).text =
                        NumberUtils.formatFloor(balances.noCashProfitTransferFreeze, 4)
                    findView<TextView>(R.id.unrealizedView).text =
                        NumberUtils.formatFloor(unrealized, 4)

                    infiniteAvailable = balances.noCashProfit
                }
            }
            // The currency label is restored on every visible render because the masked branch
            // hides it.
            findView<TextView>(SaasR.id.tv_currency).visibility = View.VISIBLE
            findView<TextView>(SaasR.id.tv_currency).text = CurrencyManager.getCurrencyName()
        }
    }

    /**
     * Presenter callback: it caches the balances, subscribes a ticker keyed by the lowercased
     * instrument plus "usdt" for each position, then renders.
     */
    override fun showUsableBalances(balances: LorravanUserUsableBalances?) {
        this.usableBalances = balances
        balances?.userPositions?.forEach {
            OptionManager.subscribeTicker(
                it.instrument?.lowercase() + "usdt"
            )
        }
        refreshBalanceViews()
    }

    override fun getUserBalances(balances: LorravanUserBalances?) {

    }

    override fun showBalanceEmpty() {

    }

    override fun showBalanceLoading(show: Boolean) {

    }

    /**
     * The typeface lookup is wrapped so that a failure only logs and the rest of the setup still
     * runs. Pull-to-refresh reloads through loadData, and the refresh layout is handed to the
     * presenter.
     */
    protected override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        try {
            val balanceView = findView<TickerView>(SaasR.id.balanceView)
            balanceView.setTypeface(TextStyleHelper.getTypeface(requireContext()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.presenter.refreshLayout = findView<SwipeRefreshLayout>(SaasR.id.refreshLayout)
        findView<SwipeRefreshLayout>(SaasR.id.refreshLayout).setOnRefreshListener { this.loadData() }
        initAmountViews()
        bindClickListeners()

        findView<TextView>(SaasR.id.tv_currency).text = CurrencyManager.getCurrencyName()
        requireView().findViewById<TextView>(R.id.tv_currency).setOnClickListener {
            TipDialogs.showCurrencyPicker(context, fragmentManager)
        }
        // Both observers are tied to the fragment's view lifecycle. A visibility toggle or a currency
        // change re-renders from the cached balances without reloading.
        BalanceVisibilityManager.getVisibleLiveData().observe(viewLifecycleOwner) {
            refreshBalanceViews()
        }
        CurrencyManager.getCurrencyLiveData().observe(viewLifecycleOwner) {
            refreshBalanceViews()
        }

        // In right-to-left layouts the background image is mirrored horizontally.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            requireView().findViewById<ImageView>(R.id.ivBg).scaleX = -1f
        }
    }

    fun refreshData(event: LorravanScoketEvent?) {
    }

    /**
     * Asks the presenter for balances using the stored "actual" preference, 0 if unset. If the
     * presenter does not exist yet, it waits one second and calls itself again, repeating until it
     * does. The retry happens only while the fragment is added and its view is at least STARTED.
     */
    override fun loadData() {
        if (presenter != null) {
            val level = AppPreferences.getInt(requireContext(), "actual", 0)
            presenter?.loadTradeBalances(1, level)
        } else {
            // Presenter 尚未创建时，延迟 1 秒后重试
            lifecycleScope.launch {
                delay(1000)
                if (isAdded && viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    loadData()
                }
            }
        }
    }

    /**
     * A transfer notification reloads the balances from the presenter.
     */
    override fun showAssetFragment(event: TransferEvent) {
        loadData()
    }

    /**
     * Runs on the main thread because both branches touch views. Login reloads the data, logout
     * clears the figures and the ticker subscriptions, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        when (event.getLoginEnum()) {
            LoginEvent.LoginEnum.LOGIN_IN -> loadData()

            LoginEvent.LoginEnum.LOGIN_OFF -> resetBalanceViews()

            else -> {}
        }
    }

    /**
     * Builds the presenter with this fragment as its BalanceView, the host activity, and an empty
     * string.
     */
    override fun createPresenter(): AssetsPresenter {
        return AssetsPresenter(this, requireActivity(), "")
    }

    /**
     * Forwards transfer events to the outer fragment's presenter through transferProfit, keeping a
     * direct reference to the fragment.
     */
    class TransferListener(fragment: AssetInfiniteFragment) : OnTransferListener {
        private val mOuter: AssetInfiniteFragment = fragment

        override fun onTransfer(transferEvent: TransferEvent) {
            mOuter.presenter.transferProfit(transferEvent)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only flips the visibility flag; re-rendering follows through the visibility LiveData
            // observer set up in initViewsAndEvents.
            SaasR.id.hideView -> {
                BalanceVisibilityManager.toggleVisibility()
            }

            R.id.recordsLayout -> {
                // Opens the bill screen with the argument 1.
                InfiniteBillActivity.Launcher.start(
                    requireContext(), 1
                )
            }

            R.id.transferLayout -> {
                // Opens the transfer screen with an empty string and an empty account list.
                AssetMoveActivity.startWithAccounts(
                    mContext,
                    "",
                    arrayListOf<String>()
                )
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with the default type of 6.
         */
        fun newInstance(): AssetInfiniteFragment {
            return AssetInfiniteFragment()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetLoadDataEvent(data: EmptyAssetHolder) {
        loadData()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_asset_infinite
    }

    /**
     * Re-renders only from the cache, without reloading, and only when the view exists, since
     * every render needs findView.
     */
    override fun onRefresh() {
        if (view != null) {
            refreshBalanceViews()
        }
    }

    /**
     * The cache is kept while the fragment is hidden, so showing it again resubscribes to the same
     * positions without loading data; no re-render happens here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hidden: the ticker subscriptions of the cached positions are dropped.
            usableBalances?.userPositions?.forEach {
                OptionManager.unsubscribeTicker(it.instrument?.lowercase() + "usdt")
            }
        } else {
            // Shown again: the ticker subscriptions are rebuilt from the cached positions.
            usableBalances?.userPositions?.forEach {
                OptionManager.subscribeTicker(
                    it.instrument?.lowercase() + "usdt"
                )
            }
        }
    }
}
