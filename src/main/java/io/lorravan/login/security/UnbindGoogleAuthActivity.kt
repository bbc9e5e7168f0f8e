/*
 * Shows a screen for unbinding Google two-step verification. The confirm button launches
 * SecurityVerifyActivity for a result. Only when that screen returns RESULT_OK are check items
 * named "google" removed from the login callback's checkItems, and this screen then closes.
 */
package io.lorravan.login.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import io.lorravan.login.LoginManager
import io.lorravan.login.R

/**
 * 解绑Google二次验证页面
 */
class UnbindGoogleAuthActivity : SecurityBaseActivity() {
    /**
     * The launcher is registered in a property initializer, which runs during construction and so
     * before the activity is started, as the Activity Result API requires.
     */
    private val forResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { rst ->
        if (rst.resultCode == Activity.RESULT_OK) {
            // filter builds a new list that is assigned back, so every item whose mName is
            // "google" is dropped and all other items keep their order.
            LoginManager.loginCallback!!.checkItems = LoginManager.loginCallback!!.checkItems
                .filter { it.mName != "google" }
            finish()
        }
    }

    override fun getContentViewId() = R.layout.activity_google_unbind

    override fun initViewsAndEvents() {
        findViewById<View>(R.id.back_iv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.hyp_tiny_saas_bind_google)
        // 确认事件监听
        findViewById<TextView>(R.id.tvConfirm)?.setOnClickListener { doConfirm() }
    }

    private fun doConfirm() {
        // The result arrives in forResultLauncher's callback; any result code other than RESULT_OK
        // leaves checkItems unchanged and keeps this screen open.
        forResultLauncher.launch(SecurityVerifyActivity.createIntent(this, 0, 33, "", hasCode = false, canChange = true))
    }

    companion object {
        /**
         * 启动解绑页面
         */
        fun start(context: Context) {
            val intent = Intent(context, UnbindGoogleAuthActivity::class.java)
            context.startActivity(intent)
        }
    }
}
