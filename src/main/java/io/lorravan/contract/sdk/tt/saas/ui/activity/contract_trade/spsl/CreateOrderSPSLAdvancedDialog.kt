/*
 * Lets the user set take-profit and stop-loss for one order in a bottom dialog. Both leg views
 * read the shared TPSLAdvancedBean through this dialog, which acts as their
 * ExpectedReturnProvider, and they change it only through TPSLAdvancedModel, which is initialised
 * with that same bean. setAdvancedBean must be called before the view is created, because
 * initViewAndEvents reads the bean at once. The order book feed keeps the bean's last traded pair
 * current. Confirm validates both legs, lets each leg ask about a price crossing, then runs a
 * SubmitAndDismissAction built on this dialog.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util.hide
import io.lorravan.contract.base.mvvm.MvvmBottomDialog
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_LIMIT
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_MARKET
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_SL
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_TP
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_BUY
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_SELL
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_MARK
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedModel
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.DialogCreatePerpetualSpslAdvancedBinding

/**
 * 委托单止盈止损(高级): take-profit (upper view) and stop-loss (lower view) for one order.
 * [showDirection] lets the user pick the order direction; [onResult] gets the filled bean on
 * confirm, or null when both legs were left empty (the order's TP/SL is cleared).
 */
class CreateOrderSPSLAdvancedDialog(
    private val showDirection: Boolean,
    private val onResult: (TPSLAdvancedBean?) -> Unit
) : MvvmBottomDialog<TPSLAdvancedBean, DialogCreatePerpetualSpslAdvancedBinding>(), ExpectedReturnProvider {

    /**
     * Must be set before initViewAndEvents runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spslBean: TPSLAdvancedBean

    /**
     * False by default, so onSubmitted reports nothing until setSubmitted(true) has been called.
     */
    private var submitted = false

    /**
     * Resolved on first use, which is in initViewAndEvents, so the store lookup happens only once
     * the dialog's view exists.
     */
    private val model: TPSLAdvancedModel by lazy {
        ViewModelProvider(ViewModelStoreProvider(FragmentProvider(this)).invoke(), defaultViewModelProviderFactory)
            .get(TPSLAdvancedModel::class.java)
    }

    fun setAdvancedBean(bean: TPSLAdvancedBean) {
        spslBean = bean
    }

    fun setSubmitted(submitted: Boolean) {
        this.submitted = submitted
    }

    /** Writes both legs' inputs into the bean and hands it to the caller. */
    fun onSubmitted() {
        // Without the submitted flag, the call neither writes the bean nor invokes onResult.
        if (!submitted) return
        // Each input pair is (trigger price, limit price), and an empty leg gives null.
        val tp = binding.buyProfitLossView.getInput()
        val sl = binding.sellProfitLossView.getInput()
        // Both legs are always overwritten, so an emptied leg clears the values the bean held
        // before to null.
        spslBean.tpPriceValue = tp?.first
        spslBean.tpLimitPrice = tp?.second
        spslBean.slPriceValue = sl?.first
        spslBean.slLimitPrice = sl?.second
        // For example, a filled TP and an empty SL give the bean with slPriceValue and
        // slLimitPrice null; two empty legs give null.
        onResult(if (tp == null && sl == null) null else spslBean)
    }

    override fun getLayoutId(): Int = R.layout.dialog_create_perpetual_spsl_advanced

    override fun initViewAndEvents(view: View) {
        setTitle(R.string.hyp_tiny_saas_tpsl)
        // The model is initialised before it is bound, so the first binding pass already sees the
        // bean's values.
        model.init(spslBean)
        // The mark price is pushed only when CoinConfigManager knows one for the base; otherwise
        // the bean keeps its own.
        CoinConfigManager.getMarkPrice(spslBean.base)?.let { model.updateMarkPrice(it) }
        binding.model = model
        binding.lifecycleOwner = viewLifecycleOwner
        // In this dialog's provider methods, isTp sends EXPECTED_RETURN_TP to the take-profit
        // fields and every other index to the stop-loss fields.
        binding.buyProfitLossView.expectedReturn = EXPECTED_RETURN_TP
        binding.sellProfitLossView.expectedReturn = EXPECTED_RETURN_SL
        binding.buyProfitLossView.setTPSLAdvancedModel(this)
        binding.sellProfitLossView.setTPSLAdvancedModel(this)
        // An order with no direction yet is shown as a buy.
        binding.buyProfitLossView.refreshAllFields(spslBean.orderDirection.get() ?: ORDER_DIRECTION_BUY)
        binding.sellProfitLossView.refreshAllFields(spslBean.orderDirection.get() ?: ORDER_DIRECTION_BUY)
        // Without showDirection, both direction layouts are hidden, so the bean's direction cannot
        // be changed here.
        if (showDirection) {
            binding.tvBuy.setOnClickListener { model.updateOrderDirection(ORDER_DIRECTION_BUY) }
            binding.tvSell.setOnClickListener { model.updateOrderDirection(ORDER_DIRECTION_SELL) }
        } else {
            hide(binding.buyDirectionLayout)
            hide(binding.sellDirectionLayout)
        }
        // Best ask and best bid of the book feed the last traded price pair (sell1, buy1).
        TpslBaseDepthLiveData(spslBean, 0.0).observe(viewLifecycleOwner) { (asks, bids, _) ->
            val sell1 = asks.firstOrNull()?.price?.toDoubleOrNull() ?: return@observe
            val buy1 = bids.firstOrNull()?.price?.toDoubleOrNull() ?: return@observe
            model.updateLastTradedPrice(sell1, buy1)
        }
        binding.tvConfirm.setOnClickListener {
            // If either leg fails validation, nothing is submitted and the dialog stays open.
            if (!binding.buyProfitLossView.validateInputs() || !binding.sellProfitLossView.validateInputs()) {
                return@setOnClickListener
            }
            // Both legs get the same action. If the first leg returns false, the second is not
            // asked and submit is not run here.
            val submit = SubmitAndDismissAction(this)
            if (binding.buyProfitLossView.confirmPriceCrossing(submit) &&
                binding.sellProfitLossView.confirmPriceCrossing(submit)
            ) {
                submit()
            }
        }
    }

    // region ExpectedReturnProvider over the order's bean
    private fun isTp(index: Int) = index == EXPECTED_RETURN_TP

    /**
     * Maps the leg's execution method to its label; a null or unknown method gives 0.
     */
    override fun getKpiTypeCode(expectedReturn: Int): Int =
        when (getExecutionPriceMethod(expectedReturn)) {
            EXECUTION_PRICE_METHOD_LIMIT -> R.string.hyp_tiny_saas_limit_order
            EXECUTION_PRICE_METHOD_MARKET -> R.string.hyp_tiny_saas_market_order
            else -> 0
        }

    /**
     * The default kpi type is the bean's precision.
     */
    override fun getDefaultKpiType(): Int = spslBean.precision

    override fun getKpiTypeOf(expectedReturn: Int): Int =
        if (getPriceType(expectedReturn) == PRICE_TYPE_MARK) R.string.hyp_tiny_saas_mark_str else R.string.hyp_tiny_saas_market_Price

    override fun setKpiType(expectedReturn: Int, kpiTypeNew: Int) {
        // Setters go through the model, while getters read the bean directly.
        if (isTp(expectedReturn)) model.updateTPKpiType(kpiTypeNew) else model.updateSLKpiType(kpiTypeNew)
    }

    /** The price the leg triggers on: the mark price for mark-price legs, else the last trade. */
    override fun getKpiValue(expectedReturn: Int, kpiType: Int): Double? =
        if (getPriceType(expectedReturn) == PRICE_TYPE_MARK) spslBean.markPrice.get() else lastTraded()

    /** The order's entry price: its limit price, or for a market order the side's best price. */
    override fun getKpiValueWithLatest(expectedReturn: Int, kpiType: Int, compareWithLatestPrice: Boolean): Double? {
        // A null entry price or a market order falls back to lastTraded. A (non-market type,
        // 100.0) entry gives 100.0, and a null second value gives null.
        val entrusted = spslBean.entrustedPrice
        return if (entrusted == null || entrusted.first == PermanentOrderTypeEnum.MARKET) lastTraded() else entrusted.second
    }

    /**
     * The pair is (sell1, buy1) from the depth feed, so with (101.0, 100.0) a sell order gets
     * 100.0 and any other direction gets 101.0. With no pair, the bean's price is used.
     */
    private fun lastTraded(): Double? = spslBean.lastTradedPrice.get()?.let {
        if (spslBean.orderDirection.get() == ORDER_DIRECTION_SELL) it.second else it.first
    } ?: spslBean.price.get()

    override fun getExpectedReturnCount(): Int = spslBean.leverage

    override fun getExpectedReturnValue(expectedReturn: Int): Double? =
        if (isTp(expectedReturn)) spslBean.tpPriceValue else spslBean.slPriceValue

    override fun getReturnRate(expectedReturn: Int): Double? =
        if (isTp(expectedReturn)) spslBean.tpLimitPrice else spslBean.slLimitPrice

    override fun getReturnDescriptionRes(expectedReturn: Int): Int =
        if (getPriceType(expectedReturn) == PRICE_TYPE_MARK) R.string.hyp_tiny_saas_mark_price else R.string.hyp_tiny_saas_market_Price

    override fun getPriceType(expectedReturn: Int): Int? =
        if (isTp(expectedReturn)) spslBean.tpPriceType.get() else spslBean.slPriceType.get()

    override fun setPriceType(expectedReturn: Int, priceTypeNew: Int) {
        if (isTp(expectedReturn)) model.updateTpPriceType(priceTypeNew) else model.updateSlPriceType(priceTypeNew)
    }

    override fun getExecutionPriceMethod(expectedReturn: Int): Int? =
        if (isTp(expectedReturn)) spslBean.tpExecutionPriceMethod.get() else spslBean.slExecutionPriceMethod.get()

    override fun setExecutionPriceMethod(expectedReturn: Int, priceMethod: Int) {
        if (isTp(expectedReturn)) model.updateTpExecutionPriceMethod(priceMethod)
        else model.updateSlExecutionPriceMethod(priceMethod)
    }

    override fun getPriceLimit(expectedReturn: Int): Int? =
        if (isTp(expectedReturn)) spslBean.tpKpiType.get() else spslBean.slKpiType.get()

    override fun getMinimumReturn(): Double = spslBean.entrustedQuantity

    override fun getPermanentOrderReturns(): Pair<PermanentOrderTypeEnum, Double?>? = spslBean.entrustedPrice

    override fun getOrderDirectionType(): Int? = spslBean.orderDirection.get()
    // endregion
}
