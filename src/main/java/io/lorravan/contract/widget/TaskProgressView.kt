package io.lorravan.contract.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A task condition's progress bar: finished value over target value, as a filled rounded bar.
 */
class TaskProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /** 0..1 */
    var progress: Float = 0f
        private set

    /** Values as the server sends them (decimal strings); a missing or zero target shows empty. */
    fun setProgress(finishValue: String?, itemValue: String?) {
        val finish = finishValue?.toFloatOrNull() ?: 0f
        val target = itemValue?.toFloatOrNull() ?: 0f
        progress = if (target <= 0f) 0f else (finish / target).coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val r = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = Color.parseColor("#1A888C95")
        canvas.drawRoundRect(rect, r, r, paint)
        rect.right = width * progress
        paint.color = Color.parseColor("#F26247")
        canvas.drawRoundRect(rect, r, r, paint)
    }
}
