/*
 * Email binding screen, run as a chain of view-model results. Tapping the request button calls
 * checkEmail, and a false emailExists result sends a code. A successful codeSendResult starts the
 * countdown. Confirm calls verifyEmailCode, and emailCodeVerified opens SecurityVerifyActivity
 * with the email and code. An OK result from that screen is passed back to this screen's caller
 * and closes it. The text listeners keep the email and code fields current and enable Confirm
 * through validateInputs.
 */
package io.lorravan.login.security

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.toast.ToastUtils
import app.util.show
import io.lorravan.login.R
import io.lorravan.login.security.widget.SecurityInputTextView
import io.lorravan.login.utils.FormValidator

class BindEmailActivity : BindBaseActivity() {

    /**
     * Trimmed text of the email field, updated on every edit. It stays null until the first
     * change.
     */
    var email: String? = null

    /**
     * Only RESULT_OK from the verify screen is forwarded and closes this screen. Any other result
     * leaves the user here to try again.
     */
    private val forResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_bind_email

    override fun initViewsAndEvents() {
        findViewById<View>(R.id.back_iv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.hyp_tiny_saas_bind_email)

        // pair.second reports whether sending succeeded. Only then does the countdown start on the
        // code field's button.
        viewModel.codeSendResult.observe(this) { pair ->
            if (pair.second) {
                val rightButtonView = findViewById<SecurityInputTextView>(R.id.security_input_code).rightButtonView
                startSmsCountdown(rightButtonView)
            } else {
                ToastUtils.showErrorRes(R.string.hyp_tiny_saas_security_code_request_error)
            }
        }

        // 携带邮箱和验证码进入安全验证页
        viewModel.emailCodeVerified.observe(this) {
            // Hands the email and code current at verification time, with the fixed numeric
            // arguments as given, to the verify screen. Its result comes back through
            // forResultLauncher.
            forResultLauncher.launch(
                email?.let {
                    SecurityVerifyActivity.createIntent(
                        this,
                        0,
                        2,
                        it,
                        code,
                        hasCode = false,
                        canChange = true
                    )
                }
            )
        }

        viewModel.emailExists.observe(this) { success ->
            if (!success) {
                // ifEmpty { null } turns "" into null, so no code request goes out for an empty
                // email. A true emailExists result sends nothing.
                email?.ifEmpty { null }?.let { e ->
                    viewModel.sendCode(1, "3041", e)
                }
            }
        }
        // Any bind result closes the screen, whatever its value.
        viewModel.bindEmailResult.observe(this) { finish() }

        // 发送邮箱验证码
        findViewById<SecurityInputTextView>(R.id.security_input_code).apply {
            rightButtonView.apply {
                setText(R.string.hyp_tiny_saas_security_request_code)
                setTextColor(resources.getColor(R.color.hyp_tiny_saas_main_theme))
                // The request is gated only on email being non-empty. validateEmail just shows or
                // clears field errors and returns nothing.
                setOnClickListener {
                    validateEmail()
                    if (email.isNullOrEmpty()) return@setOnClickListener
                    email?.ifEmpty { null }?.let { viewModel.checkEmail(it) }
                }
            }
        }

        // 邮箱输入监听
        findViewById<SecurityInputTextView>(R.id.security_input_email).onAfterTextChanged = { editable ->
            email = editable.toString().trim()
            validateInputs()
        }

        // 验证码输入监听
        findViewById<SecurityInputTextView>(R.id.security_input_code).onAfterTextChanged = { editable ->
            code = editable.toString().trim()
            validateInputs()
        }

        // 确定
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            submitBinding()
        }
    }

    /**
     * 校验输入并更新按钮状态。
     */
    private fun validateInputs() {
        val isEmailValid = FormValidator.checkEmail(
            this,
            findViewById<SecurityInputTextView>(R.id.security_input_email).getInputString(),
            findViewById<TextView>(R.id.tvErrorStatus)
        )
        // A null input string counts as invalid through == true, and so does an empty one.
        val isCodeValid = findViewById<SecurityInputTextView>(R.id.security_input_code).getInputString()?.isNotEmpty() == true

        if (isEmailValid) {
            findViewById<SecurityInputTextView>(R.id.security_input_email).hideError()
        } else {
            // Unlike validateEmail, an invalid email here only reveals tvErrorStatus and does not
            // call showError on the field.
            findViewById<TextView>(R.id.tvErrorStatus).show()
        }
        if (isCodeValid) {
            findViewById<SecurityInputTextView>(R.id.security_input_code).hideError()
        }
        // Confirm is enabled only when both checks pass. For example, a valid email with an empty
        // code leaves it disabled.
        findViewById<TextView>(R.id.tvConfirm)?.isEnabled = isEmailValid && isCodeValid
    }

    // 校验邮箱
    private fun validateEmail() {
        val isEmailValid = FormValidator.checkEmail(
            this,
            findViewById<SecurityInputTextView>(R.id.security_input_email).getInputString(),
            findViewById<TextView>(R.id.tvErrorStatus)
        )
        val isCodeValid = findViewById<SecurityInputTextView>(R.id.security_input_code).getInputString()?.isNotEmpty() == true

        if (!isEmailValid) {
            findViewById<SecurityInputTextView>(R.id.security_input_email)
                .showError(resources.getString(R.string.hyp_tiny_saas_please_true_email))
        }
        if (isEmailValid) {
            findViewById<SecurityInputTextView>(R.id.security_input_email).hideError()
        }
        if (isCodeValid) {
            findViewById<SecurityInputTextView>(R.id.security_input_code).hideError()
        }
    }

    private fun submitBinding() {
        // Nothing is sent unless both email and code have been typed. The outcome arrives through
        // emailCodeVerified.
        email?.let { e -> code?.let { c -> viewModel.verifyEmailCode(e, c) } }
    }

    override fun onBackPressed() {
        // Reports RESULT_CANCELED, so the caller can tell a back press apart from a completed
        // binding.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    companion object {
        /**
         * Started for a result, so the caller receives RESULT_OK after verification or
         * RESULT_CANCELED on back.
         */
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, BindEmailActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
