/*
 * Adapter for payment-option rows that binds each CurrencyPayment through PaymentHolder, then
 * shrinks the option name to fit its text view after layout. It also holds a current payment bean
 * that can be swapped, which redraws every row.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import app.util.fitTextToWidth
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.ItemC2cOptioalPaymentBinding
import kotlin.jvm.JvmName

open class PaymentAdapter(var currPaymentBean: CurrencyPayment?) :
    MvvmAdapter<CurrencyPayment, ItemC2cOptioalPaymentBinding, PaymentHolder>(
        R.layout.item_c2c_optioal_payment
    ) {

    override fun convert(holder: PaymentHolder, item: CurrencyPayment) {
        super.convert(holder, item)
        // A null option name becomes an empty string, so fitTextToWidth always gets non-null text.
        val text = item.optionName ?: ""
        // Fit the text once the view has been laid out
        holder.binding.optionText.post {
            holder.binding.optionText.fitTextToWidth(text, DensityUtils.dp2px(mContext, 14f))
        }
    }

    /**
     * The JVM name becomes setCurrPaymentBean1, kept apart from the setCurrPaymentBean setter made
     * for the var property.
     */
    @JvmName("setCurrPaymentBean1")
    fun refreshCurrPaymentBean(bean: CurrencyPayment?) {
        this.currPaymentBean = bean
        // Marks every row from 0 to itemCount as changed, so each one is bound again.
        notifyItemRangeChanged(0, itemCount)
    }
}
