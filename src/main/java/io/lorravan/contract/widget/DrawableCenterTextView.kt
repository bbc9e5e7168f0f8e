/*
 * Centers a left compound drawable and the text as one block by shifting the canvas before the
 * normal text view draw.
 */
package io.lorravan.contract.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 左侧图标与文字作为一个整体水平居中。
 */
class DrawableCenterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun onDraw(canvas: Canvas) {
        val left = compoundDrawables[0]
        if (left != null) {
            val contentWidth = paint.measureText(text.toString()) + compoundDrawablePadding + left.intrinsicWidth
            canvas.save()
            // Shift is half the free inner width: width 320, paddings 10 each, content 180 gives
            // (320 - 20 - 180) / 2 = 60.
            canvas.translate((width - paddingLeft - paddingRight - contentWidth) / 2, 0f)
            super.onDraw(canvas)
            canvas.restore()
        } else {
            super.onDraw(canvas)
        }
    }
}
