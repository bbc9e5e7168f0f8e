/*
 * Shows the same pay-method picker, fed by an OTC config object instead of a list. Tab names come
 * from drawLegalCurrency(), and each tab's rows are looked up by currency in the map returned by
 * draw(). Rows get a name, a selection mark, an icon chosen by pay type, and a clickable root.
 */
package io.lorravan.contract.ui.dialog.select

import android.widget.ImageView

import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.OTCConfigBean
import io.lorravan.contract.common.bean.all.RecordPayType
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcPayTypeHelper

class OTCSelectAddPayMethodDialog(
    val configBean: OTCConfigBean
) : SelectAddPayMethodDialog<RecordPayType>() {

    override fun getCurrencyTabs(): List<String> {
        return configBean.drawLegalCurrency()
    }

    override fun getItemsForCurrency(currency: String?): List<RecordPayType>? {
        // A plain map lookup, so an unknown or null currency key yields null rather than an empty
        // list.
        return configBean.draw()[currency]
    }

    override fun bindItem(holder: BaseViewHolder, item: RecordPayType, position: Int) {
        // Known pay types show a localized name, others fall back to the title
        val name = OtcPayTypeHelper.getDefaultIcon(item.type)?.let { getString(it) } ?: item.title
        holder.setText(R.id.tv_name, name)
        holder.setVisible(R.id.iv_select, position == holder.adapterPosition)
        // The logo view id comes from the login module's resources, not this module's R.
        holder.setVisible(io.lorravan.login.R.id.iv_logo, true)
        // The helper receives both the pay type and the server icon, so it decides which of the
        // two the logo shows.
        OtcPayTypeHelper.loadIcon(holder.getView(io.lorravan.login.R.id.iv_logo) as ImageView, item.type, item.payIcon)
        holder.addOnClickListener(R.id.root)
    }
}
