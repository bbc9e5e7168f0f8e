/*
 * colorRes must be a colour resource id; it is resolved through the view's context before being
 * applied.
 */
package io.lorravan.contract.base.mvvm

import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 数据绑定：按颜色资源设置文字颜色。
 */
object TextColorAdapter {

    @JvmStatic
    fun setTextColor(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }
}
