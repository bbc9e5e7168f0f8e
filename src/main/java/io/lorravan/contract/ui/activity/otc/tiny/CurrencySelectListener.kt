/*
 * Handles a pick in the currency bottom dialog. It closes the dialog, shows and saves the chosen
 * currency, and posts it to OrderStatusUtil.statusData. It then resets the payment filter to an
 * "all" entry, clears the amount, turns on all-business mode and notifies the fragment. The
 * selected index must lie within types, or the lookup throws.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.widget.TextView

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.manager.StorageCache

import java.util.ArrayList

internal class CurrencySelectListener(private val types: ArrayList<String>, private val fragment: C2CAdListWrapperFragment) :
    (SingleSelectTextBottomDialog, Int) -> Unit {
    fun onCurrencySelected(dialog: SingleSelectTextBottomDialog, selectedIndex: Int) {
        dialog.dismiss()
        val legalCurrency = types[selectedIndex]
        // requireView throws when the fragment has no view, so this must run while the view
        // exists.
        fragment.requireView().findViewById<TextView>(R.id.tvLegalCurrency).text = legalCurrency
        StorageCache.setLegalCurrency(legalCurrency)
        OrderStatusUtil.statusData.postValue(legalCurrency)

        // A new currency resets the payment and amount filters
        val allCurrency = fragment.requireContext().getString(R.string.hyp_tiny_saas_all)
        val allPayment = fragment.requireContext().getString(R.string.hyp_tiny_saas_c2c_payment)
        // Builds the "all" payment entry from the two label strings, with every other field empty
        // or zero.
        fragment.setSelectedPayment(CurrencyPayment(allCurrency, allPayment, "", "", 0, "", "", "", "", "", "", ""))
        fragment.setSelectedAmount(null)

        fragment.setAllBusiness(true)
        // Runs after all the filter setters, so the fragment already holds the reset payment, the
        // null amount and all-business mode.
        fragment.onLegalCurrencyChanged(legalCurrency)
    }

    override fun invoke(dialog: SingleSelectTextBottomDialog, selectedIndex: Int) {
        onCurrencySelected(dialog, selectedIndex)
    }
}
