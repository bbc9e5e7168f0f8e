/*
 * Fills weekly-best grid strategy cards. Each card shows the pair, the coin icon, a direction and
 * leverage badge in theme colours, the runtime, the minimum amount, a signed percentage, the last
 * trade date and a small profit line chart. onCreateDefViewHolder turns each new chart into a bare
 * sparkline once. convert then fills the text, calls bindItemInfo for the badge and percentage,
 * and calls bindProfitChart, which either reuses or builds the chart's data set. isFromSearch
 * chooses both the heading string and which rate field supplies the percentage. Taps on the copy
 * button go to the adapter's child-click listener.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class StrategyWeekAdapter(data: List<StrategyWeeklyBestBean>) : BaseQuickAdapter<StrategyWeeklyBestBean, BaseViewHolder>(R.layout.fragment_strategy_trade_week_item, data) {
    /**
     * 是否来自搜索页面
     */
    var isFromSearch = false

    /**
     * Removes the description, legend, all axes, touch, scaling and padding, so the line fills the
     * view as a static preview.
     */
    private fun styleChart(chart: LineChart) {
        chart.getDescription()!!.setEnabled(false)
        chart.setTouchEnabled(false)
        chart.setScaleEnabled(false)
        chart.setDrawGridBackground(false)
        chart.setScrollContainer(false)
        chart.setMinOffset(0f)

        chart.getDescription()!!.setEnabled(false)
        chart.getLegend()!!.setEnabled(false)

        val xAxis = chart.getXAxis()
        xAxis!!.setEnabled(false)

        val rightAxis = chart.getAxisRight()
        rightAxis!!.setEnabled(false)

        val leftAxis = chart.getAxisLeft()
        leftAxis!!.setEnabled(false)
    }

    private fun bindItemInfo(holder: BaseViewHolder, bean: StrategyWeeklyBestBean) {
        // With the green-up theme, long is green and short is red. Any other colour type reverses
        // the two.
        val colorType = ColorTheme.getColorType()
        var text: String?
        var textColor = R.color.hyp_tiny_saas_daynight_333333_ffffff
        var backgroundResId = R.drawable.hyp_tiny_saas_bg_cor2_solid_f7f8fa

        // Type 1 shows the middle-direction text with the neutral default colours. Type 2 is long
        // and type 3 is short. Any other type leaves the text empty, so the badge reads only " 5x"
        // for leverage 5.
        when (bean.grid_type) {
            1 -> {
                text = mContext.getString(R.string.hyp_tiny_saas_grid_direction_mid)
            }

            2 -> {
                text = mContext.getString(R.string.hyp_tiny_saas_common_long)
                backgroundResId = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) {
                    R.drawable.hyp_tiny_saas_bg_cor2_solid_261aba96
                } else {
                    R.drawable.hyp_tiny_saas_bg_cor2_solid_26e05a59
                }
                textColor = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) {
                    R.color.hyp_tiny_saas_color_1ABA96
                } else {
                    R.color.hyp_tiny_saas_E05A59
                }
            }

            3 -> {
                text = mContext.getString(R.string.hyp_tiny_saas_common_short)
                backgroundResId = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) {
                    R.drawable.hyp_tiny_saas_bg_cor2_solid_26e05a59
                } else {
                    R.drawable.hyp_tiny_saas_bg_cor2_solid_261aba96
                }
                textColor = if (colorType == ColorTheme.COLOR_TYPE_GREEN_UP) {
                    R.color.hyp_tiny_saas_E05A59
                } else {
                    R.color.hyp_tiny_saas_color_1ABA96
                }
            }

            else -> text = ""
        }

        holder.setTextColor(R.id.tv_strategy_week_lever, mContext.getResources().getColor(textColor))
        (holder.getView<View?>(R.id.tv_strategy_week_lever) as TextView).setBackgroundResource(backgroundResId)
        // For example, type 2 with leverage 10 shows the long label followed by " 10x".
        holder.setText(R.id.tv_strategy_week_lever, "$text ${bean.leverage}x")

        holder.setText(R.id.tv_strategy_week_runtime_time, bean.run_time)
        // For example, a min_amount of 100 shows "100 USDT".
        holder.setText(R.id.tv_strategy_week_amount_content, "${bean.min_amount} USDT")

        // The rate is shown only if it contains "%" and the rest parses as a number. A positive
        // value gets a "+" prefix, so "12.5%" becomes "+12.5%". Zero and negative values are shown
        // as they are. Otherwise the view keeps whatever text it already had. income_rate must not
        // be null here.
        if (this.isFromSearch) {
            run {
                if (bean.income_rate!!.contains("%")) {
                    val value = bean.income_rate!!.replace("%", "").toDoubleOrNull()
                    if (value != null) {
                        if (value > 0) {
                            holder.setText(R.id.tv_strategy_week_percent, "+${bean.income_rate}")
                        } else if (value < 0) {
                            holder.setText(R.id.tv_strategy_week_percent, bean.income_rate)
                        } else {
                            holder.setText(R.id.tv_strategy_week_percent, bean.income_rate)
                        }
                    }
                }
            }
        } else {
            run {
                // This applies the same rule to annual_interest_rate, which must not be null when
                // isFromSearch is false.
                if (bean.annual_interest_rate!!.contains("%")) {
                    val value = bean.annual_interest_rate!!.replace("%", "").toDoubleOrNull()
                    if (value != null) {
                        if (value > 0) {
                            holder.setText(R.id.tv_strategy_week_percent, "+${bean.annual_interest_rate}")
                        } else if (value < 0) {
                            holder.setText(R.id.tv_strategy_week_percent, bean.annual_interest_rate)
                        } else {
                            holder.setText(R.id.tv_strategy_week_percent, bean.annual_interest_rate)
                        }
                    }
                }
            }
        }

        // 获取主题色
        holder.setTextColor(
            R.id.tv_strategy_week_percent,
            mContext.getResources().getColor(ColorTheme.getPrimaryColorRes())
        )
    }

    /**
     * A null list returns early and leaves the chart's existing data in place. Each point uses its
     * index as x and its profit as y, so every profit must be non-null.
     */
    private fun bindProfitChart(holder: BaseViewHolder, list: List<StrategyWeeklyBestTrendChartBean>?) {
        if (list == null) {
            return
        }
        val ary: MutableList<Entry> = ArrayList()
        var i = 0
        val size = list.size
        while (i < size) {
            val bean: StrategyWeeklyBestTrendChartBean = list.get(i)
            ary.add(Entry(i.toFloat(), bean.profit!!.toFloat()))
            i++
        }

        val lineChart = holder.getView<View?>(R.id.cl_strategy_week_profitloss_chart) as LineChart
        // The raw list is stored on the chart view as its tag.
        lineChart.setTag(list)
        val dataSet: LineDataSet
        // A recycled chart already holds a styled data set, so only its values are replaced. A new
        // data set with its styling is built only the first time.
        if (lineChart.getData() != null && (lineChart.getData() as LineData).getDataSetCount() > 0) {
            dataSet = (lineChart.getData() as LineData).getDataSetByIndex(0) as LineDataSet
            dataSet.setValues(ary)
        } else { // create a dataSet

            dataSet = LineDataSet(ary, null)

            dataSet.setDrawFilled(true)


            val primaryColor = ColorTheme.getPrimaryColorRes()

            // 设置渐变色
            val gradientDrawable = DrawableFactory.createGradient(
                intArrayOf((0x00000000), mContext.getColor(primaryColor) and 0x4CFFFFFF),
                GradientDrawable.Orientation.BOTTOM_TOP,  // 从下到上
                0f
            )
            // The fill fades from transparent at the bottom to the primary colour at the top.
            // Masking with 0x4CFFFFFF caps the alpha at 0x4C, which is about 30%.
            dataSet.setFillDrawable(gradientDrawable)


            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
            // The primary colour is read only when the data set is created. A reused data set
            // keeps the colour it was built with.
            dataSet.setColor(mContext.getColor(primaryColor))
            dataSet.setCircleColor(mContext.getColor(primaryColor))
            dataSet.setLineWidth(1.5f)
            dataSet.setCircleRadius(3f)
            dataSet.setFillAlpha(65)
            dataSet.setHighLightColor(Color.rgb(244, 117, 117))
            dataSet.setDrawCircleHole(false)
            // Horizontal bezier mode smooths the line between points.
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            dataSet.setDrawValues(false)

            // create a data object with the Data Sets
            val data = LineData(dataSet)

            lineChart.setData(data)
        }

        // Circles are turned off on every bind, so the circle colour and radius set above never
        // show.
        dataSet.setDrawCircles(false)
        // Clears any highlight, then recalculates the data's bounds before the chart itself is
        // notified.
        lineChart.highlightValue(null, false)
        (lineChart.getData() as LineData).notifyDataChanged()

        lineChart.notifyDataSetChanged()
    }

    /**
     * The heading string depends on whether the list comes from search.
     */
    override fun convert(holder: BaseViewHolder, bean: StrategyWeeklyBestBean) {
        if (this.isFromSearch) {
            holder.setText(R.id.tv_strategy_week_year, R.string.hyp_tiny_saas_futures_futuresgrid_bots22)
        } else {
            holder.setText(R.id.tv_strategy_week_year, R.string.hyp_tiny_saas_futures_futuresgrid_bots54)
        }

        // last_trade_time is turned into milliseconds and formatted as yyyy-MM-dd. If it is null,
        // the text is set to null.
        val timeText =
            if (bean.last_trade_time != null
            ) TimeUtils.formatMillis(bean.last_trade_time!!.toLong(), "yyyy-MM-dd")
            else null
        holder.setText(R.id.tv_strategy_week_latest_time, timeText)

        holder.setText(R.id.tv_strategy_week_coin, bean.symbol.uppercase())

        // The icon key strips "USDT", the same way the volatility adapter does.
        var coinText = bean.symbol.uppercase()
        if (coinText.contains("USDT")) {
            coinText = coinText.replace("USDT", "")
        }

        LoginManager.appHelper.loadIcon(
            mContext, coinText, holder.getView<ImageView>(R.id.iv_strategy_week_coin)
        )

        bindItemInfo(holder, bean)
        // The trend_chart data may be null; bindProfitChart handles that case.
        bindProfitChart(holder, bean.trend_chart)

        // 绑定跟随按钮点击事件
        holder.addOnClickListener(R.id.tv_strategy_week_copy)
    }

    /**
     * Charts are styled once when a holder is created, so binding only has to change data.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        val lineChart = holder.getView<View?>(R.id.cl_strategy_week_profitloss_chart) as LineChart
        styleChart(lineChart)
        return holder
    }
}
