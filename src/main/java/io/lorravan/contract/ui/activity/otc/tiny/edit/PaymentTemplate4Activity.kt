/*
 * Adds a payment method with no account to type. The next button is usable as soon as setup ends,
 * and submission sends an empty account string with the code and verifyType.
 */
package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.text.TextUtils
import io.lorravan.contract.R
import kotlinx.android.synthetic.main.activity_payment_template4.*

/*
* 不需要输入账号的支付方式
* */
class PaymentTemplate4Activity : AbsAddPayActivity() {


    override fun getContentViewId(): Int {
        return R.layout.activity_payment_template4
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        // No field gates this screen, so the button is switched on after the base setup.
        btn_next!!.isEnabled = true

    }


    override fun submitPaymentInfo(code: String?, verifyType: String?) {
        // Without both a code and a verifyType, nothing is submitted.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(verifyType)) {
            getViewModel().addPaymentWithQrcode(
                "",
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
