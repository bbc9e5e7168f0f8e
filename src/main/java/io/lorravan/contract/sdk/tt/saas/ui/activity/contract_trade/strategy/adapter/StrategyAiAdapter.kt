/*
 * Binds each weekly-best strategy row: trade date, coin icon and pair, a direction-and-leverage
 * badge, runtime, annual rate, minimum amount and a profit line chart. Chart styling is applied
 * once per created view holder, and convert only swaps data, so recycled rows reuse the chart's
 * existing data set. Badge colours depend on both grid type and colour theme, while the rate and
 * chart use the theme's primary colour.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import com.saas.mikephil.charting.charts.LineChart
import com.saas.mikephil.charting.components.YAxis
import com.saas.mikephil.charting.data.Entry
import com.saas.mikephil.charting.data.LineData
import com.saas.mikephil.charting.data.LineDataSet

import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestTrendChartBean
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.DrawableFactory

import java.util.Locale

class StrategyAiAdapter(data: MutableList<StrategyWeeklyBestBean>) :
    BaseQuickAdapter<StrategyWeeklyBestBean, BaseViewHolder>(R.layout.fragment_strategy_trade_week_item, data) {
    override fun convert(helper: BaseViewHolder, item: StrategyWeeklyBestBean) {
        // The stored time is read as epoch milliseconds and shown as a date only; a null time
        // passes null on to setText.
        helper.setText(R.id.tv_strategy_week_latest_time, item.last_trade_time?.let {
            TimeUtils.formatMillis(it.toLong(), "yyyy-MM-dd")
        })
        // The icon is keyed on the base coin: "btcusdt" becomes "BTCUSDT", then every "USDT" is
        // stripped to leave "BTC".
        val symbol = item.symbol.uppercase(Locale.ROOT).let { if (it.contains("USDT")) it.replace("USDT", "") else it }
        LoginManager.appHelper
            .loadCoinIcon(mContext, symbol, helper.getView(R.id.iv_strategy_week_coin))
        helper.setText(R.id.tv_strategy_week_coin, item.symbol.uppercase(Locale.ROOT))
        bindStrategyInfo(helper, item)
        bindTrendChart(helper, item.trend_chart?.toMutableList())
        // Registers the copy button so its taps go to the adapter's child-click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.tv_strategy_week_copy)
    }

    /**
     * Styles the chart once per created holder, so binds only change data; the view must be a
     * LineChart or the cast throws.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val helper = super.onCreateDefViewHolder(parent, viewType)
        helper.getView<View>(R.id.cl_strategy_week_profitloss_chart).also {
            configureChart(it as LineChart)
        }
        return helper
    }

    /**
     * Turns off touch, scaling, legend, description and every axis, with zero minimum offset,
     * leaving a bare line that fills the view.
     */
    private fun configureChart(chart: LineChart) = with(chart) {
        description.setEnabled(false)
        setTouchEnabled(false)
        setScaleEnabled(false)
        setDrawGridBackground(false)
        setScrollContainer(false)
        setMinOffset(0f)

        description.setEnabled(false)
        legend.setEnabled(false)
        xAxis.setEnabled(false)
        axisRight.setEnabled(false)
        axisLeft.setEnabled(false)
    }

    /**
     * Grid type 1 keeps the grey badge with the neutral label, 2 is long, 3 is short, and any
     * other value leaves the label empty, giving e.g. " 10x". Under the green-up theme long takes
     * the 1ABA96 colours and short the E05A59 ones; other themes swap them, so type 2 with
     * leverage 5 shows the long label and "5x" on 1ABA96 when green-up.
     */
    private fun bindStrategyInfo(helper: BaseViewHolder, item: StrategyWeeklyBestBean) {
        val colorType = ColorTheme.getColorType()
        var bg = R.drawable.hyp_tiny_saas_bg_cor2_solid_f7f8fa
        var textColor = R.color.hyp_tiny_saas_daynight_333333_ffffff
        val directionText: String
        when (item.grid_type) {
            1 -> directionText = mContext.getString(R.string.hyp_tiny_saas_grid_direction_mid)
            2 -> {
                directionText = mContext.getString(R.string.hyp_tiny_saas_common_long)
                bg = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) R.drawable.hyp_tiny_saas_bg_cor2_solid_261aba96 else R.drawable.hyp_tiny_saas_bg_cor2_solid_26e05a59
                textColor = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) R.color.hyp_tiny_saas_color_1ABA96 else R.color.hyp_tiny_saas_E05A59

            }
            3 -> {
                directionText = mContext.getString(R.string.hyp_tiny_saas_common_short)
                bg = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) R.drawable.hyp_tiny_saas_bg_cor2_solid_26e05a59 else R.drawable.hyp_tiny_saas_bg_cor2_solid_261aba96
                textColor = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) R.color.hyp_tiny_saas_E05A59 else R.color.hyp_tiny_saas_color_1ABA96
            }
            else -> directionText = ""
        }
        helper.setTextColor(R.id.tv_strategy_week_lever, mContext.resources.getColor(textColor))
        helper.getView<TextView>(R.id.tv_strategy_week_lever).setBackgroundResource(bg)
        helper.setText(R.id.tv_strategy_week_lever, "$directionText ${item.leverage}x")
        helper.setText(R.id.tv_strategy_week_runtime_time, item.run_time)

        // Only a value containing "%" that parses as a number is written: "12.5%" becomes
        // "+12.5%", while "-3%" and "0%" stay as they are; otherwise the view keeps its earlier
        // text.
        if (item.annual_interest_rate.contains("%")) {
            val p = item.annual_interest_rate.replace("%", "").toDoubleOrNull()
            if (p != null) {
                if (p > 0f) {
                    helper.setText(R.id.tv_strategy_week_percent, "+" + item.annual_interest_rate)
                } else if (p < 0f) {
                    helper.setText(R.id.tv_strategy_week_percent, item.annual_interest_rate)
                } else {
                    helper.setText(R.id.tv_strategy_week_percent, item.annual_interest_rate)
                }
            }

        }
        // The rate uses the theme's primary colour whatever its sign.
        helper.setTextColor(
            R.id.tv_strategy_week_percent,
            mContext.resources.getColor(ColorTheme.getPrimaryColorRes())
        )
        helper.setText(R.id.tv_strategy_week_amount_content, "${item.min_amount} USDT")
    }

    /**
     * A null list returns before touching the chart, so it keeps what it showed before. Each
     * point's x is its index and y its profit: profits 1.2, -0.5, 3 give (0,1.2), (1,-0.5), (2,3).
     */
    private fun bindTrendChart(helper: BaseViewHolder, list: MutableList<StrategyWeeklyBestTrendChartBean>?) {
        if (list == null) {
            return
        }
        val entries = list.mapIndexed { index, b -> Entry(index.toFloat(), b.profit.toFloat()) } as ArrayList<Entry>
        helper.getView<LineChart>(R.id.cl_strategy_week_profitloss_chart).let { chart ->
            chart.tag = list
            // A recycled chart that already holds a data set has its values replaced in place; a
            // fresh chart gets a new styled set, attached inside apply so later binds take the
            // reuse branch.
            val lineDataSet =
                if (chart.data != null && (chart.data as LineData).getDataSetCount() > 0) {
                    ((chart.data as LineData).getDataSetByIndex(0) as LineDataSet)
                        .apply { setValues(entries) }
                } else {
                    LineDataSet(entries, null)
                        .apply {
                            // ANDing with 0x4cffffff keeps the colour's RGB and caps its alpha
                            // bits at 0x4c, so an opaque colour reaches 76 of 255 at the top of
                            // the fill.
                            setDrawFilled(true)
                            // fill fades from transparent to the theme colour at reduced alpha
                            setFillDrawable(DrawableFactory.createGradient(intArrayOf(Color.TRANSPARENT, mContext.getColor(
                                ColorTheme.getPrimaryColorRes()
                            ) and 0x4cffffff), GradientDrawable.Orientation.BOTTOM_TOP, 0f))
                            setAxisDependency(YAxis.AxisDependency.LEFT)
                            setColor(mContext.getColor(ColorTheme.getPrimaryColorRes()))
                            setCircleColor(mContext.getColor(ColorTheme.getPrimaryColorRes()))
                            setLineWidth(1.5f)
                            setCircleRadius(3f)
                            setFillAlpha(65)
                            setHighLightColor(Color.rgb(244, 117, 117))
                            setDrawCircleHole(false)
                            setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
                            setDrawValues(false)
                            chart.data = LineData(this)
                        }

                }
            // Set after either branch, so every bind draws a line without point markers regardless
            // of the circle settings below.
            lineDataSet.setDrawCircles(false)
            // Clears any highlight left from a previous row without calling the chart's selection
            // listener.
            chart.highlightValue(null, false)
            (chart.data as LineData).notifyDataChanged()
            // The data recomputes first and then the chart, so the chart's ranges follow the new
            // values.
            chart.notifyDataSetChanged()
        }
    }


}
