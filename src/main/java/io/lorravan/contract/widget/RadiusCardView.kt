/*
 * Card with an 8dp corner radius, converted to pixels by density, and zero elevation, so no
 * shadow.
 */
package io.lorravan.contract.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * 圆角卡片：默认 8dp 圆角、无阴影。
 */
class RadiusCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    init {
        radius = 8 * resources.displayMetrics.density
        cardElevation = 0f
    }
}
