/*
 * Draws the statistics chart's value labels, moving them so labels near the screen edges stay
 * inside and the lowest point's label sits below its point. It reads minYIndex and formatValue
 * from the owning fragment, so it measures the same text the chart prints.
 */
package io.lorravan.contract.ui.fragment.asset

import android.graphics.Canvas
import com.saas.mikephil.charting.charts.LineChart
import com.saas.mikephil.charting.data.Entry
import com.saas.mikephil.charting.formatter.IValueFormatter
import com.saas.mikephil.charting.renderer.LineChartRenderer
import com.saas.mikephil.charting.utils.Utils
import com.saas.mikephil.charting.utils.ViewPortHandler
import io.lorravan.contract.common.bean.AssetAccountsCurvesBean
import io.lorravan.contract.common.utlis.DensityUtils

/**
 * 自定义数值标签渲染器 - 防止边界标签超出屏幕
 */
class AxisLabelRenderer(
    private val dataList: List<AssetAccountsCurvesBean>,
    private val fragment: AssetOverviewFragment,
    chart: LineChart,
    animator: com.saas.mikephil.charting.animation.ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * 标签边界对齐
     */
    private fun clampLabelX(clampX: Float, originData: List<AssetAccountsCurvesBean>, index: Int): Float {
        // A label at or left of x 0 moves right by half its width; one whose width plus x passes
        // the screen width is centred half a width from the right edge, so screen 1080, label 100,
        // x 1000 gives 1030.
        return when {
            clampX <= 0 -> {
                // 超出左边界
                clampX + mValuePaint.measureText(fragment.formatValue(originData, index)) / 2
            }
            mValuePaint.measureText(fragment.formatValue(originData, index)) + clampX > DensityUtils.getScreenWidth(fragment.context) -> {
                // 超出右边界
                DensityUtils.getScreenWidth(fragment.context) - mValuePaint.measureText(fragment.formatValue(originData, index)) / 2
            }
            else -> {
                // 中间位置
                clampX
            }
        }
    }

    override fun drawValue(
        c: Canvas?,
        formatter: IValueFormatter?,
        value: Float,
        entry: Entry?,
        dataSetIndex: Int,
        fixedPosX: Float,
        fixedPosY: Float,
        align: Int
    ) {
        // A null entry counts as index 0. The lowest point's label moves down by Utils.convertDpToPixel(15f), and
        // all others rise by 2.
        val index: Int = entry?.getX()?.toInt() ?: 0
        super.drawValue(c, formatter, value, entry, dataSetIndex, clampLabelX(fixedPosX, dataList, index), if (entry?.getX()?.toInt() == fragment.minYIndex) {
            fixedPosY + Utils.convertDpToPixel(15f)
        } else {
            fixedPosY - 2
        }, align)
    }
}
