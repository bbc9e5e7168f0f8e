/*
 * Turns a LineChart into a static plot with no touch, scaling, grid background, description,
 * legend or axes.
 */
package io.lorravan.contract.ui.activity.main.model

import com.saas.mikephil.charting.charts.LineChart

fun LineChart.style() {
    description.isEnabled = false

    setTouchEnabled(false)
    setScaleEnabled(false)
    setDrawGridBackground(false)
    setScrollContainer(false)
    setMinOffset(5.0f)
    description.isEnabled = false

    legend.isEnabled = false

    xAxis.isEnabled = false
    axisRight.isEnabled = false
    axisLeft.isEnabled = false
}
