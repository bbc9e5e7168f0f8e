/*
 * Builds the sheet's content in code rather than from a layout: newInstance stores the steps, the
 * current step and the callback in plain fields, and onCreateView turns them into a column of
 * rows.
 */
package io.lorravan.contract.common

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.utlis.NumberUtils

/**
 * Picks the price step of the contract order book: one row per step, the current one highlighted.
 * A pick hands the dialog and the chosen step to the callback, which decides whether to dismiss.
 */
class SelectDepthStepDialog : BaseBottomSheetDialogFragment() {

    /**
     * These fields are set only through newInstance and live only in memory, so an instance
     * created any other way shows no rows and ignores clicks.
     */
    private var steps: List<Double> = emptyList()
    private var current: Double? = null
    private var onSelect: ((SelectDepthStepDialog, Double) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg))
        // 52 dp turned into pixels for the screen density, for example 156 px at density 3; toInt
        // drops any fraction.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, resources.displayMetrics).toInt()
        steps.forEach { step ->
            val row = TextView(context)
            row.text = NumberUtils.formatNumberString(step)
            row.gravity = Gravity.CENTER
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // The highlight uses exact Double equality, so current must be one of the listed
            // values to be marked; a null current marks no row.
            row.setTextColor(ContextCompat.getColor(context,
                if (step == current) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_daynightFF111111))
            // When onSelect is null, the click does nothing.
            row.setOnClickListener { onSelect?.invoke(this, step) }
            list.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight)
        }
        return list
    }

    companion object {
        fun newInstance(
            steps: List<Double>,
            current: Double?,
            onSelect: (SelectDepthStepDialog, Double) -> Unit
        ): SelectDepthStepDialog = SelectDepthStepDialog().also {
            it.steps = steps
            it.current = current
            it.onSelect = onSelect
        }
    }
}
