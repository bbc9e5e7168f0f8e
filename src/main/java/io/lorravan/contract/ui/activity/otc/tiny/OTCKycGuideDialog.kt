/*
 * Bottom sheet dialog whose content view is the dialog_otc_kyc_guide layout, and which is built
 * with the user's KycBean.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.view.LayoutInflater
import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment
import io.lorravan.contract.common.bean.LorravanUserProfile

class OTCKycGuideDialog(
    val kycBean: LorravanUserProfile.KycBean,
) : TitleBottomSheetDialogFragment() {

    override fun initViewAndEvents(view: View) {

    }

    override fun onCreateContentView(from: LayoutInflater): View {
        // With a null root, the inflated layout comes back unattached and is returned as the
        // sheet's content.
        val rootView = from.inflate(R.layout.dialog_otc_kyc_guide, null)


        return rootView

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }



}
