package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.text.TextUtils
import android.view.View
import io.lorravan.contract.base.mvvm.MvvmBottomDialog
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_LIMIT
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_MARKET
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_MARK
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_NEWEST
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.DialogModifyPerpetualSpslAdvancedBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel
import java.util.Locale

/**
 * Adds a TP/SL order of [type] to a position ([profitLoss] null), or modifies [profitLoss]; the
 * form starts with that order's prices. The request goes through [viewModel], whose list dialog
 * refetches on the result.
 */
class EditOrderTPSLSimpleAdvancedDialog(
    private val viewModel: PermanentProfitLossViewModel,
    private val positionBean: LorravanUserUsableBalances.UserPositionsBean,
    private val profitLoss: PermanentProfitLossBean?,
    private val forcePositionValue: String,
    @TpslType private val type: String
) : MvvmBottomDialog<PermanentProfitLossBean, DialogModifyPerpetualSpslAdvancedBinding>() {

    override fun getLayoutId(): Int = R.layout.dialog_modify_perpetual_spsl_advanced

    override fun initViewAndEvents(view: View) {
        setTitle(R.string.hyp_tiny_saas_tpsl)
        bean = profitLoss
        val base = positionBean.instrument
        val precision = CoinConfigManager.getCoinConfig(base)?.pricePrecision ?: 1
        binding.symbol = base
        binding.positionMode = positionBean.positionModel
        // The open price is shown with "leverage" decimals.
        binding.price = positionBean.openPrice
        binding.leverage = precision
        binding.priceText = forcePositionValue
        binding.markPriceText = NumberUtils.format(CoinConfigManager.getMarkPrice(base.lowercase(Locale.ROOT)) ?: 0.0, precision)
        binding.tvLeverage.text = getString(
            if (TextUtils.equals(positionBean.direction, "long")) R.string.hyp_tiny_saas_common_long else R.string.hyp_tiny_saas_common_short
        ) + " " + positionBean.leverage + "x"
        val provider = PositionTpslParams(
            positionBean, precision, type,
            profitLoss?.stopProfitWorkingPrice?.takeIf { it > 0 }, priceType(profitLoss?.stopProfitWorkingType),
            limitPrice(profitLoss?.stopProfitTriggerType, profitLoss?.stopProfitTriggerPrice), method(profitLoss?.stopProfitTriggerType),
            profitLoss?.stopLossWorkingPrice?.takeIf { it > 0 }, priceType(profitLoss?.stopLossWorkingType),
            limitPrice(profitLoss?.stopLossTriggerType, profitLoss?.stopLossTriggerPrice), method(profitLoss?.stopLossTriggerType)
        )
        provider.tpslAdvancedBean.price.set(CoinConfigManager.getLatestPrice(base.lowercase(Locale.ROOT)) ?: 0.0)
        binding.tpslView.apply {
            setForcePositionValue(forcePositionValue)
            bindViewModel(this@EditOrderTPSLSimpleAdvancedDialog, viewModel)
            setBase(base)
            setType(type)
            setBean(positionBean)
            setTpslProvider(provider)
            setCallback { legitimacy, quantity ->
                if (legitimacy) submit(provider, quantity)
                dismiss()
            }
        }
    }

    private fun priceType(workingType: String?) = if (workingType == "MARK_PRICE") PRICE_TYPE_MARK else PRICE_TYPE_NEWEST

    private fun method(triggerType: String?) =
        if (triggerType == "LIMIT") EXECUTION_PRICE_METHOD_LIMIT else EXECUTION_PRICE_METHOD_MARKET

    private fun limitPrice(triggerType: String?, price: Double?) = price?.takeIf { triggerType == "LIMIT" && it > 0 }

    /** Same fields as the list's inline form; a modify also names the order's id. */
    private fun submit(provider: PositionTpslParams, quantity: String?) {
        val advancedBean = provider.tpslAdvancedBean
        val params = HashMap<String, String>()
        params["instrument"] = positionBean.instrument
        params["positionId"] = positionBean.id.toString()
        params["stopType"] = type
        if (type != "1") quantity?.let { params["quantity"] = it }
        advancedBean.tpPriceValue?.let {
            params["stopProfitWorkingPrice"] = it.toString()
            params["stopProfitWorkingType"] = advancedBean.gainPriceWorkingTypeApiStr(provider.getPriceType(0))
        }
        advancedBean.slPriceValue?.let {
            params["stopLossWorkingPrice"] = it.toString()
            params["stopLossWorkingType"] = advancedBean.gainPriceWorkingTypeApiStr(provider.getPriceType(1))
        }
        advancedBean.tpLimitPrice?.let {
            params["stopProfitTriggerPrice"] = it.toString()
            params["stopProfitTriggerType"] = advancedBean.gainExecutionPriceMethodStr(provider.getExecutionPriceMethod(0))
        }
        advancedBean.slLimitPrice?.let {
            params["stopLossTriggerPrice"] = it.toString()
            params["stopLossTriggerType"] = advancedBean.gainExecutionPriceMethodStr(provider.getExecutionPriceMethod(1))
        }
        if (profitLoss == null) {
            viewModel.addProfitLoss(params)
        } else {
            params["id"] = profitLoss.id.toString()
            viewModel.updateProfitLoss(params)
        }
    }
}
