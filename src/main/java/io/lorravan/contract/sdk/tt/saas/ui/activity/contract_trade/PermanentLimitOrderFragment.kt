/*
 * Shows the signed-in user's open limit orders for perpetual contracts in a RecyclerView, and lets
 * the user cancel one order, cancel all of them, or edit the take-profit and stop-loss attached to
 * an order. Order data flows from PermanentContractViewModel.planPositions, which
 * loadLimitPositions fills, into the adapter. Row clicks either open a confirm dialog that leads
 * to cancelOrder, or build a TPSLAdvancedBean for CreateOrderSPSLAdvancedDialog, whose result is
 * sent through PermanentProfitLossViewModel.updateLimitProfitLoss. A successful cancel, a finished
 * TP/SL update, login changes, socket position events and the fragment becoming visible all end in
 * refreshOrders. Both view models are scoped to the activity by string key, so other fragments in
 * the same activity share them.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_LIMIT
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_MARKET
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_BUY
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_SELL
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_MARK
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_NEWEST
import io.lorravan.contract.common.event.LoginStateEvent
import app.util.hide
import app.util.show
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.event.TradeUnitChangedEvent
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.ContractFilterFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.ContractFilterNewFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.ContractHistoryFilterListener
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.CrossedRateHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.CreateOrderSPSLAdvancedDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.NumberTextView
import java.io.IOException
import java.util.TreeMap
import kotlinx.android.synthetic.main.item_permanent_position_header.view.*
import kotlinx.android.synthetic.main.layout_only_recyclerview.*
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered as a history filter listener, but only onFilterFragmentAttached reacts; every other
 * callback is an empty body.
 */
class PermanentLimitOrderFragment : BaseFragment(), ContractHistoryFilterListener {
    override fun onNoticeVisibilityChanged(visible: Boolean) { }
    override fun onStartDateChanged(startDate: String?) { }
    override fun onEndDateChanged(endDate: String?) { }
    override fun onTabSelected(type: Int?) { }
    /**
     * Passes page type 0 to the attached filter fragment; a null fragment is ignored by the safe
     * call.
     */
    override fun onFilterFragmentAttached(fragment: ContractFilterFragment?) {
        fragment?.setPageType(0)
    }

    override fun onNewFilterFragmentAttached(fragment: ContractFilterNewFragment?) { }
    override fun onDateSelect(startTime: Long?, endTime: Long?) { }

    /**
     * Fetched in initViewsAndEvents from the activity's provider under the key "permanent_limit".
     * Until then it is null, so refreshOrders does nothing before the view is set up.
     */
    var viewModel: PermanentContractViewModel? = null

    /**
     * rvContent is passed only to supply layout params, with attachToRoot false;
     * adapter.addHeaderView is what attaches the header. The first access must come after the
     * layout exists, because rvContent is resolved from the fragment's view.
     */
    private val headerView by lazy {
        LayoutInflater.from(requireContext()).inflate(
            R.layout.item_permanent_position_header,
            rvContent,
            false,
        )
        }



    /**
     * Keyed "permanent_profit_loss" on the activity, so any fragment asking for that key in the
     * same activity gets this instance. TP/SL edits go out through it, and profitLimitLossUpdate
     * reports back when an update finishes.
     */
    val profitLossViewModel by lazy {
        ViewModelProviders.of(requireActivity())[
            "permanent_profit_loss",
            PermanentProfitLossViewModel::class.java,
        ]
        }

    /**
     * Each row is one limit order. The header holds the "cancel all" control, and the empty view
     * is swapped by updateEmptyView.
     */
    private val adapter =
        object :
            BaseQuickAdapter<LorravanUserUsableBalances.UserPositionsBean, BaseViewHolder>(
                R.layout.item_permanent_limit_order,
            ) {

            init {
                // Only btnCancelOrder is registered as a child click, by addOnClickListener in
                // convert. getOrNull drops clicks whose position no longer matches the data, for
                // example after a refresh replaced the list.
                setOnItemChildClickListener { _, view, position ->
                    val item = data.getOrNull(position) ?: return@setOnItemChildClickListener
                    if (view.id == R.id.btnCancelOrder) {
                        val confirmDialog = ConfirmDialog()
                        confirmDialog.setup(
                            mContext,
                            getString(R.string.hyp_tiny_saas_sureto_cancel_theorder),
                            getString(R.string.hyp_tiny_saas_cancel),
                            getString(R.string.hyp_tiny_saas_confirm),
                        )
                        confirmDialog.setListener(
                            object : ConfirmDialog.DialogListener {
                                override fun onCancel(dialog: Dialog, view: View) {
                                    dialog.dismiss()
                                }

                                // The confirm dialog is dismissed before cancelOrder opens its own
                                // loading dialog, so the two are never stacked.
                                override fun onConfirm(dialog: Dialog, view: View) {
                                    dialog.dismiss()
                                    this@PermanentLimitOrderFragment.cancelOrder(
                                        item.contractType,
                                        item.posType,
                                        item.instrument,
                                        item.id,
                                    )
                                }
                            },
                        )
                    }
                }
        }

            // Rebinds every field of a recycled row, including visibility and text size, so
            // nothing from the row's previous order remains.
            override fun convert(helper: BaseViewHolder, item: LorravanUserUsableBalances.UserPositionsBean) {
                helper.itemView.run {
                    // The coin config is looked up by the lowercase symbol. When it is missing,
                    // every price and the margin below fall back to 2 decimal places.
                    val coinSymbol = item.instrument.lowercase()
                    val coinInfo = CoinConfigManager.getCoinConfig(coinSymbol)
                    findViewById<TextView>(R.id.tvSymbol).text =
                        "${item.instrument.uppercase()}/USDT ${mContext.getString(R.string.hyp_tiny_saas_str_contract)}"

                    // The open price is shown with the coin's price precision; formatStringOrZero
                    // supplies the text used when the value can't be formatted.
                    findViewById<NumberTextView>(R.id.tvDealPriceValue).text =
                        NumberUtils.formatStringOrZero(
                            NumberUtils.formatFloor(
                                item.openPrice,
                                coinInfo?.pricePrecision ?: 2,
                            ),
                        )
                    findViewById<TextView>(R.id.tvLeverage).text =
                        String.format(
                            this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_leverage_unit),
                            item.leverage.toString(),
                        )
                    setStatusLabel(findViewById(R.id.tvLabel), item)
                    // The unit in the quantity label comes from CrossedRateHelper and so follows
                    // the current trade unit; tradeUnitChanged rebinds the rows when that unit
                    // changes.
                    findViewById<TextView>(R.id.tvNumber).text =
                        this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_tpsl_order_num) +
                        "(${CrossedRateHelper.getUnitText(
                            this@PermanentLimitOrderFragment.requireContext(),
                            item.instrument,
                        )})"

                    // currentPiece is converted into an amount in the currently selected trade
                    // unit, so the same order can show different numbers after a unit change.
                    findViewById<TextView>(R.id.tvNumberValue).text =
                                CrossedRateHelper.pieceToAmount(item.currentPiece, item.instrument).toString()

                    findViewById<TextView>(R.id.tvMarginValue).text =
                        NumberUtils.formatStringOrZero(
                            NumberUtils.formatFloor(item.margin, coinInfo?.pricePrecision ?: 2),
                        )

                    // All four TP/SL views open the same editor. The listeners are set on every
                    // row, but onPositionClicked ignores closed orders.
                    findViewById<TextView>(R.id.tvStopLossValue).setOnClickListener {
                        onPositionClicked(item)
                    }
                    findViewById<TextView>(R.id.tvStopWinValue).setOnClickListener {
                        onPositionClicked(item)
                    }
                    findViewById<ImageView>(R.id.ivStopWin).setOnClickListener {
                        onPositionClicked(item)
                    }
                    findViewById<ImageView>(R.id.ivStopLoss).setOnClickListener {
                        onPositionClicked(item)
                    }

                    findViewById<NumberTextView>(R.id.tvTime).text =
                        " ${TimeUtils.formatMillis(item.createdDate, "yyyy/MM/dd HH:mm:ss")}"
                    // Closed orders hide the edit icons and show "- -" placeholders. The else
                    // branch makes the icons visible again, because recycled views may have been
                    // hidden by an earlier closed row.
                    if (TextUtils.equals(item.status, "close")) {
                        findViewById<ImageView>(R.id.ivStopWin).visibility = View.INVISIBLE
                        findViewById<ImageView>(R.id.ivStopLoss).visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.tvStopLossValue).text = "- -"
                        findViewById<TextView>(R.id.tvStopWinValue).text = "- -"
                    } else {
                        findViewById<ImageView>(R.id.ivStopWin).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivStopLoss).visibility = View.VISIBLE
                        // A price above 0 means a stop-loss is set. A price of 0 or below shows
                        // the placeholder.
                        if (item.stopLossPrice > 0) {
                            // Only the exact string "MARK_PRICE" selects the mark-price label. Any
                            // other value, null included, shows the market-price label.
                            val workingType =
                                if (item.stopLossWorkingType == "MARK_PRICE") {
                                    this@PermanentLimitOrderFragment.getString(
                                        R.string.hyp_tiny_saas_mark_str,
                                    )
                                } else {
                                    this@PermanentLimitOrderFragment.getString(
                                        R.string.hyp_tiny_saas_market_price_simple,
                                    )
                                }
                            val message =
                                NumberUtils.formatStringOrZero(
                                    NumberUtils.formatFloor(
                                        item.stopLossPrice,
                                        coinInfo?.pricePrecision ?: 2,
                                    ),
                                )

                            findViewById<TextView>(R.id.tvStopLossValue).text =
                                "$workingType $message"
                            // A formatted price longer than 14 characters is shrunk to 9sp. Both
                            // sizes are set explicitly so a recycled view doesn't keep the
                            // previous row's size.
                            if (message.length > 14) {
                                findViewById<TextView>(R.id.tvStopLossValue).textSize = 9f
                            } else {
                                findViewById<TextView>(R.id.tvStopLossValue).textSize = 11f
                            }
                        } else {
                            findViewById<TextView>(R.id.tvStopLossValue).text = "- -"
                        }

                        // Mirrors the stop-loss branch for take-profit: a positive price shows the
                        // working-type label plus the formatted price, otherwise "- -".
                        if (item.stopProfitPrice > 0) {
                            val workingType =
                                if (item.stopProfitWorkingType == "MARK_PRICE") {
                                    this@PermanentLimitOrderFragment.getString(
                                        R.string.hyp_tiny_saas_mark_str,
                                    )
                                } else {
                                    this@PermanentLimitOrderFragment.getString(
                                        R.string.hyp_tiny_saas_market_price_simple,
                                    )
                                }
                            val message =
                                NumberUtils.formatStringOrZero(
                                    NumberUtils.formatFloor(
                                        item.stopProfitPrice,
                                        coinInfo?.pricePrecision ?: 2,
                                    ),
                                )

                            findViewById<TextView>(R.id.tvStopWinValue).text = "$workingType $message"
                            if (message.length > 14) {
                                findViewById<TextView>(R.id.tvStopWinValue).textSize = 9f
                            } else {
                                findViewById<TextView>(R.id.tvStopWinValue).textSize = 11f
                            }
                        } else {
                            findViewById<TextView>(R.id.tvStopWinValue).text = "- -"
                        }
                    }

                    // The numeric styling is applied after the texts are set, so it covers the
                    // values just bound.
                    TextStyleHelper.applyStyle(context, findViewById<NumberTextView>(R.id.tvDealPriceValue))
                    TextStyleHelper.applyStyle(context, findViewById<TextView>(R.id.tvNumberValue))
                    TextStyleHelper.applyStyle(context, findViewById<TextView>(R.id.tvMarginValue))
                    TextStyleHelper.applyStyle(context, findViewById<NumberTextView>(R.id.tvDealPriceValue))
                    TextStyleHelper.applyStyle(context, findViewById<TextView>(R.id.tvStopLossValue))
                    TextStyleHelper.applyStyle(context, findViewById<TextView>(R.id.tvStopWinValue))
                }
                // Registers btnCancelOrder so that the child click listener installed in init
                // receives taps on it.
                helper.addOnClickListener(R.id.btnCancelOrder)
            }

            // Picks one of eight labels by three tests: direction is "long" or not, status is
            // "close" or not, and the position model equals WHOLE_WAREHOUSE's request value or
            // not. Long-open and short-close rows get the order background; long-close and
            // short-open rows get the market background.
            private fun setStatusLabel(
                textView: TextView,
                item: LorravanUserUsableBalances.UserPositionsBean,
            ) {
                // TextUtils.equals handles null, so a null or any value other than "long" falls
                // into the short branch.
                if (TextUtils.equals(item.direction, "long")) {
                    if (item.status.equals("close")) {
                        if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status7)
                        } else {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status5)
                        }
                        textView.setBackgroundResource(
                            ColorTheme.getMarketBgRes(),
                        )
                    } else {
                        if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status1)
                        } else {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status3)
                        }
                        textView.setBackgroundResource(
                            ColorTheme.getOrderBgResId(),
                        )
                    }
                } else {
                    if (item.status.equals("close")) {
                        if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status8)
                        } else {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status6)
                        }
                        textView.setBackgroundResource(
                            ColorTheme.getOrderBgResId(),
                        )
                    } else {
                        if (item.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status2)
                        } else {
                            textView.text = this@PermanentLimitOrderFragment.getString(R.string.hyp_tiny_saas_order_status4)
                        }
                        textView.setBackgroundResource(
                            ColorTheme.getMarketBgRes(),
                        )
                    }
                }
            }

            // The dialog callback gets the edited bean, or null. With null, the request carries
            // only orderId and instrument. With a bean, it adds a working type, working price,
            // trigger type and trigger price for each of take-profit and stop-loss.
            private fun showAdvancedSpslDialog(
                position: LorravanUserUsableBalances.UserPositionsBean,
            ) {
                val dialog =
                    CreateOrderSPSLAdvancedDialog(false) {
                        if (it != null) {
                            val params = hashMapOf<String, String>()
                            params["orderId"] = position.id.toString()
                            params["instrument"] = position.instrument
                            // Mark price maps to "MARK_PRICE"; every other price type maps to
                            // "CONTRACT_PRICE".
                            params["stopProfitWorkingType"] =
                                if (it.tpPriceType.get() == PRICE_TYPE_MARK) "MARK_PRICE" else "CONTRACT_PRICE"
                            // The working price key is added only when the value is non-null,
                            // written as a Double string; for example 1.5 becomes "1.5".
                            it.tpPriceValue?.apply {
                                params["stopProfitWorkingPrice"] = this.toDouble().toString()
                            }

                            params["stopLossWorkingType"] =
                                if (it.slPriceType.get() == PRICE_TYPE_MARK)  "MARK_PRICE" else  "CONTRACT_PRICE"
                            it.slPriceValue?.apply {
                                params["stopLossWorkingPrice"] = this.toDouble().toString()
                            }

                            params["stopProfitTriggerType"] =
                                if (it.tpExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) {
                                    "MARKET"
                                } else {
                                    "LIMIT"
                                }
                            // A market execution sends an empty trigger price. A limit execution
                            // sends tpLimitPrice when it is set, and otherwise leaves the key out.
                            if (it.tpExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) {
                                params["stopProfitTriggerPrice"] = ""
                            } else {
                                it.tpLimitPrice?.apply {
                                    params["stopProfitTriggerPrice"] = this.toDouble().toString()
                                }
                            }

                            params["stopLossTriggerType"] =
                                if (it.slExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) {
                                    "MARKET"
                                } else {
                                    "LIMIT"
                                }
                            // Same rule for stop-loss: market sends an empty trigger price, while
                            // limit sends slLimitPrice only when it is non-null.
                            if (it.slExecutionPriceMethod.get() == EXECUTION_PRICE_METHOD_MARKET) {
                                params["stopLossTriggerPrice"] = ""
                            } else {
                                it.slLimitPrice?.apply {
                                    params["stopLossTriggerPrice"] = this.toDouble().toString()
                                }
                            }

                            // No refresh happens here. The list reloads when profitLimitLossUpdate
                            // emits and its observer calls refreshOrders.
                            profitLossViewModel.updateLimitProfitLoss(params)
                        } else {
                            val params = hashMapOf<String, String>()
                            params["orderId"] = position.id.toString()
                            params["instrument"] = position.instrument
                            profitLossViewModel.updateLimitProfitLoss(params)
                        }
                    }
                // Without a coin config for the instrument, as stored, the method returns and the
                // dialog built above is never shown.
                val coinCfg = CoinConfigManager.getCoinConfig(position.instrument) ?: return
                // The last price, or 0.0 when unknown, is used for both values of the pair given
                // to the bean.
                val flatPrice =
                    CoinConfigManager.getLastPrice(position.instrument) ?: 0.0
                // The bean describes a LIMIT order at the order's open price with baseSize as its
                // quantity, using the coin's base, quote and price precision plus the current
                // quantity scale and contract id.
                val spslBean =
                    TPSLAdvancedBean(
                        coinCfg.base,
                        coinCfg.quote,
                        coinCfg.pricePrecision,
                        CrossedRateHelper.getQuantityScale(),
                        CrossedRateHelper.getContractId(),
                        Pair(PermanentOrderTypeEnum.LIMIT, position.openPrice),
                        position.baseSize,
                        Pair(flatPrice, flatPrice),
                    )
                // The take-profit is prefilled only when the stored price is non-zero. Its type
                // becomes mark when the stored working type equals the bean's API string for mark,
                // otherwise newest.
                if (position.stopProfitPrice != 0.0) {
                    spslBean.tpPriceValue = position.stopProfitPrice
                    spslBean.tpPriceType.set(
                        if (spslBean.gainPriceWorkingTypeApiStr(PRICE_TYPE_MARK) ==
                            position.stopProfitWorkingType
                        ) {
                            PRICE_TYPE_MARK
                        } else {
                            PRICE_TYPE_NEWEST
                        },
                    )
                }
                // Only the exact "LIMIT" trigger type switches execution to limit and copies the
                // trigger price; any other value keeps the bean's default method.
                if ("LIMIT" == position.stopProfitTriggerType) {
                    spslBean.tpExecutionPriceMethod.set(EXECUTION_PRICE_METHOD_LIMIT)
                    spslBean.tpLimitPrice = position.stopProfitTriggerPrice
                }
                // Prefills the stop-loss by the same rules as the take-profit above.
                if (position.stopLossPrice != 0.0) {
                    spslBean.slPriceValue = position.stopLossPrice
                    spslBean.slPriceType.set(
                        if (spslBean.gainPriceWorkingTypeApiStr(PRICE_TYPE_MARK) ==
                            position.stopLossWorkingType
                        ) {
                            PRICE_TYPE_MARK
                        } else {
                            PRICE_TYPE_NEWEST
                        },
                    )
                }
                if ("LIMIT" == position.stopLossTriggerType) {
                    spslBean.slExecutionPriceMethod.set(EXECUTION_PRICE_METHOD_LIMIT)
                    spslBean.slLimitPrice = position.stopLossTriggerPrice
                }
                // "long" maps to buy and any other direction to sell, so the dialog can check
                // prices against the correct side.
                spslBean.orderDirection.set(
                    if (position.direction != "long") {
                        ORDER_DIRECTION_SELL
                    } else {
                        ORDER_DIRECTION_BUY
                    },
                )
                // The bean is assigned before show, so the dialog already has it when it builds
                // its views.
                dialog.spslBean = spslBean
                dialog.show(parentFragmentManager, null)
            }

            // Closed orders can't be edited, so taps on their TP/SL views do nothing.
            private fun onPositionClicked(position: LorravanUserUsableBalances.UserPositionsBean) {
                if (TextUtils.equals(position.status, "close")) return
                showAdvancedSpslDialog(position)
            }
        }



    /**
     * When logged out, it returns without a request or message. A ConfirmDialog is attached as a
     * loading indicator and dismissed in both callbacks. The URL fixes contractType=1 and inserts
     * the current contract id and the LIMIT order type's request value.
     */
    private fun cancelAll() {
        if (!LoginManager.isLogin()) return
        val params = TreeMap<String, String>()
        val confirmDialog = ConfirmDialog()
        confirmDialog.attach(requireContext())
        val url =
            String.format(
                "v1/cfd/trade/cancel/all/%s?contractType=1&posType=%s",
                CrossedRateHelper
                    .getContractId(),
                PermanentOrderTypeEnum.LIMIT.requestValue,
            )
        // The body is an empty TreeMap, because every argument travels in the URL.
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(
            url,
            params,
            false,
            object : ResponseCallback() {
                override fun onFailure(
                    call: Call,
                    e: IOException,
                ) {
                    TagLogger
                        .getInstance()
                        .logInfoWithTag("getPlanTradePosition", "onFailure: $e")
                    confirmDialog.dismissDialog()
                }

                override fun onSuccess(data: String) {
                    TagLogger
                        .getInstance()
                        .logInfoWithTag("getPlanTradePosition", "onSuccess: $data")
                    confirmDialog.dismissDialog()
                    // The response is parsed as a generic BaseHttpResult. A failed result shows
                    // the server message; a successful one reloads the list without a toast. A
                    // null parse result does nothing.
                    val result =
                        Gson().fromJson<BaseHttpResult<*>>(data, object : TypeToken<BaseHttpResult<*>?>() {}.type)
                    result?.apply {
                        if (!isRequsetSuccess) {
                            LoginManager.appHelper.showMessage(
                                result.msg,
                                Toast.LENGTH_SHORT,
                            )
                        } else {
                            refreshOrders()
                        }
                    }
                }
            },
        )
    }

    /**
     * Cancels one order. The path carries the coin name and order id, so coinName "btc" with
     * orderId 42 gives "v1/cfd/trade/btc/cancel/42". contractType and positionType go in the body.
     */
    private fun cancelOrder(
        contractType: Int,
        posType: String,
        coinName: String,
        orderId: Long,
    ) {
        if (!LoginManager.isLogin()) return

        // A TreeMap keeps the body keys in sorted order.
        val params: MutableMap<String, String> = TreeMap()
        params["contractType"] = contractType.toString()

        params["positionType"] = posType

        val confirmDialog = ConfirmDialog()
        confirmDialog.attach(requireContext())
        val url = String.format("v1/cfd/trade/%s/cancel/%s", coinName, orderId)

        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(
            url,
            params,
            false,
            object : ResponseCallback() {
                override fun onFailure(
                    call: Call,
                    e: IOException,
                ) {
                    TagLogger
                        .getInstance()
                        .logInfoWithTag("getPlanTradePosition", "onFailure: $e")
                    // A transport failure is only logged, and the loading dialog is closed; the
                    // user gets no message and the list is not reloaded.
                    confirmDialog.dismissDialog()
                }

                override fun onSuccess(data: String) {
                    TagLogger
                        .getInstance()
                        .logInfoWithTag("getPlanTradePosition", "onSuccess: $data")
                    // The loading dialog is closed before parsing. Success shows a confirmation
                    // toast and reloads; a failed result shows the server's message.
                    confirmDialog.dismissDialog()
                    val result =
                        Gson().fromJson<BaseHttpResult<*>>(data, object : TypeToken<BaseHttpResult<*>?>() {}.type)
                    result?.apply {
                        if (!isRequsetSuccess) {
                            LoginManager.appHelper.showMessage(
                                result.msg,
                                Toast.LENGTH_SHORT,
                            )
                        } else {
                            LoginManager.appHelper.showMessage(
                                getString(R.string.hyp_tiny_saas_cancel_order_success),
                                Toast.LENGTH_SHORT,
                            )
                            refreshOrders()
                        }
                    }
                }
            },
        )
    }

    /**
     * When logged out, it clears the list at once. When logged in, it asks the view model to load,
     * and the new list arrives later through the planPositions observer.
     */
    private fun refreshOrders() {
        if (adapter == null) return
        if (!LoginManager.isLogin()) {
            adapter.setNewData(null)
            return
        }
        viewModel?.loadLimitPositions()
    }

    /**
     * Inflates a new empty view on each call and shows exactly one of two messages, no-data or
     * not-logged-in, based on the login state at that moment.
     */
    private fun updateEmptyView() {
        val emptyView =
            LayoutInflater.from(requireContext()).inflate(
                R.layout.view_spot_empty,
                rvContent,
                false,
            )
        val tvNoData = emptyView.findViewById<TextView>(R.id.tvNoData)
        val tvNoLogin = emptyView.findViewById<TextView>(R.id.tvNoLogin)
        adapter?.apply {
            if (LoginManager.isLogin()) {
                tvNoData.show()
                tvNoLogin.hide()
            } else {
                tvNoData.hide()
                tvNoLogin.show()
            }
            setEmptyView(emptyView)
        }
    }

    override fun getContentViewId(): Int = R.layout.layout_only_recyclerview

    /**
     * The view model and observers are set up first, then the header, the empty view and the
     * header texts, and finally the adapter is attached to rvContent.
     */
    override fun initViewsAndEvents(mInflatedView: View?) {
        viewModel =
            ViewModelProviders.of(requireActivity())[
                "permanent_limit",
                PermanentContractViewModel::class.java,
            ]
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next setup.
        viewModel?.planPositions?.observe(viewLifecycleOwner) {
            adapter.setNewData(it)
        }
        // Any emission, whatever its value, triggers a reload so rows show the updated TP/SL.
        profitLossViewModel.profitLimitLossUpdate.observe(viewLifecycleOwner) {
            refreshOrders()
        }
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        adapter.addHeaderView(headerView)
        adapter.setHeaderAndEmpty(false)
        updateEmptyView()
        headerView.tvInfo.text = getString(R.string.hyp_tiny_saas_order_info2)
        headerView.tvLiquidateAll.text = getString(R.string.hyp_tiny_saas_cancel_all)
        // A tap on tv_yes closes the confirm dialog and runs cancelAll; any other button only
        // closes it.
        headerView.tvLiquidateAll.setOnClickListener {
            val confirmDialog = ConfirmDialog()
            confirmDialog.showConfirm(
                requireContext(),
                getString(R.string.hyp_tiny_saas_cancel_all),
                getString(R.string.hyp_tiny_saas_sure_cancel_all),
                getString(R.string.hyp_tiny_saas_cancel),
                getString(R.string.hyp_tiny_saas_confirm),
                ) { v ->
                if (v.id == R.id.tv_yes) {
                    confirmDialog.dismissDialog()
                    cancelAll()
                } else {
                    confirmDialog.dismissDialog()
                }
            }
        }
        rvContent.adapter = adapter
    }

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(
        threadMode = ThreadMode.MAIN,
    )
    /**
     * On login or logout, the list is reloaded or cleared, and the empty view is rebuilt so the
     * matching message shows.
     */
    fun loginSuccessOrLoginOutEvent(eventSaas: LoginStateEvent) {
        refreshOrders()

        updateEmptyView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reloads when the fragment is shown again after being hidden, because changes made while
     * hidden were skipped.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshOrders()
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN,
    )
    /**
     * Socket position changes reload the list only when the fragment is shown, visible and not
     * paused. Other cases rely on the visibility callbacks to reload later.
     */
    fun positionChange(event: PositionChangeScoketEvent?) {
        if (isHidden) return
        if (!isVisible) return
        if (paused) return
        refreshOrders()
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN,
    )
    /**
     * An explicit refresh request reloads the list whatever the visibility.
     */
    fun refreshCurrentOrderEvent(event: BizEvent.Permanent.RefreshCurrentOrder) {
        refreshOrders()
    }

    /**
     * Used when the fragment sits in a pager that reports visibility through this hint; it reloads
     * each time the page becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshOrders()
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN,
    )
    /**
     * Rebinds every row without reloading, so quantity values and unit labels follow the new trade
     * unit.
     */
    fun tradeUnitChanged(
        eventSaas: TradeUnitChangedEvent,
    ) {
            adapter.notifyDataSetChanged()

    }
}
