/*
 * Runs the forgot-password flow: the user types a phone number or e-mail, passes a
 * human-verification dialog, then is sent on to a security-verification screen. The Next button
 * validates the input and opens the dialog, tagged with the FORGET source. A matching
 * ManMachineSuccess event builds codeParam and asks the presenter to check the account. The
 * presenter answers in onAccountInfo, which fills in codeParam and launches
 * SecurityVerifyActivity. An OK result from that screen closes this one.
 */
package io.lorravan.login.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import io.lorravan.contract.common.bean.AccountInfo
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.contract.common.bean.CodeTypeEnum
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.event.ManMachineSuccess
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.login.ui.presenter.RegisterPresenter
import io.lorravan.login.utils.FormValidator
import io.lorravan.login.utils.manmachine.ManMachineDialog
import io.lorravan.login.widget.EditTextWithDelete
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForgetPwdActivity : BaseLoginActivity<RegisterPresenter>(), RegisterPresenter.RegisterView {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ForgetPwdActivity::class.java))
        }
    }

    /**
     * Stays null until the first FORGET check succeeds; if onAccountInfo runs before that, every
     * field assignment is skipped and null is passed on.
     */
    var codeParam: CodeParam? = null
    /**
     * Registered when the activity is constructed, as the result API requires; a result other than
     * RESULT_OK, such as backing out, keeps the user on this screen.
     */
    private val verifyResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter(this, this)
    }

    override fun getTitleResId() = R.string.hyp_tiny_saas_retrieve_pwd

    override fun getTipsText(): String {
        return getString(
            R.string.hyp_tiny_saas_retrieve_account,
            getString(R.string.hyp_tiny_saas_brand)
        )
    }

    override fun getContentViewId() = R.layout.activity_forget_pwd

    override fun initViewsAndEvents() {
        val tvNext: TextView = findViewById(R.id.tvNext)
        tvNext.setOnClickListener {
            // Trimmed so leading or trailing spaces do not make a valid phone number or e-mail
            // fail the check.
            val inputContent = findViewById<EditTextWithDelete>(R.id.etLogin).text.trim().toString()
            if (!FormValidator.checkPhoneOrEmail(this, inputContent)) {
                return@setOnClickListener
            }

            // The FORGET tag is what manMachineSuccess matches on to tell its own results apart.
            ManMachineDialog.newInstance().show3(this, CodeTypeEnum.FORGET.name)
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun manMachineSuccess(event: ManMachineSuccess) {
        // Other screens can post the same event type, so any event with another source is ignored.
        if (!TextUtils.equals(CodeTypeEnum.FORGET.name, event.source)) {
            return
        }
        TagLogger.getInstance().logInfoWithTag(
            "TencentDialogUtil.TAG",
            "manMachineSuccess"
        )
        // Built before the account check so that onAccountInfo can add the account fields to it.
        codeParam = CodeParam(
            CodeTypeEnum.FORGET.name,
            findViewById<EditTextWithDelete>(R.id.etLogin).text.trim().toString(),
            ticket = event.ticket,
            randstr = event.randstr
        )

        // The input is read again here, so text edited after tapping Next is what gets checked.
        mPresenter.checkAccount(
            findViewById<EditTextWithDelete>(R.id.etLogin).text.trim().toString(),
            event.ticket,
            event.randstr
        )
    }

    override fun onTokenReceived(token: String) {
        TODO("Not yet implemented")
    }

    override fun onUserInfoLoaded(info: UserInfo?) {
        TODO("Not yet implemented")
    }

    override fun onAccountInfo(
        loginName: String,
        info: AccountInfo?
    ) {
        // 3: login name is the e-mail, 2: login name is the mobile number, 0: neither
        val type = when (loginName) {
            info?.mEmail -> 3
            info?.mMobile -> 2
            else -> 0
        }

        // Missing values become empty strings rather than null.
        codeParam?.codeToken = info?.token?.toString() ?: ""
        codeParam?.email = info?.mEmail?.toString() ?: ""
        codeParam?.areaCode = info?.mAreaCode?.toString() ?: ""
        codeParam?.mobile = info?.mMobile?.toString() ?: ""

        // A null list is stored as an empty list; nothing is stored when loginCallback is null.
        LoginManager.loginCallback?.checkItems = (
            info?.mCheckItems ?: emptyList()
        )

        // The verification screen's result comes back through verifyResultLauncher.
        verifyResultLauncher.launch(
            SecurityVerifyActivity.createIntent(
                this,
                type,
                6,
                codeParam?.loginName ?: "",
                null,
                null,
                false,
                false,
                codeParam
            )
        )
    }

    override fun onMessage(message: String?) {
        TODO("Not yet implemented")
    }

    override fun onLoginSuccess(userInfo: UserInfo) {
        TODO("Not yet implemented")
    }

    override fun onComplete() {
        TODO("Not yet implemented")
    }

    override fun onAccountInfoLoaded(info: AccountInfo?) {
        TODO("Not yet implemented")
    }
}
