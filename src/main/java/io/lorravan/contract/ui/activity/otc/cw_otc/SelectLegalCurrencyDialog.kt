/*
 * Shows a bottom selection list of currency strings, built on SelectDialogFragment. The base class
 * supplies the list handling, while this subclass provides the adapter, the content layout and a
 * cancel button that closes the dialog.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import android.content.Context

class SelectLegalCurrencyDialog : SelectDialogFragment<String>() {

    override fun getAdapter(): SelectListAdapter<String> {
        return CurrencyAdapter(requireContext())
    }

    override fun onCreateContentView(from: LayoutInflater): View {
        return from.inflate(R.layout.pop_bottom_legal_currency_select, null)
    }

    override fun initViewAndEvents(view: View) {
        super.initViewAndEvents(view)
        // Runs after the base setup, so the inflated content view must already exist and contain
        // tv_cancel.
        requireView().findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener { dismissOnClick(it) }
    }

    private fun dismissOnClick(view: View?) {
        dismiss()
    }


    class CurrencyAdapter(context: Context) : SelectListAdapter<String>(context, 17) {
        override fun bindItem(item: String?, convertView: View?, position: Int) {
            // Throws if convertView is null; each row shows the string as it is.
            convertView!!.findViewById<TextView>(R.id.tv_name).text = item
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
