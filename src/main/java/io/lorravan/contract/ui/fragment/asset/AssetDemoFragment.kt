/*
 * Renders the asset summary of a simulated trading account: net value, available balance and
 * profit or loss, each converted into the user's chosen display currency. Balance data comes from
 * an activity-scoped InfinitePositionViewModel and is kept in positionSourceData. Every redraw
 * goes through refreshBalanceDisplay, which runs when new balances arrive, when the currency
 * changes and when the hide/show toggle changes. Pull-to-refresh and the mock recharge dialog both
 * reload through loadData on the view model rather than through the presenter. The presenter's
 * BalanceView callbacks are empty, so displayed figures come only from the view model stream.
 */
package io.lorravan.contract.ui.fragment.asset

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.robinhood.ticker.TickerView
import com.robinhood.ticker.TickerUtils

import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.MockRechargeDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.viewmodel.InfinitePositionViewModel
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.ui.view.BalanceView
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.contract.widget.ShowTipTextView
import io.bilian.saas.ai_analysis.R
import app.util.show
import io.lorravan.contract.util.calculator.PositionCalculator
import java.util.Locale

/**
 * ⚡ 模拟交易账户的资产页面：展示账户权益、余额与盈亏。
 */
@RouteName("资产-》活动账户页面")
class AssetDemoFragment(override val type: Int = 7) : AbsAssetAccountFragment<AssetsPresenter>(), BalanceView, View.OnClickListener, AssetRefreshListener {


  
    /**
     * Obtained from the host activity's ViewModelProviders, so other fragments of the same
     * activity share this instance; it stays null until initViewsAndEvents runs, and loadData does
     * nothing before then.
     */
    private var positionViewModel: InfinitePositionViewModel? = null
    /**
     * Holds the last non-null balances received; while it is still null, refreshBalanceDisplay
     * returns early, so currency or visibility changes before the first load leave the view
     * untouched.
     */
    private var positionSourceData: LorravanUserUsableBalances? = null


  /**
   * Creates the fragment with the default type 7.
   */
  companion object {
    fun newInstance(): AssetDemoFragment {
      return AssetDemoFragment()
    }
  }

  /**
   * The presenter's BalanceView callbacks do nothing here; this page takes its figures from the
   * view model's usableBalances stream instead.
   */
  override fun getUserBalances(balances: LorravanUserBalances?) {

  }

  override fun showUsableBalances(balances: LorravanUserUsableBalances?) {

  }

  override fun showBalanceLoading(favavle: Boolean) {
  }


  override fun showBalanceEmpty() {
  }


  /**
   * Redraws from the stored data only and requests nothing new; it is skipped when the view is
   * gone because the redraw looks up views through requireView.
   */
  override fun onRefresh() {

    // ⚡ 视图存在时重显余额
    if (view != null) {
        refreshBalanceDisplay()
    }
  }

  override fun getContentViewId(): Int = R.layout.fragment_asset_demo

  override fun createPresenter(): AssetsPresenter {
    // The presenter is bound to the host activity, so this must run only while the fragment is
    // attached, since requireActivity throws otherwise.
    return AssetsPresenter(this, requireActivity(),"asset")
  }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // Give the presenter the SwipeRefreshLayout
        presenter.refreshLayout = findView(R.id.refreshLayout) as SwipeRefreshLayout
        (findView(R.id.refreshLayout) as SwipeRefreshLayout).setOnRefreshListener { onRefreshRequested() }

        // ⚡ 初始化 balanceView TickerView 自定义字体与样式
        initBalanceViews()
        bindClickListeners()
        // ⚡ 初始显示当前货币名称
        (findView(R.id.tv_currency) as TextView).text = CurrencyManager.getName()
        // Scoped to the activity, so refresh calls and balance updates are shared with anything
        // else in that activity that uses the same view model class.
        positionViewModel = ViewModelProviders.of(requireActivity()).get(InfinitePositionViewModel::class.java)
        // This is observed with the fragment's view as lifecycle owner, so updates stop when the
        // view is destroyed.
        positionViewModel?.usableBalances()?.observe(viewLifecycleOwner, Observer { t -> onBalancesChanged(t) })

        // ⚡ 加载USDT图标到iv_logo ImageView
        CoinIconLoader.loadCoinIcon(mContext, "USDT", requireView().findViewById(R.id.iv_logo))
        // The asset row is fixed to USDT; nothing on this page changes it later.
        requireView().findViewById<TextView>(R.id.nameView).setText("USDT")
        requireView().findViewById<TextView>(R.id.tv_subname).setText("Tether")


        // Both observers use the fragment's view as owner, and each change redraws from the stored data.
        BalanceVisibilityManager.getVisibilityChanges().observe(viewLifecycleOwner) { t -> onHideStateChanged(t) }
        CurrencyManager.getChanges().observe(viewLifecycleOwner) { t -> onCurrencyChanged(t) }
    }

    /**
     * ⚡ 初始化 balanceView 的字体、字符表、颜色,以及记录、眼睛、货币图标。
     */
    private fun initBalanceViews() {
        // A failure to apply the custom typeface is only printed; the ticker keeps its default
        // font and setup continues.
        try {
            (findView(R.id.balanceView) as TickerView).setTypeface(TextStyleHelper.getTypeface(requireContext()))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (findView(R.id.balanceView) as TickerView).setCharacterLists(TickerUtils.provideNumberList())
        // The record icon opens the bills screen through onRecordsClick rather than through
        // onClick.
        requireView().findViewById<ImageView>(R.id.iv_record).show()
        requireView().findViewById<ImageView>(R.id.iv_record).setOnClickListener { onRecordsClick(it) }

        // ⚡ 初始化文字颜色主题(根据当前日/夜模式)
        context?.let { ctx ->
            val tertiaryColor = ctx.getColor(R.color.hyp_tiny_saas_daynight_888C95)
            requireView().findViewById<TextView>(R.id.tv_asset_convert).setTextColor(tertiaryColor)
        }
        context?.let { ctx ->
            val primaryColor = ctx.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff)
            requireView().findViewById<TickerView>(R.id.balanceView).setTextColor(primaryColor)
            requireView().findViewById<TextView>(R.id.tv_currency).setTextColor(primaryColor)
        }

        // ⚡ 初始化眼睛图标为"显示中"状态
        requireView().findViewById<ImageView>(R.id.hideView).setImageResource(R.drawable.hyp_tiny_saas_ic_eye)

        // ⚡ 初始化货币图标
        val currencyIcon = ContextCompat.getDrawable(context!!, R.drawable.hyp_tiny_saas_money_currency_svg)
        requireView().findViewById<TextView>(R.id.tv_currency).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, currencyIcon, null)
    }

    /**
     * ⚡ 注册 hideView、tv_currency、view_deposit 的点击。
     */
    private fun bindClickListeners() {
        (findView(R.id.hideView) as ImageView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_currency).setOnClickListener { onCurrencyClick(it) }
        requireView().findViewById<FrameLayout>(R.id.view_deposit)?.setOnClickListener { onDepositClick(it) }
    }

    /**
     * For hideView this method only calls toggleVisibility; the display is redrawn by the
     * getVisibilityChanges observer, not here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.hideView -> BalanceVisibilityManager.toggleVisibility()
            R.id.recordsLayout -> ContractBillsActivity.startWithMode(getActivity()!!, 1)
        }
    }

    /**
     * ⚡ tv_currency 点击 → 弹出货币选择。
     */
    private fun onCurrencyClick(v: View) {
        TipDialogs.showCurrencyPicker(this.context, getFragmentManager())
    }

    private fun onDepositClick(v: View) {
        // After a mock recharge, the dialog's callback reloads balances through the view model,
        // and the new values reach the page via onBalancesChanged.
        val mockRechargeDialog = MockRechargeDialog.newInstance {
            loadData()
        }
        mockRechargeDialog.show(childFragmentManager, "")
    }

    /**
     * ⚡ 历史记录点击 —— 跳转 DemoBillsActivity。
     */
    private fun onRecordsClick(v: View) {
        DemoBillsActivity.start(activity!!)
    }

    /** ⚡ 随币种切换重显余额 */
    private fun onCurrencyChanged(currency: String?) = refreshBalanceDisplay()

    /** ⚡ 隐私开关变化时重显余额 */
    private fun onHideStateChanged(visible: Boolean?) = refreshBalanceDisplay()

    private fun onRefreshRequested() {
        loadData()
    }

    /**
     * Results are not returned here; they reach the page only through the usableBalances observer
     * set up in initViewsAndEvents.
     */
    override fun loadData() {
        positionViewModel?.refresh(0)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * ⚡ 账户数据更新 —— 结束下拉刷新,保存数据并重显余额。
     */
    private fun onBalancesChanged(user: LorravanUserUsableBalances?) {
        // Null emissions are ignored, so the last good balances stay on screen and the refresh
        // spinner is not stopped.
        if (user == null) return
        val view = getView()
        // Stops the pull-to-refresh spinner once data arrives; the lookups guard against a missing
        // view or layout.
        if (view != null && view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout) != null)
            view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
        // Stored before redrawing so that later currency or visibility changes can redraw without
        // a reload.
        positionSourceData = user

        // ⚡ 统一显示逻辑 - 调用公共方法
        refreshBalanceDisplay()
    }

    /**
     * ⚡ 刷新余额显示 - 统一处理所有显示逻辑
     */
    private fun refreshBalanceDisplay() {


        // With no data yet nothing is drawn, and the layout keeps its initial contents.
        val user = positionSourceData ?: return


        // ⚡ 根据首个持仓的 positionModel 决定计算方式
        var pnl = 0.0
        // All three totals stay 0.0 unless a branch sets them; with no positions, pnl stays 0.0
        // and both net value and balance equal available.
        var netValue = 0.0
        var accountBalance = 0.0
        if (user.userPositions != null) {
            if (user.userPositions.size > 0) {
                // Only the first position's positionModel selects the formula, and that formula is
                // then applied to the whole list.
                var positionModel = user.userPositions[0].positionModel
                if (positionModel == 1) {
                    user.userPositions.forEach {
                        // A missing price falls back to 0.0, which then feeds into the closePrice
                        // formula below.
                        val price =
                            CoinConfigManager.getPrice(it.instrument.lowercase(Locale.getDefault())) ?: 0.0
                        // A position whose instrument has no coin config aborts the whole redraw
                        // with IllegalStateException.
                        val coinsConfig =
                            CoinConfigManager.getCoinsConfig(it.instrument)
                                ?: throw java.lang.IllegalStateException("coinsConfig==null")
                        // closePrice is overwritten in place on each position before totals are
                        // computed: long positions are marked at price minus the open spread,
                        // short positions at price plus it. Example: price 100 with openSpread
                        // 0.001 gives 99.9 for long and 100.1 for short, then cut to
                        // pricePrecision. Directions are compared as exact strings, so any other
                        // value takes the empty-string branch.
                        it.closePrice =
                            NumberUtils.toDouble(
                                when (it.direction) {
                                    "long" -> NumberUtils.formatFloor(
                                        price * (1.toDouble() - coinsConfig.openSpread),
                                        coinsConfig.pricePrecision
                                    )
                                    "short" -> NumberUtils.formatFloor(
                                        price * (1 + coinsConfig.openSpread),
                                        coinsConfig.pricePrecision
                                    )
                                    else -> ""
                                }
                            )
                    }
                    // Must run after the loop above, because the total uses the closePrice values
                    // just written.
                    pnl = PositionCalculator.calculateTotalPnl(user)
                    // Example: available 1000, pnl 50, totalFee 2 and totalFundingFee 1 give a net
                    // value of 1047.
                    netValue = user.available + pnl
                    netValue = netValue - user.totalFee
                    netValue = netValue - user.totalFundingFee
                    accountBalance = PositionCalculator.calculateAccountBalance(user)

                } else {
                    // In this model pnl comes from calculateMargin with usage mode 0, and the
                    // margin is added back into net value. Example: available 800, totalMargin 200
                    // and pnl -30 give a net value of 970, while the shown balance stays 800.
                    pnl = PositionCalculator.calculateMargin(
                        usageMode = 0,
                        infoData = user,
                        context = requireContext()
                    )
                    accountBalance = user.available
                    netValue = user.available + user.totalMargin + pnl

                }
            } else {
                netValue = user.available
                accountBalance = user.available
            }
        } else {
            netValue = user.available
            accountBalance = user.available
        }

        // Hidden mode masks every figure and hides the currency label; the values computed above
        // go unused for this pass.
        if (!BalanceVisibilityManager.isBalanceVisible()) {
            // ⚡ 隐藏模式 - 显示隐藏状态
            (findView(R.id.hideView) as ImageView).setImageResource(R.drawable.hyp_tiny_saas_ic_eye_closed)
            (findView(R.id.balanceView) as TickerView).text = "*****"
            (findView(R.id.tv_currency) as TextView).visibility = View.GONE
            (findView(R.id.tv_account_balance) as TextView).text = "*****"
            (findView(R.id.tv_pnl) as TextView).text = "*****"
            requireView().findViewById<TextView>(R.id.amount_value).text = "*****"
            requireView().findViewById<TextView>(R.id.amount_cny).text = "*****"
        } else {
            // ⚡ 显示模式 - 显示实际数值
            (findView(R.id.hideView) as ImageView).setImageResource(R.drawable.hyp_tiny_saas_ic_eye)

            // The main figures are the value times CurrencyManager.getRate(), passed through
            // formatFloor at CurrencyManager.getPrecision(), then given thousands separators.
            // Example: net value 1047 at rate 7 gives 7329 before formatting, shown as 7,329.
            val formatter = NumberFormatter

            (findView(R.id.balanceView) as TickerView).setText(
                formatter.insertThousandsSeparators(
                    NumberUtils.formatFloor(
                        netValue.times(CurrencyManager.getRate()),
                        CurrencyManager.getPrecision()
                    )
                )
            )
            (findView(R.id.tv_currency) as TextView).visibility = View.VISIBLE
            (findView(R.id.tv_account_balance) as TextView).text = formatter.insertThousandsSeparators(
                NumberUtils.formatFloor(
                    accountBalance.times(CurrencyManager.getRate()) ,
                    CurrencyManager.getPrecision()))

            (findView(R.id.tv_pnl) as TextView).text = formatter.insertThousandsSeparators(NumberUtils.formatFloor(
                pnl.times(CurrencyManager.getRate()) ,
                CurrencyManager.getPrecision()))

            // amount_value shows the net value without currency conversion, rounded to 2 places,
            // while amount_cny shows the converted account balance with the currency symbol
            // prefixed.
            requireView().findViewById<TextView>(R.id.amount_value).text =
                formatter.insertThousandsSeparators(NumberUtils.roundToScale(netValue, 2))
            requireView().findViewById<TextView>(R.id.amount_cny).text =
                CurrencyManager.getSymbol() +  formatter.insertThousandsSeparators(NumberUtils.formatFloor(
                    (accountBalance* CurrencyManager.getRate()) ,
                    CurrencyManager.getPrecision()))

        }

        (findView(R.id.tv_currency) as TextView).setText(CurrencyManager.getName())
        // These labels are reset on every pass, in both modes, so they follow the current currency
        // name.
        requireView().findViewById<ShowTipTextView>(R.id.tv_balance_title)
            .setText(getString(R.string.hyp_tiny_saas_asset_option_ava) + "(" + CurrencyManager.getName() + ")")
        requireView().findViewById<ShowTipTextView>(R.id.tv_pnl_title)
            .setText(getString(R.string.hyp_tiny_saas_pnl_moni) +"(" +  CurrencyManager.getName() + ")")

    }


}
