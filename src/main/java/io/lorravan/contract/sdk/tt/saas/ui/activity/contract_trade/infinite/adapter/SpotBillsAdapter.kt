/*
 * Fills spot bill rows from bill entries. The title is the currency, not an instrument pair. The
 * size is a plain decimal with "+" when it is not negative, and the balance is passed through
 * stripZeros without the "--" placeholder used elsewhere. The rise or fall colour follows the sign
 * of size.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter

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

class SpotBillsAdapter(list: List<ContractBillBean>?) : BaseQuickAdapter<ContractBillBean, BaseViewHolder>(R.layout.layout_item_spot_bill, list) {
    override fun convert(helper: BaseViewHolder, item: ContractBillBean) {
        // uppercase() without a Locale argument is locale-invariant, unlike the default-locale
        // calls in the sibling adapters.
        helper.setText(R.id.tv_coin, item.currency.uppercase())
        val sign = if (item.size < 0) "" else "+"
        helper.setText(R.id.tv_time, TimeUtils.formatMillisDateTime(item.createdDate))
        if (mContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            helper.getView<TextView>(R.id.tv_time).gravity = Gravity.END
        }
        // The size is shown through toPlainDecimalString, with "+" added for zero or positive
        // values.
        helper.setText(R.id.tv_count, sign + NumberUtils.toPlainDecimalString(item.size))
        helper.setText(R.id.tv_type, item.type)
        // The raw postBalance string goes straight to stripZeros. A zero balance here never
        // becomes "--".
        helper.setText(R.id.tv_balance, mContext.getString(R.string.hyp_tiny_saas_asset_account_bills_balance) + " " + NumberUtils.stripZeros(item.postBalance))
        // Zero takes the rise colour, matching the "+" sign rule above.
        if (item.size >= 0) {
            helper.setTextColor(R.id.tv_count, ContextCompat.getColor(mContext, ColorTheme.getRiseColorRes()))
        } else {
            helper.setTextColor(R.id.tv_count, ContextCompat.getColor(mContext, ColorTheme.getFallColorRes()))
        }
    }
}
