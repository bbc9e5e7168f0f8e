/*
 * Shows the profit, risk, position and liquidation figures of one grid strategy, and lets the user
 * add margin to it or take margin out. Grid details arrive through the activity-scoped
 * GridTradeViewModel. updateView stores them in the data binding, and the EventBus handlers read
 * them back from there, so those handlers do nothing until the first details arrive. Mark price
 * and market list events recompute the floating profit and the force price from the stored
 * details. A margin change goes from the dialog callback to transferIn or transferOut; each result
 * shows a toast, asks for a balance refresh, closes the dialog and reloads the details, which feed
 * updateView again.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridProfitDetailsBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridModifyMarginDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.util.ColorTheme

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_grid_profit_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Deprecated(message = "该类在网格交易增强需求中（https://wiki.example/pages/viewpage.action?pageId=79762821）被抛弃", replaceWith = ReplaceWith("GridStrategyProfitFragment"))
class GridProfitDetailsFragment : MvvmBaseFragment<FragmentGridProfitDetailsBinding>() {

    /**
     * Scoped to the hosting activity, so the details, transfer results and loading calls are
     * shared with other fragments of that activity. It is lazy, so requireActivity is first called
     * on first use, which must happen after the fragment is attached.
     */
    val viewModel: GridTradeViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(GridTradeViewModel::class.java)
    }
    /**
     * Holds the most recently opened dialog, so the transfer result handlers can close the dialog
     * that started the change.
     */
    var modifyMarginDialog: GridModifyMarginDialog? = null


    override fun getContentViewId(): Int {
        return R.layout.fragment_grid_profit_details
    }

    /**
     * The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * are added again when the view is recreated.
     */
    override fun initViewsAndEvents(rootView: View?) {
        viewModel.gridDetails.observe(viewLifecycleOwner, ::onBeanChanged)
        viewModel.gridTransferIn.observe(viewLifecycleOwner, ::onTransferInResult)
        viewModel.gridTransferOut.observe(viewLifecycleOwner, ::onTransferOutResult)
    }

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarkPriceEvent(event: BizEvent.Permanent.MarkPriceData) {
        val bean = event.markPriceBean
        val name = bean.n
        // Events for other coins are dropped by a case-insensitive name check. The null check that
        // follows covers the case where both names are null, which equals treats as a match.
        if (!name.equals(binding.gridDetails?.coinName, ignoreCase = true)) return
        if (binding.gridDetails == null) return

        // Only the force price is refreshed here; when calculateFloatProfit gives null, that label
        // keeps its previous text.
        val floatProfit = GridCalculator.calculateFloatProfit(binding.gridDetails!!)
        floatProfit?.let {
            updateForcePosition(binding.gridDetails!!, floatProfit)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent) {
        val bean = binding.gridDetails
        // Market list updates redraw the whole view only for a running grid, so a stopped grid
        // keeps its final figures.
        if (bean?.isRunning == true) {
            updateView(bean)
        }
    }

    /**
     * This is the single place that writes the bound details and every figure, and it runs for
     * each new details value and on market events. A null bean leaves the view unchanged.
     */
    private fun updateView(bean: GridDetailsBean?) {
        if (bean == null) return
        binding.gridDetails = bean
        // binding.leverage takes the coin's pricePrecision, or 4 when the coin name or its config
        // is missing. updateForcePosition uses it as the decimal count for prices.
        binding.leverage = bean.coinName?.let { name ->
            CoinConfigManager.getCoinConfig(name)?.pricePrecision
        } ?: 4

        val floatProfit = GridCalculator.calculateFloatProfit(bean)
        // The colour follows the sign: zero and positive values use the rise colour, negative
        // values the fall colour.
        tvFloatProfitValue.text = floatProfit?.let { value: Double ->
            tvFloatProfitValue.setTextColor(
                resources.getColor(
                    if (value < 0) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes(),
                ),
            )
            NumberUtils.formatFloor(
                NumberFormatter.roundToScale(value, 4, true), 4,
            )
        } ?: "--"
        // The mark price label is coloured by the sign of bean.profit.
        bean.profit?.let {
            tvMarkPriceValue?.setTextColor(
                resources.getColor(
                    if (it < 0) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes(),
                ),
            )
        }
        (if (bean.isRunning) bean else null)?.let { curBean: GridDetailsBean ->
            GridCalculator.calculateRiskRatio(curBean)
        }?.let { riskRadio ->
            tvRiskValue.text = "${NumberUtils.formatFloor(riskRadio.toDouble() * 100, 2)}%"
        } ?: run {
            // Reached for a stopped grid and when calculateRiskRatio returns null. Otherwise the
            // ratio is multiplied by 100 and formatted to 2 places, so 0.1234 shows as 12.34%.
            tvRiskValue.text = "--"
        }

        // Lot counts are multiplied by oneLotSize to give the amount in the base coin named in the
        // titles below, and the decimal count of oneLotSize sets the shown precision. For example,
        // 25 lots with oneLotSize 0.01 shows 0.25. With no config the size is 0.0, so the amount
        // shows as zero.
        val coinPrecision = CoinConfigManager.getConfigBySymbol(bean.contractSymbol)?.oneLotSize ?: 0.0
        tvClosedQuantityValue?.text = NumberUtils.formatFloor((bean.settleAndFeeVO?.quantity ?: 0) * coinPrecision, NumberUtils.countDecimalsOfString(coinPrecision.toString()))
        tvPositionValue?.let {
            val d = bean.positionQuantity
            val value = d * (CoinConfigManager.getConfigBySymbol(
                bean.contractSymbol,
            )?.oneLotSize ?: 0.0)
            it.text = NumberUtils.formatDouble(value)
        }

        tvPosition?.let {
            it.text = getString(R.string.hyp_tiny_saas_positionsTable_NumberOfPositions) + "(${CoinConfigManager.getConfigBySymbol(
                bean.contractSymbol,
            )?.base?.uppercase()})"
        }
        // Reuses the position title, so that title must be set first.
        tvClosedQuantity?.let {
            it.text = tvPosition?.text
        }

        // Zero and positive profits get an explicit leading "+", the value is formatted to 2
        // places, and a null profit shows "--".
        GridCalculator.calculateProfit(bean)?.let { profit ->
            tv_profit.setTextColor(
                resources.getColor(
                    if (profit < 0) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes(),
                ),
            )
            tv_profit.text = "${if (profit >= 0) "+" else ""}" + NumberUtils.formatFloor(
                profit.toDouble(),
                2,
            )
        } ?: run {
            tv_profit.text = "--"
        }

        // The rate is a fraction, so 0.05 becomes 5 before formatting and is shown with a leading
        // "+" and a trailing "%".
        GridCalculator.calculateProfitRate(bean)?.let { profitRate: Double ->
            tv_profit_rate.setTextColor(
                resources.getColor(
                    if (profitRate < 0) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes(),
                ),
            )
            tv_profit_rate.text = "${if (profitRate >= 0) "+" else ""}" + NumberUtils.formatFloor(
                profitRate * 100,
                2,
            ) + "%"
        } ?: run {
            tv_profit_rate.text = "--"
        }

        // Annual yield is formatted the same way as the profit rate.
        GridCalculator.calculateAnnualYield(bean)?.let { profitRate: Double ->
            tvAnnualYield.setTextColor(
                resources.getColor(
                    if (profitRate < 0) ColorTheme.getFallColorRes() else ColorTheme.getRiseColorRes(),
                ),
            )
            tvAnnualYield.text = "${if (profitRate >= 0) "+" else ""}" + NumberUtils.formatFloor(
                profitRate * 100,
                2,
            ) + "%"
        } ?: run {
            tvAnnualYield.text = "--"
        }
        // Reuses the floating profit computed above; when it is null, the force price label is
        // left untouched.
        floatProfit?.let {
            updateForcePosition(bean, it)
        }
        // The listener is replaced on every update, so the dialog always receives the latest bean.
        tvAssetCurrencyRightsValue
            .setOnClickListener {
                onChangeMarginClick(bean, it)
            }
        // A stopped grid shows "0 USDT"; when accountBenefits is null, the text is set to null.
        tvAssetCurrencyRightsValue.text =
            bean.accountBenefits?.let {
                if (bean.isRunning) {
                    "${NumberUtils.formatFloor(it, 2)} USDT"
                } else {
                    "0 USDT"
                }
            }
    }

    private fun onChangeMarginClick(bean: GridDetailsBean, view: View) {
        // A closed grid cannot have its margin changed, so the click does nothing.
        if (bean.isClosed) {
            return
        }

        val dialog = GridModifyMarginDialog()
        modifyMarginDialog = dialog
        dialog.apply {
            this.bean = bean
            // The dialog reports the direction and the amount, and the amount is sent in its
            // string form. Nothing is sent when gridID() returns null, and results come back
            // through the gridTransferIn and gridTransferOut observers.
            callback = { isAdd, value ->
                bean.gridID()?.let { gridID ->
                    if (isAdd) {
                        this@GridProfitDetailsFragment.viewModel.transferIn(gridID, value.toString())
                    } else {
                        this@GridProfitDetailsFragment.viewModel.transferOut(gridID, value.toString())
                    }
                }
            }
        }
        // Shown through childFragmentManager, so the dialog is tied to this fragment.
        dialog.show(childFragmentManager, "")
    }

    private fun onBeanChanged(bean: GridDetailsBean?) {
        updateView(bean)
    }

    /**
     * Reloading the details emits gridDetails again, which redraws the view through onBeanChanged.
     */
    private fun onTransferInResult(gridID: String) {
        LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_setting_success), Toast.LENGTH_SHORT)
        EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
        viewModel.apply {
            loadGridDetails(gridID)
        }
        modifyMarginDialog?.dismiss()
    }

    private fun onTransferOutResult(gridID: String) {
        LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_setting_success), Toast.LENGTH_SHORT)
        EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
        // Same steps as the transfer-in handler, except that here the dialog closes before the
        // reload is requested.
        modifyMarginDialog?.dismiss()
        viewModel.apply {
            loadGridDetails(gridID)
        }
    }

    /**
     * Uses the same label pair for two things: the liquidation price of a running grid, or the
     * average closing price of a stopped one. binding.leverage is read with a non-null assertion,
     * so updateView must have run first.
     */
    fun updateForcePosition(bean: GridDetailsBean, floating: Double) {
        // Margin comes from the bound details; both callers pass those same details as bean.
        val margin = binding.gridDetails?.accountBenefits

        if (!bean.isRunning) {
            tvForcePosition
                .setText(getString(R.string.hyp_tiny_saas_grid_average_closing_price))
            tvForcePositionValue
                .setText(
                    bean.settleAndFeeVO?.closeCost?.let {
                        NumberUtils.formatFloor(
                            it.toDouble(),
                            binding.leverage!!,
                        )
                    } ?: "--",
                )
            return
        }
        val realTimePrice = CoinConfigManager.getCoinPrice(bean.coinName?.lowercase(Locale.getDefault())) ?: run {
            // No price known yet: subscribe to the symbol and wait for the next update
            bean.coinName?.let {
                // The stream symbol is the lower-cased coin name plus "usdt", so BTC subscribes to
                // btcusdt. The label keeps its old value until a later event.
                OptionManager.subscribeSymbol("${it.lowercase(Locale.getDefault())}usdt")
            }

            return
        }

        // This is the coin's lot size, passed to calculateForcePrice alongside the position
        // quantity.
        val quantity = bean.coinName?.let {
            CoinConfigManager.getCoinConfig(it)?.oneLotSize
        }

        val direction = bean.settleAndFeeVO?.direction_2
        val cost = bean.settleAndFeeVO?.fee
        // All four inputs must be present; if any is missing, the label shows "--".
        if (direction != null && margin != null && cost != null && quantity != null) {
            val forcePrice = GridCalculator.calculateForcePrice(
                realTimePrice, direction, margin, floating,
                cost, bean.margin, bean.positionQuantity, quantity,
            )
            // A negative force price is clamped to 0 before it is formatted.
            tvForcePositionValue.text =
                NumberUtils.formatFloor(0.0.coerceAtLeast(forcePrice), binding.leverage!!).toString()
        } else {
            tvForcePositionValue.text = "--"
        }
    }
}
