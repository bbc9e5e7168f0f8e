/*
 * Shows each saved address as a row with its currency code, remark and address, and marks at most
 * one row with the selected icon. The chosen row is held by layout position in selectPosition.
 * Calling setSelectPositionAndNotify redraws every row, so the old mark clears.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter.address

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.AddressBean

class ChooseAddressAdapter(data: List<AddressBean>?) :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.view_address_item, data) {
    /**
     * -1 matches no layout position, so no row starts as chosen.
     */
    var selectPosition = -1


    override fun convert(helper: BaseViewHolder?, item: AddressBean?) {
        helper?.apply {
            this.setText(R.id.tv_coin, item?.currencyCode)?.setText(R.id.tv_remark, item?.remark)
                ?.setText(R.id.tv_address, item?.address)
        }
        // Comparing layout positions means the mark follows the position, not the AddressBean, if
        // the list is reordered.
        if (helper?.layoutPosition == selectPosition) {
            helper?.setImageResource(R.id.iv_choose, R.mipmap.hyp_tiny_saas_coin_selected)
        } else {
            helper?.setImageResource(R.id.iv_choose, R.mipmap.hyp_tiny_saas_coin_unselected)
        }
    }

    fun setSelectPositionAndNotify(index: Int) {
        selectPosition = index
        notifyDataSetChanged()
    }
}
