/*
 * Shows a paged list of grid-strategy trade records, where each row is a buy/sell order pair,
 * under a header with pairing statistics and an all/paired/unpaired filter. A filter change or a
 * refresh calls loadRecords, which asks the activity-scoped GridTradeViewModel for a page. The
 * reply arrives through gridDetailsTransactionRecord and feeds both onLoadSuccess and
 * updateRecordStats. updateRecordStats also stores coinName, precision and oneLot, which convert
 * reads when it formats each row, so rows bound before the first reply use the default values.
 * When the host activity reports a running strategy, two buttons open the margin-change dialog and
 * the stop confirmation, and an EventBus subscription recomputes the daily pairing average.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.base.CommonListFragment
import io.lorravan.contract.common.bean.GridDetailsTransactionOrderBean
import io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.StrategyRecordChangeDayEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridChangeMarginDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog

import app.util.hide
import app.util.show

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

import kotlin.math.max

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A list fragment over GridDetailsTransactionOrderBean rows; curPage, mList, mAdapter and mContext
 * come from CommonListFragment.
 */
class GridTransactionRecordNewFragment : CommonListFragment<GridDetailsTransactionOrderBean>() {

    companion object {
        fun newInstance(): GridTransactionRecordNewFragment =
            GridTransactionRecordNewFragment()
    }

    /**
     * The ViewModel is scoped to the activity, so the details activity and its other fragments
     * share this instance and its LiveData.
     */
    val viewModel: GridTradeViewModel by lazy {
        ViewModelProvider(requireActivity())[GridTradeViewModel::class.java]
    }

    /**
     * Filter code passed to loadTransactionRecords: 0 is all, 1 is paired, 2 is unpaired, set from
     * the header radio group.
     */
    private var type = 0
    /**
     * Must be set before the first refresh; while it is null, loadRecords sends no request and the
     * list stays empty.
     */
    var gridId: String? = null
    var coinName: String? = null
    /**
     * Contract size of one lot, replaced by updateRecordStats from the coin config; it becomes
     * null when no config matches the symbol, and convert then shows "--" for volumes and amounts.
     */
    var oneLot: Double? = 0.0
    /**
     * Decimal places for average prices and amounts; it falls back to 4 when the coin has no
     * config.
     */
    var precision = 4

    /**
     * Inflated with the refresh layout as parent only for layout params, not attached (false),
     * because the adapter owns it as its header.
     */
    private val headerView: View by lazy {
        LayoutInflater.from(requireContext())
            .inflate(
                R.layout.fragment_strategy_record_history_head,
                view?.findViewById<SwipeRefreshLayout>(R.id.sr_refresh),
                false
            )
    }

    override fun isRegisterEventBus() = true

    override fun getContentViewId() = R.layout.fragment_strategy_record_history

    override fun itemLayout() = R.layout.layer_strategy_record_history_item

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // Keeps the header shown together with the empty view set in onLoadSuccess, so the filter
        // stays reachable when a filter returns no rows.
        mAdapter.setHeaderAndEmpty(true)
        mAdapter.addHeaderView(headerView)
        // An unknown id keeps the current filter, but any change still restarts from page 1.
        headerView.findViewById<RadioGroup>(R.id.rg_type).setOnCheckedChangeListener { _, i ->
            type = when (i) {
                R.id.rb_type_all -> 0
                R.id.rb_type_paired -> 1
                R.id.rb_type_unpaired -> 2
                else -> type
            }
            reloadFirstPage()
        }

        // The rows and the header statistics come from the same response, and updateRecordStats
        // also refreshes the coin settings that convert reads.
        viewModel.gridDetailsTransactionRecord.observe(viewLifecycleOwner) { bean ->
            onLoadSuccess(bean?.list?.rows)
            updateRecordStats(bean)
        }

        // Any error is shown as an empty first page, and the header values are reset to "--".
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            onLoadSuccess(null)
            updateRecordStats(null)
        }

        // After a successful transfer in, a balance refresh is broadcast and the details are
        // reloaded for the id the ViewModel returns.
        viewModel.gridTransferIn.observe(viewLifecycleOwner) { id ->
            EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
            viewModel.loadGridDetails(id)
            LoginManager.appHelper.showToast(
                getString(R.string.hyp_tiny_saas_setting_success),
                Toast.LENGTH_SHORT
            )
        }

        // Same handling as a transfer in: refresh the balance, reload the details, and confirm
        // with a toast.
        viewModel.gridTransferOut.observe(viewLifecycleOwner) { id ->
            EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
            viewModel.loadGridDetails(id)
            LoginManager.appHelper.showToast(
                getString(R.string.hyp_tiny_saas_setting_success),
                Toast.LENGTH_SHORT
            )
        }

        // The buttons show only when the host is GridStrategyDetailsActivity and reports running;
        // another host makes the safe cast null, and the buttons are hidden.
        val activity = requireActivity() as? GridStrategyDetailsActivity
        if (activity?.getRunningStatus() == true) {
            requireView().findViewById<LinearLayout>(R.id.llBtn).show()

            requireView().findViewById<TextView>(R.id.tvPolicyDetail).setOnClickListener {
                // 防止快速点击
                if (ClickGuard.isRapidClick()) return@setOnClickListener

                val activity = requireActivity() as? GridStrategyDetailsActivity
                // The details bean is read at click time, so the dialog gets the latest loaded
                // details; the click does nothing until details exist.
                val dataBean = activity?.getGridDetailsBean() ?: return@setOnClickListener
                val dialog = GridChangeMarginDialog().apply {
                    setData(dataBean)
                    // isCall true moves margin in and false moves it out, with the amount sent as
                    // a string; the dialog is dismissed even when gridID is null and nothing is
                    // sent.
                    callback = { isCall, number ->
                        val id = dataBean.gridID()
                        id?.let {
                            if (isCall) {
                                viewModel.transferIn(it, number.toString())
                            } else {
                                viewModel.transferOut(it, number.toString())
                            }
                        }
                        dismiss()
                    }
                }
                dialog.show(childFragmentManager, "GridChangeMarginDialog")
            }

            requireView().findViewById<TextView>(R.id.tvStop).setOnClickListener {
                // 防止快速点击
                if (ClickGuard.isRapidClick()) return@setOnClickListener

                val confirmDialog = ConfirmDialog()
                val activity = requireActivity() as? GridStrategyDetailsActivity
                val dataBean = activity?.getGridDetailsBean() ?: return@setOnClickListener
                // The pair label is the upper-cased coin name plus "/USDT"; a null coinName
                // becomes the text "null".
                confirmDialog.showDialog(
                    mContext,
                    getString(R.string.hyp_tiny_saas_grid_stop_policy),
                    getString(
                        R.string.hyp_tiny_saas_grid_stop_policy_tip,
                        dataBean.coinName?.uppercase(Locale.getDefault()) + "/USDT"
                    ),
                    getString(R.string.hyp_tiny_saas_cancel),
                    getString(R.string.hyp_tiny_saas_confirm),
                    View.OnClickListener { v: View ->
                        when (v.id) {
                            R.id.tv_no -> {
                                confirmDialog.dismiss()
                            }

                            R.id.tv_yes -> {
                                confirmDialog.dismiss()
                                // The stop request is started and the activity is closed at once,
                                // without waiting for the result.
                                dataBean.gridID()?.let {
                                    viewModel.stopGridPolicy(it)
                                }
                                requireActivity().finish()
                            }
                        }
                    },
                )
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBtn).hide()
        }
    }

    /**
     * A null bean (the error path) resets every statistic to "--" and removes the counts from the
     * filter labels.
     */
    fun updateRecordStats(bean: GridDetailsTransactionRecordBean?) {
        if (bean == null) {
            headerView.findViewById<TextView>(R.id.tvPairedTotalValue).text = "--"
            headerView.findViewById<TextView>(R.id.tvPairedDayValue).text = "--"
            headerView.findViewById<TextView>(R.id.tvPairedIncomeValue).text = "--"

            headerView.findViewById<TextView>(R.id.rb_type_paired).text =
                getString(R.string.hyp_tiny_saas_GridBoost25)
            headerView.findViewById<TextView>(R.id.rb_type_unpaired).text =
                getString(R.string.hyp_tiny_saas_GridBoost26)
        } else {
            // 累计配对
            headerView.findViewById<TextView>(R.id.tvPairedTotalValue).text =
                if (bean.arbitrageNum == null || bean.arbitrageNum == 0L) "--" else bean.arbitrageNum.toString()

            // Daily average is total pairs divided by days running, cut down to an integer; for
            // example, 25 pairs over 4 days gives 6.25, shown as "6". Days default to 1 when the
            // host is not the details activity.
            if (bean.arbitrageNum != null && bean.arbitrageNum != 0L) {
                val activity = requireActivity() as? GridStrategyDetailsActivity
                val runTimeDay = activity?.getRunTimeDay() ?: 1
                val dayValue =
                    BigDecimal(bean.arbitrageNum ?: 0L).divide(BigDecimal(runTimeDay), 0, RoundingMode.DOWN)
                headerView.findViewById<TextView>(R.id.tvPairedDayValue).text =
                    dayValue.toString()
            } else {
                headerView.findViewById<TextView>(R.id.tvPairedDayValue).text = "--"
            }

            // 配对收益
            headerView.findViewById<TextView>(R.id.tvPairedIncomeValue).text =
                if (bean.pairProfit == 0.0) {
                    "--"
                } else {
                    // Profit below zero uses the fall colour and profit above zero the rise
                    // colour; the colour is set only in this branch, so a zero profit keeps the
                    // view's current colour.
                    val textView = headerView.findViewById<TextView>(R.id.tvPairedIncomeValue)
                    textView.setTextColor(
                        mContext.getColor(
                            if (bean.pairProfit < 0) ColorTheme.getFallColorRes()
                            else ColorTheme.getRiseColorRes()
                        )
                    )
                    NumberUtils.formatFloor(bean.pairProfit, 2) + " USDT"
                }

            // 记录
            headerView.findViewById<TextView>(R.id.rb_type_paired).text =
                getString(R.string.hyp_tiny_saas_GridBoost25) + "(" + (bean.pairedNum ?: "--") + ")"
            // Filter labels carry the server counts, for example "label(12)", or "(--)" when a
            // count is null.
            headerView.findViewById<TextView>(R.id.rb_type_unpaired).text =
                getString(R.string.hyp_tiny_saas_GridBoost26) + "(" + (bean.unpairedNum
                    ?: "--") + ")"

            // The coin name is the part of the symbol before the first "usdt", in any case;
            // "BTCUSDT" gives "BTC", and a symbol without "usdt" is kept whole.
            coinName = bean.contractSymbol.split("usdt", ignoreCase = true)[0]
            precision = coinName?.let {
                CoinConfigManager.instance.findConfigByCoinName(it)?.pricePrecision
            } ?: 4
            // oneLot is looked up by the full symbol, while precision is looked up by coin name.
            oneLot = CoinConfigManager.instance
                .findConfigBySymbol(bean.contractSymbol)?.oneLotSize
        }
    }

    /**
     * The page size is fixed at 20, and the current filter type is sent with each request.
     */
    private fun loadRecords(page: Int) {
        gridId?.let {
            viewModel.loadTransactionRecords(page, 20, it, type)
        }
    }

    /**
     * Reloads whatever page number CommonListFragment holds in curPage.
     */
    override fun onRefresh() {
        loadRecords(curPage)
    }

    override fun onLoadMore(nextPage: Int) {
        loadRecords(nextPage)
    }

    /**
     * When the first page is empty, the list is cleared and the empty layout is set here
     * explicitly; an empty later page is left to the base class.
     */
    override fun onLoadSuccess(data: List<GridDetailsTransactionOrderBean>?) {
        super.onLoadSuccess(data)
        if (curPage == 1) {
            if (data == null || data.isEmpty()) {
                mList.clear()
                mAdapter.setNewData(mList)
                mAdapter.setEmptyView(R.layout.view_spot_empty)
            }
        }
    }

    /**
     * Used on a filter change so the new filter starts from page 1 and is not appended to the old
     * rows.
     */
    private fun reloadFirstPage() {
        curPage = 1
        loadRecords(curPage)
    }

    /**
     * Text longer than 15 characters gets the smaller 11sp size, otherwise 13sp; getDimension
     * returns pixels, so callers use COMPLEX_UNIT_PX. "12345.6789 USDT" has 15 characters and
     * stays at 13sp.
     */
    private fun textSizeFor(text: String): Float {
        val size = if (text.length > 15) R.dimen.sp_11 else R.dimen.sp_13
        return mContext.resources.getDimension(size)
    }

    /**
     * Binds one buy/sell pair; either order may be null for an unpaired record, and each field
     * falls back to "--" on its own.
     */
    override fun convert(holder: BaseViewHolder, data: GridDetailsTransactionOrderBean) {
        // The row time is the later of the two creation times, and a missing side counts as 0.
        val createTime: Long =
            max(data.buyOrder?.createTime ?: 0L, data.sellOrder?.createTime ?: 0L)

        // 配对时间
        holder.setText(R.id.tvTime, TimeUtils.formatMillis(createTime, "yyyy-MM-dd HH:mm"))

        // 收益
        val tvGridIncome = holder.getView(R.id.tvGridIncome) as TextView
        // Profit counts only when both sides exist; otherwise it is 0, shown in the neutral
        // day/night colour with the GridBoost32 text instead of a number.
        val income = if (data.buyOrder == null || data.sellOrder == null) 0.0 else data.profit
        tvGridIncome.setTextColor(
            requireActivity().getColor(
                if (income > 0.0) {
                    ColorTheme.getRiseColorRes()
                } else if (income == 0.0) {
                    R.color.hyp_tiny_saas_daynight_333333_ffffff
                } else {
                    ColorTheme.getFallColorRes()
                }
            )
        )
        tvGridIncome.text = if (income == 0.0) {
            mContext.getString(R.string.hyp_tiny_saas_GridBoost32)
        } else {
            NumberUtils.formatPlain(income, 4)
        }

        val tvBuyTitle = holder.getView(R.id.tvBuyTitle) as TextView
        tvBuyTitle.setTextColor(requireActivity().getColor(ColorTheme.getRiseColorRes()))
        // The buy and sell badges are restyled on every bind with the theme's rise/fall colours
        // and tint backgrounds.
        val gridCalculator: GridCalculator = GridCalculator.instance
        tvBuyTitle.setBackground(
            gridCalculator.createBackground(
                tvBuyTitle.context, ColorTheme.getTintColorSix()
            )
        )

        val tvSellTitle = holder.getView(R.id.tvSellTitle) as TextView
        tvSellTitle.setTextColor(requireActivity().getColor(ColorTheme.getFallColorRes()))
        tvSellTitle.setBackground(
            gridCalculator.createBackground(
                tvSellTitle.context, ColorTheme.getTintColorFive()
            )
        )

        // 买入时间
        holder.setText(
            R.id.tvBuyTime,
            if (data.buyOrder == null) "--" else TimeUtils.formatMillis(
                data.buyOrder?.createTime ?: 0L, "yyyy-MM-dd HH:mm"
            )
        )

        // 卖出时间
        holder.setText(
            R.id.tvSellTime,
            if (data.sellOrder == null) "--" else TimeUtils.formatMillis(
                data.sellOrder?.createTime ?: 0L, "yyyy-MM-dd HH:mm"
            )
        )

        // 买入均价
        val buyCost = data.buyOrder?.avgCost ?: 0.0

        (holder.getView(R.id.tvBuyAveragePrice) as TextView).let {
            it.text = if (data.buyOrder?.avgCost == null) "--" else {
                NumberUtils.formatPlain(buyCost, precision) + " USDT"
            }
            // The size is chosen after the text is set, so "--" and short prices stay at the
            // larger size.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // 卖出均价
        val sellCost = data.sellOrder?.avgCost ?: 0.0
        (holder.getView(R.id.tvSellAveragePrice) as TextView).let {
            it.text = if (data.sellOrder?.avgCost == null) "--" else {
                NumberUtils.formatPlain(sellCost, precision) + " USDT"
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // 买入量
        val buyCont = (data.buyOrder?.quantity ?: 0).toDouble() * (oneLot ?: 0.0)

        (holder.getView(R.id.tvBuyVolume) as TextView).let {
            it.text = if (oneLot == null || data.buyOrder == null) "--" else {
                NumberUtils.formatPlain(
                    buyCont, NumberUtils.countDecimalsOfString(oneLot.toString())
                ) + " " + coinName?.uppercase(Locale.ROOT)
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // 卖出量
        val sellCont = (data.sellOrder?.quantity ?: 0).toDouble() * (oneLot ?: 0.0)
        (holder.getView(R.id.tvSellVolume) as TextView).let {
            it.text = if (oneLot == null || data.sellOrder == null) "--" else {
                NumberUtils.formatPlain(
                    sellCont, NumberUtils.countDecimalsOfString(oneLot.toString())
                ) + " " + coinName?.uppercase(Locale.ROOT)
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // 买入额
        (holder.getView(R.id.tvBuyAmount) as TextView).let {
            // The amount is average price times volume at price precision; 60000 × 0.03 gives
            // 1800.
            it.text = if (data.buyOrder?.avgCost == null || oneLot == null || data.buyOrder == null) "--" else {
                NumberUtils.formatPlain(buyCost * buyCont, precision) + " USDT"
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // 卖出额
        (holder.getView(R.id.tvSellAmount) as TextView).let {
            it.text = if (data.sellOrder?.avgCost == null || oneLot == null || data.sellOrder == null) "--" else {
                NumberUtils.formatPlain(sellCost * sellCont, precision) + " USDT"
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // 买入手续费
        (holder.getView(R.id.tvBuyFee) as TextView).let {
            // Fees are printed with 8 decimals, so they can run past 15 characters and take the
            // smaller text size.
            it.text = if (data.buyOrder?.fee == null) "--" else {
                NumberUtils.formatPlain(data.buyOrder?.fee ?: 0.0, 8) + " USDT"
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // 卖出手续费
        (holder.getView(R.id.tvSellFee) as TextView).let {
            it.text = if (data.sellOrder?.fee == null) "--" else {
                NumberUtils.formatPlain(data.sellOrder?.fee ?: 0.0, 8) + " USDT"
            }
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeFor(it.text.toString()))
        }

        // The expanded state lives on the bean, so it follows the data through view recycling and
        // is applied again on every bind.
        val llSubLayout = holder.getView(R.id.llSubLayout) as LinearLayout
        if (data.hasOpenSubView) {
            llSubLayout.visibility = View.VISIBLE
            (holder.getView(R.id.iv_arrow) as ImageView).setImageResource(R.drawable.hpy_tiny_saas_strategy_record_arrow_up)
        } else {
            llSubLayout.visibility = View.GONE
            (holder.getView(R.id.iv_arrow) as ImageView).setImageResource(R.drawable.hpy_tiny_saas_strategy_record_arrow_down)
        }

        // A tap flips the bean flag and the views directly, without notifying the adapter.
        holder.getView<View>(R.id.llTopLayout)
            .setOnClickListener {
                if (llSubLayout.visibility == View.VISIBLE) {
                    data.hasOpenSubView = false
                    llSubLayout.visibility = View.GONE
                    (holder.getView(R.id.iv_arrow) as ImageView).setImageResource(R.drawable.hpy_tiny_saas_strategy_record_arrow_down)
                } else {
                    data.hasOpenSubView = true
                    llSubLayout.visibility = View.VISIBLE
                    (holder.getView(R.id.iv_arrow) as ImageView).setImageResource(R.drawable.hpy_tiny_saas_strategy_record_arrow_up)
                }
            }
    }

    /**
     * On a day-change event, the daily average is recomputed from the total shown in the header;
     * it is skipped while that total is "--", and non-numeric text counts as 0. For example, 30
     * pairs after 7 days gives 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(strategyRecordChangeDayEvent: StrategyRecordChangeDayEvent) {
        val pairedNumStr = headerView.findViewById<TextView>(R.id.tvPairedTotalValue).text.toString()
        if (pairedNumStr != "--") {
            val activity = requireActivity() as? GridStrategyDetailsActivity
            val runTimeDay = activity?.getRunTimeDay() ?: 1
            val pairedNum = pairedNumStr.toIntOrNull() ?: 0
            val dayValue = BigDecimal(pairedNum).divide(BigDecimal(runTimeDay), 0, RoundingMode.DOWN)
            headerView.findViewById<TextView>(R.id.tvPairedDayValue).text = dayValue.toString()
        }
    }
}
