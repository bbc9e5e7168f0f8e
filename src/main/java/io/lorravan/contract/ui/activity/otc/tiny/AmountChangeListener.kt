/*
 * Stores each new amount on the fragment and reloads the ad list only when it differs from the
 * previous amount.
 */
package io.lorravan.contract.ui.activity.otc.tiny

internal class AmountChangeListener(private val fragment: C2CAdListWrapperFragment) : (Double?) -> Unit {
    fun onAmountChanged(amount: Double?) {
        val lastAmount = fragment.getSelectedAmount()
        fragment.setSelectedAmount(amount)
        // The new value is always stored, but null to null or an equal amount skips the reload.
        if (amount != lastAmount) {
            fragment.reloadList()
        }
    }

    override fun invoke(amount: Double?) {
        onAmountChanged(amount)
    }
}
