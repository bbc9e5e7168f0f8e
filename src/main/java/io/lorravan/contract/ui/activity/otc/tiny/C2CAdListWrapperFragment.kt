package io.lorravan.contract.ui.activity.otc.tiny

import android.app.AlertDialog
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog

/**
 * The C2C advert page: buy/sell tabs over [C2CAdListFragment], with the fiat, amount and payment
 * filters every reload of the list passes on.
 */
class C2CAdListWrapperFragment : BaseFragment() {

    private var selectedAmount: Double? = null
    private var selectedPayment: CurrencyPayment? = null
    private var allBusiness = true
    private var payCoin = ""
    /** The advert side of the shown list: a user who buys takes SELL adverts. */
    private var side = TinyOtcConfig.TRADING_TYPE_SELL

    private val paymentPopup by lazy {
        OTCPaymentFilterPopupWindow(requireContext(), ResetPaymentTriangleAction(this), PaymentChangeListener(this))
    }

    override fun getContentViewId() = R.layout.fragment_c2c_ad_list_wrapper

    override fun initViewsAndEvents(view: View) {
        payCoin = TinyOtcConfig.getDefaultPaycoin(requireContext())
        view.findViewById<TextView>(R.id.tvLegalCurrency).text = payCoin
        view.findViewById<View>(R.id.tvBuy).setOnClickListener { showSide(TinyOtcConfig.TRADING_TYPE_SELL) }
        view.findViewById<View>(R.id.tvSell).setOnClickListener { showSide(TinyOtcConfig.TRADING_TYPE_BUY) }
        view.findViewById<View>(R.id.tvLegalCurrency).setOnClickListener { showCurrencies() }
        view.findViewById<View>(R.id.llPayment).setOnClickListener {
            view.findViewById<ImageView>(R.id.ivPaymentTriangle).isSelected = true
            val payments = CurrencyPaymentHelper.findPaymentsByCurrency(payCoin)?.payments ?: emptyList()
            paymentPopup.showDropDown(it, selectedPayment, ArrayList(payments))
        }
        view.findViewById<View>(R.id.llAmount).setOnClickListener { showAmountInput() }
        showSide(side)
    }

    private fun showSide(side: String) {
        this.side = side
        val list = C2CAdListFragment.create(side)
        childFragmentManager.beginTransaction().replace(R.id.flAdList, list).commitNow()
        requireView().findViewById<View>(R.id.tvBuy).isSelected = side == TinyOtcConfig.TRADING_TYPE_SELL
        requireView().findViewById<View>(R.id.tvSell).isSelected = side == TinyOtcConfig.TRADING_TYPE_BUY
    }

    private fun showCurrencies() {
        val currencies = ArrayList(CurrencyPaymentHelper.getCurrencies() ?: return)
        SingleSelectTextBottomDialog.newInstance(currencies, currencies.indexOf(payCoin), CurrencySelectListener(currencies, this))
            .show(childFragmentManager, "currency")
    }

    private fun showAmountInput() {
        requireView().findViewById<ImageView>(R.id.ivAmountTriangle).isSelected = true
        val input = EditText(requireContext())
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        selectedAmount?.let { input.setText(it.toString()) }
        val onAmount = AmountChangeListener(this)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.hyp_tiny_saas_c2c_amount)
            .setView(input)
            .setPositiveButton(R.string.hyp_tiny_saas_confirm) { _, _ -> onAmount(input.text.toString().toDoubleOrNull()) }
            .setNegativeButton(R.string.hyp_tiny_saas_cancel, null)
            .setOnDismissListener { ResetAmountTriangleAction(this)() }
            .show()
    }

    fun getSelectedAmount(): Double? = selectedAmount

    /** Keeps the amount filter and shows it on the amount tab (its label when none). */
    fun setSelectedAmount(amount: Double?) {
        selectedAmount = amount
        view?.findViewById<TextView>(R.id.tvAmount)?.text = amount?.let { "$it $payCoin" } ?: getString(R.string.hyp_tiny_saas_c2c_amount)
    }

    /** Keeps the payment filter and shows its name on the payment tab. */
    fun setSelectedPayment(payment: CurrencyPayment?) {
        selectedPayment = payment
        view?.findViewById<TextView>(R.id.tvPayment)?.text = payment?.optionName ?: getString(R.string.hyp_tiny_saas_c2c_payment)
    }

    /** Marks [payment] as the chosen one in the payment popup. */
    fun applyFilterPayment(payment: CurrencyPayment) {
        paymentPopup.adapter.refreshCurrPaymentBean(payment)
    }

    fun setAllBusiness(allBusiness: Boolean) {
        this.allBusiness = allBusiness
    }

    fun onLegalCurrencyChanged(currency: String) {
        payCoin = currency
        reloadList()
    }

    /**
     * Reloads the shown list from page 1 with the current filters; the "all" payment filters none (the popup's
     * "all" carries "All", the one a fiat change sets carries the "Payment" label).
     */
    fun reloadList() {
        val list = childFragmentManager.findFragmentById(R.id.flAdList) as? C2CAdListFragment ?: return
        val all = listOf(getString(R.string.hyp_tiny_saas_all), getString(R.string.hyp_tiny_saas_c2c_payment))
        val payment = selectedPayment?.payment?.takeIf { it.isNotEmpty() && it !in all }
        list.reloadAds(payCoin, selectedAmount, payment, allBusiness)
    }
}
