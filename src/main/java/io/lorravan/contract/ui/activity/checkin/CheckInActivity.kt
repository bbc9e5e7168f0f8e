/*
 * Runs the daily check-in screen: it shows the check-in texts, turns the check-in button into a
 * login prompt, an enabled claim button or a disabled done state, and starts the check-in.
 * CheckInViewModel feeds config, state and reward streams, and SecurityViewModel feeds the user
 * profile. A profile that needs no KYC triggers a state refresh, and that refresh drives the
 * button. Taps go to login, the KYC dialog or checkIn, depending on login and KYC status. A
 * granted reward shows a result dialog and refreshes the state again, and login events from the
 * event bus restart the profile step or reset the button.
 */
package io.lorravan.contract.ui.activity.checkin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.CheckInConfigBean
import io.lorravan.contract.common.bean.CheckInStateBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.ui.activity.otc.tiny.OTCSecurityCheckDialog
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager as LoginServices
import io.lorravan.login.event.LoginEvent
import io.lorravan.login.security.viewmodel.SecurityViewModel
import io.lorravan.login.ui.LoginActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckInActivity : BaseActivity() {
    /**
     * Lazily created on first use in initViewsAndEvents and scoped to this activity, so the same
     * instance outlives configuration changes.
     */
    private val checkInViewModel by lazy {
        ViewModelProvider(this).get(CheckInViewModel::class.java)
    }

    private val securityViewModel by lazy {
        ViewModelProvider(this).get(SecurityViewModel::class.java)
    }
    /**
     * Built when the activity is constructed, so LoginServices.loginCallback must be non-null then or
     * the !! throws. The profile itself may still be null and is filled in later.
     */
    var userProfile: LorravanUserProfile? =
        LoginServices.loginCallback!!.getUserProfile()

    override fun getContentViewId(): Int = R.layout.activity_check_in

    /**
     * The observers are registered before loadConfig and refresh are called, so their results
     * always reach a subscriber.
     */
    override fun initViewsAndEvents() {
        // The header is looked up twice, and both lookups are null-safe, so a layout without it
        // skips the back action and the title without failing.
        findViewById<CommonHeaderView>(R.id.chv)?.run {
            ivBack?.setOnClickListener { onBackClick(it) }
        }
        findViewById<CommonHeaderView>(R.id.chv)?.tvTitle?.text =
            getString(R.string.hyp_tiny_saas_Sign)

        checkInViewModel.stateLiveData().observe(this) { state -> onStateChanged(state) }
        checkInViewModel.configLiveData().observe(this) { config -> onConfigChanged(config) }
        checkInViewModel.rewardLiveData().observe(this) { reward -> onRewardChanged(reward) }

        securityViewModel.userProfile.observe(this) {
            onUserProfileChanged(it)
        }

        checkInViewModel.loadConfig()
        // Logged-out users get no profile fetch here; onEvent starts it once a LOGIN_IN event
        // arrives.
        if (LoginManager.isLogin()) {
            securityViewModel.refresh()
        }
        findViewById<LinearLayout>(R.id.llGoList)?.setOnClickListener {
            onGoListClick(it)
        }
        findViewById<TextView>(R.id.tvDoCheckIn)?.setOnClickListener {
            onCheckInClick(it)
        }
        // Sets the first button state before any server state arrives: a login prompt if logged
        // out, otherwise the enabled claim-reward look from the else branch.
        updateCheckInButton(null)
    }

    private fun onConfigChanged(config: CheckInConfigBean) {
        showConfig(config)
    }

    private fun showConfig(config: CheckInConfigBean) {
        findViewById<TextView>(R.id.tvTitle)?.text = config.signedTitle
        findViewById<TextView>(R.id.tvAmount)?.text = config.signedReword
        findViewById<TextView>(R.id.tvTip)?.text = config.signedPrompt
        findViewById<TextView>(R.id.tvRules)?.text = config.signedRule
    }

    private fun doCheckIn() {
        checkInViewModel.checkIn()
    }

    private fun onStateChanged(state: CheckInStateBean?) {
        updateCheckInButton(state)
    }

    /**
     * Passes the reward and a count of 2 to NumberUtils.castDoubleByCount for display, then
     * refreshes the state so the button moves to a signed or claimed look.
     */
    private fun onRewardChanged(reward: Double) {
        CheckInResultDialog.newInstance(NumberUtils.castDoubleByCount(reward, 2))
            .show(supportFragmentManager, "result")
        checkInViewModel.refreshState()
    }

    /**
     * A null profile is ignored and the previous userProfile is kept. A profile that still needs
     * KYC never triggers refreshState, so the button keeps its default claim look.
     */
    private fun onUserProfileChanged(profile: LorravanUserProfile?) {
        profile?.let {
            userProfile = it
            if (!KycFlowManager.needsKycVerification(it)) {
                checkInViewModel.refreshState()
            }
        }
    }

    private fun onBackClick(view: View){
        finish()
    }

    /**
     * Logged-in users open the reward list; everyone else is sent to the login screen.
     */
    private fun onGoListClick(view: View){
        if (LoginManager.isLogin()) {
            CheckInRewardListActivity.start(this)
        } else {
            LoginActivity.LoginLauncher.start(this, true)
        }
    }

    /**
     * Re-reads the profile in case it was null at construction. If it is still null for a
     * logged-in user, the let below is skipped and the tap does nothing.
     */
    private fun onCheckInClick(view: View){
        if (userProfile == null){
            userProfile = LoginServices.loginCallback!!.getUserProfile()
        }
        if (!LoginManager.isLogin()) {
            LoginServices.loginCallback.toLogin(this)
        } else {
            // Users who still need KYC get the verification dialog instead of checking in
            userProfile?.let {
                if (KycFlowManager.needsKycVerification(it)) {
                    showKycDialog()
                } else {
                    doCheckIn()
                }
            }
        }
    }

    /**
     * Branch order decides ties. Login is checked first, so a logged-out user sees the login
     * prompt even with a stale signed state. For a state with isSigned and rewardHasClaimed both
     * true, the button shows signed-today, not claimed.
     */
    private fun updateCheckInButton(state: CheckInStateBean?) {
        when {
            !LoginManager.isLogin() -> {
                findViewById<TextView>(R.id.tvDoCheckIn)?.isEnabled = true
                findViewById<TextView>(R.id.tvDoCheckIn)?.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_d0a858)
                findViewById<TextView>(R.id.tvDoCheckIn)?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_333333))
                findViewById<TextView>(R.id.tvDoCheckIn)?.text =
                    getString(R.string.hyp_tiny_saas_click_to_login)
            }

            state?.isSigned == true -> {
                findViewById<TextView>(R.id.tvDoCheckIn)?.isEnabled = false
                findViewById<TextView>(R.id.tvDoCheckIn)?.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)
                findViewById<TextView>(R.id.tvDoCheckIn)?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_888c95))
                findViewById<TextView>(R.id.tvDoCheckIn)?.text =
                    getString(R.string.hyp_tiny_saas_Sign_Signed_Today)
            }

            state?.rewardHasClaimed == true -> {
                findViewById<TextView>(R.id.tvDoCheckIn)?.isEnabled = false
                findViewById<TextView>(R.id.tvDoCheckIn)?.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)
                findViewById<TextView>(R.id.tvDoCheckIn)?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_888c95))
                findViewById<TextView>(R.id.tvDoCheckIn)?.text =
                    getString(R.string.hyp_tiny_saas_Sign_Claimed)
            }

            else -> {
                findViewById<TextView>(R.id.tvDoCheckIn)?.isEnabled = true
                findViewById<TextView>(R.id.tvDoCheckIn)?.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_d0a858)
                findViewById<TextView>(R.id.tvDoCheckIn)?.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_333333))
                findViewById<TextView>(R.id.tvDoCheckIn)?.text =
                    getString(R.string.hyp_tiny_saas_Sign_Claim_Reward)
            }
        }
    }

    /**
     * Relies on userProfile being non-null, which the let in onCheckInClick guarantees, and on its
     * kyc list having at least one entry for index 0.
     */
    private fun showKycDialog() {
        OTCSecurityCheckDialog(
            R.string.hyp_tiny_saas_c2c_no_kyc,
            userProfile!!.kyc[0],
            userProfile!!,
            false,
            false,
            false,
            false,
            R.string.hyp_tiny_saas_Sign_KYC_Tips
        ).show(supportFragmentManager, "OTCSecurityCheckDialog")
    }

    /**
     * Returns true to opt this activity into event-bus delivery, so onEvent below receives
     * LoginEvent.
     */
    override fun isRegisterEventBus() = true

    /**
     * Runs on the main thread, so it may touch views directly. LOGIN_IN refetches the profile,
     * which leads through onUserProfileChanged to refreshState. LOGIN_OFF resets the button to the
     * login prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        if (event.loginEnum == LoginEvent.LoginEnum.LOGIN_IN) {
            securityViewModel.refresh()
        }else if (event.loginEnum == LoginEvent.LoginEnum.LOGIN_OFF) {
            updateCheckInButton(null)
        }
    }

    companion object {
        /**
         * Starts the screen from an Activity, so no new-task flag is needed on the intent.
         */
        fun start(context: Activity) {
            context.startActivity(Intent(context, CheckInActivity::class.java))
        }
    }


}
