/*
 * Shows each wallet address as a row with its remark, address and currency code.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter.address

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.AddressBean

class WalletAddressAdapter(data: List<AddressBean>?) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.view_wallet_address_item, data) {
    override fun convert(helper: BaseViewHolder?, item: AddressBean?) {
        helper?.apply {
            this.setText(R.id.tv_remark, item?.remark)?.setText(R.id.tv_address, item?.address)
                ?.setText(R.id.tv_lian_name, item?.currencyCode)
        }
        // Makes taps on tv_delete reach the adapter's item-child click listener instead of the
        // whole-row click.
        helper?.addOnClickListener(R.id.tv_delete)
    }
}
