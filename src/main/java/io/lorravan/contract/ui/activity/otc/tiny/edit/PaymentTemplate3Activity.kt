/*
 * Collects one account field for a payment method and sends it to the view model's
 * addPaymentWithQrcode, along with the verification code and type that submitPaymentInfo receives.
 * The layout comes from getContentViewId, and checkNextEnable keeps the next button off until the
 * account has text.
 */
package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.text.TextUtils
import butterknife.OnTextChanged
import io.lorravan.contract.R
import kotlinx.android.synthetic.main.activity_payment_template3.*

class PaymentTemplate3Activity : AbsAddPayActivity() {
    // Runs on every edit of et_account. Trimming characters up to ' ' means input of only spaces
    // keeps the button disabled.
    @OnTextChanged(R.id.et_account)
    fun checkNextEnable() {
        btn_next!!.isEnabled = et_account!!.text.toString().trim { it <= ' ' }.isNotEmpty()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_payment_template3
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        initData()
    }

    fun initData() {
        // No stored values are prefilled for this template
        if (getPaymentBean() != null) {
        }
    }

    override fun submitPaymentInfo(code: String?, verifyType: String?) {
        val account = et_account!!.text.toString().trim { it <= ' ' }
        // A null or empty code or verifyType sends nothing, which also keeps the !! below from
        // throwing.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(verifyType)) {
            getViewModel().addPaymentWithQrcode(
                account,
                getPaymentType(),
                getCurrency(),
                code!!,
                verifyType!!,
                realName_tv.text.toString(),
                getPaymentBean()?.id,
                null,
                null,
                null
            )
        }
    }


}
