/*
 * Shows a pay-method picker whose currency tabs and rows come from a fixed list of currency
 * payment groups passed in at construction. The base dialog asks for the tab names, then for the
 * items of the chosen tab, then binds each row through bindItem. Row names, selection marks, logos
 * and click targets are set per row here.
 */
package io.lorravan.contract.ui.dialog.select

import android.widget.ImageView

import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.common.bean.otc.CurrencyPaymentsBean
import io.lorravan.contract.util.myglide.GlideImageLoader

class CTCSelectAddPayMethodDialog(
    val currencyPaymentsList: List<CurrencyPaymentsBean>
) : SelectAddPayMethodDialog<CurrencyPayment>() {

    override fun getCurrencyTabs(): List<String> {
        return currencyPaymentsList.map { it.currency }
    }

    override fun getItemsForCurrency(currency: String?): List<CurrencyPayment>? {
        // The first group whose currency matches wins, and the result is null when none matches,
        // including when currency is null.
        return currencyPaymentsList.find { it.currency == currency }?.payments
    }

    override fun bindItem(holder: BaseViewHolder, item: CurrencyPayment, position: Int) {
        // A missing option name shows as empty text rather than null.
        holder.setText(R.id.tv_name, item.optionName ?: "")
        holder.setVisible(R.id.iv_select, position == holder.adapterPosition)
        holder.setVisible(io.lorravan.login.R.id.iv_logo, true)
        GlideImageLoader.with(requireContext())
            .load(item.src)
            .into(holder.getView(io.lorravan.login.R.id.iv_logo) as ImageView)
        // Registers the row root as a clickable child so that taps reach the adapter's child-click
        // handling.
        holder.addOnClickListener(R.id.root)
    }
}
