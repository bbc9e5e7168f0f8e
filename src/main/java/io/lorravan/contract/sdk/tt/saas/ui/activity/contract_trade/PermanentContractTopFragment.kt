/*
 * Drives the perpetual order panel. Text watchers and bottom-sheet selectors write the inputs and
 * modes, and each change ends in updateDepositLimit, which recomputes the max openable amount, the
 * margin needed and whether the open buttons are enabled. Every amount comes from the usable
 * balances cached in TradeHelper, together with the current coin, lever and trade unit;
 * showUsableBalances fills that cache after OrderPresenter loads the balances. An open click
 * validates the inputs and asks for confirmation, then placeOrder sends the order with its stop
 * legs and any advanced TP/SL settings, and onOrderPlaced resets the quantity and reloads balances
 * and entrust lists.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import io.lorravan.contract.base.MvpBaseFragment
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_BUY
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_SELL
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.LoginStateEvent
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.event.TradeUnitChangedEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.manager.FundingCountdownManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderPresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.OrderView
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.CreateOrderSPSLAdvancedDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel
import io.lorravan.contract.sdk.tt.saas.ui.fragment.lever.AdjustLeverFragment
import io.lorravan.contract.util.ConfirmDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The order panel of the perpetual trade tab: margin mode, order type (limit, market, or plan
 * triggered at etPrice2), order price (etPrice1), quantity in the trade unit (etDeposit), optional
 * take-profit / stop-loss, and the open-long / open-short buttons. Orders go through
 * OrderPresenter; the usable balances it loads are shared through TradeHelper. The trade unit
 * (TradeHelper.getMode()) is 1 = coin, 2 = margin in USDT, 3 = contracts.
 */
class PermanentContractTopFragment : MvpBaseFragment<OrderPresenter>(), OrderView {

    /** 0 = limit, 1 = market, 2 = plan. */
    private var orderType = 0
    /** 0 = by price, 1 = by rate in percent. */
    private var stopProfitMode = 0
    /**
     * Uses the same encoding as stopProfitMode. Together they decide which order fields the stop
     * inputs are sent in.
     */
    private var stopLossMode = 0
    /**
     * Set by applyTpslBean from the advanced dialog and cleared by refreshTopInfo. placeOrder
     * reads it for the stop legs' execution methods, limit prices and price types.
     */
    private var tpslBean: TPSLAdvancedBean? = null

    override fun createPresenter(): OrderPresenter = OrderPresenter(this, requireActivity())

    override fun getContentViewId(): Int = R.layout.fragment_permanent_contract_top

    override fun isRegisterEventBus(): Boolean = true

    /**
     * requireView throws while the fragment has no view, which is why refreshData and
     * refreshTopInfo, both called from outside, check view before using it.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById(id)

    private fun input(id: Int): Double = NumberUtils.toDouble(find<EditText>(id).text.toString())

    /**
     * The watchers are attached before the first refreshes, so the clearing of every input in
     * refreshTopInfo also passes through them. loadBalances then requests the balances that
     * showUsableBalances will cache.
     */
    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        find<EditText>(R.id.etPrice1).addTextChangedListener(Price1Watcher(this, find(R.id.etPrice1)))
        find<EditText>(R.id.etPrice2).addTextChangedListener(Price2Watcher(this, find(R.id.etPrice2)))
        find<EditText>(R.id.etDeposit).addTextChangedListener(DepositWatcher(this, find(R.id.etDeposit)))
        find<EditText>(R.id.etStopProfit).addTextChangedListener(StopProfitWatcher(find(R.id.etStopProfit)))
        find<EditText>(R.id.etStopLoss).addTextChangedListener(StopLossWatcher(find(R.id.etStopLoss)))
        find<TextView>(R.id.tvMarginMode).setOnClickListener { onMarginModeClick() }
        find<TextView>(R.id.tvOrderType).setOnClickListener { onOrderTypeClick() }
        // The sheet goes into childFragmentManager, so onHidden dismisses it and LeverSheet finds
        // this panel as its parentFragment.
        find<TextView>(R.id.tvLever).setOnClickListener { LeverSheet().show(childFragmentManager, "LeverSheet") }
        find<TextView>(R.id.tvTradeUnit).setOnClickListener { onTradeUnitClick() }
        // The selector opens with the current mode preselected, and the choice goes to
        // StopProfitModeSelector together with this panel.
        find<TextView>(R.id.tvSwitchStopProfit).setOnClickListener {
            SingleSelectTextBottomDialog.newInstance(stopModeNames(R.string.hyp_tiny_saas_stop_profit_price,
                R.string.hyp_tiny_saas_stop_profit_proportion), stopProfitMode, StopProfitModeSelector(this))
                .show(childFragmentManager, "StopProfitMode")
        }
        find<TextView>(R.id.tvSwitchStopLoss).setOnClickListener {
            SingleSelectTextBottomDialog.newInstance(stopModeNames(R.string.hyp_tiny_saas_stop_loss_price,
                R.string.hyp_tiny_saas_stop_loss_proportion), stopLossMode, StopLossModeSelector(this))
                .show(childFragmentManager, "StopLossMode")
        }
        find<TextView>(R.id.tvTpslAdvanced).setOnClickListener { onTpslAdvancedClick() }
        find<TextView>(R.id.tvOpenLong).setOnClickListener { onOpenClick("long") }
        find<TextView>(R.id.tvOpenShort).setOnClickListener { onOpenClick("short") }
        refreshStopProfitInfo()
        refreshStopLossInfo()
        refreshTopInfo()
        loadBalances()
    }

    private fun stopModeNames(price: Int, rate: Int) = listOf(getString(price), getString(rate))

    private fun loadBalances() {
        // the contract account is type 2, as the margin sheet, the grid and the flash form ask it; 1 is the bonus account
        presenter.loadAccountInfo(2, TradeHelper.getPositionMode())
    }

    // ---- members the parent page calls ----

    /** The page was hidden or shown again: the panel's bottom sheets and dialogs close. */
    fun onHidden() {
        // childFragmentManager throws before the fragment is attached, so an unattached panel
        // returns first. Every DialogFragment child is dismissed, including the sheets and the
        // TP/SL dialog.
        if (!isAdded) return
        childFragmentManager.fragments.forEach { if (it is DialogFragment) it.dismiss() }
    }

    /** Balance, limits and funding countdown from the cached balances and prices (cheap: runs every second). */
    fun refreshData() {
        // The parent may call this every second, also before the view exists or after it is gone,
        // when find would throw.
        view ?: return
        val balances = TradeHelper.getUsableBalances()
        // The balance shows "--" while logged out or before any balances are cached; otherwise it
        // goes through NumberUtils.formatFloor with 2 decimals.
        find<TextView>(R.id.tvAvailable).text = getString(R.string.hyp_tiny_saas_available_usdt,
            if (!LoginManager.isLogin() || balances == null) "--" else NumberUtils.formatFloor(balances.available, 2))
        find<TextView>(R.id.tvFundingCountdown).text =
            getString(R.string.hyp_tiny_saas_funding, FundingCountdownManager.fundingRate)
        updateDepositLimit()
    }

    /** Everything that follows the current coin, margin mode, lever and trade unit; inputs of the old coin are cleared. */
    fun refreshTopInfo() {
        // Has the same guard as refreshData, because the parent calls this after coin, mode or
        // lever changes, whatever the view state.
        view ?: return
        find<TextView>(R.id.tvMarginMode).isSelected = TradeHelper.isWholeWarehouse()
        find<TextView>(R.id.tvMarginMode).setText(
            if (TradeHelper.isWholeWarehouse()) R.string.hyp_tiny_saas_whole_warehouse else R.string.hyp_tiny_saas_warehouse)
        find<TextView>(R.id.tvLever).text = getString(R.string.hyp_tiny_saas_leverage_unit, TradeHelper.getRate().toString())
        find<TextView>(R.id.tvTradeUnit).text = unitName()
        // Prices and quantities typed for the previous coin, unit or lever would be wrong for the
        // new one, so all inputs are cleared and the advanced TP/SL bean goes with them.
        find<EditText>(R.id.etPrice1).setText("")
        find<EditText>(R.id.etPrice2).setText("")
        find<EditText>(R.id.etDeposit).setText("")
        find<EditText>(R.id.etStopProfit).setText("")
        find<EditText>(R.id.etStopLoss).setText("")
        tpslBean = null
        find<TextView>(R.id.tvTpslAdvanced).isSelected = false
        // refreshOrderType ends in updateDepositLimit and refreshTradeButton ends in
        // refreshOrderButton, so limits and buttons are recomputed for the cleared inputs.
        // refreshData then does it once more with fresh balance text.
        refreshOrderType()
        refreshTradeButton()
        refreshData()
    }

    // ---- members the input watchers and selectors call ----

    fun setStopProfitMode(mode: Int) {
        stopProfitMode = mode
    }

    fun getStopProfitMode(): Int = stopProfitMode

    fun setStopLossMode(mode: Int) {
        stopLossMode = mode
    }

    fun getStopLossMode(): Int = stopLossMode

    /** Label and hint of the take-profit input follow its mode; a value typed in the other mode is cleared. */
    fun refreshStopProfitInfo() {
        // Mode 1 means by rate, and any other value is treated as by price. Clearing the input
        // keeps a percent from being sent as a price, or a price as a percent.
        val name = if (stopProfitMode == 1) R.string.hyp_tiny_saas_stop_profit_proportion else R.string.hyp_tiny_saas_stop_profit_price
        find<TextView>(R.id.tvSwitchStopProfit).setText(name)
        find<EditText>(R.id.etStopProfit).setHint(name)
        find<EditText>(R.id.etStopProfit).setText("")
    }

    fun refreshStopLossInfo() {
        val name = if (stopLossMode == 1) R.string.hyp_tiny_saas_stop_loss_proportion else R.string.hyp_tiny_saas_stop_loss_price
        find<TextView>(R.id.tvSwitchStopLoss).setText(name)
        find<EditText>(R.id.etStopLoss).setHint(name)
        find<EditText>(R.id.etStopLoss).setText("")
    }

    /** The advanced TP/SL result: its prices fill the inputs (by price); null clears both. */
    fun applyTpslBean(bean: TPSLAdvancedBean?) {
        tpslBean = bean
        // Advanced TP/SL carries prices, so both modes return to by-price. The refreshes clear
        // both inputs, which is why the bean's prices are written only afterwards.
        setStopProfitMode(0)
        setStopLossMode(0)
        refreshStopProfitInfo()
        refreshStopLossInfo()
        find<TextView>(R.id.tvSwitchStopProfit).isSelected = false
        find<TextView>(R.id.tvSwitchStopLoss).isSelected = false
        find<TextView>(R.id.tvTpslAdvanced).isSelected = bean != null
        // A null price leaves its input empty, and so does a null bean, which clears both.
        bean?.tpPriceValue?.let { find<EditText>(R.id.etStopProfit).setText(NumberUtils.formatDouble(it)) }
        bean?.slPriceValue?.let { find<EditText>(R.id.etStopLoss).setText(NumberUtils.formatDouble(it)) }
    }

    /** The price that prices the order: limit price, else the trigger (plan), else the last price. */
    private fun orderPrice(): Double {
        // For example, a limit order with etPrice1 50000 is priced at 50000, and a plan order with
        // an empty etPrice1 and trigger 48000 at 48000. A market order, or any order with neither
        // price, is priced at the coin's current price.
        val limit = input(R.id.etPrice1)
        if (orderType != 1 && limit > 0) return limit
        if (orderType == 2 && input(R.id.etPrice2) > 0) return input(R.id.etPrice2)
        return CoinConfigManager.getCurrentPrice(TradeHelper.currentCoin.base)
    }

    /**
     * This is 0 when no coin config is loaded, and maxOpen then returns 0 in the contracts unit
     * instead of dividing by it.
     */
    private fun lotSize(): Double = CoinConfigManager.getCoinConfig()?.oneLotSize ?: 0.0

    /** Margin the entered quantity needs, in USDT. */
    private fun requiredMargin(): Double {
        // Take lever 10, price 50000 and lot 0.001: in the coin unit 0.02 needs 0.02 × 50000 / 10
        // = 100 USDT, and 20 contracts need 20 × 0.001 × 50000 / 10 = 100 USDT. In the USDT unit
        // the quantity itself is the margin.
        val quantity = input(R.id.etDeposit)
        val lever = TradeHelper.getRate()
        return when (TradeHelper.getMode()) {
            2 -> quantity
            3 -> quantity * lotSize() * orderPrice() / lever
            else -> quantity * orderPrice() / lever
        }
    }

    /** The most the usable balance opens, in the trade unit. */
    private fun maxOpen(): Double {
        // With no balances cached, available counts as 0 and the maximum is 0. A price of 0 or
        // less also returns 0, before any division by it.
        val available = TradeHelper.getUsableBalances()?.available ?: 0.0
        val price = orderPrice()
        if (price <= 0) return 0.0
        // This is the inverse of requiredMargin. With 100 USDT, lever 10 and price 50000, the coin
        // unit gives 0.02, and the contracts unit gives floor(100 × 10 / 50000 / 0.001) = 20. Only
        // the contracts unit is rounded down to whole contracts.
        return when (TradeHelper.getMode()) {
            2 -> available
            3 -> if (lotSize() <= 0) 0.0 else Math.floor(available * TradeHelper.getRate() / price / lotSize())
            else -> available * TradeHelper.getRate() / price
        }
    }

    /**
     * The USDT unit is named directly; the coin and contracts units are named by
     * TradeHelper.formatUnit for the current coin.
     */
    private fun unitName(): String =
        if (TradeHelper.getMode() == 2) "USDT" else TradeHelper.formatUnit(requireContext(), TradeHelper.currentCoin.base)

    /** True while the entered quantity's margin fits the usable balance (always while logged out). */
    fun isMarginSufficient(): Boolean =
        !LoginManager.isLogin() || requiredMargin() <= (TradeHelper.getUsableBalances()?.available ?: 0.0)

    /** The price changed: the margin it needs is shown again. */
    fun refreshPriceState() {
        find<TextView>(R.id.tvCost).text =
            getString(R.string.hyp_tiny_saas_cost, NumberUtils.formatFloor(requiredMargin(), 2))
    }

    /** Shows the "margin not enough" hint while the input needs more margin than is usable. */
    fun showInputError() {
        val tv = find<TextView>(R.id.tvInputError)
        tv.setText(R.string.hyp_tiny_saas_margin_not_enough)
        // The text is set every time but shown only while the margin falls short. Logged out it
        // stays hidden, because isMarginSufficient is then true.
        tv.visibility = if (isMarginSufficient()) View.GONE else View.VISIBLE
    }

    /** Max openable and needed margin for the current inputs. */
    fun updateDepositLimit() {
        // Contracts show whole numbers and USDT shows 2 decimals. The coin unit shows as many
        // decimals as NumberUtils.countDecimalsOfString finds in the lot size's text.
        val decimals = if (TradeHelper.getMode() == 3) 0
        else if (TradeHelper.getMode() == 2) 2
        else NumberUtils.countDecimalsOfString(lotSize().toString())
        find<TextView>(R.id.tvMaxOpen).text = getString(R.string.hyp_tiny_saas_max_open,
            if (LoginManager.isLogin()) NumberUtils.formatFloor(maxOpen(), decimals) else "--", unitName())
        // Cost and buttons depend on the same inputs, so every quantity, price, unit or balance
        // change ends here to refresh them together.
        refreshPriceState()
        refreshOrderButton()
    }

    /** The buttons open a position only with a quantity, the prices the order type needs and enough margin. */
    fun refreshOrderButton() {
        // Every order needs a quantity above 0. A market order needs no price, and a limit order
        // needs etPrice1. A plan order needs a trigger in etPrice2 but not etPrice1, which
        // placeOrder then sends as MARKET.
        val complete = input(R.id.etDeposit) > 0 && (orderType == 1 || input(R.id.etPrice1) > 0 || orderType == 2) &&
                (orderType != 2 || input(R.id.etPrice2) > 0)
        // Logged out, the buttons stay enabled because they then lead to the login.
        val enabled = !LoginManager.isLogin() || (complete && isMarginSufficient())
        find<TextView>(R.id.tvOpenLong).isEnabled = enabled
        find<TextView>(R.id.tvOpenShort).isEnabled = enabled
    }

    /** Logged out both buttons lead to the login; logged in they open long / short. */
    fun refreshTradeButton() {
        val login = LoginManager.isLogin()
        find<TextView>(R.id.tvOpenLong).setText(if (login) R.string.hyp_tiny_saas_contract_kaiduo else R.string.hyp_tiny_saas_login)
        find<TextView>(R.id.tvOpenShort).setText(if (login) R.string.hyp_tiny_saas_contract_kaikong else R.string.hyp_tiny_saas_login)
        refreshOrderButton()
    }

    /** Confirmed switch of the margin mode: selected = cross. Orders then carry that mode. */
    fun refreshDepositRequirement(selected: Boolean) {
        // The chosen mode is stored in TradeHelper, and the SwitchWarehouseSuccess event carries
        // the same request value. The balances are then loaded again.
        val mode = if (selected) PermanentModeEnum.WHOLE_WAREHOUSE.requestValue else PermanentModeEnum.WAREHOUSE.requestValue
        TradeHelper.setCurrentMode(mode)
        find<TextView>(R.id.tvMarginMode).isSelected = selected
        find<TextView>(R.id.tvMarginMode).setText(if (selected) R.string.hyp_tiny_saas_whole_warehouse else R.string.hyp_tiny_saas_warehouse)
        EventBus.getDefault().post(BizEvent.Permanent.SwitchWarehouseSuccess(true, mode, false))
        loadBalances()
    }

    // ---- clicks ----

    private fun onMarginModeClick() {
        // The target mode is the opposite of the one shown. Nothing changes until the confirm
        // listener acts; it receives the dialog, this panel and that target.
        val selected = !find<TextView>(R.id.tvMarginMode).isSelected
        val dialog = ConfirmDialog()
        dialog.show(requireContext(),
            getString(if (selected) R.string.hyp_tiny_saas_whole_warehouse else R.string.hyp_tiny_saas_warehouse),
            getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm))
        dialog.setListener(ConfirmDialogListener(dialog, this, selected))
    }

    private fun onOrderTypeClick() {
        val names = listOf(getString(R.string.hyp_tiny_saas_limit_order), getString(R.string.hyp_tiny_saas_market_price),
            getString(R.string.hyp_tiny_saas_plan_position))
        // The chosen row index becomes orderType directly. The rows must therefore stay in limit,
        // market, plan order to match refreshOrderType and onTpslAdvancedClick.
        SingleSelectTextBottomDialog.newInstance(names, orderType) { dialog, pos ->
            dialog.dismiss()
            orderType = pos
            refreshOrderType()
        }.show(childFragmentManager, "OrderType")
    }

    private fun refreshOrderType() {
        val names = intArrayOf(R.string.hyp_tiny_saas_limit_order, R.string.hyp_tiny_saas_market_price, R.string.hyp_tiny_saas_plan_position)
        // names[orderType] works only while orderType is 0, 1 or 2.
        find<TextView>(R.id.tvOrderType).setText(names[orderType])
        // Market hides the price input. Plan shows both inputs: etPrice1 as the optional limit and
        // etPrice2 as the trigger.
        find<EditText>(R.id.etPrice1).visibility = if (orderType == 1) View.GONE else View.VISIBLE
        find<EditText>(R.id.etPrice1).setHint(R.string.hyp_tiny_saas_input_limit_price)
        find<EditText>(R.id.etPrice2).visibility = if (orderType == 2) View.VISIBLE else View.GONE
        find<EditText>(R.id.etPrice2).setHint(R.string.hyp_tiny_saas_please_enter_trigger_price)
        updateDepositLimit()
    }

    private fun onTradeUnitClick() {
        // The rows are coin, USDT and contracts, so the row index + 1 is the trade unit 1, 2 or 3,
        // and the current unit − 1 is preselected.
        val names = listOf(TradeHelper.currentCoin.base.uppercase(), "USDT", getString(R.string.hyp_tiny_saas_sheet))
        SingleSelectTextBottomDialog.newInstance(names, TradeHelper.getMode() - 1) { dialog, pos ->
            dialog.dismiss()
            TradeUnitSetter(pos + 1)
        }.show(childFragmentManager, "TradeUnit")
    }

    private fun onTpslAdvancedClick() {
        val coin = TradeHelper.currentCoin
        // Indexed by orderType, in the same limit, market, plan order as the order-type selector.
        val type = arrayOf(PermanentOrderTypeEnum.LIMIT, PermanentOrderTypeEnum.MARKET, PermanentOrderTypeEnum.PLAN)[orderType]
        // The dialog starts from the current coin, lever and position mode, the order type with
        // its orderPrice, and the entered quantity.
        val bean = TPSLAdvancedBean(coin.base, "USDT", coin.pricePrecision, TradeHelper.getRate(), TradeHelper.getPositionMode(),
            Pair(type, orderPrice()), input(R.id.etDeposit))
        val dialog = CreateOrderSPSLAdvancedDialog(true, TpslAdvancedHandler(this))
        dialog.setAdvancedBean(bean)
        dialog.show(childFragmentManager, "CreateOrderSPSLAdvancedDialog")
    }

    private fun onOpenClick(direction: String) {
        // Logged out, a tap only leads to the login.
        if (!LoginManager.isLogin()) {
            LoginManager.appHelper.toLogin(requireContext())
            return
        }
        // The checks run in this order and only the first failure is toasted. For example, a limit
        // order with no price reports the price, even if the quantity is empty too.
        val error = when {
            orderType == 0 && input(R.id.etPrice1) <= 0 -> R.string.hyp_tiny_saas_input_limit_price
            orderType == 2 && input(R.id.etPrice2) <= 0 -> R.string.hyp_tiny_saas_please_enter_trigger_price
            input(R.id.etDeposit) <= 0 -> R.string.hyp_tiny_saas_please_enter_quantity
            !isMarginSufficient() -> R.string.hyp_tiny_saas_margin_not_enough
            else -> 0
        }
        if (error != 0) {
            LoginManager.appHelper.showToast(getString(error), Toast.LENGTH_SHORT)
            return
        }
        // The order is sent only on confirm. Cancelling leaves every input as it is.
        val dialog = ConfirmDialog()
        dialog.show(requireContext(), getString(R.string.hyp_tiny_saas_confirm_place_order),
            getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm))
        dialog.setListener(object : ConfirmDialog.DialogListener {
            override fun onConfirm(dialog: Dialog, view: View) {
                dialog.dismiss()
                placeOrder(direction)
            }
        })
    }

    /** Stop legs go by price or by rate (percent typed, fraction sent), each per its mode. */
    private fun placeOrder(direction: String) {
        val stopProfit = find<EditText>(R.id.etStopProfit).text.toString()
        val stopLoss = find<EditText>(R.id.etStopLoss).text.toString()
        // Rates are typed in percent, so "5" becomes "0.05". An empty input stays empty.
        val rate = { s: String -> if (s.isEmpty()) "" else (NumberUtils.toDouble(s) / 100.0).toString() }
        val bean = tpslBean
        // The advanced bean takes this click's direction before its fields are read below.
        bean?.orderDirection?.set(if (direction == "long") ORDER_DIRECTION_BUY else ORDER_DIRECTION_SELL)
        // Each stop leg fills either its rate field or its price field, by its mode, and leaves
        // the other empty. The trigger goes only with plan orders and the limit price with every
        // type but market. A plan order is marked LIMIT when etPrice1 holds a price and MARKET
        // otherwise. Without an advanced bean, the last six arguments are empty strings.
        presenter.openPosition(
            TradeHelper.currentCoin.base,
            TradeHelper.getPositionMode(),
            direction,
            TradeHelper.getRate(),
            TradeHelper.getMode().toString(),
            find<EditText>(R.id.etDeposit).text.toString(),
            if (orderType == 2) PermanentOrderTypeEnum.PLAN.requestValue else PermanentOrderTypeEnum.LIMIT.requestValue,
            if (stopProfitMode == 1) rate(stopProfit) else "",
            if (stopLossMode == 1) rate(stopLoss) else "",
            if (stopProfitMode == 0) stopProfit else "",
            if (stopLossMode == 0) stopLoss else "",
            if (orderType == 2) find<EditText>(R.id.etPrice2).text.toString() else "",
            if (orderType == 1) "" else find<EditText>(R.id.etPrice1).text.toString(),
            if (orderType == 2) (if (input(R.id.etPrice1) > 0) "LIMIT" else "MARKET") else "",
            bean?.let { it.gainExecutionPriceMethodStr(it.tpExecutionPriceMethod.get()) } ?: "",
            bean?.tpLimitPrice?.toString() ?: "",
            bean?.let { it.gainExecutionPriceMethodStr(it.slExecutionPriceMethod.get()) } ?: "",
            bean?.slLimitPrice?.toString() ?: "",
            bean?.let { it.gainPriceWorkingTypeApiStr(it.tpPriceType.get()) } ?: "",
            bean?.let { it.gainPriceWorkingTypeApiStr(it.slPriceType.get()) } ?: ""
        )
    }

    // ---- OrderView ----

    override fun showUsableBalances(lorravanUserUsableBalances: LorravanUserUsableBalances?) {
        // The balances are cached first because refreshData and every amount on the panel read
        // them from TradeHelper. The event then hands the same balances to other subscribers.
        TradeHelper.setUsableBalances(lorravanUserUsableBalances)
        refreshData()
        EventBus.getDefault().post(BizEvent.Permanent.refreshDepositUi(lorravanUserUsableBalances))
    }

    /** The order is in: inputs clear, balances and the entrust lists load again, the page hears of the change. */
    override fun onOrderPlaced() {
        // Only the quantity is cleared; prices and stop inputs stay for the next order.
        find<EditText>(R.id.etDeposit).setText("")
        loadBalances()
        // Keyed "permanent_limit" on the activity, so this is the same view model instance that
        // anything else in the activity gets under that key.
        val viewModel = ViewModelProviders.of(requireActivity()).get("permanent_limit", PermanentContractViewModel::class.java)
        viewModel.loadLimitPositions()
        viewModel.loadPlanPositions()
        EventBus.getDefault().post(PositionChangeScoketEvent())
    }

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeUnitChanged(event: TradeUnitChangedEvent) {
        // A quantity in the old unit would mean something else in the new one, so it is cleared
        // before the limits are recomputed.
        find<TextView>(R.id.tvTradeUnit).text = unitName()
        find<EditText>(R.id.etDeposit).setText("")
        updateDepositLimit()
    }

    /** A tapped order-book row becomes the order price. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDepthItemClick(event: BizEvent.Permanent.ClickDepthItem) {
        // A market order has no price input, so the tap is ignored then.
        if (orderType != 1) find<EditText>(R.id.etPrice1).setText(event.price)
    }

    /** A position changed on another screen (close, TP/SL, margin sheets, reverse): balances and holdings reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserBalanceChanged(event: BizEvent.Permanent.RefreshUserBalanceEvent) {
        // Logged out, there are no balances to load.
        if (LoginManager.isLogin()) loadBalances()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(event: LoginStateEvent) {
        // Logged in, the balances load again. Logged out, only the cached view refreshes, which
        // then shows "--" for the balance and the max open.
        refreshTradeButton()
        if (event.state == LoginStateEvent.LoginState.LOGIN_IN) loadBalances() else refreshData()
    }
}

/** The panel's lever sheet: AdjustLeverFragment within the coin's levers; confirm keeps the lever for the next orders. */
class LeverSheet : BaseBottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_permanent_lever, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The picker starts from the current lever and the coin's config, or from the current coin
        // itself when no config is cached.
        val lever = AdjustLeverFragment().apply {
            coinConfig = CoinConfigManager.getCoinConfig(TradeHelper.currentCoin.base) ?: TradeHelper.currentCoin
            setLever(TradeHelper.getRate().toString())
        }
        // commitNow attaches the picker right away, so it is in place before the confirm listener
        // can read its lever.
        childFragmentManager.beginTransaction().add(R.id.fg_lever, lever).commitNow()
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // Text that doesn't parse counts as 0. Like any lever of 0 or less, it is refused with
            // a toast and the sheet stays open.
            val value = lever.lever.toIntOrNull() ?: 0
            if (value <= 0) {
                LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_input_lever), Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // The lever is stored before refreshTopInfo, so the panel shows it and the next orders
            // use it.
            TradeHelper.setRate(value)
            (parentFragment as? PermanentContractTopFragment)?.refreshTopInfo()
            dismiss()
        }
    }
}
