package io.lorravan.contract.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that keeps its drawable's aspect ratio: the height follows the measured width.
 */
class FixImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val d = drawable ?: return
        if (d.intrinsicWidth <= 0) return
        setMeasuredDimension(measuredWidth, measuredWidth * d.intrinsicHeight / d.intrinsicWidth)
    }
}
