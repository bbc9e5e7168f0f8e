/*
 * Shows a string pick list titled as a type filter, using the same string adapter as the contract
 * filter. It supplies no list data of its own, and it sets its title only after the base dialog's
 * view setup has run.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog.select

import android.view.View
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 合约类型筛选弹窗
 *
 */
@RouteName("合约历史-类型筛选弹窗")
class SelectContractTypeDialog : SelectDialogFragment<String>() {

    override fun getAdapter(): SelectListAdapter<*> {
        return StringSelectListAdapter(mContext)
    }

    override fun initViewAndEvents(view: View) {
        super.initViewAndEvents(view)
        setTitle(getString(R.string.hyp_tiny_saas_type_filter))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
