/*
 * A selection dialog whose list is built once, in the constructor, from the OTC config's entries
 * for the given currency, keeping only the types that OtcPayTypeHelper counts as generic. A tap on
 * a row resolves the row against that filtered list and passes the row's type code to the listener
 * set with setOnSelectListener. Rows show only each type's title.
 */
package io.lorravan.contract.ui.dialog.select

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.common.bean.all.RecordPayType
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcPayTypeHelper
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames

/**
 * Picks one of the generic pay types (URL icon, code 65 and up) that the OTC rules list for a
 * legal currency; the listener gets the picked pay-type code.
 */
class SelectAddGenericPayMethodDialog(currency: String?) : SelectDialogFragment<RecordPayType>() {

    /**
     * onSelect receives the picked item's type code, not its row position, despite the parameter's
     * name.
     */
    interface OnSelectListener {
        fun onSelect(position: Int)
    }

    /**
     * Stays null until setOnSelectListener is called; taps before that select nothing.
     */
    private var onSelectListener: OnSelectListener? = null

    init {
        // A missing config, a null currency or a currency without entries all give an empty list
        // rather than null.
        list = PayMethodNames.otcConfig?.draw()?.get(currency).orEmpty()
            .filter { OtcPayTypeHelper.isGenericType(it.type) }
        // Positions index the filtered list, so a tapped row maps back to the same RecordPayType
        // shown; an out-of-range position is ignored.
        itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            list?.getOrNull(position)?.let { onSelectListener?.onSelect(it.type) }
        }
    }

    fun setOnSelectListener(listener: OnSelectListener) {
        onSelectListener = listener
    }

    /**
     * A new adapter is built on each call, using the fragment's context, so this requires the
     * dialog to be attached.
     */
    override fun getAdapter(): SelectListAdapter<RecordPayType> = TypeAdapter(requireContext())

    private class TypeAdapter(context: Context) : SelectListAdapter<RecordPayType>(context, Gravity.CENTER) {
        override fun bindItem(item: RecordPayType, view: View?, position: Int) {
            // Only the type's title is bound into the row's tv_name text.
            view!!.findViewById<TextView>(R.id.tv_name).text = item.title
        }
    }
}
