/*
 * Shows the total-asset curve for a chosen number of days. The radio group maps the checked button
 * to 7, 30, 60 or 90 days and calls load, which asks StatisticsApi in lifecycleScope and hands a
 * successful result to showCurve. showCurve fills the summary figures and both charts from the
 * same points, and the tab layout's position is written to chartMode to switch between the line
 * and bar charts. Checking the 7-day button at the end of setup sends the first load through the
 * radio listener.
 */
package io.lorravan.contract.ui.fragment.asset.statistics

import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.saas.mikephil.charting.data.BarData
import com.saas.mikephil.charting.data.BarDataSet
import com.saas.mikephil.charting.data.BarEntry
import com.saas.mikephil.charting.data.Entry
import com.saas.mikephil.charting.data.LineData
import com.saas.mikephil.charting.data.LineDataSet
import io.lorravan.contract.R
import io.lorravan.contract.api.StatisticsApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.AssetAccountsCurvesBean
import io.lorravan.contract.common.bean.assets_statistics.StatisticsSummary
import io.lorravan.contract.databinding.ActivityAssetsStatisticsBinding
import kotlinx.coroutines.launch

/**
 * Fund overview: the total-assets curve of the last 7/30/60/90 days as a line or a bar chart,
 * with the total and its change over 7 days, 30 days and the whole period (StatisticsApi).
 */
class AssetsStatisticsActivity : BaseActivity() {
    private lateinit var binding: ActivityAssetsStatisticsBinding

    /**
     * 0 because the layout is inflated through the view binding and set with setContentView in
     * initViewsAndEvents.
     */
    override fun getContentViewId(): Int = 0

    override fun initViewsAndEvents() {
        binding = ActivityAssetsStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerView.tvTitle.setText(R.string.hyp_tiny_saas_fund_overview)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.hyp_tiny_saas_chart_line))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.hyp_tiny_saas_chart_bar))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 is the line tab and 1 the bar tab, in the order they were added.
                binding.tabIndex = tab.position
                binding.chartMode = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Set by hand because the first tab was added and selected before the listener existed, so
        // no callback set it.
        binding.chartMode = 0
        // Any id other than the 30, 60 and 90 buttons falls back to 7 days.
        binding.timeRangeGroup.setOnCheckedChangeListener { _, checkedId ->
            load(
                when (checkedId) {
                    binding.radioThirtyDays.id -> 30
                    binding.radioSixtyDays.id -> 60
                    binding.radioNinetyDays.id -> 90
                    else -> 7
                }
            )
        }
        // Placed after the listener so that the check change it makes is delivered to load.
        binding.radioSevenDays.isChecked = true
    }

    private fun load(period: Int) {
        lifecycleScope.launch {
            // A thrown exception becomes null, so neither a failure nor an unsuccessful response
            // changes what is on screen.
            val result = runCatching { StatisticsApi.getInstance().getStatistics(period, "total") }.getOrNull()
            if (result?.isRequsetSuccess == true) showCurve(result.data)
        }
    }

    private fun showCurve(curve: List<AssetAccountsCurvesBean>?) {
        // A null curve gives an empty list, so every summary figure becomes 0 and both charts are
        // emptied.
        val points = curve ?: emptyList()
        val last = points.lastOrNull()?.asset ?: 0.0
        val summary = StatisticsSummary()
        summary.totalAssetAmount = last
        // With 30 points the comparison is index 22, 7 entries before the last at 29; with fewer
        // than 8 points the index is negative and the first point is used.
        summary.sevenDaysProfit = last - (points.getOrNull(points.size - 8) ?: points.firstOrNull())?.asset.orZero()
        // The same rule 30 entries back: index size - 31, or the first point when the curve is
        // shorter than 31 points.
        summary.thirtyDaysProfit = last - (points.getOrNull(points.size - 31) ?: points.firstOrNull())?.asset.orZero()
        // The change over the whole chosen period, from the first point to the last.
        summary.totalProfit = last - points.firstOrNull()?.asset.orZero()
        binding.summary = summary
        // Each point's x is its position in the list and its y the asset value; the data set has
        // an empty label.
        binding.lineChart.data = LineData(LineDataSet(points.mapIndexed { i, p -> Entry(i.toFloat(), p.asset.toFloat()) }, ""))
        binding.barChart.data = BarData(BarDataSet(points.mapIndexed { i, p -> BarEntry(i.toFloat(), p.asset.toFloat()) }, ""))
        // Both charts are redrawn so the new data appears even in the one not currently shown.
        binding.lineChart.invalidate()
        binding.barChart.invalidate()
    }

    /**
     * Turns the null from a missing point into 0.0 for the subtractions above.
     */
    private fun Double?.orZero(): Double = this ?: 0.0
}
