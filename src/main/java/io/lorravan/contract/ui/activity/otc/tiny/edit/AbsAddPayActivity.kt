package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.toast.ToastUtils
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper
import io.lorravan.contract.ui.activity.otc.tiny.TinyOtcViewModel
import io.lorravan.login.LoginManager

/**
 * Base of the C2C payment-method forms (one per template id). Next opens the security check; its
 * code and channel go to the template's submitPaymentInfo, which sends the form through the view
 * model. A saved method closes the form.
 */
abstract class AbsAddPayActivity : BaseActivity() {
    private val payViewModel: TinyOtcViewModel by viewModels()

    private val securityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            submitPaymentInfo(it.data?.getStringExtra("code"), it.data?.getStringExtra("verifyType"))
        }
    }

    fun getViewModel(): TinyOtcViewModel = payViewModel

    /** The method being edited, or null when adding. */
    fun getPaymentBean(): PaymentBean? = intent.getSerializableExtra(KEY_PAYMENT) as? PaymentBean

    /** The payment key, e.g. otc.payment.alipay. */
    fun getPaymentType(): String = intent.getStringExtra(KEY_PAYMENT_TYPE) ?: ""

    /** The fiat currency the method is for. */
    fun getCurrency(): String = intent.getStringExtra(KEY_CURRENCY) ?: ""

    fun getAccountEditText(): EditText = findViewById(R.id.et_account)

    abstract fun submitPaymentInfo(code: String?, verifyType: String?)

    override fun initViewsAndEvents() {
        findViewById<TextView>(R.id.tv_title)?.text =
            CurrencyPaymentHelper.getPaymentOptionName(getCurrency(), getPaymentType())
        findViewById<TextView>(R.id.realName_tv)?.text = LoginManager.loginCallback.getUserProfile()?.realName
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            LoginManager.loginCallback.startSecurityVerify(this, securityLauncher)
        }
        payViewModel.addPaymentLiveData.observe(this) {
            ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_success)
            finish()
        }
        payViewModel.errorLiveData.observe(this) { ToastUtils.showError(it) }
    }

    companion object {
        const val KEY_PAYMENT = "payment"
        const val KEY_PAYMENT_TYPE = "paymentType"
        const val KEY_CURRENCY = "currency"
        const val KEY_IS_OPEN = "isOpen"

        /** Opens the form of templateId; an id without a form opens nothing. */
        fun start(context: Context, templateId: Int, payment: String, currency: String, isOpen: Int, bean: PaymentBean?) {
            val cls = when (templateId) {
                1 -> PaymentTemplate1Activity::class.java
                3 -> PaymentTemplate3Activity::class.java
                4 -> PaymentTemplate4Activity::class.java
                5 -> PaymentTemplate5Activity::class.java
                6 -> PaymentTemplate6Activity::class.java
                7 -> PaymentTemplate7Activity::class.java
                8 -> PaymentTemplate8Activity::class.java
                else -> return
            }
            context.startActivity(Intent(context, cls).apply {
                putExtra(KEY_PAYMENT_TYPE, payment)
                putExtra(KEY_CURRENCY, currency)
                putExtra(KEY_IS_OPEN, isOpen)
                if (bean != null) putExtra(KEY_PAYMENT, bean)
            })
        }
    }
}
