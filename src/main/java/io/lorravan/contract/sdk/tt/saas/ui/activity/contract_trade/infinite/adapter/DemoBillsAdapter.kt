/*
 * Fills the shared spot bill layout from contract bill entries. The rows show the same pair, time,
 * size and type as the contract bill list, but with no audit status view. Sizes that are not
 * negative get an explicit "+", the time aligns to the end in right-to-left layouts, and the
 * balance carries a localized label. Rise and fall colours follow the same sign rule as the "+"
 * prefix.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.ContractBillBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.NumberFormatUtils
import java.util.Locale

class DemoBillsAdapter(list: List<ContractBillBean>?) : BaseQuickAdapter<ContractBillBean, BaseViewHolder>(R.layout.layout_item_spot_bill, list) {
    override fun convert(helper: BaseViewHolder, item: ContractBillBean) {
        // With no instrument the row reads "USDT". Otherwise it reads, for example, "ETH/USDT".
        if (TextUtils.isEmpty(item.instrument)) {
            helper.setText(R.id.tv_coin, "USDT")
        } else {
            helper.setText(R.id.tv_coin, item.instrument.uppercase(Locale.getDefault()) + "/USDT")
        }
        // A size of zero or more gets a "+" prefix and a negative size gets none. So 0 is shown
        // with "+" and, below, in the rise colour.
        val sign = if (item.size < 0) "" else "+"
        helper.setText(R.id.tv_time, TimeUtils.formatMillisDateTime(item.createdDate))
        // Layout direction comes from the configuration, so every row takes the same branch here.
        if (mContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            helper.getView<TextView>(R.id.tv_time).gravity = Gravity.END
        }
        // The prefix goes before the size, which is formatted to four places in the
        // NotFillZeroNoComma mode.
        helper.setText(R.id.tv_count, sign + NumberUtils.formatDisplayString(NumberFormatUtils.formatWithMode(item.size, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)))
        helper.setText(R.id.tv_type, item.type)
        val balance = NumberUtils.toDouble(item.postBalance)
        // auditStatus is not shown in this layout, but it still decides whether a zero balance
        // reads "--".
        val balanceShow = if (balance == 0.0 && !TextUtils.isEmpty(item.auditStatus)) "--" else NumberUtils.formatDisplayString(NumberUtils.formatFloor(balance, 4))
        // The balance follows the localized label and a space.
        helper.setText(R.id.tv_balance, mContext.getString(R.string.hyp_tiny_saas_asset_account_bills_balance) + " " + balanceShow)
        if (item.size >= 0) {
            helper.setTextColor(R.id.tv_count, ContextCompat.getColor(mContext, ColorTheme.getRiseColorRes()))
        } else {
            helper.setTextColor(R.id.tv_count, ContextCompat.getColor(mContext, ColorTheme.getFallColorRes()))
        }
    }
}
