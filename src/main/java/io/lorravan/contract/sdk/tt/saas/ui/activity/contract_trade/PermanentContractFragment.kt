/*
 * Shows the perpetual contract trading page: a header with the trading pair, the daily change and
 * the risk rate, a top trade panel, an optional kline cover, and a bottom pager of position, order
 * and optional grid tabs. Market streams are subscribed for the current coin when the page resumes
 * or is shown, and released when it pauses or is hidden. On a coin switch the old coin's streams
 * are released before TradeHelper's current coin changes, and the new coin's streams are
 * subscribed after it. Tab counts come from two activity-scoped ViewModels, and EventBus events
 * redraw the risk rate, the change rate, the kline cover and the login-dependent counts.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.base.MvpBaseFragment
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CloseCoverKlineEvent
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.event.RefreshFundingRateTickEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.DummyLog
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager
import io.lorravan.contract.sdk.tt.saas.manager.FundingCountdownManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.PermanentContractHistoryActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.CurrentGridPolicyFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.BalancePresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.BalanceView
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.dialog.MoreMenuPopup
import io.lorravan.contract.sdk.tt.saas.ui.fragment.NoServiceFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineCoverViewFragment
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ContractCache
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.view.NoScrollViewPager
import io.lorravan.contract.view.TabViewPagerAdapter
import io.lorravan.contract.widget.LorravanTabLayout
import app.util.formatFixedMode
import app.util.hide
import app.util.show
import io.lorravan.contract.common.event.LoginStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.lorravan.contract.util.calculator.PositionCalculator

class PermanentContractFragment : MvpBaseFragment<BalancePresenter>(), BalanceView,
    ContractTradePage {
    /**
     * Identifies this page to ContractTradePage callers; 0 is the value this perpetual page
     * reports.
     */
    override val contractType: Int = 0

    /**
     * Shared with other fragments of the same activity through the "permanent_limit" key. It is
     * assigned in initViewsAndEvents, so it must not be read before then.
     */
    lateinit var viewModel: PermanentContractViewModel
    /**
     * Activity-scoped under the "permanent_profit_loss" key. Its profitLossListAll size counts
     * toward the order tab total.
     */
    lateinit var profitLossViewModel: PermanentProfitLossViewModel

    private val TAG = "PermanentContractFragment"
    /**
     * Non-null only while the kline cover is attached. It is created by showKlineFragment and
     * cleared by hideKlineFragment.
     */
    private var klineFragment: PermanentKlineCoverViewFragment? = null
    /**
     * Holds the open pair-search dialog so that onStart, a dismiss and a coin change can close or
     * forget it.
     */
    private var switchPairDialogFragment: SearchDialogFragment? = null
    override val contractName: Int = R.string.hyp_tiny_saas_permanent_contract
    companion object{
        fun createFragment(): BaseFragment {
            // Returns NoServiceFragment instead of this page only when both needServiceCheck() is
            // true and the config's h equals 0. Any other combination builds the trading page.
            return if(LoginManager.needServiceCheck() && SaasSdkManager.getConfig().h ==0){
                NoServiceFragment()
            }else{
                PermanentContractFragment()
            }
        }
    }
    override fun createPresenter(): BalancePresenter {
        return BalancePresenter(this, requireActivity())
    }

    /**
     * Kept while the margin sheet exists so that bindRiskRate can push fresh balances into it. Its
     * dismiss callback resets it to null, so the next click builds a new sheet.
     */
    private var earnestBottomDialogFragment: PermanentEarnestBottomDialogFragment? = null

    /**
     * Every profit/loss list change recounts the order tab. The list itself is not used, because
     * updateTabCounts reads the ViewModels directly.
     */
    private fun onProfitLossChanged(list: List<*>?) {
        updateTabCounts(viewModel, profitLossViewModel)
    }

    private fun onEarnestClick(view: View) {
        // Ignores taps that come within 1000 ms of the previous guarded click, so a double tap
        // cannot open two sheets.
        if (ClickGuard.isWithinInterval(1000)) {
            return
        }
        if (earnestBottomDialogFragment == null) {
            // The lambda runs when the sheet is closed and clears the reference, so the next tap
            // creates a new instance.
            earnestBottomDialogFragment = PermanentEarnestBottomDialogFragment.newInstance {
                earnestBottomDialogFragment = null
            }
        }
        earnestBottomDialogFragment?: return
        earnestBottomDialogFragment?.show(childFragmentManager, "PermanentEarnestBottomDialogFragment")
    }

    private fun onSwitchPairClick(view: View) {
        if (ClickGuard.isWithinInterval(1000)) {
            return
        }
        // A new search dialog is created on every allowed tap. The argument 1 is passed through to
        // SearchDialogFragment.newInstance unchanged.
        switchPairDialogFragment = SearchDialogFragment.newInstance(1)
        switchPairDialogFragment?.show(childFragmentManager, "Dialog")
        // The listener is attached after show(), and only to clear the stored reference once the
        // dialog closes.
        switchPairDialogFragment?.setOnDismissListener { onSwitchPairDismiss(it) }
    }

    private fun onSwitchPairDismiss(di: DialogInterface?) {
        switchPairDialogFragment = null
    }

    private fun onKlineClick(view: View) {
        if (ClickGuard.isWithinInterval(1000)) {
            return
        }
        PermanentKlineActivity.start(requireActivity())
    }

    private fun onSettingClick(view: View) {
        val mMoreMenuPopup = MoreMenuPopup(context, childFragmentManager)
        mMoreMenuPopup.toggle(view)
    }

    /**
     * Guests are sent to the login flow instead of the history screen.
     */
    private fun onHistoryClick(view: View) {
        if (LoginManager.isLogin()) {
            startActivity(PermanentContractHistoryActivity::class.java)
        } else {
            LoginManager.appHelper.toLogin(requireContext())
        }
    }

    /**
     * The risk row appears only in the position mode that equals WHOLE_WAREHOUSE's request value.
     * In any other mode the row is hidden and its values are not recomputed.
     */
    private fun refreshRiskRate() {
        if (TradeHelper.getPositionMode() == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue){
            view?.findViewById<LinearLayout?>(R.id.llRiskRate)?.show()
            bindRiskRate(TradeHelper.getUsableBalances())
        }else{
            view?.findViewById<LinearLayout?>(R.id.llRiskRate)?.hide()
        }

    }

    /**
     * Any of these cases puts "--", the high-risk icon and the neutral color in the risk row:
     * logged out, no balances, or an empty position list.
     */
    private fun bindRiskRate(response: LorravanUserUsableBalances?) {
        if (!LoginManager.isLogin() || response == null || response.userPositions.isNullOrEmpty()) {
            view?.findViewById<TextView?>(R.id.tvRiskRate)?.setText("--")
            view?.findViewById<ImageView?>(R.id.ivRiskRate)?.setImageResource(R.drawable.hyp_tiny_saas_risk_high)
            view?.findViewById<TextView?>(R.id.tvRiskRate)?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
            return
        }
        // PositionCalculator can return infinity here, for example with nothing to divide by.
        // Infinity is turned into 0.0, which the code below treats the same as "no value".
        var riskRate = PositionCalculator.riskRate(response)

        if (riskRate.isInfinite()) {
            riskRate = 0.0
        }
        // Bands: 0 or above 100 gives the high icon, above 20 up to 100 gives the mid icon, and
        // anything else gives the low icon. For example, 150 is high, 50 is mid and 10 is low.
        // Only the low band uses color E05A59.
        view?.findViewById<ImageView?>(R.id.ivRiskRate)?.setImageResource(if (riskRate > 100 || riskRate == 0.0) R.drawable.hyp_tiny_saas_risk_high else if (riskRate > 20) R.drawable.hyp_tiny_saas_risk_mid else R.drawable.hyp_tiny_saas_risk_low)
        view?.findViewById<TextView?>(R.id.tvRiskRate)?.setTextColor(resources.getColor(if (riskRate > 100 || riskRate == 0.0) R.color.hyp_tiny_saas_daynight_333333_ffffff else if (riskRate > 20) R.color.hyp_tiny_saas_daynight_333333_ffffff else R.color.hyp_tiny_saas_E05A59))
        if (riskRate==0.0)
            view?.findViewById<TextView?>(R.id.tvRiskRate)?.setText("--")
        else
            view?.findViewById<TextView?>(R.id.tvRiskRate)?.setText(NumberUtils.castDoubleByCount(riskRate,2) + "%")
        // Hides the value when the formatted rate is longer than 8 characters or the pair label
        // has 10 or more. For example, "12345.67%" is 9 characters and is hidden, and
        // "1000PEPEUSDT" hides any rate.
        view?.findViewById<TextView?>(R.id.tvRiskRate)
            ?.setVisibility(if ((view?.findViewById<TextView?>(R.id.tvRiskRate)?.text?.length ?: 0) > 8 || (view?.findViewById<TextView?>(R.id.tvSwitchPair)?.text?.length ?: 0) >= 10) View.GONE else View.VISIBLE)

        // An open margin sheet receives the same balances, so it shows the same numbers as the
        // header.
        val dialogFragment = earnestBottomDialogFragment
        if (dialogFragment != null && dialogFragment.isAdded) {
            dialogFragment.updateBalances(response)
        }
    }

    /**
     * changeRate is a fraction, so it is multiplied by 100. For example, 0.0123 becomes "+1.23%"
     * in the rise color. Zero and negative rates get no "+" and use the fall color.
     */
    private fun updateRoseRate(event: LorravanPermanentScoketEvent) {
        if (NumberUtils.toDouble(event.data.changeRate) > 0) {
            requireView().findViewById<TextView>(R.id.tvRose).setText("+" + (NumberUtils.toDouble(event.data.changeRate) * 100).formatFixedMode(2) + "%")
        } else {
            requireView().findViewById<TextView>(R.id.tvRose).setText((NumberUtils.toDouble(event.data.changeRate) * 100).formatFixedMode(2) + "%")
        }
        if (NumberUtils.toDouble(event.data.changeRate) > 0) {
            val riseColor: Int = ContextCompat.getColor(requireContext(), ColorTheme.getRiseColorRes())
            requireView().findViewById<TextView>(R.id.tvRose).setTextColor(riseColor)
            // Masking with 0x1affffff keeps the RGB and reduces the alpha to (alpha AND 0x1a). An
            // opaque color 0xFF becomes 0x1a, a faint tint behind the text. The second argument is
            // twice the DensityUtils.dp value.
            requireView().findViewById<TextView>(R.id.tvRose).setBackground(DrawableFactory.createSolid(riseColor and 0x1affffff, DensityUtils.dp(requireContext()) * 2))
        } else {
            val fallColor: Int = ContextCompat.getColor(requireContext(), ColorTheme.getFallColorRes())
            requireView().findViewById<TextView>(R.id.tvRose).setTextColor(fallColor)
            requireView().findViewById<TextView>(R.id.tvRose).setBackground(DrawableFactory.createSolid(fallColor and 0x1affffff, DensityUtils.dp(requireContext()) * 2))
        }
    }

    /**
     * Built on first use and reused, so the adapter's containsFragment check in refreshGridTab
     * sees the same instance. A left jump forwards to the host PermanentContractActivity, and a
     * right jump does nothing.
     */
    val gridPolicyFragment: CurrentGridPolicyFragment   by lazy {
        CurrentGridPolicyFragment().apply {
            this.setBotsJumpCallback(object : CurrentGridPolicyFragment.BotsJumpCallback{
                override fun jumpTabFragmentLeft() {
                    (activity as PermanentContractActivity).jumpTabFragmentLeft()
                }
                override fun jumpTabFragmentRight() {
                }
            })
        }
    }
    /**
     * Adds or removes the grid tab at the end of the pager so that it matches CoinConfigManager's
     * grid flag for the current coin. It changes nothing when the login manager reports that grids
     * are unsupported.
     */
    private fun refreshGridTab(){
        if(!LoginManager.isGridSupported()){
            return
        }
         if(CoinConfigManager.isGridEnabled(TradeHelper.currentCoin.name)){
             if(!viewPagerAdapter.containsFragment(gridPolicyFragment)){
                 viewPagerAdapter.addFragment(gridPolicyFragment,this.getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots1))
                 // After the page list changes, the adapter is notified and then handed to the tab
                 // layout again, so the tab strip is rebuilt to match.
                 viewPagerAdapter.notifyDataSetChanged()
                 requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).setTabAdapter(viewPagerAdapter)
             }
         }else{
             if(viewPagerAdapter.containsFragment(gridPolicyFragment)){
                 viewPagerAdapter.removeFragment(gridPolicyFragment,this.getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots1))
                 viewPagerAdapter.notifyDataSetChanged()
                 requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).setTabAdapter(viewPagerAdapter)
             }
         }


    }

    /**
     * Returns "--" when logged out or without balances. Otherwise it shows
     * PositionCalculator.profitLoss to 2 places, with zero colored as a rise.
     */
    private fun bindProfitLoss(response: LorravanUserUsableBalances?, tvProfitLoss: TextView) {
        if (!LoginManager.isLogin() || response == null) {
            tvProfitLoss.text = "--"
            return
        }
        val profitLoss = PositionCalculator.profitLoss(response)
        if (profitLoss >= 0) {
            tvProfitLoss.setTextColor(ContextCompat.getColor(requireContext(),ColorTheme.getRiseColorRes()))
        } else {
            tvProfitLoss.setTextColor(ContextCompat.getColor(requireContext(),ColorTheme.getFallColorRes()))
        }
        val profitLossStr: String =
            NumberUtils.castDoubleByCount(profitLoss, 2)
        tvProfitLoss.text = profitLossStr
    }

    private fun bindFundingFeeBalance(response: LorravanUserUsableBalances?, tvProfitLoss: TextView) {
        if (!LoginManager.isLogin() || response == null) {
            tvProfitLoss.text = "--"
            return
        }
        // Floating profit with mode argument 1, minus the total funding fee. For example, 12.5 -
        // 2.0 gives "10.50" in the rise color.
        val profitLoss =
            PositionCalculator.floatingProfit(1, response, requireContext()) - response.totalFundingFee
        if (profitLoss >= 0) {
            tvProfitLoss.setTextColor(ContextCompat.getColor(requireContext(),ColorTheme.getRiseColorRes()))
        } else {
            tvProfitLoss.setTextColor(ContextCompat.getColor(requireContext(),ColorTheme.getFallColorRes()))
        }
        val profitLossStr: String =
            NumberUtils.castDoubleByCount(profitLoss, 2)
        tvProfitLoss.text = profitLossStr
    }

    /**
     * Subscribes the current coin's streams. The ticker uses the lowercased coin name, while
     * depth, trades, mark price and index price use the name as stored. All of them append "usdt".
     * Two klines are requested: one for the account's instrument with false, and one for the
     * current coin.
     */
    private fun subscribeCoinStreams() {
        OptionManager.subscribeTicker(
            TradeHelper.currentCoin.name.toLowerCase() + "usdt"
        )
        OptionManager.subscribeDepth(
            TradeHelper.currentCoin.name + "usdt"
        )
        OptionManager.subscribeTrades(
            TradeHelper.currentCoin.name + "usdt"
        )

        OptionManager.subscribeMarkPrice(
            TradeHelper.currentCoin.name + "usdt"
        )
        OptionManager.subscribeIndexPrice(
            TradeHelper.currentCoin.name + "usdt"
        )

        OptionManager.subscribeKline(
            AccountProvider.getAccountInfo()?.instrument?.name?.lowercase() + "usdt", false
        )
        OptionManager.subscribeKline(
            TradeHelper.currentCoin.name.lowercase() + "usdt"
        )
    }
    /**
     * Releases depth, trades, mark price, index price and the current-coin kline, using the coin
     * that is current at call time. Callers must therefore run it before changing TradeHelper's
     * coin. A true argument also closes OptionManager's private channel.
     */
    private fun unsubscribeCoinStreams(closePrivateChannel: Boolean) {
        OptionManager.unsubscribeDepth(
            TradeHelper.currentCoin.name + "usdt"
        )
        OptionManager.unsubscribeTrades(
            TradeHelper.currentCoin.name + "usdt"
        )
        OptionManager.unsubscribeMarkPrice(
            TradeHelper.currentCoin.name + "usdt"
        )
        OptionManager.unsubscribeIndexPrice(
            TradeHelper.currentCoin.name + "usdt"
        )
        OptionManager.unsubscribeKline(
            TradeHelper.currentCoin.name.lowercase() + "usdt"
        )

        if (closePrivateChannel)
            OptionManager.closePrivateChannel()
    }

    /**
     * Every text getter below returns "--" for a guest or a null response. Otherwise it returns
     * the value formatted by NumberUtils.castDoubleByCount with 2.
     */
    private  fun getAvailableText(response: LorravanUserUsableBalances?): String {
        if (!LoginManager.isLogin() || response == null) {
            return "--"
        }
        return NumberUtils.castDoubleByCount(response.available, 2)
    }

    /**
     * Adds the top panel through getFragmentManager(), not childFragmentManager, and commits
     * allowing state loss. Each call adds it again, so it runs only once, from initViewsAndEvents.
     */
    private fun initFragment() {
        val fragmentManager = getFragmentManager()
        val fragmentTransaction = fragmentManager?.beginTransaction()
        if (fragmentTransaction != null) {
            fragmentTransaction.add(R.id.containerTop, topFragment)
        }
        fragmentTransaction?.show(topFragment)
        fragmentTransaction?.commitAllowingStateLoss()
    }

    private fun getMarginText(response: LorravanUserUsableBalances?): String {
        if (!LoginManager.isLogin() || response == null) {
            return "--"
        }
        return NumberUtils.castDoubleByCount(response.totalMargin, 2)
    }

    private fun getEquityText(response: LorravanUserUsableBalances?): String {
        if (!LoginManager.isLogin() || response == null) {
            return "--"
        }
        val equity = PositionCalculator.equity(response)
        return NumberUtils.castDoubleByCount(equity, 2)
    }

    private fun getPositionMarginText(response: LorravanUserUsableBalances?): String {
        if (!LoginManager.isLogin() || response == null) {
            return "--"
        }
        // positionMargin is derived from the whole response, then passed through
        // PositionCalculator.margin before it is formatted.
        return NumberUtils.castDoubleByCount(PositionCalculator.margin(PositionCalculator.positionMargin(response)), 2)
    }

    private fun getAvailableMarginText(response: LorravanUserUsableBalances?): String {
        if (!LoginManager.isLogin() || response == null) {
            return "--"
        }
        return NumberUtils.castDoubleByCount(PositionCalculator.margin(response.available), 2)
    }

    private fun getTotalMarginText(response: LorravanUserUsableBalances?): String {
        if (!LoginManager.isLogin() || response == null) {
            return "--"
        }
        return NumberUtils.castDoubleByCount(response.totalMargin,2)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_permanent
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // Scoped to the activity rather than to this fragment, so the position and order pages of
        // the same activity see the same lists. The observers use viewLifecycleOwner and stop with
        // this view.
        viewModel =
            ViewModelProviders.of(requireActivity()).get("permanent_limit", PermanentContractViewModel::class.java)
        viewModel.planPositions.observe(viewLifecycleOwner) { onFirstListChanged(it) }
        viewModel.limitPositions.observe(viewLifecycleOwner) { onSecondListChanged(it) }
        viewModel.positionModel.observe(viewLifecycleOwner) { onHoldingCountChanged(it) }
        profitLossViewModel =
            ViewModelProviders.of(requireActivity()).get("permanent_profit_loss", PermanentProfitLossViewModel::class.java)
        profitLossViewModel.profitLossListAll.observe(viewLifecycleOwner) { onProfitLossChanged(it) }
        initFragment()
        requireView().findViewById<LinearLayout>(R.id.llRiskRate).setOnClickListener{onEarnestClick(it)}
        requireView().findViewById<TextView>(R.id.tvSwitchPair).setText("${TradeHelper.currentCoin.name.toUpperCase()}USDT")
        requireView().findViewById<LinearLayout>(R.id.llTitle).setOnClickListener{onSwitchPairClick(it)}
        requireView().findViewById<ImageView>(R.id.ivKline).setOnClickListener{onKlineClick(it)}
        requireView().findViewById<ImageView>(R.id.ivSetting).setOnClickListener{onSettingClick(it)}
        requireView().findViewById<ImageView>(R.id.ivPermanentHistory).setOnClickListener{onHistoryClick(it)}
        requireView().findViewById<NoScrollViewPager>(R.id.bottomViewPager)?.let {
            // A limit of 4 keeps the pages and a possible grid page alive when the user swipes
            // between them.
            it.setOffscreenPageLimit(4)
            it.setAdapter(viewPagerAdapter)

        }
        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).setSelectTabAppearance(R.style.TextView_Strategy_tab_select)
        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).setUnSelectTabAppearance(R.style.TextView_Strategy_tab_unselect)
        // The adapter must be set on the pager before setupWithViewPager, which builds tabs from
        // its titles.
        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).setupWithViewPager(requireView().findViewById<NoScrollViewPager>(R.id.bottomViewPager))
        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).getTabAt(1)?.let {
            // Gives the order tab (index 1) the custom text layout, unless it already has one.
            it.customView?: it.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
        }
        // The order page also listens to page changes directly, as a ViewPager listener.
        requireView().findViewById<NoScrollViewPager>(R.id.bottomViewPager).addOnPageChangeListener(limitPlusFragment)
        requireView().findViewById<NoScrollViewPager>(R.id.bottomViewPager)?.let {
            it.addOnPageChangeListener(PageChangeListener())
        }
        // The grid tab is added only after the tab layout is bound, because refreshGridTab rebinds
        // that layout.
        refreshGridTab()


        requireView().findViewById<LinearLayout>(R.id.view_kline_switch).setOnClickListener{onKlineSwitchClick(it)}
        refreshRiskRate()
        // Runs last, because it writes counts into tab titles that must already exist.
        refreshTabs()
    }
    /**
     * Starts the holding and grid counts at 0 and the order count from the current ViewModel
     * lists. The grid count is written only when grids are supported.
     */
    private fun refreshTabs(){
         updateHoldingTabCount(0)
         updateTabCounts(viewModel, profitLossViewModel)
         if (LoginManager.isGridSupported()){
             updateGridTabCount(0)
         }
    }

    private fun onFirstListChanged(list: List<*>?) {
        updateTabCounts(viewModel, profitLossViewModel)
    }

    private fun onSecondListChanged(list: List<*>?) {
        updateTabCounts(viewModel, profitLossViewModel)
    }

    /**
     * A shorter 300 ms guard than the other buttons. Open and close swap the switch bar and the
     * kline container, so only one of the two is visible at a time.
     */
    private fun onKlineSwitchClick(view: View) {
        if (ClickGuard.isWithinInterval(300)) {
            return
        }
        // Currently open: close it
        if (requireView().findViewById<FrameLayout>(R.id.content_kline).visibility == View.VISIBLE) {
            requireView().findViewById<FrameLayout>(R.id.content_kline).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.view_kline_switch).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_kline_switch).setImageResource(R.drawable.hyp_tiny_saas_arrow_up_gray)
            hideKlineFragment()
        } else { // Currently closed: open it
            requireView().findViewById<FrameLayout>(R.id.content_kline).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.view_kline_switch).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_kline_switch).setImageResource(R.drawable.hyp_tiny_saas_arrow_down_gray)
            showKlineFragment()
        }
    }

    /**
     * Removes the cover if there is one, and clears the reference in either case.
     */
    fun hideKlineFragment() {
        if (klineFragment!=null) {
            childFragmentManager.beginTransaction().remove(klineFragment!!).commit()
        }
        klineFragment = null
    }

    /**
     * replace() leaves a single kline fragment in content_kline even when one is already attached.
     * The new instance becomes the one that hideKlineFragment later removes.
     */
    fun showKlineFragment() {
        klineFragment = PermanentKlineCoverViewFragment()
        childFragmentManager.beginTransaction().replace(
            R.id.content_kline, klineFragment!!
        ).commit()
    }


    var isHide = true
    private val topFragment: PermanentContractTopFragment by lazy { PermanentContractTopFragment() }

    /**
     * Filled lazily with the two base tab titles, holdings and orders. Its order must match the
     * fragments list below.
     */
    private var titles: ArrayList<String>? = null
        get() {
            if (field == null) {
                field = arrayListOf<String>(
                    getString(R.string.hyp_tiny_saas_holds_position)
                    ,getString(R.string.hyp_tiny_saas_dqweit)
                )
            }
            return field
        }
    val limitPlusFragment = PermanentLimitPlusFragment()

    /**
     * Filled lazily with the position page and the shared limitPlusFragment, matching the index of
     * each title. The grid page is added later, as index 2.
     */
    private var fragments: ArrayList<Fragment>? = null
        get() {
            if (field == null) {
                field = ArrayList<Fragment>()
                field!!.add(PermanentPositionFragment())
                field!!.add(limitPlusFragment)

            }
            return field
        }

    /**
     * Builds its pages and titles on first use. The !! is safe because both getters fill their
     * field before returning.
     */
    private val viewPagerAdapter: TabViewPagerAdapter by lazy {
        TabViewPagerAdapter(
            fragments!!,
            titles!!,
            childFragmentManager
        )
    }
    private fun onHoldingCountChanged(count: Int?) {
        updateHoldingTabCount(count ?: 0)
    }

    /**
     * For logged-in users, the order tab shows the sum of limit, plan and profit/loss list sizes,
     * where a null list counts as 0. For example, 2 + 1 + 3 gives "(6)". Guests always see "(0)".
     */
    fun updateTabCounts(
        viewModel: PermanentContractViewModel,
        profitLossViewModel: PermanentProfitLossViewModel
    ) {
        val isLoggedIn: Boolean = LoginManager.isLogin()
        var totalCount = 0
        if (isLoggedIn) {
            val firstSize: Int =
                if (viewModel.limitPositions?.value?.isEmpty() ?: true) 0 else viewModel.limitPositions?.value?.size ?: 0
            val secondSize: Int =
                if (viewModel.planPositions?.value?.isEmpty() ?: true) 0 else viewModel.planPositions?.value?.size ?: 0
            val thirdSize: Int =
                if (profitLossViewModel.profitLossListAll?.value?.isEmpty() ?: true) 0 else profitLossViewModel.profitLossListAll?.value?.size ?: 0
            totalCount = firstSize + secondSize + thirdSize
        }
        val tvEntrustCount = requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).getTabAt(1)
        tvEntrustCount?.setText(getString(R.string.hyp_tiny_saas_dqweit) + "(" + totalCount + ")")

    }

    /**
     * Writes the count into tab 0. It is called with the positionModel value, or with 0 for
     * guests.
     */
    fun updateHoldingTabCount(count: Int) {
        val tvHoldingPositionCount =
            requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).getTabAt(0)
        tvHoldingPositionCount?.setText(getString(R.string.hyp_tiny_saas_holds_position) + "(" + count + ")")
    }
    /**
     * Tab 2 exists only after refreshGridTab has added the grid page. Until then getTabAt returns
     * null and nothing is written.
     */
    fun updateGridTabCount( count: Int ){
        if(LoginManager.isGridSupported()){
            val tvGridCount = requireView().findViewById<LorravanTabLayout>(R.id.bottomTab)
                .getTabAt(2)
            tvGridCount?.setText(getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots1)+ "(" + count + ")")
        }
    }
    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * The guide appears only when the parent fragment exists and is visible, this page is visible,
     * and the SHOW_PERMANENT_HISTORY_GUIDE flag is still true (the default). The guide is anchored
     * to the history icon.
     */
    fun showHistoryGuide(){
        if (parentFragment != null && parentFragment!!.isVisible && isVisible
            && ContractCache.getKvStore().getBoolean("SHOW_PERMANENT_HISTORY_GUIDE", true)){
            val ivPermanentHistory = requireView().findViewById<ImageView>(R.id.ivPermanentHistory)
            val hostActivity = activity ?: return
            PermanentHistoryGuide(hostActivity,ivPermanentHistory)
        }
    }

    override fun showUsableBalances(userUsableBalances: LorravanUserUsableBalances?) {
    }

    override fun getUserBalances(userBalances: LorravanUserBalances?) {
    }

    override fun showPositionModel(positionModel: Int) {

    }

    /**
     * Runs on both hide and show. It dismisses every bottom-sheet child, then calls
     * topFragment.onHidden without checking the hidden flag.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        childFragmentManager.fragments.forEach {
           if (it is BaseBottomSheetDialogFragment){
               (it).dismiss()
               DummyLog.infoTagged("JTL_TEST_FRAGMENT","子Fragment Hide：${(it).TAG}")
           }
        }

        topFragment.onHidden()
    }
    override fun onStart() {
        super.onStart()
        // A search dialog that is still showing when the fragment restarts is removed, and the
        // reference is cleared.
        if (switchPairDialogFragment!=null){
            if (switchPairDialogFragment!!.isVisible && switchPairDialogFragment?.isAdded!!){
                childFragmentManager.beginTransaction().remove(switchPairDialogFragment!!).commit()
                switchPairDialogFragment = null
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Closes the kline cover in the same way as the toggle does, but sets the mipmap up-arrow
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeKline(event: CloseCoverKlineEvent) {
        requireView().findViewById<FrameLayout>(R.id.content_kline).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.view_kline_switch).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_kline_switch).setImageResource(R.mipmap.hyp_tiny_saas_ic_vertical_up)
        hideKlineFragment()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessOrLoginOutEvent(eventSaas: LoginStateEvent) {
        // On logout, the cached balances are cleared first, so bindRiskRate falls into its "--"
        // branch. The holding and grid counts are reset to 0.
        if (eventSaas.state == LoginStateEvent.LoginState.LOGIN_OFF) {
            TradeHelper.setUsableBalances(null)
            bindRiskRate(TradeHelper.getUsableBalances())
            updateHoldingTabCount(0)
            if(LoginManager.isGridSupported()){
                updateGridTabCount(0)
            }
        } else if (eventSaas.state == LoginStateEvent.LoginState.LOGIN_IN) {
            // On login, the holding count is restored from the last positionModel value, or 0 when
            // there is none.
            updateHoldingTabCount(viewModel.positionModel.value ?: 0)
        }
        updateTabCounts(viewModel, profitLossViewModel)
    }
    /**
     * The old coin's streams are released before setCurrentCoin, because unsubscribeCoinStreams
     * builds channel names from the current coin. Swapping these steps would unsubscribe the new
     * coin. The private channel stays open (false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        switchPairDialogFragment?.dismiss()
        switchPairDialogFragment = null
        if (!TextUtils.isEmpty(event.symbol)
            && !TextUtils.equals(event.base, TradeHelper.currentCoin.name.toLowerCase())) {
            unsubscribeCoinStreams(false)
            TradeHelper.setCurrentCoin(event.base)
            subscribeCoinStreams()
            // The funding countdown is restarted, so it reflects the new coin.
            FundingCountdownManager.mInstance.cancelTimer()
            FundingCountdownManager.mInstance.refreshFundingRate()
            requireView().findViewById<TextView>(R.id.tvSwitchPair).setText(event.base.toUpperCase()+event.quote.toUpperCase())
            topFragment.refreshData()
            topFragment.refreshTopInfo()
            refreshGridTab()
            refreshRiskRate()
        }
    }

    /**
     * Expands the app bar first. Then, if the base differs ignoring case, it posts ChangeCoin with
     * quote "USDT", and the handler above does the actual switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoinRefreshUI) {
        val appBarLayout: AppBarLayout? = view?.findViewById(R.id.mAppBarLayout)
        appBarLayout?.setExpanded(true, true)

        if (!TextUtils.isEmpty(event.symbol)
            && !TextUtils.equals(event.base.lowercase(), TradeHelper.currentCoin.name.lowercase())) {
            EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(event.base, "USDT"))
        }
    }

    override fun onPause() {
        super.onPause()
        FundingCountdownManager.mInstance.cancelTimer()
        // Streams are released only if this page is really on screen: it has no parent, or neither
        // it nor its parent is hidden. The funding timer is cancelled in every case.
        if (parentFragment == null || (parentFragment?.isHidden == false && !isHidden)){
            unsubscribeCoinStreams(true)
        }
    }

    override fun onResume() {
        super.onResume()
        FundingCountdownManager.mInstance.refreshFundingRate()
        // Mirrors onPause. The funding rate always refreshes, but streams are subscribed only when
        // this page and its parent are both showing.
        if (parentFragment == null || (parentFragment?.isHidden == false && !isHidden)){
            subscribeCoinStreams()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: PositionChangeScoketEvent?) {
        if (isHidden){
            return
        }
        if (!isVisible){
            return
        }
        if (paused){
            return
        }
        refreshRiskRate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(success: BizEvent.Permanent.SwitchWarehouseSuccess?) {
        refreshRiskRate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshBalanceRateData(event: BizEvent.Permanent.BalanceRateData) {
        topFragment.refreshData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(ui: BizEvent.Permanent.refreshDepositUi?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDepositUiEvent(event: BizEvent.Permanent.refreshDepositUi) {
        refreshRiskRate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshFundingRate(event: RefreshFundingRateTickEvent) {
        topFragment.refreshData()
    }

    /**
     * Only ticker events whose base matches the current coin's base update the change rate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(event: LorravanPermanentScoketEvent) {
        if (event.base == TradeHelper.currentCoin.base){
            updateRoseRate(event)
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Called when the trade page is left. It releases the coin streams together with the private
     * channel and stops the kline cover from refreshing.
     */
    override fun onPageHidden() {
        unsubscribeCoinStreams(true)
        klineFragment?.disableRefresh()
    }

    /**
     * Called when the trade page returns. It subscribes the streams again, resumes the kline
     * cover, and checks the grid tab again for the current coin.
     */
    override fun onPageShown() {
        subscribeCoinStreams()
        klineFragment?.enableRefresh()
        refreshGridTab()
    }
}
