package com.fenrozo.option.lib.core

import android.view.View
import android.widget.LinearLayout

/** One side's bar of the HP row; its layout weight is its share of the row's weight sum. */
class HpBarHolder(val view: View, val isBear: Boolean) {
    fun setWeight(weight: Float) {
        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.weight = weight
        view.layoutParams = lp
    }
}
