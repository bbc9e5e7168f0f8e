/*
 * Runs the shared list fragment with type "2" and adds a header with two actions. Revoke-all asks
 * for confirmation before the view model deletes all entries for the position. Add posts the type
 * to the view model. The add button's selected state follows partTpSlUsable. The header is shown
 * only while the list has items, and editing is offered only when partStopProfitAndLossNum is
 * zero.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.app.Dialog
import android.view.View
import app.util.hide
import app.util.show
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ConfirmDialog

class OrderPartSPSLListFragment(override val type:String = "2") :OrderTPSLListBaseFragment() {

    /**
     * This is a getter, so each read inflates a new header and attaches new click listeners.
     */
    override val topView: View get() {
        val view = View.inflate(requireContext(), R.layout.head_tpsl_part_list, null)
        view.findViewById<View>(R.id.tvRevokeAll).setOnClickListener {
            val dialog = ConfirmDialog()
            dialog.setDialogListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dlg: Dialog, v: View) {
                    dialog.dismiss()
                }

                override fun onConfirm(dlg: Dialog, v: View) {
                    dialog.dismiss()
                    // A null positionId is sent as an empty string.
                    viewModel.deleteALLProfitLoss(positionId?.toString() ?: "")

                }
            })
            dialog.show(requireContext(),
                requireContext().getDrawable(R.drawable.hyp_tiny_saas_ic_spot_warn_theme), getString(R.string.hyp_tiny_saas_tpsl_cancle_all_4248)
                ,getString(R.string.hyp_tiny_saas_cancel),getString(R.string.hyp_tiny_saas_confirm))

        }
        view.findViewById<View>(R.id.tvAddContinue).setOnClickListener {
            // The null second value is posted with the type.
            viewModel.onClickToAddTPSLLiveData.postValue(Pair(type, null))
        }
        return view
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        viewModel.partTpSlUsable.observe(viewLifecycleOwner){
            // Selected only when first is above 0.0 and second is below 5. For example, (1.0, 4)
            // selects the button and (1.0, 5) does not.
            this.view?.findViewById<View>(R.id.tvAddContinue)?.isSelected = it.first >0.0 && it.second < 5
        }
    }

    override fun onLoadSuccess(data: List<PermanentProfitLossBean>?) {
        super.onLoadSuccess(data)
        // The lookup is null-safe, so a layout without this header is skipped.
        binding.root.findViewById<View>(R.id.llSpslPartHeader)?.apply {
            if (adapter.data.size > 0) {
                show()
            } else
                hide()
        }
    }


    override fun isEditVisible() = bean.partStopProfitAndLossNum == 0

}
