/*
 * Shows a single-choice list of strings for picking an account, built on the generic select-dialog
 * fragment with a string adapter and a localized title.
 */
package io.lorravan.contract.ui.dialog.select

import android.view.View

import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.StringSelectListAdapter

class SelectAccountDialog : SelectDialogFragment<String>() {

    override fun getAdapter(): SelectListAdapter<*> {
        return StringSelectListAdapter(context)
    }

    override fun initViewAndEvents(view: View) {
        // The base view setup runs first, and the title is set only afterwards.
        super.initViewAndEvents(view)
        setTitle(getString(R.string.hyp_tiny_saas_choose_account))
    }
}
