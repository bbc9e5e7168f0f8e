/*
 * Stores the chosen payment, which may be null, and always reloads the list, even when the payment
 * is unchanged, unlike the amount listener.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import io.lorravan.contract.common.bean.otc.CurrencyPayment

internal class PaymentChangeListener(private val fragment: C2CAdListWrapperFragment) : (CurrencyPayment?) -> Unit {
    fun onPaymentChanged(currencyPayment: CurrencyPayment?) {
        fragment.setSelectedPayment(currencyPayment)
        fragment.reloadList()
    }

    override fun invoke(currencyPayment: CurrencyPayment?) {
        onPaymentChanged(currencyPayment)
    }
}
