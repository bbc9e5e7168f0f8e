/*
 * Shows the profit, yield and risk figures of one grid strategy, and offers margin transfer and
 * stop actions while it runs. The activity-scoped GridTradeViewModel emits GridDetailsBean through
 * gridDetails, and each emission goes to updateView. updateView stores the bean in the binding and
 * fills every field through GridCalculator and the number formatters, falling back to "--" where a
 * figure is null. A confirmed transfer in or out posts a balance refresh event, reloads the
 * details with the emitted value and shows a toast. A CoinListSwapEvent on the EventBus redraws
 * from the stored bean, but only while the strategy is running.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridStrategyProfitBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridChangeMarginDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog
import java.math.RoundingMode
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GridStrategyProfitFragment : MvvmBaseFragment<FragmentGridStrategyProfitBinding>() {
    /**
     * Obtained from the activity rather than the fragment, so this fragment reads the same
     * gridDetails and transfer results as anything else using that activity's instance.
     */
    val viewModel: GridTradeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GridTradeViewModel::class.java)
    }

    @JvmName("profitBinding")
    private fun getBinding() = binding

    @SuppressLint("StringFormatInvalid")
    private fun updateView(bean: GridDetailsBean?) {
        // A null emission leaves whatever the view showed before untouched.
        if (bean == null) return
        // Keeping the bean in the binding lets the stop dialog and refreshMarketDataEvent read the
        // latest details later.
        getBinding().gridDetails = bean
        // Falls back to 4 decimals when the coin name or its config is missing.
        getBinding().scale = bean.coinName?.let { CoinConfigManager.getCoinConfig(it)?.pricePrecision } ?: 4

        // Computed once and reused for the floating value and the unmatched value; when it is null
        // both of those fields show their fallback.
        val totalCoin = GridCalculator.calculateInvestment(bean)
        //总收益计算
        bean.profit?.let {
            // Example: profit 12.34567 becomes 12.3456 after rounding to 4 places. A profit ratio
            // of 0.012345 is multiplied by 100 and floored to "1.23", giving "12.3456USDT
            // (+1.23%)". Negative numbers carry their own minus sign, so only non-negative ones
            // get "+". A null profit leaves the previous text.
            val income = NumberFormatter.roundToScale(it, 4, true)
            val yieldPercent100 : Double = GridCalculator.calculateProfitRatio(bean) ?: 0.0
            var yieldPercentStr = NumberUtils.formatFloor((yieldPercent100 * 100), 2)
            var sign = if (it >= 0) "+" else ""
            getBinding().markPriceValue.text = "${NumberUtils.formatFloor(income,4)}USDT (${sign}${yieldPercentStr}%)"
            getBinding().markPriceValue.setTextColor(
                resources.getColor(
                    if (it < 0) ColorTheme.fallColorRes else ColorTheme.riseColorRes
                )
            )
        }


        //收益率
        getBinding().gridYearValue.text = bean.profit?.let { profit ->
            getBinding().gridYearValue.setTextColor(
                resources.getColor(
                    if (profit < 0) ColorTheme.fallColorRes else ColorTheme.riseColorRes
                )
            )
            // The colour is set as a side effect inside the let. A missing profit or a null year
            // text both end as "--".
            return@let GridCalculator.formatYearText(bean) ?: "--"
        }?:"--"

        // Example: 123.45678 rounded down to 4 places gives "123.4567", and a margin ratio of 0.05
        // gives "5.00", so the field reads "123.4567USDT (+5.00%)". A null margin ratio counts as
        // 0.
        getBinding().floatProfitValue.text = totalCoin?.let {valProfitUSDT->
            val margin24 = NumberUtils.formatPlain((GridCalculator.calculateMarginRatio(valProfitUSDT, bean) ?: 0.0) * 100,2)
            NumberUtils.formatPlain(NumberFormatter.roundToScaleWithMode(valProfitUSDT, 4, true,
                RoundingMode.DOWN),4) + "USDT (${if (valProfitUSDT >= 0) "+" else ""}${margin24}%)"
        }?:"--"

        // 待匹配名义价值
        getBinding().unMatchYearValue.text = totalCoin?.let { GridCalculator.formatUnMatchValue(it,bean) }

        //风险度
        val settleOffset = if(bean.isRunning) bean else null
        // A stopped strategy, or a null ratio from GridCalculator, shows "--". A running one shows
        // the ratio times 100, floored to 2 places.
        settleOffset?.let { GridCalculator.calculateRiskRatio(it) }?.let {
            getBinding().riskValue.text =  NumberUtils.formatFloor(it * 100,2) + "%"
        }?:run {
            getBinding().riskValue.text = "--"
        }
        val contractConfig = CoinConfigManager.getContractConfig(bean.contractSymbol)
        contractConfig?.oneLotSize
        // 浮动ENTRY 收益
        getBinding().profit.apply {
            // A null profit shows "--". Negative values get the fall colour; zero and positive
            // values get the rise colour and a "+".
            GridCalculator.calculateProfit(bean)?.let {valProfit->
                val sign = if (valProfit >= 0) "+" else ""
                setTextColor(
                    resources.getColor(
                        if (valProfit < 0) ColorTheme.fallColorRes else ColorTheme.riseColorRes
                    )
                )
                text = "${sign}${NumberUtils.formatFloor(valProfit,2)}"
            }?:run {
                text = "--"
            }

        }


        // 收益兑现率
        getBinding().profitRate.apply {
            GridCalculator.calculateProfitRate(bean)?.let {valProfitRate->
                val sign = if (valProfitRate >= 0) "+" else ""
                setTextColor(
                    resources.getColor(
                        if (valProfitRate < 0) ColorTheme.fallColorRes else ColorTheme.riseColorRes
                    )
                )
                // The rate is a fraction. For example, 0.456789 becomes "+45.67%" after
                // multiplying by 100 and flooring to 2 places.
                text = "${sign}${NumberUtils.formatFloor(valProfitRate *100,2)}%"
            }?:run {
                text = "--"
            }

        }

        // 24年化收益
        getBinding().annualYield.apply {
            GridCalculator.calculateAnnualYield(bean)?.let {valAnnualYield->
                var addTxt = if (valAnnualYield >= 0) "+" else ""
                setTextColor(
                    resources.getColor(
                        if (valAnnualYield < 0) ColorTheme.fallColorRes else ColorTheme.riseColorRes
                    )
                )
                // Same fraction-to-percent flooring as the profit rate; a null yield shows "--".
                text = "${addTxt}${NumberUtils.formatFloor(valAnnualYield * 100 ,2)}%"
            }?:run {
                text = "--"
            }


        }

        // 自有资产权益
        getBinding().assetCurrencyRightsValue.text = bean.accountBenefits?.let {  usdtValue->
            if (bean.isRunning) {

                // A stopped strategy always shows "0 USDT". When accountBenefits is null, the text
                // is set to null.
                NumberUtils.formatFloor(usdtValue,2) +" USDT"
            } else {
                "0 USDT"
            }
        }


        // The listeners are attached only for a running bean. Each call replaces the previous
        // listeners, so the dialogs use the bean from the latest emission.
        if (bean.isRunning) {

            //调整保证金
            getBinding().policyDetail.setOnClickListener { v->
                if (ClickGuard.isRapidClick()){
                    return@setOnClickListener
                }
                val dialog = GridChangeMarginDialog()
                dialog.setData(bean)
                // If gridID() is null, no transfer is requested, but the dialog still closes. The
                // amount is sent as its string form.
                dialog.callback = { isIn, marginVal ->
                    bean.gridID()?.let { contractId->
                        if (isIn){
                            //转入保证金
                            viewModel.transferIn(contractId, marginVal.toString())
                        }else{
                            //转出保证金
                            viewModel.transferOut(contractId, marginVal.toString())
                        }
                    }
                    dialog.dismiss()
                }
                dialog.show(childFragmentManager,"GridChangeMarginDialog")

            }
            //停止策略
            getBinding().stop.setOnClickListener {v->
                if (ClickGuard.isRapidClick()){
                    return@setOnClickListener
                }
                val confirmDialog = ConfirmDialog()
                confirmDialog.show(
                    mContext,
                    getString(R.string.hyp_tiny_saas_grid_stop_policy),
                    getString(
                        R.string.hyp_tiny_saas_grid_stop_policy_tip, getBinding().gridDetails?.coinName?.uppercase(Locale.getDefault()) + "/" + "USDT"
                    ),
                    getString(R.string.hyp_tiny_saas_cancel),
                    getString(R.string.hyp_tiny_saas_confirm)
                ) {
                    // Reads the bean from the binding at tap time rather than the captured one, so
                    // the stop request uses the latest details.
                    val bean = getBinding().gridDetails
                    when (it.id) {
                        R.id.tv_no -> confirmDialog.dismiss()
                        R.id.tv_yes -> {
                            confirmDialog.dismiss()
                            bean?.gridID()?.let { contractId->
                                viewModel.stopGridPolicy(contractId)
                            }
                            // The activity finishes right after the stop is requested, without
                            // waiting for its result, even when no id was found.
                            requireActivity().finish()
                        }
                    }
                }

            }

        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_grid_strategy_profit
    }

    override fun initViewsAndEvents(rootView: View?) {
        // The observers are bound to the view lifecycle, so updates stop once the view is
        // destroyed and resume with a fresh view.
        viewModel.gridDetails.observe(viewLifecycleOwner) { bean ->
            updateView(bean)
        }
        viewModel.gridTransferIn.observe(viewLifecycleOwner) {
            EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
            // The emitted value is handed to loadGridDetails. The reloaded details then come back
            // through gridDetails into updateView.
            viewModel.loadGridDetails(it)
            LoginManager.appHelper
                .showToast(getString(R.string.hyp_tiny_saas_setting_success), Toast.LENGTH_SHORT)
        }
        viewModel.gridTransferOut.observe(viewLifecycleOwner) {
            EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
            viewModel.loadGridDetails(it)
            LoginManager.appHelper
                .showToast(getString(R.string.hyp_tiny_saas_setting_success), Toast.LENGTH_SHORT)
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread, so updateView can touch views. It recomputes every
     * GridCalculator figure from the stored bean, and a stopped strategy is not redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent) {
        val bean = getBinding().gridDetails
        if (bean?.isRunning==true){
            updateView(bean)
        }
    }
}
