/*
 * Builds GradientDrawable backgrounds in code: a solid fill with uniform or per-corner radii, an
 * outlined shape, or a multi-colour gradient. Each call returns a new drawable, so callers can
 * change one without affecting others.
 */
package io.lorravan.contract.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

object DrawableFactory {
    /**
     * GradientDrawable reads cornerRadii as eight values, an x/y pair for each corner in the order
     * top-left, top-right, bottom-right, bottom-left.
     */
    fun createRadii(@ColorInt backgroundColor: Int, cornerRadii: FloatArray): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(backgroundColor)
        gradientDrawable.cornerRadii = cornerRadii
        return gradientDrawable
    }

    /**
     * Int overload that only widens the radius, so 8 becomes 8f and goes to the Float version.
     */
    fun createSolid(@ColorInt color: Int, corrner: Int): GradientDrawable = createSolid(color, corrner.toFloat())

    fun createSolid(@ColorInt color: Int, corrner: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(color)
        gradientDrawable.cornerRadius = corrner
        return gradientDrawable
    }

    /**
     * The fill defaults to transparent, so only the outline of strokeWidth pixels in color is
     * drawn unless fillColor is given.
     */
    fun createStroked(@ColorInt color: Int, strokeWidth: Int, corrner: Float, @ColorInt fillColor: Int = Color.TRANSPARENT): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(fillColor)
        gradientDrawable.setStroke(strokeWidth, color)
        gradientDrawable.cornerRadius = corrner
        return gradientDrawable
    }

    /**
     * The colours are spread evenly along orientation, in array order.
     */
    fun createGradient(@ColorInt color: IntArray, orientation: GradientDrawable.Orientation, corner: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable(orientation, color)
        gradientDrawable.cornerRadius = corner
        return gradientDrawable
    }
}
