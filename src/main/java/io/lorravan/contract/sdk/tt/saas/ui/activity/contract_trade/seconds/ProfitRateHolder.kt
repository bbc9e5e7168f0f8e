package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.all.PeriodConfig
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSecondsRateItemBinding

/**
 * One term of the seconds-contract term list: binds its period and profit rate.
 */
class ProfitRateHolder(view: View) : MvvmHolder<PeriodConfig, ItemSecondsRateItemBinding>(view) {
    override fun bind(bean: PeriodConfig) {
        binding.periodConfig = bean
    }
}
