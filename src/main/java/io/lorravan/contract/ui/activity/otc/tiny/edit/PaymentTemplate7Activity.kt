/*
 * Two Android screens that collect or edit the bank-transfer details for a payment method and send
 * them with a verification code; this screen has four text fields: bank list, account, bank
 * address and routing number. On startup, initData fills the fields from the existing payment
 * bean, if there is one, and sets labels and hints from CurrencyPaymentHelper for the current
 * currency and payment type. Each edit to a field reruns checkNextEnable, which controls btn_next.
 * submitPaymentInfo later takes the code and verify type, checks every value again, and passes
 * them to the view model.
 */
package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import butterknife.OnTextChanged
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper

/**
 * Shares its base class with the other payment templates and supplies only the layout, the field
 * wiring and the argument mapping for addPaymentWithQrcode.
 */
class PaymentTemplate7Activity : AbsAddPayActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_payment_template7
    }

    /**
     * initData runs after the base setup, so the getters it reads (bean, currency, type) are read
     * only once the base class has done its part.
     */
    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        initData()
    }

    /**
     * Returns without doing anything when any value is blank. The trim predicate removes every
     * character up to and including the space, so "  " counts as empty.
     */
    override fun submitPaymentInfo(code: String?, verifyType: String?) {
        val accountNumber = getAccountEditText().text.toString().trim { it <= ' ' }
        val bankList = findViewById<EditText>(R.id.et_banklist).text.toString().trim { it <= ' ' }
        val bankAddress = findViewById<EditText>(R.id.etBankAddress).text.toString().trim { it <= ' ' }
        val bankRouting = findViewById<EditText>(R.id.etBankRouting).text.toString().trim { it <= ' ' }

        // All four fields are checked here again because submission can also come from outside the
        // button state.
        if (!TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(bankList)
            && !TextUtils.isEmpty(bankAddress) && !TextUtils.isEmpty(bankRouting)
            && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(verifyType)) {

            // Arguments are positional. The account goes first, the bean id is null when adding a
            // new entry, bankList goes in the ninth slot, and routing and address go in the last
            // two. The unused slots are null.
            getViewModel().addPaymentWithQrcode(
                accountNumber,
                getPaymentType(),
                getCurrency(),
                code!!,
                verifyType!!,
                findViewById<TextView>(R.id.realName_tv).text.toString(),
                getPaymentBean()?.id,
                null,
                bankList,
                null,
                null,
                bankRouting,
                bankAddress
            )
        }
    }

    /**
     * Bound to all four fields, so an edit to any of them recomputes the button state.
     */
    @OnTextChanged(R.id.et_banklist, R.id.etBankAddress, R.id.et_account, R.id.etBankRouting)
    fun checkNextEnable() {
        // Checks the fields in order and disables btn_next at the first blank one. For example, a
        // filled bank list with an empty account stops at the account check. The button is enabled
        // only when all four are non-blank.
        val bankList = findViewById<EditText>(R.id.et_banklist)!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(bankList)) {
            findViewById<Button>(R.id.btn_next)!!.isEnabled = false
            return
        }

        val accountNumber = getAccountEditText()!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(accountNumber)) {
            findViewById<Button>(R.id.btn_next)!!.isEnabled = false
            return
        }

        val bankAddress = findViewById<EditText>(R.id.etBankAddress)!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(bankAddress)) {
            findViewById<Button>(R.id.btn_next)!!.isEnabled = false
            return
        }

        val bankRouting = findViewById<EditText>(R.id.etBankRouting)!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(bankRouting)) {
            findViewById<Button>(R.id.btn_next)!!.isEnabled = false
            return
        }

        findViewById<Button>(R.id.btn_next)!!.isEnabled = true
    }

    /**
     * When editing, the saved values are copied into the fields. The bean's bankName goes to the
     * bank list field, account to the account field, accountAddress to the address field and
     * routingNumber to the routing field.
     */
    fun initData() {
        if (getPaymentBean() != null) {

            findViewById<EditText>(R.id.et_banklist)?.setText(getPaymentBean()!!.bankName)
            getAccountEditText()?.setText(getPaymentBean()!!.account)
            findViewById<EditText>(R.id.etBankAddress)?.setText(getPaymentBean()!!.accountAddress)
            findViewById<EditText>(R.id.etBankRouting)?.setText(getPaymentBean()!!.routingNumber)
        }

        // The helper's numbered title and placeholder variants map in order to the fields: no
        // number for the bank list, 2 for the account, 3 for the address and 4 for the routing
        // number.
        findViewById<TextView>(R.id.tv1).setText(CurrencyPaymentHelper.getPaymentTitle(getCurrency(), getPaymentType()))
        findViewById<EditText>(R.id.et_banklist).setHint(CurrencyPaymentHelper.getPaymentPlaceholder(getCurrency(), getPaymentType()))
        findViewById<TextView>(R.id.tvAccountTitle).setText(CurrencyPaymentHelper.getPaymentTitle2(getCurrency(), getPaymentType()))
        getAccountEditText().setHint(CurrencyPaymentHelper.getPaymentPlaceholder2(getCurrency(), getPaymentType()))
        findViewById<TextView>(R.id.tvBankAddress).setText(CurrencyPaymentHelper.getPaymentTitle3(getCurrency(), getPaymentType()))
        findViewById<EditText>(R.id.etBankAddress).setHint(CurrencyPaymentHelper.getPaymentPlaceholder3(getCurrency(), getPaymentType()))
        findViewById<TextView>(R.id.tvBankRouting).setText(CurrencyPaymentHelper.getPaymentTitle4(getCurrency(), getPaymentType()))
        findViewById<EditText>(R.id.etBankRouting).setHint(CurrencyPaymentHelper.getPaymentPlaceholder4(getCurrency(), getPaymentType()))
    }
}
