/*
 * Shows a shortcut OTC order that is waiting for payment, keyed by the order id and pay key passed
 * in the intent. initViewsAndEvents wires the header chat button, the copy button and the
 * observers. Order data comes from OrderStatusUtil's shared live data, both its current value and
 * later updates, and each arrival goes through bindOrder, which fills the amount, tips, order info
 * and payment account view. The countdown streams are filtered by orderId. The screen closes with
 * RESULT_OK after a payment confirmation, with RESULT_CANCELED after a cancel event, or with no
 * result when this order's countdown ends.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.app.Activity
import android.text.Html
import android.view.View
import androidx.activity.viewModels
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean
import io.lorravan.contract.common.utlis.ClipboardUtils
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.ActivityOtcShortcutToBePaidBinding
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.util.blank2.DateFormatUtils
import kotlinx.android.synthetic.main.activity_otc_shortcut_to_be_paid.*

class OTCShortcutOrderToBePaidActivity :
    MvvmBaseActivity<ActivityOtcShortcutToBePaidBinding>() {
    private val orderId by lazy { intent?.getStringExtra(ORDERID) }
    private val payKey by lazy { intent?.getStringExtra(PAYKEY) }
    // When the extra is missing, this defaults to the buyer side, which picks the contact-seller
    // label and the seller's uid for chat.
    private val isBuy by lazy { intent?.getBooleanExtra("buy", true) ?: true }
    val viewModel: TinyOtcViewModel by viewModels()
    override fun getContentViewId(): Int = R.layout.activity_otc_shortcut_to_be_paid

    override fun initViewsAndEvents() {
        // Without an order id, nothing can be matched or confirmed, so the screen closes before
        // any view is wired.
        if (orderId == null) {
            finish()
            return
        }

        chv.ivBack.setOnClickListener { finish() }
        chv.tvRight.visibility = View.VISIBLE
        chv.tvRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hyp_tiny_saas_c2c_chat, 0, 0, 0)
        chv.tvRight.text = if (isBuy) {
            getString(R.string.hyp_tiny_saas_c2c_contact_seller)
        } else {
            getString(R.string.hyp_tiny_saas_c2c_contact_buyer)
        }
        chv.tvRight.setOnClickListener {
            // Does nothing if tapped before any order has been bound, because orderDetail is only set in
            // bindOrder.
            val detail = binding.orderDetail ?: return@setOnClickListener
            val chatUid = if (isBuy) {
                detail.seller.uid
            } else {
                detail.buyer.uid
            }
            C2CIMActivity.start(
                this@OTCShortcutOrderToBePaidActivity,
                isBuy,
                orderId!!,
                chatUid.toString()
            )
        }
        // One rounded solid drawable is shared by all three step labels, with its 9dp radius
        // converted to pixels for this screen.
        val tvOrderBg = DrawableFactory.createSolid(
            getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff),
            DensityUtils.dp2px(this, 9f)
        )
        tvStep1.background = tvOrderBg
        tvStep2.background = tvOrderBg
        tvStep3.background = tvOrderBg
        ivCopyAmount.setOnClickListener {
            // Copies an empty string if no order has been bound yet.
            ClipboardUtils.copyText(this, binding?.orderDetail?.totalPrice?.toString() ?: "")
        }
        viewModel.confirmPayLiveData.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Binds an order that is already held before the observer below is attached, so the screen
        // does not start empty.
        val orderBean = OrderStatusUtil.orderDetailLiveData().value
        if (orderBean != null) {
            bindOrder(orderBean)
        }
        OrderStatusUtil.orderDetailLiveData().observe(this) {
            if (it != null) {
                bindOrder(it)
            }
        }
        OrderStatusUtil.countDownLiveData().observe(this) { orderTime ->
            if (orderTime.first == orderId) {
                // Seconds left are the second value minus the third. For example, 900 and 300 give
                // 600 s, which becomes 600000 ms and is shown as "10:00".
                val left = orderTime.second.toLong() - orderTime.third.toLong()
                val time = DateFormatUtils.formatMillis(left * 1000, "mm:ss")
                // RGB part of the colour without its alpha channel
                val hex = String.format(
                    "%06x",
                    resources.getColor(
                        R.color.hyp_tiny_saas_daynight_333333_ffffff
                    ) and 0xFFFFFF
                )
                // The "#" prefix turns the masked value into a colour string, for example
                // "#333333".
                val hexColor = "#$hex"
                val text = ColorTextHelper.highlight(time, hexColor)
                // Html.fromHtml renders the highlight markup inside the formatted string.
                tvCountdown.text =
                    Html.fromHtml(
                        getString(
                            R.string.hyp_tiny_saas_c2c_will_be_cancelled_in_time,
                            text
                        )
                    )
            }
        }
        // Closes without setting a result, unlike the confirm and cancel paths.
        OrderStatusUtil.countDownFinishedLiveData().observe(this) {
            if (it == orderId) {
                finish()
            }
        }
        viewModel.cancelOrderLiveData.observe(this) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun bindOrder(orderDetail: TinyOTCOrderDetailBean) {
        // A chatReadedFlag of 0 shows the reminder icon. Any other value shows the plain chat
        // icon.
        if (orderDetail.chatReadedFlag == 0) {
            setChatRemindIcon(true)
        } else {
            setChatRemindIcon(false)
        }
        binding.orderDetail = orderDetail
        tvAmount.text = "${orderDetail.totalPrice} ${orderDetail.paycoin}"
        tvStep1Tip.text =
            getString(R.string.hyp_tiny_saas_c2c_to_be_paid_tip1, getString(R.string.hyp_tiny_saas_brand))
        // The highlight is white in night mode and black otherwise.
        val colorHex = if (Constants.IS_NIGHT_MODE) "#FFFFFF" else "#000000"
        val text = ColorTextHelper.highlight(
            getString(
                R.string.hyp_tiny_saas_c2c_to_be_paid_tip2_confirm
            ), colorHex
        )
        tvStep2Tip.text =
            Html.fromHtml(
                getString(
                    R.string.hyp_tiny_saas_c2c_to_be_paid_tip2,
                    getString(R.string.hyp_tiny_saas_brand),
                    text
                )
            )

        // The listener is replaced on each bind, so the dialog always shows the latest bound price
        // and coin. Confirming sends orderId and payKey, and the confirmPayLiveData event then
        // closes the screen.
        tvPaid.setOnClickListener {
            val dialog = OTCConfirmTransferDialog(
                payKey!!,
                orderDetail.totalPrice,
                orderDetail.paycoin
            )
            dialog.setOnConfirmListener {
                viewModel.confirmPayment(orderId!!, payKey!!)
            }
            dialog.show(
                supportFragmentManager,
                "OTCConfirmTransferDialog"
            )
        }
        OrderStatusUtil.bindOrderInfo(orderDetail, tvOrderInfo)
        val payment: List<TinyOTCOrderDetailBean.Payment>? = orderDetail.payment
        if (!payment.isNullOrEmpty()) {
            // Prefers the entry whose payment equals payKey. If none matches, for example a payKey
            // that is absent from the list, it falls back to the first entry.
            val thisPayment: TinyOTCOrderDetailBean.Payment? =
                payment.firstOrNull { it?.payment == payKey }
                    ?: payment.firstOrNull()
            thisPayment?.let {
                // Clears earlier account views so that rebinding on each order update does not
                // stack duplicates.
                flAccountInfo.removeAllViews()
                TinyPaymentViewInflater().inflatePaymentView(
                    this,
                    layoutInflater,
                    orderDetail.paycoin,
                    flAccountInfo,
                    it
                )
            }
        }
    }

    // Only the left drawable of the header's right text is swapped, and its text and click
    // listener are kept.
    fun setChatRemindIcon(remind: Boolean) {
        chv.tvRight.setCompoundDrawablesWithIntrinsicBounds(
            if (remind) R.drawable.hyp_tiny_saas_c2c_chat_remind
            else R.drawable.hyp_tiny_saas_c2c_chat,
            0,
            0,
            0
        )
    }

    companion object {
        /**
         * These are the intent extra keys read by the lazy properties above.
         */
        val ORDERID = "orderId"
        val RQID = "rqId"
        val PAYKEY = "payKey"
    }
}
