package io.lorravan.contract.ui.activity.rmex_mycenter.address

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.AddressBean

class WalletAddressAdapter(data: List<AddressBean>?) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.view_wallet_address_item, data) {
    /**
     * A null helper binds nothing; a null item passes null for every field.
     */
    override fun convert(helper: BaseViewHolder?, item: AddressBean?) {
        helper?.apply {
            this.G(R.id.tv_remark, item?.remark)?.G(R.id.tv_address, item?.address)
                ?.G(R.id.tv_lian_name, item?.currencyCode)
        }
        // Runs for every row whatever the item holds.
        helper?.c(R.id.tv_delete)
    }
}
