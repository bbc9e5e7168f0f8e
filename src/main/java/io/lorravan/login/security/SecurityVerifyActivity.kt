/*
 * Runs one security check: it shows the code input for the channel in securityType, lets the user
 * switch channel through a dialog when canChange allows it, and shows a funds password field for
 * some behaviors. The base activity drives the flow and calls back into this screen for the title,
 * the entered code and the funds password. createIntent packs every launch argument into an extra.
 * createResultIntent reopens this screen for the Google step of a binding.
 */
package io.lorravan.login.security

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import io.lorravan.contract.common.bean.CodeParam
import io.lorravan.login.R
import io.lorravan.login.security.dialog.SelectVerifyDialog
import io.lorravan.login.security.widget.SecurityInputTextView

/**
 * The security check: asks for the code of one channel (Google, SMS or e-mail; others can be
 * chosen when [canChange]) and goes on with the business of securityBehavior.
 */
class SecurityVerifyActivity : SecurityVerifyBaseActivity() {

    /**
     * Read again on each access, so it always reflects the current layout's code field.
     */
    override val inputCodeRightButton: TextView
        get() = findViewById<SecurityInputTextView>(R.id.security_input_code).rightButtonView

    override fun getContentViewId() = R.layout.activity_security_verify

    /**
     * Listeners and the funds field's visibility are set before the base setup runs.
     */
    override fun initViewsAndEvents() {
        findViewById<View>(R.id.back_iv)?.setOnClickListener { finish() }
        // The right button of the code field asks the base class for a new code; the base's
        // requestVerifyCodeIfNeeded decides whether one is sent.
        inputCodeRightButton.setOnClickListener { requestVerifyCodeIfNeeded() }
        findViewById<TextView>(R.id.tvChangeType).setOnClickListener {
            // The dialog is built on each tap from the current channel and the user's check items,
            // and the chosen type goes back through applySecurityType.
            SelectVerifyDialog(securityType, checkItems).also { dialog ->
                dialog.onItemClicked = { type, _ -> applySecurityType(type) }
            }.show(supportFragmentManager, "select_verify")
        }
        // Confirm hands the entered values to the base's dispatchVerify.
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener { dispatchVerify() }
        // the behaviors that hand the code back (10-14) hand back the funds password of a user who has one too
        fundsPasswordInput.visibility = if (securityBehavior in 10..14 && (userProfile?.hasAssetPwd ?: 0) != 0) View.VISIBLE else View.GONE
        // Runs last, so the base setup finds the click listeners and the funds field's visibility
        // already set.
        super.initViewsAndEvents()
    }

    /**
     * The title follows the channel: 1 shows the Google title, 2 the phone title, and any other
     * value, including 0 and 3, shows the e-mail title.
     */
    override fun onSecurityTypeChanged(securityType: Int) {
        findViewById<TextView>(R.id.tv_title)?.setText(
            when (securityType) {
                1 -> R.string.hyp_tiny_saas_google_auth
                2 -> R.string.hyp_tiny_saas_phone_auth
                else -> R.string.hyp_tiny_saas_email_auth
            }
        )
        // The switch link is hidden whenever canChange is false, whatever the channel.
        findViewById<TextView>(R.id.tvChangeType).visibility = if (canChange) View.VISIBLE else View.GONE
    }

    /**
     * A null input becomes an empty string, so callers always get a String.
     */
    override fun getVerifyCode(): String =
        findViewById<SecurityInputTextView>(R.id.security_input_code).getInputString() ?: ""

    private val fundsPasswordInput get() = findViewById<SecurityInputTextView>(R.id.security_input_fund_pwd)

    /**
     * Null unless the field is visible, for example for behavior 20, or for behavior 12 when the
     * user has no funds password, so a hidden field's text is never sent.
     */
    override fun getFundsPassword(): String? = fundsPasswordInput.takeIf { it.visibility == View.VISIBLE }?.getInputString()

    /** After the e-mail/SMS check of a Google binding, the Google code is asked for (behavior 32). */
    override fun createResultIntent(): Intent =
        createIntent(this, 1, 32, securityAccount ?: "", getVerifyCode(), googleSecurityType = securityType)

    companion object {
        // Each argument is stored under an extra with the same name. The optional values default
        // to an empty account, null strings, false flags and 0 for googleSecurityType.
        fun createIntent(
            context: Context,
            @SecurityCodes.SecurityType securityType: Int,
            @SecurityCodes.Type securityBehavior: Int,
            securityAccount: String = "",
            securityCode: String? = null,
            areaCode: String? = null,
            hasCode: Boolean = false,
            canChange: Boolean = false,
            codeParam: CodeParam? = null,
            fundOriginPwd: String? = null,
            fundPwd: String? = null,
            toAddress: String? = null,
            googleSecurityType: Int = 0
        ): Intent = Intent(context, SecurityVerifyActivity::class.java)
            .putExtra("securityType", securityType)
            .putExtra("securityBehavior", securityBehavior)
            .putExtra("securityAccount", securityAccount)
            .putExtra("securityCode", securityCode)
            .putExtra("areaCode", areaCode)
            .putExtra("hasCode", hasCode)
            .putExtra("canChange", canChange)
            .putExtra("codeParam", codeParam)
            .putExtra("fundOriginPwd", fundOriginPwd)
            .putExtra("fundPwd", fundPwd)
            .putExtra("toAddress", toAddress)
            .putExtra("googleSecurityType", googleSecurityType)
    }
}
