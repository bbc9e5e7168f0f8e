package io.lorravan.contract.ui.activity.otc.tiny

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.otc.OTCCommdityBean
import io.lorravan.contract.databinding.ItemOtcBusinessAdvertisementBinding

/** A C2C advert row; the list screen reads the row binding through [M]. */
class OtcBusinessHolder(view: View) :
    MvvmHolder<OTCCommdityBean.AdvertBean, ItemOtcBusinessAdvertisementBinding>(view) {

    fun M(): ItemOtcBusinessAdvertisementBinding = binding

    override fun bind(bean: OTCCommdityBean.AdvertBean) {
        binding.advert = bean
        binding.position = bindingAdapterPosition
    }
}
