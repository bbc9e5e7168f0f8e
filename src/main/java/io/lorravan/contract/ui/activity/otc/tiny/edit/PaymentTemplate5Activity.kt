/*
 * Edits a payment method made of a bank name and an account, then passes both to the shared view
 * model. When a payment bean is present, initData fills both fields from it, and the titles and
 * hints come from CurrencyPaymentHelper for the current currency and payment type. checkNextEnable
 * keeps the next button enabled only while both trimmed fields have text. submitPaymentInfo, given
 * a code and a verify type, reads the fields again before calling addPaymentWithQrcode with the
 * real name and the loaded bean's id.
 */
package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import butterknife.OnTextChanged

import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper

class PaymentTemplate5Activity : AbsAddPayActivity() {
    override fun submitPaymentInfo(code: String?, verifyType: String?) {
        val account = getAccountEditText().text.toString().trim()//账户帐号
        val bankName = findViewById<EditText>(R.id.et_banklist).text.toString().trim()
        // Input made only of spaces trims to empty and fails this check. If any value is empty,
        // the call is skipped without feedback. Checking code and verifyType for empty here is
        // what makes the !! unwrapping below hold.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(verifyType)) {
            getViewModel().addPaymentWithQrcode(
                account,
                getPaymentType(),
                getCurrency(),
                code!!,
                verifyType!!,
                findViewById<TextView>(R.id.realName_tv).text.toString(),
                getPaymentBean()?.id,
                null,
                bankName
            )
        }
    }

    /**
     * This runs again on each edit to either field. The bank name is checked first, and the first
     * empty field disables the button and returns.
     */
    @OnTextChanged(R.id.et_banklist, R.id.et_account)
    fun checkNextEnable() {
        if (TextUtils.isEmpty(
                findViewById<EditText>(
                    R.id.et_banklist
                ).text.toString().trim()
            )
        ) {
            findViewById<Button>(R.id.btn_next).isEnabled = false;
            return
        }
        if (TextUtils.isEmpty(getAccountEditText().text.toString().trim())
        ) {
            findViewById<Button>(R.id.btn_next).isEnabled = false;
            return
        }

        findViewById<Button>(R.id.btn_next).isEnabled = true;
    }


    override fun getContentViewId() = R.layout.activity_payment_template5

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        initData()
    }

    fun initData() {
        if (getPaymentBean() != null) {
            findViewById<EditText>(R.id.et_banklist).setText(getPaymentBean()!!.bankName)
            getAccountEditText().setText(getPaymentBean()!!.account)
        }

        findViewById<TextView>(R.id.tv1).text =
            CurrencyPaymentHelper.getPaymentTitle(getCurrency(), getPaymentType())
        findViewById<EditText>(R.id.et_banklist).hint =
            CurrencyPaymentHelper.getPaymentPlaceholder(getCurrency(), getPaymentType())
        findViewById<TextView>(R.id.tvAccountTitle).text =
            CurrencyPaymentHelper.getPaymentTitle2(getCurrency(), getPaymentType())
        getAccountEditText().hint =
            CurrencyPaymentHelper.getPaymentPlaceholder2(getCurrency(), getPaymentType())
    }
}
