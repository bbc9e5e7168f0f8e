/*
 * Shows the user's payment methods as a list, where each holder binds one PaymentBean to its row
 * layout.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.databinding.ItemC2cPayListBinding

/** Rows of the user's C2C payment methods, each bound to item_c2c_pay_list. */
open class PayMethodAdapter : MvvmAdapter<PaymentBean, ItemC2cPayListBinding, PayMethodHolder>(R.layout.item_c2c_pay_list)

class PayMethodHolder(view: View) : MvvmHolder<PaymentBean, ItemC2cPayListBinding>(view) {
    /**
     * executePendingBindings applies paymentInfo straight away, so a recycled row never shows the
     * previous method for a frame.
     */
    override fun bind(bean: PaymentBean) {
        binding.paymentInfo = bean
        binding.executePendingBindings()
    }
}
