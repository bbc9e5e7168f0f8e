/*
 * Runs the sign-up screen: the user picks a phone or email tab, fills in the fields and ticks the
 * agreement, and Next validates the input and opens a human-verification dialog tagged with the
 * REGISTER code type. The dialog's success comes back as an EventBus event to manMachineSuccess,
 * which builds codeParam and calls the presenter's register. The presenter then calls
 * goToCodeVerify, which adds the returned token to codeParam and opens CodeVerifyActivity. The
 * area code is chosen in AreaCodeChoiceActivity and comes back through onActivityResult under
 * request code 102.
 */
package io.lorravan.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import app.toast.ToastUtils
import app.util.hide
import app.util.show
import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.contract.common.bean.CodeTypeEnum
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.bean.VerificationTypeEnum
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.share.AppStateManager
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.event.ManMachineSuccess
import io.lorravan.login.utils.FormValidator
import io.lorravan.login.utils.manmachine.ManMachineDialog
import io.lorravan.login.ui.presenter.RegisterPresenter
import kotlinx.android.synthetic.main.activity_register.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterActivity : BaseLoginActivity<RegisterPresenter>(), RegisterPresenter.RegisterView{

    /**
     * Starts the screen with a plain intent and no extras; all input comes from the layout.
     */
    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context, RegisterActivity::class.java
                )
            )
        }
    }

    /**
     * Set only in manMachineSuccess, and read by goToCodeVerify, so a verification success event
     * must come before the presenter calls goToCodeVerify.
     */
    lateinit var codeParam : CodeParam


    /**
     * Passes this activity as both constructor arguments.
     */
    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter(this,this)
    }


    override fun onTokenReceived(token: String) {
        TODO("Not yet implemented")
    }

    override fun onUserInfoLoaded(userInfo: UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onAccountInfo(loginName: String, accountInfo: AccountInfo?) {
        TODO("Not yet implemented")
    }

    override fun onLoginSuccess(userInfo: UserInfo) {
        TODO("Not yet implemented")
    }

    override fun onComplete() {
        TODO("Not yet implemented")
    }

    override fun onAccountInfoLoaded(accountInfo: AccountInfo?) {
        TODO("Not yet implemented")
    }

    override fun getTitleResId(): Int {
        return R.string.hyp_tiny_saas_regist
    }


    override fun getTipsText(): String {
        return ""
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_register
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * The early return makes repeated taps harmless; the tab's selected state is what onNextClick
     * and manMachineSuccess later read to choose phone or email.
     */
    private fun onPhoneTabClick(view: View) {
        if (tvPhone.isSelected) return
        tvPhone.isSelected = true
        tvEmail.isSelected = false
        vPhone.show()
        vEmail.hide()
        llPhone.show()
        etEmail.hide()

    }

    private fun onEmailTabClick(view: View) {
        if (tvEmail.isSelected) return
        tvPhone.isSelected = false
        tvEmail.isSelected = true
        vPhone.hide()
        vEmail.show()
        llPhone.hide()
        etEmail.show()

    }

    /**
     * Request code 102 is the one onActivityResult checks for.
     */
    private fun onAreaCodeClick(view: View) {
        startActivityForResult(Intent(this, AreaCodeChoiceActivity::class.java), 102)

    }

    /**
     * The selected state itself is the agreement flag that onNextClick checks.
     */
    private fun onAgreeClick(view: View) {
        tvAgree.isSelected = !tvAgree.isSelected
    }

    private fun onAgreementClick(view: View) {
        gotoWeb(
            resources.getString(R.string.hyp_tiny_saas_user_agreement),
            LoginManager.loginCallback?.agreementUrl(),
            true
        )
    }

    /**
     * Checks run in order: the field of the selected tab, then the invite code (only when the
     * register_invite_code bool resource is true), then the agreement. Any failure shows a message
     * and stops. The dialog's source is REGISTER.name, which manMachineSuccess filters on.
     */
    private fun onNextClick(view: View) {
        if (tvPhone.isSelected) {
            if (!FormValidator.checkNotEmpty(
                    this,
                    R.string.hyp_tiny_saas_input_phone,
                    etPhone.text.trim().toString(),
                    null
                )
            ) return
        } else {
            if (!FormValidator.checkEmail(
                    this,
                    etEmail.text.trim().toString(),
                    null
                )
            ) return
        }

        if (resources.getBoolean(R.bool.register_invite_code)) {
            val inviteCode = etInviteCode?.text?.toString()
            if (inviteCode.isNullOrEmpty()) {
                ToastUtils.showShort(getString(R.string.hyp_tiny_saas_login_EmptyInvitationCode1))
                return
            }
        }
        if (!tvAgree.isSelected) {
            ToastUtils.showShort(getString(R.string.hyp_tiny_saas_read_agree_user_agreement))
            return
        }
        // Agreement is recorded before verification starts, once every check has passed.
        AppStateManager.getInstance().setAgreed(true)
        ManMachineDialog.newInstance().show3(this, CodeTypeEnum.REGISTER.name)

    }

    private fun onLoginClick(view: View) {
        LoginManager.loginCallback.logout(this)
        finish()
    }

    /**
     * In email-only mode the phone tab is hidden and gets no click listener, so the user can't
     * switch back to phone. Otherwise phone is the default tab.
     */
    override fun initViewsAndEvents() {
        if (LoginManager.loginCallback?.isEmailOnly(this) == true) {
            tvPhone.isSelected = false
            tvEmail.isSelected = true
            tvPhone.hide()
            vPhone.hide()
            vEmail.show()
            llPhone.hide()
            etEmail.show()
        } else {
            tvPhone.isSelected = true
            tvPhone.setOnClickListener { onPhoneTabClick(it) }
        }
        tvEmail.setOnClickListener { onEmailTabClick(it) }
        // The area code is shown with a leading "+" that later steps strip off.
        tvAreaCode.text =
            "+" + (LoginManager.loginCallback?.getAreaCode(this))
        tvAreaCode.setOnClickListener { onAreaCodeClick(it) }
        tvAgree.setOnClickListener { onAgreeClick(it) }
        tvAgreement.setOnClickListener { onAgreementClick(it) }
        tvNext.setOnClickListener { onNextClick(it) }
        // For example, a theme color of 0xFFE53935 gives "#ffe53935", which becomes "#e53935"
        // before it is passed to the highlight.
        tvLogin.text = Html.fromHtml(getString(
            R.string.hyp_tiny_saas_register_login, ColorTextHelper.highlight(
                getString(R.string.hyp_tiny_saas_loginnow),
                // drops the leading alpha byte of the ARGB hex color
                ("#" + Integer.toHexString(resources.getColor(R.color.hyp_tiny_saas_main_theme)))
                    .replaceFirst("ff", "")
            )
        ))
        tvLogin.setOnClickListener { onLoginClick(it) }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun manMachineSuccess(event: ManMachineSuccess) {
        // Ignores success events raised by dialogs that were opened with another source.
        if (!TextUtils.equals(CodeTypeEnum.REGISTER.name, event.source)) return
        TagLogger.getInstance().logInfoWithTag(
            "TencentDialogUtil.TAG",
            "manMachineSuccess ticket:" + event.ticket
        )
        // A displayed area code of "+86" is stored as "86".
        codeParam = CodeParam(
            codeType = CodeTypeEnum.REGISTER.name,
            loginName = if (tvPhone.isSelected) etPhone.text
                .trim().toString() else etEmail.text
                .trim().toString(),
            verifyType = if (tvPhone.isSelected) VerificationTypeEnum.MOBILE else VerificationTypeEnum.EMAIL,
            ticket = event.ticket,
            randstr =  event.randstr,
            areaCode = tvAreaCode.text.toString().replace("+", ""),
            inviteCode = etInviteCode.text.toString()
        )
        // The same values are passed to register as separate arguments, with the login type given
        // as "mobile" or "email".
        val loginName = if (tvPhone.isSelected) etPhone.text
            .trim().toString() else etEmail.text
            .trim().toString()
        val loginType = if (tvPhone.isSelected) "mobile" else "email"
        val countryCode = tvAreaCode.text.toString().replace("+", "")
        val sign = event.ticket
        val randstr = event.randstr
        mPresenter.register(loginName, loginType, countryCode, sign, randstr)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing intent leaves the current area code in place. The returned
        // string is shown as it is, and manMachineSuccess strips any "+" either way.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val areaCode = data.getStringExtra("areaCode")
                tvAreaCode.text = areaCode
            }
        }
    }


    /**
     * A null token leaves codeParam's codeToken unchanged. Finishing removes this screen from the
     * back stack, so going back from code verification does not return here.
     */
    override fun goToCodeVerify(token: String?) {
        token?.let{
            codeParam.codeToken = token
        }
        CodeVerifyActivity.Launcher.start(this, codeParam,null)
        finish()
    }



}
