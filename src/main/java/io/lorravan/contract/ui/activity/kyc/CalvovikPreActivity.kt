/*
 * Collects a user's first and last name, prefilled from the login profile, and uses them to
 * request a Calvovik token before starting Jumio verification with that token. The two inputs swap
 * meaning by language: when the language code starts with zh, et1 holds the last name and et2 the
 * first name; otherwise it is the reverse. Setup and submission both apply this same mapping. The
 * confirm button stays disabled until both inputs are non-empty. If the email-binding step
 * launched with request code 101 does not return RESULT_OK, the screen closes.
 */
package io.lorravan.contract.ui.activity.kyc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.calvovik.CalvovikSdkTokenBean
import io.lorravan.contract.common.event.KycEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.funcsupport.jumio.JumioVerifier
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.Constants
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager
import io.lorravan.login.security.widget.SecurityInputTextView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kycapi.TokenCallback

import kyc.JumioSdkInitializer

/**
 * Collects the last and first name, then requests a Calvovik token and starts Jumio verification
 * with it.
 */
class CalvovikPreActivity : BaseActivity() {

    companion object {
        fun start(context: Context, isFirst: Boolean) {
            val intent = Intent(context, CalvovikPreActivity::class.java)
            intent.putExtra("isFirst", isFirst)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the extra set by start. A missing intent or extra counts as false, which sends
     * confirmation down the non-first token branches.
     */
    val isFirst: Boolean by lazy {
        intent?.getBooleanExtra("isFirst", false) ?: false
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_calvovik_pre
    }

    override fun initViewsAndEvents() {
        JumioVerifier.init()

        // Without an "email" check item, start the step answered with request code 101
        val checkItems = LoginManager.loginCallback?.checkItems ?: emptyList()
        val emailItem = checkItems.firstOrNull { it.mName == "email" }
        if (emailItem == null) {
            LoginManager.loginCallback.bindEmail(this, 101)
        }


        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            onBackClick()
        }

        // 监听输入框的变化
        findViewById<SecurityInputTextView>(R.id.et1).onAfterTextChanged = {
            updateConfirmButton()
        }
        findViewById<SecurityInputTextView>(R.id.et2).onAfterTextChanged = {
            updateConfirmButton()
        }

        // 获取用户信息
        val uid = LoginManager.loginCallback?.getUserProfile()
        val lastName = uid?.lastName
        val firstName = uid?.firstName
        // A saved language setting wins, and the theme's language code is used only when nothing
        // is stored. The same lookup is repeated on submit, so both places agree on which field is
        // which.
        val currentLang = SpUtils.getStringOrDefault(Constants.langKey, ColorTheme.getLanguageCode(this))
        // 设置 Last Name 和 First Name
        if (currentLang.startsWith("zh", true)) {
            // Inside apply the receiver is the input widget, so these findViewById calls search
            // only its own children; that is how et1 and et2 can share the tv_title and tv_editer
            // IDs.
            findViewById<SecurityInputTextView>(R.id.et1).apply {
                findViewById<TextView>(R.id.tv_title).setText(R.string.hyp_tiny_saas_c2c_LastName)
                val et = findViewById<EditText>(R.id.tv_editer)
                et.setHint(R.string.hyp_tiny_saas_c2c_Pleaseenter)
                et.setText(lastName)
            }
            findViewById<SecurityInputTextView>(R.id.et2).apply {
                findViewById<TextView>(R.id.tv_title).setText(R.string.hyp_tiny_saas_c2c_FirstName)
                val et = findViewById<EditText>(R.id.tv_editer)
                et.setHint(R.string.hyp_tiny_saas_c2c_Pleaseenterf)
                et.setText(firstName)
            }
        } else {
            // Non-Chinese order: et1 takes the first name and et2 the last name, mirroring the zh
            // branch.
            findViewById<SecurityInputTextView>(R.id.et2).apply {
                findViewById<TextView>(R.id.tv_title).setText(R.string.hyp_tiny_saas_c2c_LastName)
                val et = findViewById<EditText>(R.id.tv_editer)
                et.setHint(R.string.hyp_tiny_saas_c2c_Pleaseenter)
                et.setText(lastName)
            }
            findViewById<SecurityInputTextView>(R.id.et1).apply {
                findViewById<TextView>(R.id.tv_title).setText(R.string.hyp_tiny_saas_c2c_FirstName)
                val et = findViewById<EditText>(R.id.tv_editer)
                et.setHint(R.string.hyp_tiny_saas_c2c_Pleaseenterf)
                et.setText(firstName)
            }
        }

        // 设置确认按钮点击事件
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            onConfirmClick()
        }
    }

    private fun onBackClick() {
        finish()
    }

    private fun onConfirmClick() {
        // Returns early when ClickGuard reports the tap falls within a 2 * 1000 ms interval, so
        // quick repeat taps do not start overlapping token requests.
        if (ClickGuard.isWithinInterval(2 * 1000)) {
            return
        }
        startCalvovikVerification()
    }

    /**
     * Runs on every text change of either input. For example, a filled et1 with an empty et2
     * leaves the button disabled; it is enabled only once both are non-empty.
     */
    private fun updateConfirmButton() {
        val last = !TextUtils.isEmpty(findViewById<SecurityInputTextView>(R.id.et2).getInputString())
        val first = !TextUtils.isEmpty(findViewById<SecurityInputTextView>(R.id.et1).getInputString())
        findViewById<TextView>(R.id.tvConfirm).isEnabled = last && first
    }

    /**
     * EventBus delivers these events on the main thread, and each one is handed to KycFlowManager
     * together with this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKycEvent(e: KycEvent) {
        KycFlowManager.handleKycEvent(this, e)
    }

    private fun startCalvovikVerification() {
        // 检查 Jumio 是否可用
        if (!JumioVerifier.isAvailable(this)) {
            return
        }

        // 获取用户邮箱
        val profile = LoginManager.loginCallback!!.getUserProfile() ?: return
        val email = profile.email
        val currentLang = SpUtils.getStringOrDefault(Constants.langKey, ColorTheme.getLanguageCode(this))

        // 获取第一个和最后一个名字
        val firstName: String
        val lastName: String
        // This must mirror the label mapping in initViewsAndEvents; changing only one of the two
        // would send the names swapped.
        if (currentLang.startsWith("zh", true)) {
            firstName = findViewById<SecurityInputTextView>(R.id.et2).getInputString().orEmpty()
            lastName = findViewById<SecurityInputTextView>(R.id.et1).getInputString().orEmpty()
        } else {
            firstName = findViewById<SecurityInputTextView>(R.id.et1).getInputString().orEmpty()
            lastName = findViewById<SecurityInputTextView>(R.id.et2).getInputString().orEmpty()
        }

        // A first attempt makes one request with the flag true and starts Jumio, leaving this
        // screen open.
        if (isFirst) {
            JumioSdkInitializer.tokenRequester()?.requestToken(this, true, email, firstName, lastName, object : TokenCallback {

                override fun onTokenReceived(token: CalvovikSdkTokenBean) {
                    JumioVerifier.start(this@CalvovikPreActivity, token)
                }

                // Cancelling changes nothing, so the user stays here and can press confirm again.
                override fun onCancel() {
                }
            })
        } else {
            val uid = LoginManager.loginCallback?.getUserProfile() ?: return
            // Names unchanged from the profile: one request with the flag false is made, and the
            // activity is finished before Jumio starts.
            if (uid.lastName == lastName && uid.firstName == firstName) {
                JumioSdkInitializer.tokenRequester()?.requestToken(this, false, email, firstName, lastName, object : TokenCallback {
                    override fun onTokenReceived(token: CalvovikSdkTokenBean) {
                        finish()
                        JumioVerifier.start(this@CalvovikPreActivity, token)
                    }

                    override fun onCancel() {
                    }
                })
            } else {
                // Edited names: a request with the flag false runs first. Only after it returns a
                // token is a second request with the flag true made, and the inner callback's
                // token, not the outer one, is passed to Jumio.
                JumioSdkInitializer.tokenRequester()?.requestToken(this, false, email, firstName, lastName, object : TokenCallback {
                    override fun onTokenReceived(token: CalvovikSdkTokenBean) {
                        JumioSdkInitializer.tokenRequester()?.requestToken(this@CalvovikPreActivity, true, email, firstName, lastName, object : TokenCallback {
                            override fun onTokenReceived(token: CalvovikSdkTokenBean) {
                                finish()
                                JumioVerifier.start(this@CalvovikPreActivity, token)
                            }

                            override fun onCancel() {
                            }
                        })
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101, the email-binding step, is handled here. Any result other than
        // RESULT_OK closes the screen, so verification cannot continue without that step.
        if (requestCode == 101) {
            if (resultCode != Activity.RESULT_OK) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
