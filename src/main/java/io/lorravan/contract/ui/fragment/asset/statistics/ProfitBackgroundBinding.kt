/*
 * A data-binding adapter for profitBackgroundId. True sets ColorTheme's order background drawable
 * on the view, and false sets its market background.
 */
package io.lorravan.contract.ui.fragment.asset.statistics

import android.view.View
import androidx.databinding.BindingAdapter
import io.lorravan.contract.util.ColorTheme
import kotlin.jvm.JvmStatic

object ProfitBackgroundBinding {
    @BindingAdapter("profitBackgroundId")
    @JvmStatic
    fun setProfitBackground(view: View, profit: Boolean) {
        view.background =
            view.context.getDrawable(if (profit) ColorTheme.getOrderBgResId() else ColorTheme.getMarketBgRes())
    }
}
