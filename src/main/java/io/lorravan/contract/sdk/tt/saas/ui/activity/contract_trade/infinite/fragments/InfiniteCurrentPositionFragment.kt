/*
 * Shows the user's open simulated contract positions under an account summary header, and sends
 * append-margin, close-all and close-and-reverse requests for them. reloadPositions asks a view
 * model shared with the host activity to load data for modeType. The view model's LiveData
 * observer stores the result in userBalances and calls refreshData, which builds the summary and
 * row items and then posts them to the adapter and header views on the UI thread. Row buttons
 * reach the fragment through PositionActions, which opens dialogs or activities and routes
 * confirmed input into the request methods, and every successful request reloads. EventBus events
 * for login state, mark price, socket position changes and page refresh also trigger a rebuild or
 * reload; the fragment registers in onCreate and unregisters in onDestroy.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.event.RefreshInfinitePageEvent
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.utils.AppLogger
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LorravanModifyLossActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightingCloseActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.InfinitePositionAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.PositionActionCallback
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.PositionItem
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.viewmodel.InfinitePositionViewModel
import io.lorravan.contract.sdk.tt.saas.ui.dialog.ContractDialogs
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.NumberFormatUtils
import io.lorravan.contract.common.event.LoginStateEvent
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.lorravan.contract.util.calculator.PositionCalculator
import java.io.IOException
import java.math.RoundingMode
import java.util.ArrayList
import java.util.TreeMap

/**
 * Build instances through Factory.create. onCreate reads positionModel and modeType back from the
 * arguments and falls back to 1 only when there is no arguments bundle at all, since a missing key
 * inside a bundle reads as 0.
 */
class InfiniteCurrentPositionFragment : BaseFragment() {

    /**
     * Latest snapshot delivered by the view model. It stays null until the first non-null LiveData
     * value, and until then buildAccountSummary returns null and buildPositionList returns an
     * empty list. Mark-price events rebuild from this same snapshot.
     */
    private var userBalances: LorravanUserUsableBalances? = null
    private var viewModel: InfinitePositionViewModel? = null
    /**
     * Passed to the view model on every load, sent as a close-all parameter, and handed to the
     * modify-loss and lighting-close activities.
     */
    private var modeType = 0
    /**
     * Picks the header layout and summary formulas: 1 uses ll_qc_title and the
     * net-worth/margin-rate summary, 0 uses ll_zc_title and the plain margin summary. It is also
     * the path segment of the close-all URL.
     */
    private var positionModel = 1
    /**
     * Rows are listed only for positions whose contractType equals this value, and the unrealized
     * total for positionModel 0 is computed with it. Nothing in this class assigns it, so it keeps
     * the value 0.
     */
    private var contractType = 0


    /**
     * Each subclass captures the generic type BaseHttpResult<*> so that Gson can parse the
     * matching response body into it.
     */
    private class AppendMarginResultType : TypeToken<BaseHttpResult<*>?>()
    private class CloseAllResultType : TypeToken<BaseHttpResult<*>?>()
    private class ReverseOpenResultType : TypeToken<BaseHttpResult<*>?>()

    /**
     * Lazy, so requireActivity is first called when initViewsAndEvents touches the adapter, by
     * which point the fragment is attached.
     */
    private val adapter: InfinitePositionAdapter by lazy {
        InfinitePositionAdapter(requireActivity(), PositionActions(this))
    }

    /**
     * Handles the append-margin dialog for a single position bean and turns the typed amount into
     * a requestAppendMargin call.
     */
    private class MarginDialogListener(
        private val fragment: InfiniteCurrentPositionFragment,
        private val bean: LorravanUserUsableBalances.UserPositionsBean
    ) : ConfirmDialog.DialogListener {
        override fun onSubmit(dialog: Dialog, view: View, text: String) {
            // An amount that parses to 0.0 leaves the dialog open and shows a hint. Any other text
            // is forwarded unchanged as the margin string, and the server validates it.
            if (NumberUtils.toDouble(text) == 0.0) {
                LoginManager.appHelper.showToast(fragment.getString(R.string.hyp_tiny_saas_please_enter_margin), Toast.LENGTH_SHORT)
                return
            }
            dialog.dismiss()
            // Inside apply, this.contractType, this.id and this.quantityUnit resolve to the
            // position bean rather than to the fragment's own contractType field.
            bean.apply {
                fragment.requestAppendMargin(
                    this.contractType,
                    this.id.toString(),
                    text,
                    this.quantityUnit
                )
            }

        }

        override fun onCancel(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        override fun onShow(dialog: Dialog, view: View) {
        }
    }

    /**
     * Callback given to the adapter. Each method receives the bean of the row that was tapped.
     */
    private class PositionActions(private val fragment: InfiniteCurrentPositionFragment) : PositionActionCallback {

        override fun showMarginDialog(bean: LorravanUserUsableBalances.UserPositionsBean) {
            ContractDialogs().apply {
                showAddPositionDialog(fragment.requireContext())
                setListener(MarginDialogListener(fragment, bean))
            }
        }

        /**
         * Request code 100 is what onActivityResult checks before reloading the positions after an
         * edit.
         */
        override fun openModifyLoss(bean: LorravanUserUsableBalances.UserPositionsBean) {
            val intent = Intent(fragment.requireActivity(), LorravanModifyLossActivity::class.java)
            intent.putExtra("item", bean)
            intent.putExtra("isPostion", true)
            intent.putExtra("modeType", fragment.modeType)
            fragment.startActivityForResult(intent, 100)
        }

        /**
         * The dialog closes on either button. Only tv_yes goes on to the reverse request, using
         * the bean's own contractType, instrument and id.
         */
        override fun confirmReverse(bean: LorravanUserUsableBalances.UserPositionsBean) {
            val dialog = ConfirmDialog()
            dialog.showConfirm(
                fragment.requireContext(),
                fragment.getString(R.string.hyp_tiny_saas_reverse_increase),
                fragment.getString(R.string.hyp_tiny_saas_sure_open_reverse_order),
                fragment.getString(R.string.hyp_tiny_saas_cancel),
                fragment.getString(R.string.hyp_tiny_saas_confirm),
                View.OnClickListener {
                    dialog.close()
                    if (it.id == R.id.tv_yes) {
                        bean.apply {
                            fragment.closeAndOpenReverse(
                                this.contractType,
                                this.instrument,
                                this.id.toString()
                            )
                        }
                    }
                })
        }

        /**
         * Started without a result, so this fragment does not reload when it returns. Any refresh
         * has to come from the events handled further down.
         */
        override fun openLightingClose(bean: LorravanUserUsableBalances.UserPositionsBean) {
            val intent = Intent(fragment.requireActivity(), LightingCloseActivity::class.java)
            intent.putExtra("item", bean)
            intent.putExtra("modeType", fragment.modeType)
            fragment.startActivity(intent)
        }
    }

    /**
     * Returns silently when logged out. The loading dialog is shown, and hidden again in both
     * callbacks, only when the host is an MvpBaseActivity. The position id goes into the URL path
     * and the remaining values into the parameter map.
     */
    private fun requestAppendMargin(contractType: Int, id: String, margin: String, quantityUnit: Int) {
        if (!LoginManager.isLogin()) {
            return
        }
        val activity = activity
        if (activity is MvpBaseActivity<*>) {
            activity.showDialogLoading()
        }

        val requestUrl = String.format("v1/cfd/simulated/trade/appendMargin/%s", id)
        // TreeMap keeps the parameter keys in sorted order when they are submitted.
        val param = TreeMap<String, String>()
        param["appendMargin"] = margin
        param["quantityUnit"] = quantityUnit.toString()
        param["contractType"] = contractType.toString()
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(
            requestUrl,
            param,
            false,
            object : ResponseCallback() {
                override fun onFailure(call: Call, exception: IOException) {
                    val activity = this@InfiniteCurrentPositionFragment.activity
                    if(activity is MvpBaseActivity<*>) {
                        activity.hideDialogLoading()
                    }
                }

                // A body that Gson parses to null is ignored without a message. A server-side
                // failure shows the server's msg. Success shows a toast and reloads the positions.
                override fun onSuccess(resultJsonStr: String) {
                    val activity = this@InfiniteCurrentPositionFragment.activity
                    if(activity is MvpBaseActivity<*>) {
                        activity.hideDialogLoading()
                    }
                    val resultInfo = Gson().fromJson<BaseHttpResult<*>>(
                        resultJsonStr,
                        AppendMarginResultType().type
                    ) ?: return
                    if (!resultInfo.isRequsetSuccess()) {
                        LoginManager.appHelper.showToast(resultInfo.msg, Toast.LENGTH_SHORT)
                        return
                    }
                    // getString needs an attached fragment, hence the isAdded guard.
                    // reloadPositions still runs when the fragment is detached, because viewModel
                    // was already set in onCreate.
                    if (isAdded) LoginManager.appHelper.showToast(
                        getString(R.string.hyp_tiny_saas_increase_position_sccessfully), 0
                    )
                    reloadPositions()
                }
            }
        )
    }

    /**
     * Fire-and-forget. It does nothing before onCreate has set viewModel, and the new data arrives
     * later through the LiveData observer, not as a return value.
     */
    fun reloadPositions() {
        viewModel?.loadPositions(modeType)
    }


    companion object Factory {
        /**
         * Stores both values in the arguments bundle so that onCreate can read them again after
         * the fragment is recreated.
         */
        fun create(positionModel: Int,modeType: Int): InfiniteCurrentPositionFragment {
            val bundle = Bundle().apply {
                this.putInt("modeType",modeType)
                this.putInt("positionModel",positionModel)
            }
            return InfiniteCurrentPositionFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Closes every position. positionModel is placed in the path, contractType is fixed at 0 in
     * the query string, and modeType is sent as a body parameter. Both outcomes are logged, and
     * success reloads the positions just as append-margin does.
     */
    private fun requestCloseAll() {
        if (!LoginManager.isLogin()) {
            return
        }
        val requestUrl =
            String.format("v1/cfd/simulated/trade/close/all/%s?contractType=0", positionModel)

        val params = TreeMap<String, String>()
        params["modeType"] = modeType.toString()
        val activity = activity
        if(activity is MvpBaseActivity<*>) {
            activity.showDialogLoading()
        }
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(requestUrl, params, false,
            object : ResponseCallback() {
                override fun onFailure(call: Call, exception: IOException) {
                    AppLogger.getInstance().logWarnWithTag("closeAllPosition", "onFailure: $exception")
                    val activity = this@InfiniteCurrentPositionFragment.activity
                    if(activity is MvpBaseActivity<*>) {
                        activity.hideDialogLoading()
                    }
                }

                override fun onSuccess(resultJsonStr: String) {
                    val activity = this@InfiniteCurrentPositionFragment.activity
                    if(activity is MvpBaseActivity<*>) {
                        activity.hideDialogLoading()
                    }
                    AppLogger.getInstance().logWarnWithTag("closeAllPosition", "onSuccess: $resultJsonStr")
                    val resultInfo = Gson().fromJson<BaseHttpResult<*>>(resultJsonStr, CloseAllResultType().type) ?: return
                    if (!resultInfo.isRequsetSuccess()) {
                        LoginManager.appHelper.showToast(resultInfo.msg, Toast.LENGTH_SHORT)
                        return
                    }
                    if (isAdded) LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_closed_successfully), Toast.LENGTH_SHORT)
                    reloadPositions()
                }
            })
    }



    /**
     * Returns null before any snapshot exists. For positionModel 1 it also writes a closePrice
     * into every position bean of the shared snapshot, so later readers of userBalances see those
     * values.
     */
    private fun buildAccountSummary(): PositionItem? {
        val balances = userBalances ?: return null
        val summary = PositionItem()
        if (positionModel == 1) {
            summary.accountBalance = NumberUtils.formatFloor(balances.available, 2)
            summary.holdsMargin = NumberUtils.formatFloor(balances.totalMargin, 2)
            // Example: a long position with a last price of 100, openSpread 0.001 and
            // pricePrecision 2 gets a closePrice of 99.90. The same position short gets 100.10.
            for (pos in balances.userPositions) {
                val spread: String
                val coinName = pos.instrument.toLowerCase()
                // A missing last price becomes 0.0, which makes the close price 0 for either
                // direction.
                val marketPrice = CoinConfigManager.getLastPrice(coinName) ?: 0.0
                // A position whose coin config is missing is skipped here.
                val cfg = CoinConfigManager.getCoinsConfig(pos.instrument)
                    ?: continue
                val dir = pos.direction
                spread = if ("long" == dir) {
                    NumberUtils.formatFloor(
                        marketPrice * (1 - cfg.openSpread),
                        cfg.pricePrecision
                    )
                } else if ("short" == dir) {
                    NumberUtils.formatFloor(
                        marketPrice * (1 + cfg.openSpread),
                        cfg.pricePrecision
                    )
                } else {
                   ""
                }
                pos.closePrice = NumberUtils.toDouble(spread)
            }
            // Worked example: available 1000, total profit 50, totalFee 3 and totalFundingFee 2
            // give a netWorth of 1045.00.
            val totalProfit = PositionCalculator.calcTotalProfit(balances)
            var netWorth = balances.available + totalProfit
            netWorth -= balances.totalFee
            netWorth -= balances.totalFundingFee
            val usable=netWorth
            summary.netWorth = NumberUtils.formatFloor(usable, 2)
            summary.unrealizedProfit = totalProfit
            val denominator = PositionCalculator.calcMarginBase(balances)
            val marginRatio = PositionCalculator.calcMarginRatio(denominator)
            summary.usableMargin = NumberUtils.formatFloor(marginRatio, 4)
            // Computed before the totalMargin check. With Kotlin doubles, a zero margin gives
            // Infinity or NaN rather than throwing, and the next line shows "- -" instead.
            // Example: 1045 / 500 * 100 = 209, shown as 209.00.
            val ratio = usable / balances.totalMargin * 100
            summary.marginRate = if (balances.totalMargin > 0) "" + NumberUtils.formatFloor(ratio, 2) else "- -"
        } else {
            // positionModel 0 only fills margin, available and the unrealized total, which is
            // computed for the fragment's contractType.
            summary.positionMargin = NumberUtils.formatFloor(balances.totalMargin, 2)
            summary.usableMarginPlan = NumberUtils.formatFloor(balances.available, 2)
            summary.unrealizedProfit =
                PositionCalculator.calcUnrealizedByMode(contractType, balances, requireContext())
        }
        return summary
    }

    /**
     * The latest price is the ticker close for instrument plus "usdt", moved by the per-instrument
     * close spread. Example: a close of 200 with spread 0.002 gives 199.6 for a long position. Any
     * direction other than "long" is treated as short here and gives 200.4.
     */
    private fun buildPositionItem(
        cfg: LorravanCoinsConfig,
        pos: LorravanUserUsableBalances.UserPositionsBean
    ): PositionItem {
        val item = PositionItem()
        item.position = pos
        item.instrument = pos.instrument
        item.title = pos.instrument.toUpperCase() + "/USDT "
        var marketPrice = CoinConfigManager.getTicker(pos.instrument + "usdt")?.close ?: 0.0
        val spread = userBalances!!.closeSpreadRateMap[pos.instrument] ?: 0.0
        marketPrice = if (pos.direction == "long") marketPrice * (1 - spread)
                      else marketPrice * (1 + spread)
        item.latestPrice = NumberUtils.formatFloor(marketPrice, cfg.pricePrecision)
        val priceDigits = when {
            cfg.pricePrecision != 0 && cfg.pricePrecision != 1 -> cfg.pricePrecision
            else -> cfg.pricePrecision
        }
        // Only a strictly positive floating value gets a "+" sign and the rise colours, so zero
        // shows in the fall colours. The rate divides the floating value by the initial margin
        // baseSize*openPrice/leverage. Example: floating 5, baseSize 1, openPrice 100 and leverage
        // 10 give 5/10*100 = 50%.
        if (pos.floating > 0.0) {
            item.floatingText = "+" + PositionCalculator.formatProfit(pos.floating)
            item.floatingColor = ContextCompat.getColor(requireContext(), ColorTheme.getRiseColorRes())
            item.floatingRateText = "+" + PositionCalculator.formatProfit(
                pos.floating / (pos.baseSize * pos.openPrice / pos.leverage) * 100
            ) + "%"
            item.floatingRateColor = ContextCompat.getColor(requireContext(), ColorTheme.getRiseColorRes())
            item.floatingBgRes = ColorTheme.getRiseDottedLineRes()
        } else {
            item.floatingText = PositionCalculator.formatProfit(pos.floating).toString()
            item.floatingColor = ContextCompat.getColor(requireContext(), ColorTheme.getFallColorRes())
            item.floatingRateText = PositionCalculator.formatProfit(
                pos.floating / (pos.baseSize * pos.openPrice / pos.leverage) * 100
            ) + "%"
            item.floatingRateColor = ContextCompat.getColor(requireContext(), ColorTheme.getFallColorRes())
            item.floatingBgRes = ColorTheme.getFallDottedLineRes()
        }
        item.leverageText = String.format(requireContext().getString(R.string.hyp_tiny_saas_leverage_unit), pos.leverage.toString())
        item.marginText = NumberUtils.formatFloor(pos.margin, 2)
        item.openPriceText = NumberUtils.formatFloor(pos.openPrice, cfg.pricePrecision)
        item.currentPiece = pos.currentPiece.toString()
        // A funding fee of exactly 0.0 is shown as the plain text "0" rather than being padded to
        // the price precision.
        item.fundingFeeText = if (pos.fundingFee == 0.0) "0"
                              else NumberUtils.formatFloor(pos.fundingFee, cfg.pricePrecision)
        // positionModel 0 positions show "--". All other positions get the same account-wide ratio
        // computed from the whole balances snapshot.
        userBalances?.also { balances ->
            if (pos.positionModel == 0) {
                item.ratioText = "--"
            } else {
                item.ratioText = NumberUtils.formatFloor(
                    PositionCalculator.calcAvailableRatio(balances), 2
                )
            }
        }
        // A stop price of 0.0 means none is set and is shown as "- -". The same applies to the
        // stop-loss price below.
        item.stopProfitText = if (pos.stopProfitPrice == 0.0) "- -"
                                else NumberUtils.formatFloor(pos.stopProfitPrice, cfg.pricePrecision)
        item.stopLossText = if (pos.stopLossPrice == 0.0) "- -"
                              else NumberUtils.formatFloor(pos.stopLossPrice, cfg.pricePrecision)
        val indexValue = CoinConfigManager.getLimitValue(pos.instrument.toLowerCase())
        // A null index price leaves an empty string rather than "- -".
        item.indexPrice = if (indexValue == null) ""
                          else NumberUtils.formatFloor(indexValue, cfg.pricePrecision)
        // Liquidation price has three cases. For positionModel 0 the server's forceClosePrice is
        // used, rounded up for long and down for short, and "- -" is shown when it is empty or
        // negative.
        if (pos.positionModel == 0) {
            if (!TextUtils.isEmpty(pos.forceClosePrice) && !(pos.forceClosePrice.toDouble() < 0.0)) {
                if (pos.direction == "long") {
                    item.forceClosePriceText = NumberFormatUtils.formatAmountString(
                        pos.forceClosePrice, cfg.pricePrecision,
                        NumberFormatUtils.DecimalFormatMode.FillZeroNoComma, RoundingMode.UP
                    )
                } else {
                    item.forceClosePriceText = NumberFormatUtils.formatAmountString(
                        pos.forceClosePrice, cfg.pricePrecision,
                        NumberFormatUtils.DecimalFormatMode.FillZeroNoComma, RoundingMode.DOWN
                    )
                }
            } else {
                item.forceClosePriceText = "- -"
            }
        } else if (LoginManager.appHelper.isHedgeMode && (pos.isPaired || pos.header != null) && pos.isHedging) {
            if (!TextUtils.isEmpty(pos.forceClosePrice)) {
                item.forceClosePriceText = pos.forceClosePrice
            } else {
                val forcePrice = PositionCalculator.calcForcePrice(
                    pos, userBalances!!, cfg.pricePrecision
                )
                pos.forceClosePrice = forcePrice
                item.forceClosePriceText = forcePrice
            }
        } else {
            // Every other position uses the computed risk amount. A result of zero or less shows
            // "- -", and so does a result at or above five times the limit value, which is
            // 1,000,000 when the limit is missing and the default 200000 applies. Otherwise the
            // amount is rounded up for long and down for short.
            val forceAmount = PositionCalculator.calcRiskAmount(pos, userBalances!!)
            if (!(forceAmount <= 0.0)) {
                val maxAmount = CoinConfigManager.getLimitValue(pos.instrument.toLowerCase())
                // No liquidation price is shown once it reaches five times the reference value
                if (forceAmount >= (maxAmount ?: 200000.0) * 5) {
                    item.forceClosePriceText = "- -"
                } else {
                    if (pos.direction == "long") {
                        item.forceClosePriceText = NumberFormatUtils.formatAmount(
                            PositionCalculator.calcRiskAmount(pos, userBalances!!), cfg.pricePrecision,
                            NumberFormatUtils.DecimalFormatMode.FillZeroNoComma, RoundingMode.UP
                        )
                    } else {
                        item.forceClosePriceText = NumberFormatUtils.formatAmount(
                            PositionCalculator.calcRiskAmount(pos, userBalances!!), cfg.pricePrecision,
                            NumberFormatUtils.DecimalFormatMode.FillZeroNoComma, RoundingMode.DOWN
                        )
                    }
                }
            } else {
                item.forceClosePriceText = "- -"
            }
        }
        // Stop dates of zero or less mean not set and give empty text.
        item.createdDate = TimeUtils.formatMillis(pos.createdDate, "yyyy-MM-dd HH:mm:ss")
        item.stopProfitDateText = if (pos.stopProfitDate > 0)
                                      TimeUtils.formatMillis(pos.stopProfitDate, "yyyy-MM-dd HH:mm:ss")
                                  else ""
        item.stopLossDateText = if (pos.stopLossDate > 0)
                                    TimeUtils.formatMillis(pos.stopLossDate, "yyyy-MM-dd HH:mm:ss")
                                else ""
        return item
    }

    /**
     * In hedge mode the snapshot's positions are merged first, which changes userBalances itself.
     * Only positions matching contractType become rows.
     */
    private fun buildPositionList(): List<PositionItem> {
        val result = ArrayList<PositionItem>()
        val balances = userBalances ?: return result
        if (LoginManager.appHelper.isHedgeMode) {
            balances.mergePositions()
        }
        var i = 0
        val len = balances.userPositions.size
        while (i < len) {
            val pos = balances.userPositions[i]
            if (pos.contractType == contractType) {
                // A matching position without a coin config ends the loop. The rows built so far
                // are returned, and any positions after it are left out.
                val cfg = CoinConfigManager.getCoinsConfig(pos.instrument) ?: return result
                result.add(buildPositionItem(cfg, pos))
            }
            i++
        }
        return result
    }

    private fun setupEmptyView() {
        // Inflated with the RecyclerView as parent so it gets proper layout params, but not
        // attached. The adapter shows it when the list is empty.
        val empty = LayoutInflater.from(requireContext()).inflate(
            R.layout.view_empty_infinite_position,
            view?.findViewById<RecyclerView>(R.id.recyclerView), false
        )
        adapter.setEmptyView(empty)
    }

    /**
     * For positionModel 1 this fills the six views of the ll_qc header. A zero unrealized total is
     * shown with a "+" and the rise colour.
     */
    private fun updateSummary(summary: PositionItem) {
        if (positionModel == 1) {
            view?.findViewById<TextView>(R.id.tv_account_balance)?.text = summary.accountBalance
            view?.findViewById<TextView>(R.id.tv_holds_margin)?.text = summary.holdsMargin
            view?.findViewById<TextView>(R.id.tv_net_worth)?.text = summary.netWorth
            val absText = NumberUtils.formatFloor(summary.unrealizedProfit, 2)
            val plLabel = view?.findViewById<TextView>(R.id.tv_unrealized_loss)
            if (summary.unrealizedProfit >= 0) {
                plLabel?.setTextColor(resources.getColor(ColorTheme.getRiseColorRes()))
                plLabel?.text = "+$absText"
            } else {
                plLabel?.setTextColor(resources.getColor(ColorTheme.getFallColorRes()))
                plLabel?.text = absText.toString()
            }
            view?.findViewById<TextView>(R.id.tv_usable_margin)?.text = summary.usableMargin
            val rateLabel = view?.findViewById<TextView>(R.id.tv_margin_rate)
            rateLabel?.text = summary.marginRate
            // The rate is parsed only when totalMargin is positive, because otherwise marginRate
            // holds "- -". Example: 15.00 is shown in the fall colour, 25.00 in the neutral
            // colour.
            if ((userBalances?.totalMargin ?: 0.0) > 0) {
                val rate = summary.marginRate
                if ((rate?.toDouble() ?: 0.0) <= 20.0) {
                    rateLabel?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_fall))
                } else {
                    rateLabel?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_1111111))
                }
            }
        } else {
            // This branch reads totalMargin and available straight from userBalances instead of
            // from the summary's positionMargin and usableMarginPlan fields.
            view?.findViewById<TextView>(R.id.tv_position_margin)?.text =
                NumberUtils.formatFloor(userBalances?.totalMargin ?: 0.0, 2)
            view?.findViewById<TextView>(R.id.tv_usable_margin_plan)?.text =
                NumberUtils.formatFloor(userBalances?.available ?: 0.0, 2)
            val absTotal = NumberUtils.formatFloor(summary.unrealizedProfit, 2)
            val plLabel = view?.findViewById<TextView>(R.id.tv_unrealized_loss_plan)
            if (summary.unrealizedProfit >= 0) {
                plLabel?.setTextColor(resources.getColor(ColorTheme.getRiseColorRes()))
                plLabel?.text = "+$absTotal"
            } else {
                plLabel?.setTextColor(resources.getColor(ColorTheme.getFallColorRes()))
                plLabel?.text = absTotal.toString()
            }
        }
    }

    /**
     * Closes one position and opens the opposite side. The instrument and id go into the path, and
     * apiVersion 2 with contractType is sent as parameters. The flow and toasts match
     * requestAppendMargin.
     */
    fun closeAndOpenReverse(contractType: Int, instrument: String?, id: String?) {
        if (!LoginManager.isLogin()) {
            return
        }
        val params = TreeMap<String, String>()
        params["contractType"] = contractType.toString()
        params["apiVersion"] = "2"
        val urlStr = String.format("v1/cfd/simulated/trade/%s/closeAndOpenReverse/%s", instrument, id)
        val activity = activity
        if(activity is MvpBaseActivity<*>) {
            activity.showDialogLoading()
        }
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(urlStr, params, false,
            object : ResponseCallback() {
                override fun onFailure(call: Call, exception: IOException) {
                    AppLogger.getInstance().logWarnWithTag("closeAndOpenReverse", "onFailure: $exception")
                    val activity = this@InfiniteCurrentPositionFragment.activity
                    if(activity is MvpBaseActivity<*>) {
                        activity.hideDialogLoading()
                    }
                }

                override fun onSuccess(resultJsonStr: String) {
                    val activity = this@InfiniteCurrentPositionFragment.activity
                    if(activity is MvpBaseActivity<*>) {
                        activity.hideDialogLoading()
                    }
                    AppLogger.getInstance().logWarnWithTag("closeAndOpenReverse", "onSuccess: $resultJsonStr")
                    val resultInfo = Gson().fromJson<BaseHttpResult<*>>(resultJsonStr, ReverseOpenResultType().type) ?: return
                    if (!resultInfo.isRequsetSuccess) {
                        LoginManager.appHelper.showToast(resultInfo.msg, Toast.LENGTH_SHORT)
                        return
                    }
                    if (isAdded) LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_open_position_success), Toast.LENGTH_SHORT)
                    reloadPositions()
                }
            })
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_current_infinite_positions
    }

    /**
     * A positionModel other than 0 or 1 hides both headers. The close-all button asks for
     * confirmation first and only tv_yes sends the request.
     */
    override fun initViewsAndEvents(rootView: View?) {
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(requireContext())
        view?.findViewById<LinearLayout>(R.id.ll_qc_title)?.visibility = if (positionModel == 1) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(R.id.ll_zc_title)?.visibility = if (positionModel == 0) View.VISIBLE else View.GONE
        adapter.setHeaderAndEmpty(true)
        setupEmptyView()
        requireView().findViewById<TextView>(R.id.tvLiquidateAll).setOnClickListener {
            val dialog = ConfirmDialog()
            dialog.showConfirm(context, getString(R.string.hyp_tiny_saas_liquidate_all), getString(R.string.hyp_tiny_saas_sure_to_close_position_all), getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm),
                View.OnClickListener { tv ->
                    dialog.close()
                    if (tv.id == R.id.tv_yes) {
                        requestCloseAll()
                    }
                }
            )
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // When the configuration's layout direction is right-to-left, the gravity of the plan's
        // unrealized-profit label is changed.
        if (resources.configuration.layoutDirection == 1) {
            requireView().findViewById<TextView>(R.id.tv_unrealized_loss_plan).gravity = 8388611
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the modify-loss screen started with code 100 returns RESULT_OK, whose
        // value is -1.
        if (requestCode == 100 && resultCode == -1) {
            reloadPositions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check prevents a second registration, which EventBus would reject, if
        // onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        positionModel = arguments?.getInt("positionModel") ?: 1
        modeType = arguments?.getInt("modeType") ?: 1
        // The view model is shared by every fragment of the activity. The observer is tied to the
        // fragment lifecycle, not the fragment's view.
        viewModel = ViewModelProviders.of(requireActivity()).get(InfinitePositionViewModel::class.java)
        // A null value is ignored, so the previous snapshot and rows stay on screen.
        viewModel?.balancesLiveData()?.observe(this, Observer { data ->
            if(data!=null){
                userBalances = data
                refreshData(data)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(eventSaas: LoginStateEvent) {
        if (eventSaas.state == LoginStateEvent.LoginState.LOGIN_OFF) {
            adapter.replaceData(ArrayList<PositionItem?>())
            view?.findViewById<TextView>(R.id.tvLiquidateAll)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Stops OptionManager refreshing while paused. Subscriptions are made again every time
     * refreshData runs.
     */
    override fun onPause() {
        super.onPause()
        OptionManager.stopRefresh()
    }

    /**
     * Starts the first load once the view exists, so that refreshData has views to update.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadPositions()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: BizEvent.Permanent.MarkPriceData) {
        val positions = userBalances?.userPositions?.filter { pos ->
            pos.instrument.contains(event.markPriceBean.n, true)
        }
        if (!positions.isNullOrEmpty()) {
            val balances = userBalances ?: return
            refreshData(balances)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun refreshData(userUsableBalances: LorravanUserUsableBalances) {
        userUsableBalances.userPositions?.forEach{
            OptionManager.subscribeSymbol("${it?.instrument?.toLowerCase()}usdt")
        }
        val summary = buildAccountSummary()
        val list = buildPositionList()
        // When the fragment has no activity, nothing is posted and the built data is dropped.
        activity?.runOnUiThread {
            adapter.replaceData(list)
            view?.findViewById<TextView>(R.id.tvLiquidateAll)?.visibility = if (list.isEmpty()) View.INVISIBLE else View.VISIBLE
            if (summary != null) {
                updateSummary(summary)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPageEvent(event: RefreshInfinitePageEvent) {
        // Only an event whose key is this class's name triggers a reload, so other pages can be
        // refreshed without affecting this one.
        if(event.key==InfiniteCurrentPositionFragment::class.java.name) {
            reloadPositions()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: PositionChangeScoketEvent?) {
        if(isHidden){
            return
        }
        if(!isVisible){
            return
        }
        if(paused){
            return
        }
        reloadPositions()
    }

}
