package io.lorravan.contract.ui.activity.otc.tiny.edit

import android.text.TextUtils
import butterknife.OnTextChanged
import io.lorravan.contract.R
import kotlinx.android.synthetic.main.activity_payment_template1.*

/*
* 银行卡
* */
class PaymentTemplate1Activity : AbsAddPayActivity() {
    // All three fields trigger this, and the button waits for all three (as the receiving-account
    // bank form does): a card without its bank name or branch is not sent to the code check.
    @OnTextChanged(R.id.et_account, R.id.et_banklist, R.id.et_zhihang)
    fun checkNextEnable() {
        btn_next!!.isEnabled = et_account!!.text.toString().trim { it <= ' ' }.isNotEmpty()
            && et_banklist!!.text.toString().trim { it <= ' ' }.isNotEmpty()
            && et_zhihang!!.text.toString().trim { it <= ' ' }.isNotEmpty()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_payment_template1
    }

    override fun initViewsAndEvents() {
        super.initViewsAndEvents()
        initData()
    }

    fun initData() {
        et_account!!.hint = getString(R.string.hyp_tiny_saas_otc_enter_bank_account)
        // When editing, the bank name and branch are refilled from the stored entry. The account
        // is not refilled.
        if (getPaymentBean() != null) {
            et_banklist!!.setText(getPaymentBean()!!.bankName)
            et_zhihang!!.setText(getPaymentBean()!!.bankOfDeposit)
        }
    }

    override fun submitPaymentInfo(code: String?, verifyType: String?) {
        val account = et_account!!.text.toString().trim { it <= ' ' }
        val bankOfDeposit = et_zhihang.text.toString().trim { it <= ' ' }
        val bankName = et_banklist.text.toString().trim { it <= ' ' }
        // Submit only when every field and the verification result are present
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(bankOfDeposit) && !TextUtils.isEmpty(bankName)
            && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(verifyType)
        ) {
            // The bank fields are passed by name after the positional null.
            getViewModel().addPaymentWithQrcode(
                account,
                getPaymentType(),
                getCurrency(),
                code!!,
                verifyType!!,
                realName_tv.text.toString(),
                getPaymentBean()?.id,
                null,
                bankName = bankName,
                bankOfDeposit = bankOfDeposit
            )
        }
    }


}
