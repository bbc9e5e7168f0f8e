package io.lorravan.contract.ui.activity.otc.tiny

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.toast.ToastUtils
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.otc.OTCCommdityBean
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.databinding.FragmentOtcShortcutBuyDownstairsBinding

/**
 * The quick C2C order form on one advert: the user takes the advert's other side (a SELL advert is a
 * buy), enters the coin amount and places the order, paid (or received, on a sell) through the
 * advert's first payment method, or on a sell the user's own method in the advert's fiat; the placed
 * order then opens on its order page.
 */
class OTCShortcutBuyFragment : BaseFragment() {

    private val advert by lazy {
        requireArguments().getSerializable(OTCShortcutBuyActivity.ADVERT) as OTCCommdityBean.AdvertBean
    }

    private val selfPayments by lazy {
        requireArguments().getSerializable(OTCShortcutBuyActivity.SELF_PAYMENTS) as? ArrayList<PaymentBean>
    }

    private lateinit var binding: FragmentOtcShortcutBuyDownstairsBinding
    /** The payment method the last order was placed with; the order page opens with it. */
    private var payKey: String? = null

    override fun getContentViewId() = R.layout.fragment_otc_shortcut_buy_downstairs

    override fun initViewsAndEvents(view: View) {
        binding = DataBindingUtil.bind(view)!!
        val buy = advert.side == TinyOtcConfig.TRADING_TYPE_SELL
        binding.advert = advert
        // The amount is entered in coin (the unit shows the coin); the title reads "Buy"/"Sell" as the user trades.
        binding.setBuyMode(true)
        binding.setSellMode(buy)
        binding.setCountdown(advert.limitTime)
        binding.minLimit = advert.minTrade
        binding.maxLimit = advert.maxTrade
        view.findViewById<TextView>(R.id.tvLimit).text =
            getString(R.string.otc_c2c_limit_value, advert.minTrade.toString(), advert.maxTrade.toString(), advert.coin)
        view.findViewById<TextView>(R.id.tvSide).setText(if (buy) R.string.hyp_tiny_saas_c2c_seller else R.string.hyp_tiny_saas_otc_order_buy_name)
        view.findViewById<TextView>(R.id.tvSideValue).text = advert.otcNickName
        view.findViewById<TextView>(R.id.tvMax).setOnClickListener { binding.amountInput.setText(advert.maxTrade.toString()) }
        view.findViewById<TextView>(R.id.tvConfirm).apply {
            setText(if (buy) R.string.hyp_tiny_saas_otc_order_buy else R.string.hyp_tiny_saas_otc_order_sell)
            setOnClickListener { place(buy) }
        }
        val viewModel = (requireActivity() as OTCShortcutBuyActivity).viewModel
        viewModel.placeOrderLiveData.observe(viewLifecycleOwner) {
            ToastUtils.showSuccess(getString(R.string.hyp_tiny_saas_c2c_order_placed))
            OTCShortcutOrderDetailActivity.start(requireContext(), it, payKey ?: "", buy)
            requireActivity().finish()
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { ToastUtils.showShort(it) }
    }

    private fun place(buy: Boolean) {
        val volume = binding.amountInput.text.toString().toDoubleOrNull() ?: return
        payKey = if (buy) advert.payments.firstOrNull()?.key
        else selfPayments?.firstOrNull { it.paycoin == advert.payCoin }?.payment
        (requireActivity() as OTCShortcutBuyActivity).viewModel.placeOrder(advert, volume, payKey)
    }
}
