package io.lorravan.contract.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 价格文本：涨跌颜色随新价格立即更新。
 */
class ImmediateUpdateColorTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Applies the rise/fall colour now, without waiting for the next layout pass. */
    fun setImmediateTextColor(color: Int) {
        setTextColor(color)
        invalidate()
    }
}
