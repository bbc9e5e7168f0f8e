package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import com.saas.library.adapter.base.util.MultiTypeDelegate

import io.lorravan.contract.common.bean.all.ContractHistoryBean
import io.lorravan.contract.common.bean.enumpkg.PermanentProfitLossOrderTypeEnum
import io.lorravan.contract.sdk.tt.saas.R

class ContractHistoryMultiAdapter : MultiTypeDelegate<ContractHistoryBean>() {
    init {
        registerItemType(
            PermanentProfitLossOrderTypeEnum.PLAN.layoutType,
            R.layout.item_permanent_limit_order
        )
        registerItemType(
            PermanentProfitLossOrderTypeEnum.PLAN_TRIGGER.layoutType,
            R.layout.item_permanent_plan_order
        )
        registerItemType(
            PermanentProfitLossOrderTypeEnum.PROFIT_LOSS.layoutType,
            R.layout.item_permanent_profitloss_order
        )
    }

    /**
     * Maps an item to its layout type. Items without userPositionsBean use the profit/loss layout.
     * PLAN and PLAN_TRIGGER position types use their own layouts, and any other position type
     * falls back to the PLAN layout, so every item maps to a layout type set in init.
     */
    override fun getItemType(t: ContractHistoryBean): Int {
        if (t.userPositionsBean != null) { // 不为null
            val positionType = t.userPositionsBean?.positionType
            return if (positionType == PermanentProfitLossOrderTypeEnum.PLAN.requestValue) {
                PermanentProfitLossOrderTypeEnum.PLAN.layoutType
            } else if (positionType == PermanentProfitLossOrderTypeEnum.PLAN_TRIGGER.requestValue) {
                PermanentProfitLossOrderTypeEnum.PLAN_TRIGGER.layoutType
            } else {
                PermanentProfitLossOrderTypeEnum.PLAN.layoutType
            }
        } else { // 为null
            return PermanentProfitLossOrderTypeEnum.PROFIT_LOSS.layoutType
        }
    }
}
