package io.lorravan.contract.ui.activity.otc.tiny

import android.widget.ImageView

import io.lorravan.contract.R

internal class ResetAmountTriangleAction(private val fragment: C2CAdListWrapperFragment) : () -> Unit {
    override fun invoke() {
        // requireView throws without a view, so this must only run while the fragment's view
        // exists.
        fragment.requireView().findViewById<ImageView>(R.id.ivAmountTriangle).isSelected = false
        // Re-apply the current amount filter once the amount popup closes
        fragment.setSelectedAmount(fragment.getSelectedAmount())
    }
}
