/*
 * Shows the grid-trading page: the pair header, funding rate, price change, a board for creating
 * grids and a pager with the current grid policies. When the view is set up, initViewsAndEvents
 * wires the click handlers, shows the funding rate already stored, adds the board through
 * childFragmentManager and builds a one-page pager. Market-data subscriptions for
 * TradeHelper.currentCoin follow visibility: onResume and onBoardShown subscribe, and onPause and
 * onBoardHidden unsubscribe. EventBus handlers run on the main thread and refresh the views on
 * coin change, balance-rate data, funding ticks and ticker events. The FundingCountdownManager
 * timer is cancelled on pause and on coin change, and is refreshed on resume and on coin change.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import app.util.formatFixedMode
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.RefreshFundingRateTickEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager
import io.lorravan.contract.sdk.tt.saas.manager.FundingCountdownManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.ContractTradePage
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history.GridHistoryActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline.GridKlineActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.NoServiceFragment
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.Constants
import io.lorravan.contract.view.NoScrollViewPager
import io.lorravan.contract.widget.NumberTextView
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GridTradeFragment : BaseFragment(), ContractTradePage {
    override val contractType: Int = 4
    override val contractName: Int = R.string.hyp_tiny_saas_grid_transaction

    /**
     * Lazy, so the board is created the first time initFragment reads it, and the same instance is
     * used from then on.
     */
    private val tradeBoardFragment: CreateGridBoardFragment by lazy { CreateGridBoardFragment.newInstance() }

    /**
     * Kept so that onChangeCoin can dismiss the pair picker and onStart can remove it; the dismiss
     * listener sets it back to null.
     */
    private var switchPairDialogFragment: SearchDialogFragment? = null
    private fun showSwitchPairDialog(view: View) {
        // Returns early when ClickGuard reports a click inside the 1000 interval, so fast repeated
        // taps cannot stack pickers.
        if (ClickGuard.isWithinInterval(1000)) return
        switchPairDialogFragment = SearchDialogFragment.newInstance(6)
        (switchPairDialogFragment)?.show(childFragmentManager, "Dialog")
        (switchPairDialogFragment)?.setOnDismissListener { dialogInterface -> onSwitchPairDialogDismissed(dialogInterface) }
    }

    private fun onSwitchPairDialogDismissed(dialogInterface: DialogInterface?) {
        switchPairDialogFragment = null
    }

    private fun openKline(view: View) {
        // Uses a shorter guard interval (400) than the pair picker.
        if (ClickGuard.isWithinInterval(400)) return
        GridKlineActivity.start(requireActivity())
    }

    private fun openHistory(view: View) {
        // History needs a logged-in user; otherwise the login screen opens instead.
        if (LoginManager.isLogin()) {
            startActivity(GridHistoryActivity::class.java)
        } else {
            LoginManager.appHelper.toLogin(requireContext())
        }
    }

    private fun showBalanceRateDialog(view: View) {
        if (ClickGuard.isWithinInterval(300)) return

        // Falls back to 8 hours when there is no coin config; the hour count fills the placeholder
        // in the dialog text.
        val hours = CoinConfigManager.getCoinConfig()?.fundingIntervalHours ?: 8L

        ConfirmDialog().show(requireContext(),
            getString(R.string.hyp_tiny_saas_balance_rate_title),
            getString(R.string.hyp_tiny_saas_balance_rate_content, hours))
    }

    private fun updateFundingRateView() {
        val rate = Constants.balanceRate?.r
        // With no rate in the shared Constants.balanceRate, the view shows a placeholder and skips
        // the formatting below.
        if (rate == null) {
            requireView().findViewById<TextView>(R.id.tvGridFundingRate).text = "--/--"
            return
        }

        // The rate is a fraction made into a percent, so 0.0001 becomes 0.01, which is floored to
        // 4 decimal places and followed by "%/" and the countdown text from
        // FundingCountdownManager.fundingRate.
        requireView().findViewById<TextView>(R.id.tvGridFundingRate).text = NumberUtils.formatFloor(
                NumberUtils.formatNumberString(
                    rate * 100).toDouble(), 4) + "%/" + FundingCountdownManager.fundingRate
    }

    private fun updateChangeRate(event: LorravanPermanentScoketEvent) {
        // Only strictly positive values get a plus sign and the rise color; for example 0.0123 is
        // scaled to 1.23 and shown with a leading plus. Zero and negative values take the fall
        // color, and a negative value keeps its own minus sign.
        if (NumberUtils.toDouble(event.data.changeRate) > 0) {
            val tvChangeRate = requireView().findViewById<TextView>(R.id.tvGridRose)
            tvChangeRate.text = "+" + (NumberUtils.toDouble(event.data.changeRate) * 100).formatFixedMode(2) + "%"
            tvChangeRate.setTextColor(ContextCompat.getColor(requireContext(), ColorTheme.getRiseColorRes()))
        } else {
            val tvChangeRate = requireView().findViewById<TextView>(R.id.tvGridRose)
            tvChangeRate.text = (NumberUtils.toDouble(event.data.changeRate) * 100).formatFixedMode(2) + "%"
            tvChangeRate.setTextColor(ContextCompat.getColor(requireContext(), ColorTheme.getFallColorRes()))
        }
    }

    private fun subscribeTickers() {
        val optionManager = OptionManager
        val helper = TradeHelper
        // The ticker channel uses the lowercased name, while depth, trade, mark price and index
        // use the name as it is. unsubscribeTickers repeats the same casing so that each pair
        // matches.
        optionManager.subscribeTicker(helper.currentCoin.name.lowercase() + "usdt")
        optionManager.subscribeDepth(helper.currentCoin.name + "usdt")
        optionManager.subscribeTrade(helper.currentCoin.name + "usdt")
        optionManager.subscribeMarkPrice(helper.currentCoin.name + "usdt")
        optionManager.subscribeIndex(helper.currentCoin.name + "usdt")
        optionManager.subscribeFundingRate(AccountProvider.getAccountInfo()?.getInstrument()?.name?.lowercase(Locale.ROOT) + "usdt", false)
        optionManager.subscribeFundingRate(helper.currentCoin.name.lowercase(Locale.ROOT) + "usdt")
    }

    /**
     * Channel names are rebuilt from TradeHelper.currentCoin, so this must run while currentCoin
     * still names the subscribed coin.
     */
    private fun unsubscribeTickers() {
        val optionManager = OptionManager
        val helper = TradeHelper
        optionManager.unsubscribeTicker(helper.currentCoin.name.lowercase() + "usdt")
        optionManager.unsubscribeDepth(helper.currentCoin.name + "usdt")
        optionManager.unsubscribeTrade(helper.currentCoin.name + "usdt")
        optionManager.unsubscribeMarkPrice(helper.currentCoin.name + "usdt")
        optionManager.unsubscribeIndex(helper.currentCoin.name + "usdt")
        optionManager.unsubscribeFundingRate(helper.currentCoin.name.lowercase(Locale.ROOT) + "usdt")
    }

    private fun initFragment(){
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager?.beginTransaction()
        // Adds the board into the flBoard container. initViewsAndEvents calls this once per view
        // setup.
        transaction?.add(R.id.flBoard, tradeBoardFragment)
        transaction?.show(tradeBoardFragment)
        // The board is added through childFragmentManager. The commit still runs after state is saved,
        // at the cost of possibly losing it.
        transaction?.commitAllowingStateLoss()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_grid_trade
    }

    override fun initViewsAndEvents(view: View?) {
        // Builds the header as NAME/USDT; onChangeCoin later rebuilds it through a string resource
        // instead.
        requireView().findViewById<TextView>(R.id.tvGridSymbol).text = TradeHelper.currentCoin.name.uppercase(Locale.getDefault()) + "/USDT"
        requireView().findViewById<TextView>(R.id.tvGridSymbol).setOnClickListener { v -> showSwitchPairDialog(v) }

        requireView().findViewById<ImageView>(R.id.ivGoKline)?.setOnClickListener{ v -> openKline(v) }
        requireView().findViewById<ImageView>(R.id.ivHistory).setOnClickListener{ v -> openHistory(v) }

        requireView().findViewById<TextView>(R.id.tvGridFundingRate).setOnClickListener { v -> showBalanceRateDialog(v) }

        // Fills the funding rate right away from stored data, before any event arrives.
        updateFundingRateView();

        initFragment()

        requireView().findViewById<NoScrollViewPager>(R.id.vpCurrentGridPolicy).apply {
            this.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {

                // The array is created once per adapter, so getItem always returns the same single
                // policy fragment and getCount is 1.
                private val fragments = arrayOf(CurrentGridPolicyFragment().apply {
                    this.setOnCountChangedListener {
                        // Each count change rewrites the tab title as the policy label with the
                        // count in parentheses, so 3 gives "(3)" after the label.
                        this@GridTradeFragment.requireView().findViewById<NumberTextView>(R.id.tvTitleCurrent).text = getString(R.string.hyp_tiny_saas_grid_current_policy) + "($it)"
                    }
                }
                )
                override fun getItem(position: Int): CurrentGridPolicyFragment {
                    return fragments[position]
                }

                override fun getCount(): Int = fragments.size
            }
        }

    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        // 处理 ChangeCoin 事件
        switchPairDialogFragment?.dismiss()
        switchPairDialogFragment = null
        requireView().findViewById<TextView>(R.id.tvGridSymbol).text = getString(R.string.hyp_tiny_saas_pair_divider,
            TradeHelper.currentCoin.name.uppercase(Locale.getDefault()), "USDT")
        // Cancel, then refresh, so that the countdown restarts for the new coin.
        FundingCountdownManager.getInstance().cancelTimer()
        FundingCountdownManager.getInstance().refreshFundingRate()

        // The funding-rate view is redrawn only when the event carries a non-empty symbol.
        if (!event.symbol.isNullOrEmpty()) {
            updateFundingRateView()
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer is always cancelled. Unsubscribing happens only when a parent fragment exists
        // and neither it nor this fragment is hidden, which mirrors onResume.
        FundingCountdownManager.getInstance().cancelTimer()
        val parent = parentFragment
        if (parent != null && !parent.isHidden) {
            if (!isHidden) {
                unsubscribeTickers()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FundingCountdownManager.getInstance().refreshFundingRate()
        // Uses the same condition as onPause, so subscribe and unsubscribe calls stay paired
        // across the lifecycle.
        if (parentFragment != null && !parentFragment!!.isHidden) {
            if (!isHidden) {
                subscribeTickers()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Remove a pair dialog that is still added but no longer visible.
        if (switchPairDialogFragment != null && !switchPairDialogFragment!!.isVisible) {
            val fragment = switchPairDialogFragment
            if (fragment != null && fragment.isAdded) {
                val fm = childFragmentManager
                fm.beginTransaction().remove(fragment).commit()
            }
        }
    }

    /**
     * Sticky, so the last BalanceRateData posted is delivered on registration and supplies an
     * initial rate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshBalanceRateData(event: BizEvent.Permanent.BalanceRateData) {
        updateFundingRateView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFundingRate(event: RefreshFundingRateTickEvent) {
        updateFundingRateView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(event: LorravanPermanentScoketEvent) {
        updateChangeRate(event)
    }

    override fun onBoardHidden() {
        // Called through ContractTradePage when the board is hidden; it stops the same channels as
        // onPause.
        unsubscribeTickers()
    }

    override fun onBoardShown() {
        subscribeTickers()
    }

    companion object {
        fun create(): BaseFragment {
            // Returns NoServiceFragment when LoginManager reports the service available and the
            // SDK config's serviceState is 0; in every other case it returns the grid page.
            return if (LoginManager.isServiceAvailable() && SaasSdkManager.getConfig().serviceState == 0) {
                NoServiceFragment()
            } else {
                GridTradeFragment()
            }
        }
    }
}
