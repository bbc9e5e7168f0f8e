/*
 * View holder for a payment-option row. Its init builds the row background once from a 4dp-rounded
 * solid fill and a themed 1dp stroke. Bind only hands the bean to the data-binding layout.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.ItemC2cOptioalPaymentBinding
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.util.StateDrawables

class PaymentHolder(view: View) :
    MvvmHolder<CurrencyPayment, ItemC2cOptioalPaymentBinding>(view) {
    init {

        val strokeColor = itemView.context.resources.getColor(R.color.hyp_tiny_saas_main_theme)
        val density = DensityUtils.density(itemView.context)
        // Corner radius is 4dp in pixels, e.g. density 3 gives 12px.
        val cornerRadius = density * 4
        // 创建带描边的背景
        val strokeDrawable = DrawableFactory.createStroked(strokeColor, density.toInt(), cornerRadius, strokeColor and 0x1AFFFFFF)

        val solidDrawable = DrawableFactory.createSolid(itemView.context.getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C), cornerRadius)
        // The background comes from StateDrawables.selectedStateDrawable using the solid and
        // stroked drawables, so it changes with the view's state.
        itemView.background = StateDrawables.selectedStateDrawable(itemView.context, solidDrawable, strokeDrawable)

    }

    override fun bind(bean: CurrencyPayment) {
        binding.currencyPayment = bean
    }
}
