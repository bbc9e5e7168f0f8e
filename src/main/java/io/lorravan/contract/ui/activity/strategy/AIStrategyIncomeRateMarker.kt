/*
 * Draws a chart marker as a small filled dot on the touched point, with the inflated time and
 * value label placed above it. getOffsetForDrawingAtPoint centres the label over the point, keeps
 * it between the chart's left and right edges, and moves it below the point when it would pass the
 * top. The dot's colour is held in circlePaint and can be changed with setCircleColor to match a
 * line.
 */
package io.lorravan.contract.ui.activity.strategy

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.saas.mikephil.charting.components.MarkerView
import com.saas.mikephil.charting.utils.MPPointF
import io.lorravan.contract.R

/**
 * The marker of the AI strategy income-rate chart: time and rate above the touched point, with a
 * dot on the point itself in the line's colour. Kept inside the chart horizontally.
 */
open class AIStrategyIncomeRateMarker(context: Context) : MarkerView(context, R.layout.view_ai_strategy_income_marker) {

    val tvTime: TextView = findViewById(R.id.tvTime)
    val tvValue: TextView = findViewById(R.id.tvValue)
    val clContainer: View = findViewById(R.id.clContainer)

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_theme) }
    /**
     * A 4 dp dot radius in pixels, e.g. 8 px at density 2; twice this is the gap kept between the
     * dot and the label.
     */
    private val radius = 4 * context.resources.displayMetrics.density

    /**
     * Takes a colour resource, not a colour value, and resolves it against this view's context.
     */
    fun setCircleColor(@ColorRes colorRes: Int) {
        circlePaint.color = ContextCompat.getColor(context, colorRes)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // The default centres the label over the point and lifts it by its own height plus two
        // radii; a 200×80 label with an 8 px radius gets (-100, -96).
        val offset = MPPointF(-width / 2f, -height - radius * 2)
        // With no chart attached there is no edge to clamp against, so the centred offset is used
        // as is.
        val chartWidth = chartView?.width ?: return offset
        // When the label would start left of the chart, its left edge is pinned to x = 0.
        if (posX + offset.x < 0) offset.x = -posX
        // Right edge clamp: with chart width 1000, posX 950 and label width 200, 950 - 100 + 200 =
        // 1050 > 1000, so x becomes 1000 - 950 - 200 = -150 and the label spans 800 to 1000.
        if (posX + offset.x + width > chartWidth) offset.x = chartWidth - posX - width
        // A label that would rise past the top is placed two radii below the point instead.
        if (posY + offset.y < 0) offset.y = radius * 2
        return offset
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The dot is drawn first, so the label drawn by super lies on top of it where they
        // overlap.
        canvas.drawCircle(posX, posY, radius, circlePaint)
        super.draw(canvas, posX, posY)
    }
}
