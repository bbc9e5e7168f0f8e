/*
 * Shows the steps a user must finish before trading, as a bottom sheet. After the content view is
 * inflated, initViewAndEvents sets the title and optional tips, words the identity row from
 * KycFlowManager's status, marks each row done from the constructor flags and shows the payment
 * and asset-password rows only when asked. A tap on an unfinished row starts that step's screen
 * and, with dismissOnJump, closes the sheet.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.databinding.DialogOtcSecurityCheckBinding
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager
import io.lorravan.login.LoginManager

/**
 * Lists what a user must finish before trading: identity verification, and, when asked for,
 * a payment method in the chosen fiat and an asset password. Each unfinished row opens its step.
 */
class OTCSecurityCheckDialog(
    @StringRes private val titleRes: Int,
    private val kycBean: LorravanUserProfile.KycBean,
    private val userProfile: LorravanUserProfile,
    private val showPayment: Boolean,
    private val hasPayment: Boolean,
    private val showAssetPwd: Boolean,
    private val hasAssetPwd: Boolean,
    @StringRes private val tipsRes: Int? = null,
    private val dismissOnJump: Boolean = false
) : TitleBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateContentView, which must run before initViewAndEvents reads it.
     */
    private lateinit var binding: DialogOtcSecurityCheckBinding

    override fun onCreateContentView(from: LayoutInflater): View {
        binding = DialogOtcSecurityCheckBinding.inflate(from)
        return binding.root
    }

    override fun initViewAndEvents(view: View) {
        setTitle(titleRes)
        tipsRes?.let { binding.titleView.setText(it) }
        // The status decides the message only when identity is not yet verified: "audit" reads as
        // in review, anything else as still to set.
        val kycStatus = KycFlowManager.mapKycStatus(kycBean)
        val kycDone = !KycFlowManager.needsKycVerification(userProfile)
        binding.messageView.setText(
            when {
                kycDone -> R.string.hyp_tiny_saas_kyc_verifyed
                kycStatus == "audit" -> R.string.hyp_tiny_saas_kyc_checking
                else -> R.string.hyp_tiny_saas_go_to_set
            }
        )
        // In this layout the email, sms and google rows stand for identity, asset password and
        // payment method; each flag marks its row done.
        binding.isEmailVerified = kycDone
        binding.isSmsVerified = hasAssetPwd
        binding.isGoogleVerified = hasPayment
        // The identity row is always shown; the other two only when the caller asks for them.
        binding.smsLayout.visibility = if (showAssetPwd) View.VISIBLE else View.GONE
        binding.googleLayout.visibility = if (showPayment) View.VISIBLE else View.GONE

        // A row in review or already done opens nothing.
        binding.emailLayout.setOnClickListener {
            // Starts identity verification only when it is neither done nor in review.
            if (!kycDone && kycStatus != "audit") {
                KycFlowManager.startKyc(requireActivity(), kycBean, userProfile)
                afterJump()
            }
        }
        binding.smsLayout.setOnClickListener {
            if (!hasAssetPwd) {
                LoginManager.loginCallback.setAssetPassword(requireActivity(), 0, 1)
                afterJump()
            }
        }
        binding.googleLayout.setOnClickListener {
            if (!hasPayment) {
                startActivity(android.content.Intent(requireContext(), C2CPaymentActivity::class.java))
                afterJump()
            }
        }
        // Applies the flags at once so the rows show their done state on first draw.
        binding.executePendingBindings()
    }

    private fun afterJump() {
        // Without dismissOnJump the sheet stays open beneath the step's screen.
        if (dismissOnJump) dismiss()
    }
}
