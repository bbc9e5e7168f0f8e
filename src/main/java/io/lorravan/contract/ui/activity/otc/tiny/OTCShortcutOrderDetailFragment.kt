package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean
import io.lorravan.contract.databinding.FragmentOtcShortcutOrderDetailsDownstairsBinding

/**
 * One C2C order ("orderId", "buy", "payKey" arguments), loaded by sequence on every resume through
 * [OrderStatusUtil]: its details and the payment account; a buyer's unpaid order can be paid or
 * cancelled. The host learns whether unread chat messages wait through [BadgeListener].
 */
class OTCShortcutOrderDetailFragment : BaseFragment() {

    interface BadgeListener {
        fun showBadge(show: Boolean)
    }

    private val orderId by lazy { requireArguments().getString(OTCShortcutOrderDetailActivity.ORDERID)!! }
    private val buy by lazy { requireArguments().getBoolean("buy", true) }
    private val payKey by lazy { requireArguments().getString("payKey") }
    private lateinit var binding: FragmentOtcShortcutOrderDetailsDownstairsBinding

    override fun getContentViewId() = R.layout.fragment_otc_shortcut_order_details_downstairs

    override fun initViewsAndEvents(view: View) {
        binding = DataBindingUtil.bind(view)!!
        OrderStatusUtil.orderDetailLiveData().observe(viewLifecycleOwner) {
            if (it?.sequence == orderId) bindOrder(view, it)
        }
        view.findViewById<TextView>(R.id.tvToPay).setOnClickListener {
            startActivity(Intent(requireContext(), OTCShortcutOrderToBePaidActivity::class.java)
                .putExtra(OTCShortcutOrderToBePaidActivity.ORDERID, orderId)
                .putExtra(OTCShortcutOrderToBePaidActivity.PAYKEY, currentPayKey())
                .putExtra("buy", buy))
        }
        view.findViewById<TextView>(R.id.tvCancelOrder).setOnClickListener {
            startActivity(Intent(requireContext(), OTCShortcutToCancelActivity::class.java)
                .putExtra(OTCShortcutToCancelActivity.ORDERID, orderId))
        }
    }

    override fun onResume() {
        super.onResume()
        OrderStatusUtil.loadOrderDetail(orderId)
    }

    private fun currentPayKey(): String? = OrderStatusUtil.orderDetailLiveData().value?.payKey ?: payKey

    /** The status last shown: an order seen moving to completed opens the result page. */
    private var shownStatus: Int? = null

    private fun bindOrder(view: View, order: TinyOTCOrderDetailBean) {
        if (shownStatus != null && shownStatus != OrderStatusUtil.COMPLETED && order.status == OrderStatusUtil.COMPLETED) {
            C2CResultActivity.launch(requireContext(), buy, order)
        }
        shownStatus = order.status
        val payment = order.payment?.let { list -> list.firstOrNull { it.payment == currentPayKey() } ?: list.firstOrNull() }
        binding.orderDetail = order
        // The binding's "isSeller" is true on the buyer's side: it then shows "Buy", the seller as the counter-party
        // and the block to pay from (its own expressions read it so).
        binding.setIsSeller(buy)
        // the binding formats the price, amount and total with this many decimals: the price's own digits (7.21 -> 2)
        binding.orderStatus = java.math.BigDecimal.valueOf(order.price).stripTrailingZeros().scale().coerceAtLeast(0)
        binding.payment = payment
        val accountInfo = view.findViewById<FrameLayout>(R.id.flAccountInfo)
        accountInfo.removeAllViews()
        TinyPaymentViewInflater().inflatePaymentView(requireActivity(), layoutInflater, order.paycoin, accountInfo, payment)
        val payable = buy && order.status == OrderStatusUtil.UNPAID
        view.findViewById<View>(R.id.llOrderStatusButtons).visibility = if (payable) View.VISIBLE else View.GONE
        (activity as? BadgeListener)?.showBadge(order.chatReadedFlag == 0)
    }

    /** Opens the order's chat with the other side. Nothing happens before the order is loaded. */
    fun openChat() {
        val order = OrderStatusUtil.orderDetailLiveData().value?.takeIf { it.sequence == orderId } ?: return
        val toId = if (buy) order.seller.uid else order.buyer.uid
        C2CIMActivity.start(requireContext(), buy, orderId, toId.toString())
    }
}
