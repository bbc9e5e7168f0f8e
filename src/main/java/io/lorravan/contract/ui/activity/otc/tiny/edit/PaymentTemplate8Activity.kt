/*
 * A one-field payment screen: it collects a single account address, uses it to decide whether
 * btn_next is enabled, and sends it to the view model with the verification code. initData
 * prefills it from the bean's accountAddress and sets its title and hint from
 * CurrencyPaymentHelper.
 */
package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import butterknife.OnTextChanged
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper

class PaymentTemplate8Activity : AbsAddPayActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_payment_template8
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        initData()
    }

    /**
     * The value goes in the last argument slot, and the account slot is null. It is sent only when
     * the address, code and verify type are all non-blank after trimming.
     */
    override fun submitPaymentInfo(code: String?, verifyType: String?) {
        val  accountAddress = getAccountEditText().text.toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(accountAddress)
            && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(verifyType)) {
            getViewModel().addPaymentWithQrcode(
                null,
                getPaymentType(),
                getCurrency(),
                code!!,
                verifyType!!,
                findViewById<TextView>(R.id.realName_tv).text.toString(),
                getPaymentBean()?.id,
                null,
                null,
                null,
                null,
                null,
                 accountAddress
            )
        }
    }

    /**
     * Only et_account is watched, because it is the only input this screen checks.
     */
    @OnTextChanged(R.id.et_account)
    fun checkNextEnable() {
        val  accountAddress = getAccountEditText()!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty( accountAddress)) {
            findViewById<Button>(R.id.btn_next)!!.isEnabled = false
            return
        }
        // Reached only when the trimmed address is non-blank, so whitespace alone keeps the button
        // disabled.
        findViewById<Button>(R.id.btn_next)!!.isEnabled = true
    }

    /**
     * When editing, the saved accountAddress is placed in the account field. The title and hint
     * use the helper's unnumbered variants, because this screen has only one field.
     */
    fun initData() {
        if (getPaymentBean()!= null) {
            getAccountEditText()?.setText(getPaymentBean()!!.accountAddress)
        }

        findViewById<TextView>(R.id.tvAccountTitle).setText(CurrencyPaymentHelper.getPaymentTitle(getCurrency(), getPaymentType()))
        getAccountEditText().setHint(CurrencyPaymentHelper.getPaymentPlaceholder(getCurrency(), getPaymentType()))
    }
}
