package io.lorravan.contract.ui.activity.main.model

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.databinding.ItemHomeAiFuncBinding

/** A card of the home AI-strategy row; it names the grid (direction and spacing), the adapter's user fills the rest. */
class AIFuncHolder(view: View) : MvvmHolder<StrategyWeeklyBestBean, ItemHomeAiFuncBinding>(view) {
    override fun bind(bean: StrategyWeeklyBestBean) {
        binding.gridView.text = bean.getDirectionName(itemView.context) + " " + bean.getProPertyName(itemView.context)
    }
}
