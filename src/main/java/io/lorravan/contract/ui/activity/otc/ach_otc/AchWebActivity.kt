package io.lorravan.contract.ui.activity.otc.ach_otc

import android.webkit.WebView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.toast.ToastUtils
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager
import kotlinx.coroutines.launch

/**
 * The payment page of one on-ramp (ACH) order ("orderId" extra; the provider's page from the "url"
 * extra): submitting asks for the security check, then submits the order with its answer.
 */
class AchWebActivity : BaseActivity() {

    val orderId: String? by lazy { intent.getStringExtra("orderId") }

    val model: AchWebViewModel by viewModels()

    private val securityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            lifecycleScope.launch {
                submitAchCoroutine(
                    data?.getStringExtra("code") ?: "",
                    data?.getStringExtra("verifyType") ?: "",
                    data?.getStringExtra("funds_pas") ?: ""
                )
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_ach_web

    override fun initViewsAndEvents() {
        orderId ?: return finish()
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { finish() }
        intent.getStringExtra("url")?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
        model.toastLiveData.observe(this) { ToastUtils.showShort(it) }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            LoginManager.loginCallback.startSecurityVerify(this, securityLauncher)
        }
    }
}
