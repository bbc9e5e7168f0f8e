/*
 * Sets, modifies or resets a fund password, depending on an integer "type" extra: 0 sets, 1
 * modifies and shows the old-password field, and any other value resets. The base class builds the
 * shared form and calls the overridden hooks, and onPwdChanged decides whether the confirm button
 * is enabled. Tapping confirm passes the old and new passwords to viewModel.checkFundPwd. When
 * checkFundPwdResult emits, a security verification screen is launched with a behavior code chosen
 * from the type. A RESULT_OK from that screen is passed back to the caller, and then this screen
 * closes.
 */
package io.lorravan.login.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.method.DialerKeyListener
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import io.lorravan.login.R
import io.lorravan.login.utils.PasswordPolicy
import io.lorravan.login.widget.PassTipTextView

class SetFundPwdActivity : SetSafePwdBaseActivity() {

    /**
     * Stays 0 until initViewsAndEvents reads the intent, so any hook called before that line sees
     * the set-password case.
     */
    private var fundPwdType: Int = 0

    companion object {

        /**
         * Builds the intent for an ActivityResultLauncher, while start launches it directly
         * through startActivityForResult with a request code.
         */
        fun createIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, SetFundPwdActivity::class.java)
            intent.putExtra("type", type)
            return intent
        }

        fun start(context: Activity, type: Int, requestCode: Int) {
            val intent = Intent(context, SetFundPwdActivity::class.java)
            intent.putExtra("type", type)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Enabled only when the old-password field is hidden or non-empty and both new-password fields
     * report errorStatus true; a view that is not found makes that part false.
     */
    override fun onPwdChanged() {
        findViewById<TextView>(R.id.tvConfirm)?.isEnabled =
            (!isOldPwdVisible() || findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(
                R.id.etContent
            )?.text?.isNotEmpty() == true) &&
                    findViewById<PassTipTextView>(R.id.ptPwd)?.errorStatus == true &&
                    findViewById<PassTipTextView>(R.id.ptPwd2)?.errorStatus == true
    }

    /**
     * Only the modify type shows the old-password field.
     */
    override fun isOldPwdVisible(): Boolean {
        return fundPwdType == 1
    }

    override fun shouldShowNotice(): Boolean {
        // Types 1 and 2 get the notice, and the set type does not.
        return fundPwdType != 0
    }

    /**
     * Type 1 gets the modify tip, and every other type gets the reset tip.
     */
    override fun getNoticeText(): String {
        return getString(
            if (fundPwdType == 1) R.string.hyp_tiny_saas_modify_zjpwd_withdraw_tip
            else R.string.hyp_tiny_saas_reset_zjpwd_withdraw_tip
        )
    }

    override fun isTipVisible(): Boolean {
        return fundPwdType != 0
    }

    override fun shouldShowTip2(): Boolean {
        return true
    }

    /**
     * For example, type 2 falls to the else branch and shows the reset title.
     */
    override fun getTitleText(): String {
        return getString(
            when (fundPwdType) {
                0 -> R.string.hyp_tiny_saas_set_zijin_pwd
                1 -> R.string.hyp_tiny_saas_modify_zijin_pwd
                else -> R.string.hyp_tiny_saas_reset_zijin_pwd
            }
        )
    }

    override fun getTipText(): String {
        return getString(R.string.hyp_tiny_saas_modify_zjpwd_withdraw_tip)
    }

    override fun isPwdValid(pwd: String): Boolean {
        return PasswordPolicy.isBasicPattern(pwd)
    }

    override fun getPwdTipMessage(): String {
        return getString(R.string.hyp_tiny_saas_fund_password_limit)
    }

    override fun initViewsAndEvents() {
        // Read before calling super, so hooks run during the base setup already reflect the
        // requested type; a missing intent or extra gives 0.
        fundPwdType = intent?.getIntExtra("type", 0) ?: 0
        super.initViewsAndEvents()

        // The emitted value is unused: type 2 maps to behavior 41, type 0 to 4, and every other
        // type to 5.
        viewModel.checkFundPwdResult.observe(this) { s ->
            if (fundPwdType == 2) {
                launchVerify(41)
            } else if (fundPwdType == 0) {
                launchVerify(4)
            } else {
                launchVerify(5)
            }
        }

        if (isTipVisible()) {
            findViewById<TextView>(R.id.tvTip)?.text = getNoticeText()
        }
        findViewById<TextView>(R.id.tvTip2)?.text = getString(R.string.hyp_tiny_saas_fund_pwd_set_tip)
        findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener {
            // The last argument is 1 only for modify, and set and reset both send 0; a field that
            // is not found sends an empty string.
            viewModel.checkFundPwd(
                findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(
                    R.id.etContent
                )?.text?.toString() ?: "",
                findViewById<PassTipTextView>(R.id.ptPwd)?.findViewById<EditText>(
                    R.id.etContent
                )?.text?.toString() ?: "", if (fundPwdType == 1) 1 else 0
            )
        }
        // 支持大小写字母和数字的键盘
        val keyListener = AlphanumericKeyListener()
        // Only the first new-password field gets this listener, and this lookup is not null-safe.
        findViewById<PassTipTextView>(R.id.ptPwd).setKeyListener(keyListener)
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity starts; any result other than OK leaves this screen open.
     */
    private val forResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    ///跳转校验页
    private fun launchVerify(@SecurityCodes.Type securityBehavior: Int) {
        // The old password is sent only for type 1 and is null otherwise, and both passwords are
        // read from the fields at launch time.
        forResultLauncher.launch(
            SecurityVerifyActivity.createIntent(
                context = this,
                0,
                securityBehavior = securityBehavior,
                "",
                null,
                null,
                false,
                true,
                fundOriginPwd = if (fundPwdType == 1) findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(
                    R.id.etContent
                )?.text?.toString() ?: "" else null,
                fundPwd = findViewById<PassTipTextView>(R.id.ptPwd)?.findViewById<EditText>(
                    R.id.etContent
                )?.text?.toString() ?: ""
            )
        )
    }

    /**
     * Replaces the dialer character set with ASCII letters and digits, and reports a text password
     * input type so the field keeps masked text entry.
     */
    class AlphanumericKeyListener internal constructor() : DialerKeyListener() {
        override fun getAcceptedChars(): CharArray {
            return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray()
        }

        override fun getInputType(): Int {
            return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }
}
