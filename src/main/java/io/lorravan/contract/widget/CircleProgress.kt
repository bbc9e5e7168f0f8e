/*
 * Draws a ring progress indicator. onDraw first paints a full circle in the current colour at low
 * alpha as the track. It then paints, at full alpha, an arc from the top of the ring sweeping
 * clockwise in proportion to progress. setColor and setProgress each invalidate, so the next draw
 * uses the new values.
 */
package io.lorravan.contract.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 环形进度(0..100)：浅色底环上画出已完成的弧。
 */
class CircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val stroke = 2 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
    }
    private val oval = RectF()
    private var color = 0xFF2EBD85.toInt()
    var progress = 0
        private set

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    /** Clamped to 0..100. */
    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The oval is inset by the full stroke width on every side, so the stroke stays inside the
        // view's bounds.
        oval.set(stroke, stroke, width - stroke, height - stroke)
        paint.color = color
        paint.alpha = 0x33
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.alpha = 0xFF
        // The sweep is 3.6 degrees per unit: progress 25 gives 90 degrees, which runs from the top
        // (-90) to three o'clock (0).
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, paint)
    }
}
