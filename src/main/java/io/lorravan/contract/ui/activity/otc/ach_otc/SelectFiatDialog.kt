/*
 * Bottom picker for AchFiat entries built on SelectDialogFragment. It supplies the content layout,
 * wires a cancel button that dismisses the dialog, and provides an adapter that labels each
 * centered row as countryName and currency joined by a hyphen.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.common.bean.otc_ach.AchFiat

class SelectFiatDialog : SelectDialogFragment<AchFiat>() {
    override fun onCreateContentView(from: LayoutInflater): View {
        return from.inflate(R.layout.pop_bottom_legal_currency_select, null)
    }

    override fun initViewAndEvents(view: View) {
        super.initViewAndEvents(view)
        // requireView throws unless the dialog's view already exists when this runs.
        requireView().findViewById<TextView>(R.id.tv_cancel).setOnClickListener { v: View? ->
            dismiss()
        }
    }

    override fun getAdapter(): SelectListAdapter<AchFiat> {
        return FiatAdapter(requireContext())
    }

    private class FiatAdapter(context: Context) :
        SelectListAdapter<AchFiat>(context, Gravity.CENTER) {
        /**
         * For example, countryName "Japan" with currency "JPY" shows "Japan-JPY"; the view!!
         * throws if the base adapter passes a null view.
         */
        override fun bindItem(item: AchFiat, view: View?, position: Int) {
            (view!!.findViewById<View>(R.id.tv_name) as TextView).text =
                item.countryName + "-" + item.currency
        }
    }
}
