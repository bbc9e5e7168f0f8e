/*
 * Shows what the user needs to bind an authenticator app and starts the verification that
 * completes the binding. Setup observes the shared view model's bind message and then asks for it,
 * so each message that arrives is drawn as a QR code with its key shown beside it. The install
 * button opens a URL supplied by the login callback, the copy button puts the current key on the
 * clipboard, and confirm launches SecurityVerifyActivity through a result launcher. Only a
 * RESULT_OK result closes this screen.
 */
package io.lorravan.login.security

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import io.lorravan.contract.common.bean.GoogleBindMsgBean
import io.lorravan.contract.common.utlis.ClipboardUtils
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.login.LoginManager
import io.lorravan.login.R

/**
 * 绑定谷歌验证
 */
class GoogleAuthBindActivity : SecurityBaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GoogleAuthBindActivity::class.java))
        }
    }

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires; startVerify then only calls launch.
     */
    private val forResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onBindResult)

    private fun onBindResult(activityResult: ActivityResult) {
        // A cancelled or failed verification leaves the user on the QR screen to try again.
        if (activityResult.resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun getContentViewId() = R.layout.activity_google_auth

    override fun initViewsAndEvents() {
        findViewById<View>(R.id.back_iv)?.setOnClickListener(::onBackClick)
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.hyp_tiny_saas_bind_google)
        // Each new bind message from the view model, including the one fetched by the request
        // below, redraws the QR code and key.
        viewModel.googleBindMsg.observe(this, ::onBindMsgChanged)
        viewModel.requestGoogleBindMsg()

        findViewById<TextView>(R.id.tvInstall)?.setOnClickListener(::openInstallPage)
        findViewById<ImageView>(R.id.ivCopy)?.setOnClickListener(::copySecretKey)
        findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener(::startVerify)
    }

    private fun onBackClick(view: View) = finish()

    private fun onBindMsgChanged(bean: GoogleBindMsgBean) = showQrCode(bean)

    private fun openInstallPage(view: View) {
        startActivity(Intent().also {
            it.action = Intent.ACTION_VIEW
            it.data = Uri.parse(LoginManager.loginCallback?.getAuthenticatorInstallUrl())
        })
    }

    private fun copySecretKey(view: View) {
        // Copies nothing if no bind message has arrived yet or its key is null.
        viewModel.googleBindMsg.value?.key?.let { code ->
            ClipboardUtils.copyText(this, code)
        }
    }

    private fun startVerify(view: View) {
        // The result of the verify screen comes back to onBindResult through forResultLauncher.
        forResultLauncher.launch(SecurityVerifyActivity.createIntent(
            this,
            0,
            31,
            "",
            hasCode = false,
            canChange = true
        ))
    }

    private fun showQrCode(bean: GoogleBindMsgBean) {
        // The same size is used for width and height, so the QR bitmap requested is square.
        val qrSize = DensityUtils.dp2px(this, 60f)
        // The !! means loginCallback must be set before any bind message is shown.
        findViewById<ImageView>(R.id.ivQrCode)?.setImageBitmap(
            LoginManager.loginCallback!!.createQrCode(bean.otpauth, qrSize, qrSize, false)
        )
        findViewById<TextView>(R.id.tvCode)?.text = bean.key
    }
}
