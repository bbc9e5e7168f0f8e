package io.lorravan.contract.ui.fragment.asset

import com.saas.mikephil.charting.data.LineData
import com.saas.mikephil.charting.data.LineDataSet

/**
 * 缩略图数据集样式配置
 */
internal val DataSetStyler: (LineDataSet, LineData) -> Unit = { dataSet, _ ->
    dataSet.setDrawCircles(false)
    dataSet.setDrawValues(false)
}
