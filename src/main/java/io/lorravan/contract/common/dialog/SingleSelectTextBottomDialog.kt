/*
 * Shows a bottom sheet of text options as one vertical column built in code. newInstance sets the
 * items, the selected index and the callback on a new instance before it is shown, and
 * onCreateView reads them to build one row per item. A tap hands the row index to the callback,
 * which alone decides whether the dialog closes.
 */
package io.lorravan.contract.common.dialog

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

/**
 * 底部单选弹窗：一列文字选项，当前项高亮，点选一项即回调其序号。
 */
class SingleSelectTextBottomDialog : BaseBottomSheetDialogFragment() {

    interface OnSelectPermanentListener {
        fun onSelect(index: Int, symbol: String?)
    }

    private var items: List<String> = emptyList()
    /**
     * Only this row gets the theme colour; an index outside the items range highlights no row.
     */
    private var selected = 0
    private var onSelect: ((SingleSelectTextBottomDialog, Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg))
        // Converts 52dp to pixels for this screen, e.g. 104 px at density 2.0, truncated by toInt.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, resources.displayMetrics).toInt()
        items.forEachIndexed { index, text ->
            val row = TextView(context)
            row.text = text
            row.gravity = Gravity.CENTER
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            row.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (index == selected) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_daynightFF111111
                )
            )
            // Passes this dialog along with the index so the callback can dismiss it; when
            // onSelect is null a tap does nothing.
            row.setOnClickListener { onSelect?.invoke(this, index) }
            list.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, rowHeight)
        }
        return list
    }

    companion object {
        /** The callback gets the dialog and the chosen index; it decides whether to dismiss. */
        fun newInstance(
            items: List<String>,
            selected: Int,
            onSelect: (SingleSelectTextBottomDialog, Int) -> Unit
        ): SingleSelectTextBottomDialog = SingleSelectTextBottomDialog().also {
            it.items = items
            it.selected = selected
            it.onSelect = onSelect
        }

        /** The listener gets the chosen index and its text; the dialog closes itself. */
        fun newInstance(
            items: List<String>,
            selected: Int,
            listener: OnSelectPermanentListener
        ): SingleSelectTextBottomDialog = newInstance(items, selected) { dialog, index ->
            dialog.dismiss()
            // The dialog is dismissed before the listener runs, and index always fits items
            // because the rows were built by iterating this same list.
            listener.onSelect(index, items[index])
        }
    }
}
