package io.lorravan.contract.ui.activity.otc.ach_otc

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.google.android.material.tabs.TabLayout
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.common.bean.otc_ach.AchFiat
import io.lorravan.contract.databinding.ActivityAchOtcBinding
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper
import io.lorravan.contract.user.UserManager

/**
 * The fiat on-ramp (ACH) form: buy (or sell) tab, fiat picker and amount, checked against the
 * chosen fiat's limits before it goes on.
 */
class AchOtcActivity : MvvmBaseActivity<ActivityAchOtcBinding>() {

    private val fiatDialog = SelectFiatDialog()

    override fun getContentViewId() = R.layout.activity_ach_otc

    override fun initViewsAndEvents() {
        TradeTypeOptionsProvider(false)().forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it))
        }
        binding.buy = true
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.buy = tab.position == 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        fiatDialog.itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            fiatDialog.list?.getOrNull(position)?.let { selectFiat(it) }
        }
        // the on-ramp's fiats: those the payment templates (loaded on the app's way in) pay by ACH; the first is shown
        fiatDialog.list = CurrencyPaymentHelper.paymentsLiveData.value?.filter { f -> f.payments.any { it.payment == "otc.payment.ACHBankTransfer" } }
            ?.map { AchFiat(it.currency, java.util.Currency.getInstance(it.currency).displayName) }
        fiatDialog.list?.firstOrNull()?.let { selectFiat(it) }
        binding.currencyLabel.setOnClickListener {
            fiatDialog.show(supportFragmentManager, "SelectFiatDialog")
        }
        binding.actionButton.setOnClickListener { submit() }
        // The header's right text leads to the user's ACH orders.
        binding.header.tvRight.visibility = View.VISIBLE
        binding.header.tvRight.setText(R.string.otc_orders)
        binding.header.tvRight.setOnClickListener { startActivity(Intent(this, AchOrderListActivity::class.java)) }
    }

    private fun selectFiat(fiat: AchFiat) {
        binding.fiat = fiat
        binding.currencyLabel.text = fiat.currency
    }

    /** Returns whether the amount lies within the chosen fiat's limits; shows the error if not. */
    private fun checkAmount(): Boolean {
        val amount = binding.buyMoneyInput.text.toString().toDoubleOrNull()
        val limits = binding.fiatConfig
        val ok = amount != null && amount > 0 &&
                (limits == null || amount in limits.minAmount..limits.maxAmount)
        binding.errorText.visibility = if (ok) View.GONE else View.VISIBLE
        return ok
    }

    private fun submit() {
        if (!UserManager.checkLogin(this)) return
        checkAmount()
    }
}
