/*
 * Shows the user's current contract orders in a paged list, and switches data source by the
 * inherited type. "profit_loss" rows load through a PermanentProfitLossViewModel shared with the
 * activity, and every other type loads plan orders through TradeHelper. convert picks one of three
 * binders by view type. Each incoming page is de-duplicated by id against the adapter, then sorted
 * and passed to the base class. Cancelling one order or all orders goes through a confirm dialog.
 * In profit/loss mode, delete and update results from the view model reload page 1 and post an
 * EventBus notice. onRefresh must not run before onNewFilterFragmentAttached, because onRefresh
 * reads the lateinit filter field without a check.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.bean.all.ContractHistoryBean
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum
import io.lorravan.contract.common.bean.enumpkg.PermanentProfitLossOrderTypeEnum
import io.lorravan.contract.common.bean.enumpkg.ProfitLossContractHistoryType
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_LIMIT
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_MARKET
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_BUY
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_SELL
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_MARK
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_NEWEST
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean
import io.lorravan.contract.common.event.ContractHistoryCancelOrderEvent
import io.lorravan.contract.common.event.ContractOrderEmptyEvent
import io.lorravan.contract.common.event.ProfitLossDelegateDataEvent
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName as Router
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.ContractHistoryPresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.CreateOrderSPSLAdvancedDialog
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.NumberTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import saas.profitloss.ContractHistoryCallback
import saas.profitloss.PermanentProfitLossHelper
import java.util.Locale
import java.util.TreeMap

@Router("合约历史-当前委托")
@SuppressLint("StringFormatInvalid")
class CurrentDelegateFragment :
    ContractHistoryPageFragment<ContractHistoryBean, ContractHistoryPresenter>(),
    ContractHistoryCallback {

    /**
     * Builds the presenter, attaches this fragment as its view and hands it the inherited
     * refreshLayout, so the presenter can drive the same refresh spinner the fragment uses.
     */
    override fun createPresenter(): ContractHistoryPresenter = ContractHistoryPresenter().apply {
        attachView(this@CurrentDelegateFragment)
        refreshLayout = this@CurrentDelegateFragment.refreshLayout
    }

    /**
     * Scoped to the host activity under the key "permanent_profit_loss", so any fragment in that
     * activity asking for the same key and class gets this same instance and shares its LiveData.
     * Created on first access, which must happen while the fragment is attached, because
     * requireActivity throws otherwise.
     */
    val viewModel: PermanentProfitLossViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(
            "permanent_profit_loss",
            PermanentProfitLossViewModel::class.java)
    }

    /**
     * External refresh entry point; it runs the same full reload from page 1 as pull-to-refresh.
     */
    override fun refresh() {
        onRefresh()
    }

    /**
     * Passes the current non-profit/loss type straight to TradeHelper.cancelAllPlanOrders; it is
     * only reached from the confirmed "cancel all" dialog.
     */
    private fun refreshByType(@ProfitLossContractHistoryType contractType: String) {
        TradeHelper.cancelAllPlanOrders(contractType)
    }

    /**
     * Returns 0 for the item layout. Per-row layouts come from the CurrentDelegateTypeDelegate
     * installed in initViewsAndEvents.
     */
    override fun itemLayout(): Int = 0

    /**
     * Tells the attached filter which page it serves (0); a null filter is ignored.
     */
    override fun onFilterFragmentAttached(filter: ContractFilterFragment?) {
        filter?.setPageType(0)
    }

    /**
     * Handles the "cancel all" request on the main thread. It is only delivered because
     * isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelOrder(event: ContractHistoryCancelOrderEvent) {
        val commonDialogUtil = ConfirmDialog()
        // Both buttons close the dialog. Only the view with id tv_yes starts the bulk cancel, and
        // any other click just dismisses.
        commonDialogUtil.showTitleConfirmDialog(
            requireContext(), getString(R.string.hyp_tiny_saas_cancel_all),
            getString(R.string.hyp_tiny_saas_sure_cancel_all),
            getString(R.string.hyp_tiny_saas_cancel),
            getString(R.string.hyp_tiny_saas_confirm)
        ) { v ->
            if (v.id == R.id.tv_yes) {
                commonDialogUtil.dismissDialog()
                // In profit/loss mode the view model deletes every entry, and its
                // profitLossDeleteAll observer then reloads the list. Otherwise the plan orders of
                // the current type are cancelled, and nothing happens when type is null.
                if (type == "profit_loss") {
                    viewModel.deleteALLProfitLoss()
                } else {
                    type?.let { refreshByType(it) }
                }
            } else {
                commonDialogUtil.dismissDialog()
            }
        }
    }

    /**
     * Dispatches on the adapter's view type. Trigger and plan rows need userPositionsBean, and
     * profit/loss rows need permanentProfitLossBean. When the needed bean is null, or the view
     * type matches none of the three, the row is not bound here.
     */
    override fun convert(helper: BaseViewHolder?, item: ContractHistoryBean?) {
        if (helper == null) {
            return
        }
        if (item == null) {
            return
        }
        val itemType = helper.itemViewType
        if (itemType == PermanentProfitLossOrderTypeEnum.PLAN_TRIGGER.layoutType) {
            item.userPositionsBean?.let {
                convertTriggerItem(
                    helper,
                    it
                )
            }
        } else if (itemType == PermanentProfitLossOrderTypeEnum.PLAN.layoutType) {
            item.userPositionsBean?.let {
                convertPlanItem(
                    helper,
                    it
                )
            }
        } else if (itemType == PermanentProfitLossOrderTypeEnum.PROFIT_LOSS.layoutType) {
            item.permanentProfitLossBean?.let {
                // Profit/loss rows are bound entirely by PermanentProfitLossHelper, including
                // their own views and listeners.
                PermanentProfitLossHelper.bindStopOrders(
                    mContext,
                    helper,
                    it,
                )
            }
        }
    }

    /**
     * Binds a plan-order row. The coin config is looked up by the lower-cased instrument, and
     * every price here falls back to 2 decimals when no config exists. For instrument "btc", the
     * title reads "BTC/USDT" followed by the localized contract label.
     */
    fun convertPlanItem(helper: BaseViewHolder, item: UserPositionsBean) {
        val itemView = helper.itemView
        val symbol = item.instrument
        val coinConfig = CoinConfigManager.getCoinConfig(symbol.lowercase(Locale.getDefault()))
        itemView.findViewById<TextView>(R.id.tvSymbol).text =
            "${symbol.uppercase(Locale.getDefault())}/USDT ${mContext.getString(R.string.hyp_tiny_saas_str_contract)}"
        // 委托价：openPrice
        itemView.findViewById<NumberTextView>(R.id.tvDealPriceValue).setText(
            NumberUtils.formatStringOrZero(
                NumberUtils.formatFloor(
                    item.openPrice,
                    coinConfig?.pricePrecision ?: 2
                )
            ).toString()
        )
        // 杠杆倍数：leverage
        itemView.findViewById<TextView>(R.id.tvLeverage).text =
            String.format(
                getString(R.string.hyp_tiny_saas_leverage_unit),
                item.leverage
            )
        // 设置label状态
        bindStatusLabel(itemView.findViewById(R.id.tvLabel), item)
        // The quantity header names the unit for this instrument, for example the order-number
        // label followed by the unit in parentheses, matching the quantity converted from
        // currentPiece below.
        itemView.findViewById<TextView>(R.id.tvNumber).text =
            getString(R.string.hyp_tiny_saas_positionsTable_NumberOrders) + "(" +
                TradeHelper.quantityUnitName(requireContext(), item.instrument) + ")"
        itemView.findViewById<TextView>(R.id.tvNumberValue).text =
            TradeHelper.pieceToQuantity(
                item.currentPiece,
                item.instrument
            ).toString()
        // Margin always uses 2 decimals, whatever the coin's price precision.
        itemView.findViewById<TextView>(R.id.tvMarginValue).text =
            NumberUtils.formatFloor(item.margin, 2).toString()
        // All four TP/SL tap targets open the same editor. For closed positions the listeners stay
        // attached, but showAdvancedSpslDialog returns at once.
        itemView.findViewById<TextView>(R.id.tvStopLossValue).setOnClickListener {
            showAdvancedSpslDialog(item)
        }
        itemView.findViewById<TextView>(R.id.tvStopWinValue).setOnClickListener {
            showAdvancedSpslDialog(item)
        }
        itemView.findViewById<ImageView>(R.id.ivStopWin).setOnClickListener {
            showAdvancedSpslDialog(item)
        }
        itemView.findViewById<ImageView>(R.id.ivStopLoss).setOnClickListener {
            showAdvancedSpslDialog(item)
        }
        // 下单时间：createdDate
        itemView.findViewById<NumberTextView>(R.id.tvTime).setText(
            " ${TimeUtils.formatMillisDateTime(item.createdDate)}"
        )
        // A "close" status hides the edit icons and shows "- -" for both stops, whatever prices
        // the item holds.
        if (TextUtils.equals(item.status, "close")) {
            // 下架，不允许点击修改
            itemView.findViewById<ImageView>(R.id.ivStopWin).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.ivStopLoss).visibility = View.INVISIBLE
            itemView.findViewById<TextView>(R.id.tvStopLossValue).text = "- -"
            itemView.findViewById<TextView>(R.id.tvStopWinValue).text = "- -"
        } else {
            // Icons must be made visible again explicitly, because a recycled row may have been
            // hidden by an earlier closed item.
            itemView.findViewById<ImageView>(R.id.ivStopWin).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.ivStopLoss).visibility = View.VISIBLE
            // A stop is shown only when its price is positive. The prefix is the mark-price label
            // when the working type is exactly "MARK_PRICE", and the market-price label for any
            // other value. A 0.0 price shows "- -".
            if (item.stopLossPrice > 0.0) {
                itemView.findViewById<TextView>(R.id.tvStopLossValue).text =
                    "${
                        getString(
                            if (item.stopLossWorkingType == "MARK_PRICE")
                                R.string.hyp_tiny_saas_mark_str
                            else
                                R.string.hyp_tiny_saas_market_price_simple
                        )
                    } ${
                        NumberUtils.formatStringOrZero(
                            NumberUtils.formatFloor(
                                item.stopLossPrice,
                                coinConfig?.pricePrecision ?: 2
                            )
                        )
                    }"
            } else {
                itemView.findViewById<TextView>(R.id.tvStopLossValue).text = "- -"
            }
            // Same rule for take-profit: a positive price with working type "MARK_PRICE" shows the
            // mark label, then the price formatted to the coin's precision. Any other working type
            // shows the market label.
            if (item.stopProfitPrice > 0.0) {
                itemView.findViewById<TextView>(R.id.tvStopWinValue).text =
                    "${
                        getString(
                            if (item.stopProfitWorkingType == "MARK_PRICE")
                                R.string.hyp_tiny_saas_mark_str
                            else
                                R.string.hyp_tiny_saas_market_price_simple
                        )
                    } ${
                        NumberUtils.formatStringOrZero(
                            NumberUtils.formatFloor(
                                item.stopProfitPrice,
                                coinConfig?.pricePrecision ?: 2
                            )
                        )
                    }"
            } else {
                itemView.findViewById<TextView>(R.id.tvStopWinValue).text = "- -"
            }
        }
        // Applies the numeric text style to each value view after its text is set. The deal price
        // view receives it twice.
        TextStyleHelper.applyNumberStyle(
            itemView.context,
            itemView.findViewById<NumberTextView>(R.id.tvDealPriceValue)
        )
        TextStyleHelper.applyNumberStyle(
            itemView.context,
            itemView.findViewById<TextView>(R.id.tvNumberValue)
        )
        TextStyleHelper.applyNumberStyle(
            itemView.context,
            itemView.findViewById<TextView>(R.id.tvMarginValue)
        )
        TextStyleHelper.applyNumberStyle(
            itemView.context,
            itemView.findViewById<NumberTextView>(R.id.tvDealPriceValue)
        )
        TextStyleHelper.applyNumberStyle(
            itemView.context,
            itemView.findViewById<TextView>(R.id.tvStopLossValue)
        )
        TextStyleHelper.applyNumberStyle(
            itemView.context,
            itemView.findViewById<TextView>(R.id.tvStopWinValue)
        )
        // Registers the cancel button with the adapter, so taps reach the item-child click
        // listener set in initViewsAndEvents, not a per-row listener.
        helper.addOnClickListener(R.id.btnCancelOrder)
    }

    /**
     * Keeps the new-style filter and resets it to filter type 0. A null fragment leaves the
     * lateinit field unset, and a later onRefresh would then throw.
     */
    override fun onNewFilterFragmentAttached(fragment: ContractFilterNewFragment?) {
        if (fragment != null) {
            fragment.setFilterType(0)
            this.contractFilterNewFragment = fragment
        }
    }

    /**
     * Written only by onNewFilterFragmentAttached. initViewsAndEvents checks isInitialized before
     * use, but onRefresh does not.
     */
    private lateinit var contractFilterNewFragment: ContractFilterNewFragment

    /**
     * Binds a trigger-order row. The condition shows the last-price label, a comparison sign from
     * priceCompareSymbol and the trigger price. The execution price shows the market-price string
     * when triggerType is 1, and otherwise openPrice at the coin's precision (default 2).
     * quantityUnit 0 shows the raw margin as an amount. Any other unit shows currentPiece
     * converted to quantity.
     */
    fun convertTriggerItem(helper: BaseViewHolder, item: UserPositionsBean) {
        val itemView = helper.itemView
        val symbol = item.instrument
        val coinConfig = CoinConfigManager.getCoinConfig(symbol.lowercase(Locale.getDefault()))
        itemView.findViewById<TextView>(R.id.tvSymbol).text =
            "${symbol.uppercase(Locale.getDefault())}/USDT ${mContext.getString(R.string.hyp_tiny_saas_str_contract)}"
        // 触发条件：triggerPrice
        itemView.findViewById<NumberTextView>(R.id.tvCondition).setText(
            getString(R.string.hyp_tiny_saas_home_last_price) + priceCompareSymbol(item) +
                NumberUtils.toDisplayString(
                    NumberUtils.formatFloor(
                        item.triggerPrice,
                        coinConfig?.pricePrecision ?: 2
                    )
                )
        )
        // 杠杆倍数：leverage
        itemView.findViewById<TextView>(R.id.tvLeverage).text =
            String.format(
                getString(R.string.hyp_tiny_saas_leverage_unit),
                item.leverage
            )
        // 设置label状态
        bindStatusLabel(itemView.findViewById(R.id.tvLabel), item)
        // 份数：currentPiece
        if (item.quantityUnit == 0) {
            // quantityUnit 0 labels the value as an order amount and prints margin unformatted
            // through toString.
            itemView.findViewById<TextView>(R.id.tvNumber).text =
                getString(R.string.hyp_tiny_saas_order_amount)
            itemView.findViewById<TextView>(R.id.tvNumberValue).text =
                item.margin.toString()
        } else {
            // Any other quantity unit shows the instrument's unit name and the quantity converted
            // from currentPiece.
            itemView.findViewById<TextView>(R.id.tvNumber).text =
                getString(R.string.hyp_tiny_saas_positionsTable_NumberOrders) + "(" +
                    TradeHelper.quantityUnitName(
                        requireContext(),
                        item.instrument
                    ) + ")"
            itemView.findViewById<TextView>(R.id.tvNumberValue).text =
                TradeHelper.pieceToQuantity(
                    item.currentPiece,
                    item.instrument
                ).toString()
        }
        // 成交价：openPrice
        itemView.findViewById<NumberTextView>(R.id.tvPriceValue).setText(
            (if (item.triggerType == 1)
                getString(R.string.hyp_tiny_saas_market_price)
            else
                NumberUtils.formatFloor(
                    item.openPrice,
                    coinConfig?.pricePrecision ?: 2
                )).toString()
        )
        // 下单时间：createdDate
        itemView.findViewById<NumberTextView>(R.id.tvTime).setText(
            TimeUtils.formatMillisDateTime(item.createdDate)
        )
        // 设置点击事件
        helper.addOnClickListener(R.id.btnCancelOrder)
    }

    /**
     * Chooses one of eight status strings from direction, status and margin mode. Any direction
     * other than "long" is treated as short. Open long: status1 cross or status3 isolated. Open
     * short: status2 or status4. Closed long: status7 or status5. Closed short: status8 or
     * status6. Open long and closed short use the order background, while closed long and open
     * short use the market background.
     */
    private fun bindStatusLabel(
        tvLabel: TextView,
        item: UserPositionsBean
    ) {
        if (TextUtils.equals(item.direction, "long")) {
            // 多仓
            if (item.status == "close") {// 仓位下架
                // Cross margin is detected only by equality with WHOLE_WAREHOUSE.requestValue, so
                // any other value, unknown ones included, gets the isolated label.
                if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) { // 全仓
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status7)
                } else { // 逐仓
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status5)
                }
                tvLabel.setBackgroundResource(ColorTheme.getMarketBgRes())
            } else { // 正常仓位
                if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) { // 全仓
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status1)
                } else {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status3)
                }
                tvLabel.setBackgroundResource(ColorTheme.getOrderBgResId())
            }
        } else {
            // 空仓
            if (item.status == "close") {// 仓位下架
                if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) { // 全仓
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status8)
                } else { // 逐仓
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status6)
                }
                tvLabel.setBackgroundResource(ColorTheme.getOrderBgResId())
            } else { // 正常仓位
                if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) { // 全仓
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status2)
                } else {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status4)
                }
                tvLabel.setBackgroundResource(ColorTheme.getMarketBgRes())
            }
        }
    }

    /**
     * Full reload from page 1. The filter is reset to type 0, the spinner is shown and the adapter
     * is emptied before the request. The adapter must be emptied first, because onLoadSuccess
     * drops incoming rows whose ids are already in the adapter, so a refreshed page would
     * otherwise come back empty.
     */
    override fun onRefresh() {
        super.onRefresh()
        contractFilterNewFragment.setFilterType(0)
        pageIndex = 1
        refreshLayout.setRefreshing(true)
        withdrawAdapter.setNewData(ArrayList())
        // Profit/loss pages are requested as "current" entries with page size 15, and their
        // results return through the profitLossContractList observer. Other types request plan
        // orders with the current rate unit.
        if (type == "profit_loss") {
            viewModel.getProfitLossContractData(
                "current", contract,
                pageIndex, 15
            )
        } else {
            TradeHelper.loadPlanOrders(
                contract,
                type,
                TradeHelper.getRateUnit(),
                pageIndex
            )
        }
    }

    /**
     * Order matters here. Header and empty views are turned off and the type is set to "plan"
     * before the base class initialises. The filter tab colours are updated only if a filter is
     * already attached. After super runs, the multi-type delegate is installed.
     */
    override fun initViewsAndEvents(rootView: View?) {
        withdrawAdapter.setHeaderAndEmpty(false)
        updateType("plan")
        if (this::contractFilterNewFragment.isInitialized) {
            contractFilterNewFragment.updateTabColors(type)
        }
        super.initViewsAndEvents(rootView)
        withdrawAdapter.multiTypeDelegate = CurrentDelegateTypeDelegate()
        // Handles the registered child views. A position with no item is ignored, and only the
        // cancel button is acted on.
        withdrawAdapter.setOnItemChildClickListener { _, view, position ->
            val item = withdrawAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.btnCancelOrder -> {
                    val cancelOrderDialog = ConfirmDialog()
                    cancelOrderDialog.showConfirmDialog(
                        mContext,
                        getString(R.string.hyp_tiny_saas_sureto_cancel_theorder),
                        getString(R.string.hyp_tiny_saas_cancel),
                        getString(R.string.hyp_tiny_saas_confirm)
                    )
                    cancelOrderDialog.setOnDialogListener(object : ConfirmDialog.DialogListener {
                        override fun onCancel(dialog: Dialog, view: View) {
                            dialog.dismiss()
                        }

                        // After the dialog closes, profit/loss mode deletes by the profit/loss
                        // bean's id. Other modes send an HTTP cancel built from the position bean.
                        // If the bean needed for the current mode is null, nothing is sent.
                        override fun onConfirm(dialog: Dialog, view: View) {
                            dialog.dismiss()
                            if (type == "profit_loss") {
                                item.permanentProfitLossBean?.let {
                                    viewModel.deleteOneProfitLoss(
                                        it.id
                                    )
                                }
                            } else {
                                item.userPositionsBean?.let {
                                    requestCancelOrder(
                                        it.contractType,
                                        it.posType, it.instrument,
                                        it.id
                                    )
                                }
                            }
                        }
                    })
                }
            }
        }
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are attached again with each new view.
        viewModel.toastLiveData.observe(viewLifecycleOwner) {
            AppHelper.instance.showToast(it, 2)
        }
        // A null list ends the loading state without adding rows. A non-null list goes through the
        // base paging path.
        viewModel.profitLossContractList.observe(viewLifecycleOwner) {
            if (it != null) {
                onPageLoaded(it)
            } else {
                finishLoading()
            }
        }
        viewModel.profitLossError.observe(viewLifecycleOwner) {
            onLoadError(it)
        }
        // Single delete, bulk delete and TP/SL update all trigger the same follow-up: reload from
        // page 1 and post ProfitLossDelegateDataEvent so the order filter can update its
        // profit/loss data.
        viewModel.profitLossDeleteOne.observe(viewLifecycleOwner) {
            onRefresh()
            // 通知orderFilter 永续盈亏的数据
            EventBus.getDefault().post(ProfitLossDelegateDataEvent())
        }
        viewModel.profitLossDeleteAll.observe(viewLifecycleOwner) {
            onRefresh()
            // 通知orderFilter 永续盈亏的数据
            EventBus.getDefault().post(ProfitLossDelegateDataEvent())
        }
        viewModel.profitLimitLossUpdate.observe(viewLifecycleOwner) {
            onRefresh()
            // 通知orderFilter 永续盈亏的数据
            EventBus.getDefault().post(ProfitLossDelegateDataEvent())
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    /**
     * Loads the requested page from the same source as onRefresh, with the profit/loss page size
     * also fixed at 15.
     */
    override fun onLoadMore(currentPage: Int) {
        if (type == "profit_loss") {
            viewModel.getProfitLossContractData(
                "current", contract,
                currentPage, 15
            )
        } else {
            TradeHelper.loadPlanOrders(
                contract,
                type,
                TradeHelper.getRateUnit(),
                currentPage
            )
        }
    }

    /**
     * Drops each incoming row whose id, taken from the bean that matches the current mode, already
     * exists in the adapter. Example: the adapter holds ids 5 and 7, and the page brings 7 and 9,
     * so only 9 is passed on. Two rows that both lack that bean compare null to null and also
     * count as duplicates.
     */
    override fun onLoadSuccess(data: List<ContractHistoryBean>) {
        val resultData = ArrayList<ContractHistoryBean>()
        for (bean in data) {
            var isHave = false
            for (oldBean in withdrawAdapter.data) {
                var isBoolean = true
                if (type == "profit_loss") {
                    isBoolean = (oldBean.permanentProfitLossBean?.id == bean.permanentProfitLossBean?.id)
                } else {
                    isBoolean = (oldBean.userPositionsBean?.id == bean.userPositionsBean?.id)
                }
                if (isBoolean) {
                    isHave = true
                    break
                }
            }
            if (!isHave) {
                resultData.add(bean)
            }
        }
        // Only the new rows are sorted with DelegateComparator before going to the base class. The
        // empty-state event is posted afterwards, so it reflects the adapter after super has run.
        super.onLoadSuccess(resultData.sortedWith(DelegateComparator()))
        EventBus.getDefault().post(ContractOrderEmptyEvent(withdrawAdapter.data.isEmpty()))
    }

    /**
     * Cancels one plan order over HTTP and returns silently when the user is not logged in.
     * Example: instrument "btc" and orderId 42 give the path "v1/cfd/trade/btc/cancel/42", with
     * contractType and positionType as sorted TreeMap parameters. The loading dialog is handed to
     * CancelOrderCallback along with this fragment.
     */
    private fun requestCancelOrder(
        contractType: Int,
        posType: String,
        instrument: String,
        orderId: Long
    ) {
        if (!AppHelper.isLoggedIn()) {
            return
        }
        val params = TreeMap<String, String>()
        params["contractType"] = contractType.toString()
        params["positionType"] = posType
        val dialog = ConfirmDialog()
        dialog.showLoading(requireContext())
        val url = String.format("v1/cfd/trade/%s/cancel/%s", instrument, orderId)
        HttpRequestHelper.getInstance().request(
            url, params, false,
            CancelOrderCallback(dialog, this)
        )
    }

    /**
     * Returns "≤" when orderPrice is at or above triggerPrice, and "≥" otherwise. Example:
     * orderPrice 30000 and triggerPrice 29000 give "≤", so the condition reads as last price ≤
     * 29000.
     */
    private fun priceCompareSymbol(item: UserPositionsBean): String {
        return if (item.orderPrice >= item.triggerPrice) {
            "≤"
        } else {
            "≥"
        }
    }

    /**
     * Opens the TP/SL editor for an open position, pre-filled from the item. Closed positions are
     * ignored. If no coin config exists for the instrument as given (not lower-cased, unlike the
     * row binders), the method returns and no dialog is shown. A missing index price becomes 0.0.
     */
    private fun showAdvancedSpslDialog(item: UserPositionsBean) {
        if (TextUtils.equals(item.status, "close")) return
        // Maps the dialog result to update parameters and does nothing for a null result. Working
        // types become "MARK_PRICE" for the mark price type and "CONTRACT_PRICE" otherwise, and
        // prices are added only when set. A market execution sends an empty trigger price, while a
        // limit execution sends its limit price if one exists.
        val fragment = CreateOrderSPSLAdvancedDialog(false) {
            it?.let {
                val params: MutableMap<String, String> = HashMap()
                params["orderId"] = item.id.toString()
                params["instrument"] = item.instrument
                params["stopProfitWorkingType"] =
                    if (it.tpPriceType.get() == PRICE_TYPE_MARK) "MARK_PRICE" else "CONTRACT_PRICE"
                it.tpPriceValue?.let { params["stopProfitWorkingPrice"] = it.toDouble().toString() }
                params["stopLossWorkingType"] =
                    if (it.slPriceType.get() == PRICE_TYPE_MARK) "MARK_PRICE" else "CONTRACT_PRICE"
                it.slPriceValue?.let { params["stopLossWorkingPrice"] = it.toDouble().toString() }
                params["stopProfitTriggerType"] =
                    if (it.tpExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) "MARKET" else "LIMIT"
                if (it.tpExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) {
                    params["stopProfitTriggerPrice"] = ""
                } else it.tpLimitPrice?.let { params["stopProfitTriggerPrice"] = it.toDouble().toString() }
                params["stopLossTriggerType"] =
                    if (it.slExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) "MARKET" else "LIMIT"
                if (it.slExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) {
                    params["stopLossTriggerPrice"] = ""
                } else it.slLimitPrice?.let { params["stopLossTriggerPrice"] = it.toDouble().toString() }
                viewModel.updateLimitProfitLoss(
                    params
                )
            }
        }
        val currentSymbol = CoinConfigManager.getCoinConfig(item.instrument) ?: return
        val indexPrice = CoinConfigManager.getIndexPrice(item.instrument) ?: 0.0
        val that = TPSLAdvancedBean(
            currentSymbol.base,
            currentSymbol.quote,
            currentSymbol.pricePrecision,
            TradeHelper.getRate(),
            TradeHelper.getRateUnit(),
            Pair(PermanentOrderTypeEnum.LIMIT, item.openPrice),
            item.baseSize,
            Pair(indexPrice, indexPrice)
        )
        // Take-profit price and type are pre-filled only when a non-zero stop price exists. The
        // type is mark when the stored working type equals the bean's API string for mark, and
        // newest otherwise. The limit execution method and price are restored only for the exact
        // trigger type "LIMIT".
        if (item.stopProfitPrice != 0.0) {
            that.tpPriceValue = item.stopProfitPrice
            that.tpPriceType.set(if (that.gainPriceWorkingTypeApiStr(PRICE_TYPE_MARK) == item.stopProfitWorkingType) PRICE_TYPE_MARK else PRICE_TYPE_NEWEST)
        }
        if ("LIMIT" == item.stopProfitTriggerType) {
            that.tpExecutionPriceMethod.set(EXECUTION_PRICE_METHOD_LIMIT)
            that.tpLimitPrice = item.stopProfitTriggerPrice
        }
        // Stop-loss follows the same rules: a non-zero stored price fills value and type, and a
        // "LIMIT" trigger type restores limit execution and its price.
        if (item.stopLossPrice != 0.0) {
            that.slPriceValue = item.stopLossPrice
            that.slPriceType.set(if (that.gainPriceWorkingTypeApiStr(PRICE_TYPE_MARK) == item.stopLossWorkingType) PRICE_TYPE_MARK else PRICE_TYPE_NEWEST)
        }
        if ("LIMIT" == item.stopLossTriggerType) {
            that.slExecutionPriceMethod.set(EXECUTION_PRICE_METHOD_LIMIT)
            that.slLimitPrice = item.stopLossTriggerPrice
        }
        // A "long" direction maps to buy. Every other direction maps to sell.
        that.orderDirection.set(if (item.direction == "long") ORDER_DIRECTION_BUY else ORDER_DIRECTION_SELL)
        fragment.setAdvancedBean(that)
        fragment.show(parentFragmentManager, null)
    }
}
