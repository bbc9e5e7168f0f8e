/*
 * Builds a bottom sheet of leverage rows in code, one row for each level in the gridLevel value of
 * the activity's GridTradeViewModel, with the current level in the theme color. newInstance sets
 * the current level and the listener before the sheet is shown. A tapped row passes its level to
 * the listener and closes the sheet.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.OnGridLeverageChangeListener
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel

/**
 * Picks the grid leverage among the levels the server allows for the coin (the form loads them
 * into the activity's GridTradeViewModel); the current one is highlighted.
 */
class AdjustGridLevelDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Defaults to 1 and newInstance replaces it; it is also the only row shown when the view model
     * holds no levels yet.
     */
    private var current = 1
    private var listener: OnGridLeverageChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg))
        // Converts 48 dp to pixels for the screen density, for example 144 px at a density of 3.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics).toInt()
        // The levels are read once, when the view is created. Later changes to gridLevel do not
        // rebuild the rows.
        val levels = ViewModelProvider(requireActivity())[GridTradeViewModel::class.java].gridLevel.value ?: arrayListOf(current)
        levels.forEach { level ->
            val row = TextView(context)
            row.text = "${level}X"
            row.gravity = Gravity.CENTER
            row.setTextColor(ContextCompat.getColor(context,
                if (level == current) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_daynightFF111111))
            row.setOnClickListener {
                // When the fragment was built without newInstance, the listener is null and
                // nothing is reported, but the sheet still closes.
                listener?.onLeverageChange(level)
                dismiss()
            }
            list.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight)
        }
        return list
    }

    companion object {
        fun newInstance(current: Int, listener: OnGridLeverageChangeListener): AdjustGridLevelDialogFragment =
            AdjustGridLevelDialogFragment().also {
                it.current = current
                it.listener = listener
            }
    }
}
