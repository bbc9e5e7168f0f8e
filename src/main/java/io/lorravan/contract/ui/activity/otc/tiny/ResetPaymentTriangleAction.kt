/*
 * Clears the selected state of the payment triangle image; the fragment's view must exist, since
 * requireView throws otherwise.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.widget.ImageView

import io.lorravan.contract.R

internal class ResetPaymentTriangleAction(private val fragment: C2CAdListWrapperFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireView().findViewById<ImageView>(R.id.ivPaymentTriangle).isSelected = false
    }
}
