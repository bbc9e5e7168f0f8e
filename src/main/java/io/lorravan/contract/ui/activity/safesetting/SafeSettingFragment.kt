/*
 * A security-settings screen that shows and edits the user's binding state: Google authenticator,
 * phone, email, asset password, plus the rlFBReceive row gated by OTC types and KYC.
 * SecurityViewModel.userProfile is the single source of state: the observer set up in
 * initViewsAndEvents repaints every row through refreshSecurityStatus, and each click handler
 * reads the current value at tap time. The cached profile is posted at the end of setup so rows
 * fill at once, and onResume asks the view model to refresh. Taps on the rlFBReceive row go
 * through handleKycStatus, which may open one of two dialogs, while KycEvent posts from EventBus
 * are passed on to KycFlowManager.
 */
package io.lorravan.contract.ui.activity.safesetting

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.toast.ToastUtils
import app.util.hide
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.event.KycEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.ui.activity.FragmentContainerActivity
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager
import io.lorravan.login.security.viewmodel.SecurityViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SafeSettingFragment : BaseFragment() {
    /**
     * Assigned in initViewsAndEvents; every use goes through ?. so handlers and refreshes do
     * nothing until it is set.
     */
    private var viewModel: SecurityViewModel? = null
    override fun getContentViewId(): Int = R.layout.fragment_safe_setting
    override fun initViewsAndEvents(view: View?) {
        // The row is shown only when OTC type "1" or "0" exists; the AppConfig check below hides
        // it again when the flag is off, so both must pass for it to stay visible.
        if (!OtcHelper.containsOtcType("1")&&!OtcHelper.containsOtcType("0")){
            val rlFBReceive = requireView().findViewById<RelativeLayout>(R.id.rlFBReceive)
            rlFBReceive.hide()
        }
        val commonHeaderView = requireView().findViewById<CommonHeaderView>(R.id.chv)
        commonHeaderView.ivBack.setOnClickListener { requireActivity().finish() }
        commonHeaderView.tvTitle?.let { it?.text = getString(R.string.hyp_tiny_saas_safe_setting) }
        if (!AppConfig.FB_RECEIVE_ENABLED) {
            requireView().findViewById<RelativeLayout>(R.id.rlFBReceive).visibility = View.GONE
        }
        // 初始化ViewModel
        viewModel = ViewModelProviders.of(this).get(SecurityViewModel::class.java)

        // 监听用户资料变化
        viewModel?.userProfile?.observe(viewLifecycleOwner, Observer { userProfile ->
            refreshSecurityStatus()
        })
        requireView().findViewById<RelativeLayout>(R.id.rlLoginPwd)?.setOnClickListener {
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            LoginManager.loginCallback
                .changeLoginPassword(requireContext())
        }

        requireView().findViewById<RelativeLayout>(R.id.rlGoogleAuth)?.setOnClickListener {
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            // A missing profile or settings compares as not enabled, so the tap opens binding
            // rather than verification.
            val isEnabled = viewModel?.userProfile?.value?.settings?.isEnableGoogleAuth == true
            val navigator = LoginManager.loginCallback
            if (isEnabled) {
                navigator.openGoogleAuthVerify(requireContext())
            } else {
                navigator.bindGoogleAuth(requireContext())
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rlEmail)?.setOnClickListener {
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            val isEnabled = viewModel?.userProfile?.value?.settings?.isEnableEmailAuth == true
            // An already bound email makes the tap a no-op; refreshSecurityStatus also disables
            // this row in that case.
            if (!isEnabled) {
                LoginManager.loginCallback.bindEmail(requireActivity(), 0)
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rlPhone)?.setOnClickListener {
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            val isEnabled = viewModel?.userProfile?.value?.settings?.isEnableMobileAuth == true
            if (!isEnabled) {
                LoginManager.loginCallback.bindMobile(requireContext())
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rlFBReceive)?.setOnClickListener {
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            // The row is visible only with type "0" or "1", so this toast covers any "0" case and
            // handleKycStatus runs only when "1" is present without "0".
            if (OtcHelper.containsOtcType("0")) {
                ToastUtils.showShort(getString(R.string.hyp_tiny_saas_fb_trade_msg))
            } else {
                handleKycStatus()
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.rlZJMM)?.setOnClickListener {
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            val navigator = LoginManager.loginCallback
            // Only an exact 0 opens the set flow; any other value, including null before the
            // profile loads, opens the change flow.
            if (viewModel?.userProfile?.value?.hasAssetPwd == 0) {
                navigator.setAssetPassword(requireActivity(), 0, 1)
            } else {
                navigator.changeAssetPassword(requireActivity())
            }
        }

        // 如果缓存中已有数据，立即展示
        val userProfile = StorageCache.getUserProfile()
        // postValue delivers on the main thread after this method returns, so the observer
        // repaints then; the refresh from onResume may replace this cached value later.
        if (userProfile != null) {
            viewModel?.userProfile?.postValue(userProfile)
        }
    }

    override fun isRegisterEventBus(): Boolean = true


    companion object {
        /**
         * The Bundle is empty and nothing in this class reads arguments.
         */
        fun newInstance(): SafeSettingFragment {
            val args = Bundle()
            val fragment = SafeSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 刷新安全设置状态
     */
    private fun refreshSecurityStatus() {
        // Returns without touching the UI when the profile, its settings or the view is absent.
        val settings = viewModel?.userProfile?.value?.settings ?: return
        val view = this.view ?: return

        view.findViewById<TextView>(R.id.tvGoogleStatus)?.text = getString(
            if (settings.isEnableGoogleAuth) R.string.hyp_tiny_saas_reun_bind else R.string.hyp_tiny_saas_security_bind
        )

        // A bound phone disables the row, greys its status and hides the arrow with INVISIBLE,
        // which keeps its layout space; unbound reverses all three.
        view.findViewById<RelativeLayout>(R.id.rlPhone)?.isEnabled =
            settings.isEnableMobileAuth == false
        if (settings.isEnableMobileAuth) {
            view.findViewById<TextView>(R.id.tvPhoneStatus)
                ?.text = getString(R.string.hyp_tiny_saas_already_bind)
            view.findViewById<TextView>(R.id.tvPhoneStatus)
                ?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_878999))
            view.findViewById<android.widget.ImageView>(R.id.ivArrowPhone)?.visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.tvPhoneStatus)
                ?.text = getString(R.string.hyp_tiny_saas_security_bind)
            view.findViewById<TextView>(R.id.tvPhoneStatus)
                ?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_main_theme))
            view.findViewById<android.widget.ImageView>(R.id.ivArrowPhone)?.visibility = View.VISIBLE
        }

        view.findViewById<RelativeLayout>(R.id.rlEmail)?.isEnabled =
            settings.isEnableEmailAuth == false
        if (settings.isEnableEmailAuth) {
            view.findViewById<TextView>(R.id.tvEmailStatus)
                ?.text = getString(R.string.hyp_tiny_saas_already_bind)
            view.findViewById<TextView>(R.id.tvEmailStatus)
                ?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_878999))
            view.findViewById<android.widget.ImageView>(R.id.ivArrowEmail)?.visibility = View.INVISIBLE
        } else {
            view.findViewById<TextView>(R.id.tvEmailStatus)
                ?.text = getString(R.string.hyp_tiny_saas_security_bind)
            view.findViewById<TextView>(R.id.tvEmailStatus)
                ?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_main_theme))
            view.findViewById<android.widget.ImageView>(R.id.ivArrowEmail)?.visibility = View.VISIBLE
        }

        // 资金密码状态：hasAssetPwd 为 0 表示未设置
        val hasAssetPwd = viewModel?.userProfile?.value?.hasAssetPwd
        // Matches the click handler: 0 shows the set label, anything else including null shows the
        // change label.
        view.findViewById<TextView>(R.id.tvZJMMStatus)
            ?.text = getString(
                if (hasAssetPwd == 0) R.string.hyp_tiny_saas_go_to_set else R.string.hyp_tiny_saas_change
            )
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches each time the screen returns to the foreground, so bindings made on the
        // screens opened above show up through the observer.
        viewModel?.refresh()
    }

    // ---------------------- EventBus ------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKycEvent(event: KycEvent) {
        // Delivered on the main thread; requireActivity throws if the event arrives while the
        // fragment is detached.
        KycFlowManager.handleKycEvent(requireActivity(), event)
    }


    /**
     * 处理KYC认证状态，决定跳转到相应页面
     */
    private fun handleKycStatus() {
        // No profile or an empty kyc list makes the tap do nothing; only the first KycBean is
        // considered.
        val userProfile = viewModel?.userProfile?.value ?: return
        val kycBean = userProfile.kyc?.getOrNull(0) ?: return

        val statusKey = KycFlowManager.mapKycStatus(kycBean)
        val status = kycBean.otcStatus
        // E.g. key "pass" with OTC type "1" and otcStatus "-1" opens the confirm dialog; "pass" in
        // any other case, or an unrecognised key, opens the "otcPayAccount" page; init, fail,
        // reject and audit all show the same KYC tip.
        when (statusKey) {
            "pass" -> {
                // 已通过，更新实名信息
                UserManager.getInstance().getUserInfo().realNameSrc = userProfile.realNameSrc
                if (OtcHelper.containsOtcType("1") && "-1" == status) {
                    showConfirmDialog()
                } else {
                    FragmentContainerActivity.start(requireActivity(), "otcPayAccount", null)
                }
            }

            "init", "fail", "reject" -> showKycTipDialog(kycBean, userProfile)
            "audit" -> showKycTipDialog(kycBean, userProfile)
            else -> FragmentContainerActivity.start(requireActivity(), "otcPayAccount", null)
        }
    }

    /**
     * 确认弹窗，确认后交由 KycFlowManager 处理并关闭当前页面
     */
    private fun showConfirmDialog() {
        val dialogUtil = TipDialogs()
        dialogUtil.showKycFailDialog(requireContext()) {
            dialogUtil.dismissDialog()
            // Either button closes the host activity, except that the yes button only dismisses
            // when the host is not a BaseActivity.
            if (it.id == io.lorravan.login.R.id.tv_yes) {
                val activity = requireActivity()
                if (activity is BaseActivity) {
                    KycFlowManager.openKycFailPage(activity)
                    requireActivity().finish()
                }
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * KYC 弹窗提示
     *
     * @param kycBean KYC信息
     * @param userProfile 用户资料
     */
    private fun showKycTipDialog(kycBean: LorravanUserProfile.KycBean, userProfile: LorravanUserProfile) {
        val commonDialogUtil = ConfirmDialog()
        commonDialogUtil.showDialog(
            requireContext(),
            resources.getString(R.string.hyp_tiny_saas_identity_2),
            resources.getString(R.string.hyp_tiny_saas_c2c_kyc_tip),
            resources.getString(R.string.hyp_tiny_saas_cancel),
            resources.getString(R.string.hyp_tiny_saas_select_certificate_30)
        ) { view ->
            commonDialogUtil.dismissDialog()
            // Only the confirm button starts KYC with the same bean and profile; cancel just
            // dismisses.
            if (view.id == io.lorravan.login.R.id.tv_yes) {
                KycFlowManager.startKyc(requireActivity(), kycBean, userProfile)
            }
        }
    }

}
