/*
 * Applies a combined filter choice in order: all-business mode, then the payment if one was given,
 * then the amount. It reloads the list once at the end.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import io.lorravan.contract.common.bean.otc.CurrencyPayment

internal class PaymentSelectListener(private val fragment: C2CAdListWrapperFragment) :
    (Boolean, Double?, CurrencyPayment?) -> Unit {
    fun onPaymentSelected(allBusiness: Boolean, amount: Double?, currencyPayment: CurrencyPayment?) {
        fragment.setAllBusiness(allBusiness)
        // A null payment keeps the previous payment filter, while a null amount is stored and
        // clears the amount filter.
        if (currencyPayment != null) {
            fragment.applyFilterPayment(currencyPayment)
            fragment.setSelectedPayment(currencyPayment)
        }
        fragment.setSelectedAmount(amount)
        fragment.reloadList()
    }

    override fun invoke(allBusiness: Boolean, amount: Double?, currencyPayment: CurrencyPayment?) {
        onPaymentSelected(allBusiness, amount, currencyPayment)
    }
}
