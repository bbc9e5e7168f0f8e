/*
 * Shows an order-book depth list and an optional buy/sell ratio bar, both fed by a DepthLiveData
 * that the concrete subclass supplies. initViewsAndEvents wires the RecyclerView and adapter,
 * sizes the live data, and observes it; each emitted Triple passes its two lists to the adapter
 * and its third value to the ratio bar. Tapping the step row opens a single-choice dialog built
 * from the subclass's step list, and the chosen step goes back through setCurrentStep. All view
 * access uses synthetic view references, so it needs the fragment's view to exist.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.hide
import app.util.show
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.BaseDepthHolder
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.common.livedata.DepthLiveData
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.kline.PermanentKlineDepthAdapter
import io.lorravan.contract.util.Constants
import io.lorravan.contract.util.ColorTheme.fallColorRes
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ColorTheme.riseColorRes
import kotlinx.android.synthetic.main.fragment_permanent_kline_depth.*

/**
 * 此页面固定展示买卖各30档
 */
abstract class DepthFragment : BaseFragment() {

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    // Created lazily on first use in initViewsAndEvents, when the fragment is attached and a
    // context is available.
    protected val adapter by lazy { PermanentKlineDepthAdapter(context, R.layout.item_depth_kline) }
    // Forwards the accumulation unit straight to the live data; only values allowed by
    // TargetAnnotation are meant to be passed.
    fun setDepthLimit(@Constants.TargetAnnotation accumulateUnit: Int){
        depthLiveData.setAccumulateUnit(accumulateUnit)
    }

    abstract fun getCurrentStep(): Double

    abstract fun getDepthSteps(): List<Double>?
    abstract fun isDynamicRatioEnabled(): Boolean
    abstract val depthLiveData: DepthLiveData

    abstract fun setCurrentStep(step: Double)

    override fun getContentViewId(): Int {
        return R.layout.fragment_permanent_kline_depth
    }

    override fun initViewsAndEvents(rootView: View?) {
        adapter.run {
            val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            rv.run {
                this.layoutManager = layoutManager
                this.adapter = this@DepthFragment.adapter
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                // With no item animator, each depth refresh redraws rows in place instead of
                // running change animations.
                itemAnimator = null
                // Keeps up to 15 spare rows of view type 0, enough to refill the visible list
                // without inflating new ones.
                recycledViewPool.setMaxRecycledViews(0, 15)
            }
            setDepthCount(30)
        }
        tvBuy.setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_888C95, null))
        tvSell.setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_888C95, null))



        refreshDynamicRatio()

        depthLiveData.run {
            // Depth and display sizes are set to match the adapter's count of 30 before observing,
            // so the first emission already fits the list.
            setDepthSize(30)
            setDisplaySize(30)
            // Bound to viewLifecycleOwner so updates stop when the view is destroyed and resume on
            // the next view.
            observe(viewLifecycleOwner) {
                onDepthDataChanged(it)
            }
        }

        clStep?.setOnClickListener {
            showStepDialog()
        }
        // Re-applies the subclass's current step once the views and the observer are in place.
        setCurrentStep(getCurrentStep())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun refreshDynamicRatio() {
        if (!isDynamicRatioEnabled()) {
            clDynamicRatio.hide()
        } else {
            clDynamicRatio.show()
            context?.run {
                // Chinese locales get the characters for buy and sell; all others get the letters
                // B and S.
                if (ColorTheme.isChinese(this)) {
                    tvDynamicRatioBuy.text = "买"
                    tvDynamicRatioSell.text = "卖"
                } else {
                    tvDynamicRatioBuy.text = "B"
                    tvDynamicRatioSell.text = "S"
                }
                val colorRise = getColor(riseColorRes)
                (viewDynamicRatioBuy.background as GradientDrawable).setColor(colorRise)
                (tvDynamicRatioBuy.background as GradientDrawable).setStroke(DensityUtils.dpToPx(this).toInt(), colorRise)
                tvDynamicRatioBuy.setTextColor(colorRise)
                tvDynamicRatioBuyValue.setTextColor(colorRise)

                val colorFall = getColor(fallColorRes)
                (viewDynamicRatioSell.background as GradientDrawable).setColor(colorFall)
                (tvDynamicRatioSell.background as GradientDrawable).setStroke(DensityUtils.dpToPx(this).toInt(), colorFall)
                tvDynamicRatioSellValue.setTextColor(colorFall)
                tvDynamicRatioSell.setTextColor(colorFall)
            }
        }
    }

    private fun onDepthDataChanged(data: Triple<MutableList<BaseDepthHolder>, MutableList<BaseDepthHolder>, Number>) {
        // The adapter takes the Triple's second list before its first.
        adapter.setDepths(data.second, data.first)
        rv?.setHasFixedSize(true)
        updateRatioPercent(data.third.toDouble())
    }

    private fun showStepDialog() {
        // With no step list, tapping the step row does nothing.
        val steps = this.getDepthSteps() ?: return
        val currentStep = getCurrentStep()
        val stepOptions = ArrayList<String>()
        var currentPos = 0
        run {
            steps.forEachIndexed { index, step ->
                stepOptions.add("${NumberUtils.formatNumberString(step)}")
                // Exact Double comparison; if no step matches, currentPos stays 0 and the first
                // option is preselected.
                if (currentStep == step) {
                    currentPos = index
                }
            }

        }
        SingleSelectTextBottomDialog.newInstance(stepOptions, currentPos) { dialog, pos ->
            setCurrentStep(steps[pos])
            dialog.dismiss()
        }.show(childFragmentManager, "SelectDepthStepDialog")

    }

    private fun updateRatioPercent(percent: Double) {
        if (!isDynamicRatioEnabled()) return
        // Values outside 0..1 are ignored, leaving the previous bar and labels unchanged.
        if (percent > 1 || percent < 0) return
        glForDynamicRatio.setGuidelinePercent(percent.toFloat())

        // For percent 0.123456, the scaled value 12.3456 rounds down to 12.34, so the sell side
        // shows 87.66 and the two labels sum to 100.
        val buyPercent = NumberUtils.roundDown(percent * 100, 2)
        tvDynamicRatioBuyValue.text = "${NumberUtils.formatFloor(buyPercent, 2)}%"

        val sellPercent = 100 - buyPercent

        tvDynamicRatioSellValue.text = "${NumberUtils.formatFloor(sellPercent, 2)}%"
    }
}
