/*
 * Runs once after a layout pass to keep an edit field at least 10dp from its title label. It reads
 * the laid-out edges of both views, writes any shortfall into the field's left margin, and then
 * unregisters itself from the field's ViewTreeObserver.
 */
package io.lorravan.login.security.widget

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorravan.contract.common.base.widget.ClearableEditTextWithIcon
import io.lorravan.contract.common.utlis.DensityUtils

//编辑框 布局适配
class LayoutMarginListener(private val context: Context, private val icon: ClearableEditTextWithIcon, private val view: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        //编辑框与标题距离 Margin
        val minMargin = DensityUtils.dpToPx(context, 10f)
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            if (icon.left - view.right < minMargin) {
                val layoutParams = icon.layoutParams as ConstraintLayout.LayoutParams
                // The margin is set to the shortfall alone, not added to the old margin. For
                // example, with 10dp at 30px and a 12px gap, the margin becomes 18.
                layoutParams.leftMargin = minMargin - (icon.left - view.right)
                icon.layoutParams = layoutParams
            }
        } else {
            //RTL 布局
            if (icon.right - view.left < minMargin) {
                val layoutParams = icon.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.leftMargin = minMargin - (icon.right - view.left)
                icon.layoutParams = layoutParams
            }
        }
        // The listener is removed on the first call whatever the gap, so the relayout caused by
        // the new layout params does not run it again.
        icon.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
