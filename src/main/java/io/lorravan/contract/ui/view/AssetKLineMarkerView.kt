package io.lorravan.contract.ui.view

import android.content.Context
import android.widget.TextView
import com.saas.mikephil.charting.components.MarkerView
import com.saas.mikephil.charting.data.Entry
import com.saas.mikephil.charting.highlight.Highlight
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.AssetAccountsCurvesBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CurrencyManager

/**
 * The marker of the total-assets curve: the touched day's value in the chosen fiat currency
 * (the entry's x is its index in the curve list).
 */
class AssetKLineMarkerView(context: Context?, private val curves: List<AssetAccountsCurvesBean>) :
    MarkerView(context, R.layout.view_asset_kline_marker) {

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        val index = e.x.toInt()
        if (index in curves.indices) {
            findViewById<TextView>(R.id.tv_marker_value).text = CurrencyManager.getSymbol() +
                NumberUtils.formatFloor(curves[index].asset * CurrencyManager.getRate(), CurrencyManager.getDecimalCount())
        }
        super.refreshContent(e, highlight)
    }
}
