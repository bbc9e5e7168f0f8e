/*
 * Hosts the C2C payment-method list: it puts C2CPaymentFragment into fg_list and sets up the
 * header's title and back button. The add button opens a picker built from CurrencyPaymentHelper's
 * cached payment types, and a choice launches AbsAddPayActivity in add mode for that currency and
 * type.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.widget.Button
import androidx.activity.viewModels
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.ui.activity.otc.tiny.edit.AbsAddPayActivity
import io.lorravan.contract.ui.dialog.select.CTCSelectAddPayMethodDialog
import io.lorravan.contract.ui.dialog.select.SelectAddPayMethodDialog
import io.lorravan.contract.view.CommonHeaderView

class C2CPaymentActivity : BaseActivity() {

    private val viewModel: TinyOtcViewModel by viewModels()


    override fun getContentViewId(): Int {
        return R.layout.activity_c2c_pay_account
    }

    override fun initViewsAndEvents() {
        supportFragmentManager.beginTransaction().replace(R.id.fg_list, C2CPaymentFragment()).commit()
        findViewById<Button>(R.id.btn_otc_addPay).setOnClickListener {
            // Uses only the value the helper already holds, so if nothing has loaded yet or the
            // list is empty, the tap does nothing and no dialog opens.
            val payments = CurrencyPaymentHelper.paymentsLiveData.value
            if(payments ==null || payments.isNullOrEmpty()){
                return@setOnClickListener
            }
            val dialog =  CTCSelectAddPayMethodDialog(payments!!)
            dialog.setListener(object :SelectAddPayMethodDialog.OnPayMethodSelectListener<CurrencyPayment>{
                override fun onSelect(currency: String, item: CurrencyPayment) {
                    // -1 and null go where the edit path in C2CPaymentFragment passes the row's
                    // isOpen and the row itself.
                    AbsAddPayActivity.start(dialog.requireContext(), item.templateId, item.payment, currency, -1, null)
                }
            })
            dialog.show(supportFragmentManager, "paymentDialog")
        }

        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.otc_c2c_payment_methods)
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            finish()
        }

    }


}
