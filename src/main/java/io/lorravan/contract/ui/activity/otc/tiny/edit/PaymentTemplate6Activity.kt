/*
 * Edits a payment method made of a bank name, an account and a SWIFT code, then passes all three
 * to the shared view model. initData fills the fields from a loaded payment bean and sets three
 * titles and hints from CurrencyPaymentHelper for the current currency and payment type.
 * checkNextEnable keeps the next button enabled only while all three trimmed fields have text.
 * submitPaymentInfo repeats that check, and also requires a non-empty code and verifyType, before
 * calling addPaymentWithQrcode.
 */
package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import butterknife.OnTextChanged

import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper

class PaymentTemplate6Activity : AbsAddPayActivity() {
    override fun submitPaymentInfo(code: String?, verifyType: String?) {
        val account = getAccountEditText().text.toString().trim()//账户帐号
        val bankName = findViewById<EditText>(R.id.et_banklist).text.toString().trim()
        val swiftCode = findViewById<EditText>(R.id.etSwift).text.toString().trim()
        // Any empty value, including a SWIFT code made only of spaces, skips the call without
        // feedback. Checking code and verifyType here is what makes the !! unwrapping below hold.
        if (!TextUtils.isEmpty(account) &&
            !TextUtils.isEmpty(bankName) &&
            !TextUtils.isEmpty(swiftCode) &&
            !TextUtils.isEmpty(code) && !TextUtils.isEmpty(verifyType)
        ) {
            getViewModel().addPaymentWithQrcode(
                account,
                getPaymentType(),
                getCurrency(),
                code!!,
                verifyType!!,
                findViewById<TextView>(R.id.realName_tv).text.toString(),
                getPaymentBean()?.id,
                null,
                bankName,
                swiftCode = swiftCode
            )
        }
    }

    /**
     * Fires on edits to any of the three fields. The checks run in the order bank name, account,
     * then SWIFT, and the first empty one disables the button and returns.
     */
    @OnTextChanged(R.id.et_banklist, R.id.etSwift, R.id.et_account)

    fun checkNextEnable() {
        if (
            TextUtils.isEmpty(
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

        if (TextUtils.isEmpty(findViewById<EditText>(R.id.etSwift).text.toString().trim())
        ) {
            findViewById<Button>(R.id.btn_next).isEnabled = false;
            return
        }

        findViewById<Button>(R.id.btn_next).isEnabled = true;
    }


    override fun getContentViewId() = R.layout.activity_payment_template6

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()

        initData()
    }

    fun initData() {
        if (getPaymentBean() != null) {
            findViewById<EditText>(R.id.et_banklist).setText(getPaymentBean()!!.bankName)
            getAccountEditText().setText(getPaymentBean()!!.account)
            // A bean without a SWIFT code leaves this field empty, which fails the non-empty
            // checks until a code is entered.
            findViewById<EditText>(R.id.etSwift).setText(getPaymentBean()?.swiftCode ?: "")
        }

        findViewById<TextView>(R.id.tv1).text =
            CurrencyPaymentHelper.getPaymentTitle(getCurrency(), getPaymentType())
        findViewById<EditText>(R.id.et_banklist).hint =
            CurrencyPaymentHelper.getPaymentPlaceholder(getCurrency(), getPaymentType())
        findViewById<TextView>(R.id.tvAccountTitle).text =
            CurrencyPaymentHelper.getPaymentTitle2(getCurrency(), getPaymentType())
        getAccountEditText().hint =
            CurrencyPaymentHelper.getPaymentPlaceholder2(getCurrency(), getPaymentType())
        findViewById<TextView>(R.id.tvSwiftTitle).text =
            CurrencyPaymentHelper.getPaymentTitle3(getCurrency(), getPaymentType())
        findViewById<EditText>(R.id.etSwift).hint =
            CurrencyPaymentHelper.getPaymentPlaceholder3(getCurrency(), getPaymentType())
    }
}
