/*
 * Fills each row of the contract bill list from a ContractBillBean, with the base adapter calling
 * convert once for every row it binds. The row shows the trading pair, the time, the formatted
 * size, the type, an optional audit status and the post balance. The sign of size picks the rise
 * or fall colour from ColorTheme.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter

import android.text.TextUtils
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

class ContractBillsAdapter(list: List<ContractBillBean>?) : BaseQuickAdapter<ContractBillBean, BaseViewHolder>(R.layout.layout_item_contract_bill, list) {
    override fun convert(helper: BaseViewHolder, item: ContractBillBean) {
        // An empty or null instrument shows just "USDT". Otherwise the name is upper-cased in the
        // default locale, so "btc" becomes "BTC/USDT".
        if (TextUtils.isEmpty(item.instrument)) {
            helper.setText(R.id.viewContractName, "USDT")
        } else {
            helper.setText(R.id.viewContractName, item.instrument.uppercase(Locale.getDefault()) + "/USDT")
        }
        helper.setText(R.id.viewTime, TimeUtils.formatMillisDateTime(item.createdDate))
        // The size goes to four places in the NotFillZeroNoComma mode, then through
        // formatDisplayString.
        helper.setText(R.id.viewSize, NumberUtils.formatDisplayString(NumberFormatUtils.formatWithMode(item.size, 4, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)))
        helper.setText(R.id.viewType, item.type)
        // Whether auditStatus is non-empty is the flag that decides if the status view shows.
        helper.setGone(R.id.auditStatus, !TextUtils.isEmpty(item.auditStatus))
        helper.setText(R.id.auditStatus, item.auditStatus)
        val balance = NumberUtils.toDouble(item.postBalance)
        // The "--" placeholder appears only when the parsed balance is exactly 0.0 and an audit
        // status exists. A balance of 0 with no status is still formatted as a number.
        val balanceShow = if (balance == 0.0 && !TextUtils.isEmpty(item.auditStatus)) "--" else NumberUtils.formatDisplayString(NumberUtils.formatFloor(balance, 4))
        helper.setText(R.id.viewBalance, balanceShow)
        // A size of exactly 0 takes the rise colour.
        if (item.size >= 0) {
            helper.setTextColor(R.id.viewSize, ContextCompat.getColor(mContext, ColorTheme.getRiseColorRes()))
        } else {
            helper.setTextColor(R.id.viewSize, ContextCompat.getColor(mContext, ColorTheme.getFallColorRes()))
        }
    }
}
