/*
 * Serves as a function over position items: each call opens a new confirm dialog asking whether to
 * cancel, with cancel and confirm labels, and binds a CancelDialogListener to that item.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.util.ConfirmDialog

class CancelPositionHandler (
    private val fragment: InfinitePlanFragment
): (LorravanUserUsableBalances.UserPositionsBean) -> Unit {
    override fun invoke(item: LorravanUserUsableBalances.UserPositionsBean) {
        ConfirmDialog().apply {
            // requireContext throws when the fragment is not attached, so this handler must only
            // be invoked while the fragment is attached.
            show(
                fragment.requireContext(),
                fragment.getString(io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_sureto_cancel_theorder),
                fragment.getString(io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_cancel),
                fragment.getString(io.lorravan.contract.sdk.tt.saas.R.string.hyp_tiny_saas_confirm)
            )

            // A new listener per dialog ties each dialog to its own item.
            setListener(
                CancelDialogListener(fragment, item)
            )
        }
    }
}
