/*
 * Lists the OTC entries from OtcHelper.getOtcArr in a select dialog and passes the tapped entry's
 * code to onSelect. TypeAdapter turns each code into its label, and any code other than the three
 * named ones is labelled as the C2C entry.
 */
package io.lorravan.contract.ui.activity.otc

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter

/** Lets the user pick one of the OTC entries the app offers; the picked type code goes to onSelect. */
class CoinWinOtcDialog(private val onSelect: (String) -> Unit) : SelectDialogFragment<String>() {

    init {
        // Set in init, so the list and listener are in place before the base dialog builds its
        // view.
        list = OtcHelper.getOtcArr().toList()
        // getOrNull ignores a position outside the list instead of throwing.
        itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> list?.getOrNull(position)?.let(onSelect) }
    }

    override fun initViewAndEvents(view: View) {
        setTitle(R.string.otc_entry_title)
        super.initViewAndEvents(view)
    }

    override fun getAdapter(): SelectListAdapter<String> = TypeAdapter(requireContext())

    private class TypeAdapter(context: Context) : SelectListAdapter<String>(context, Gravity.CENTER) {
        override fun bindItem(item: String, view: View?, position: Int) {
            // view!! throws if the base adapter passes no row view.
            view!!.findViewById<TextView>(R.id.tv_name).setText(
                when (item) {
                    OtcHelper.BIYA -> R.string.otc_entry_biya
                    OtcHelper.COINW -> R.string.otc_entry_coinw
                    OtcHelper.ACH -> R.string.otc_entry_ach
                    else -> R.string.otc_entry_c2c
                }
            )
        }
    }
}
