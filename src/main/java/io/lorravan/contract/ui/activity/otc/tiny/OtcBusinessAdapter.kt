package io.lorravan.contract.ui.activity.otc.tiny

import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.common.bean.otc.OTCCommdityBean
import io.lorravan.contract.databinding.ItemOtcBusinessAdvertisementBinding

/** The C2C advert rows (item_otc_business_advertisement). */
open class OtcBusinessAdapter :
    MvvmAdapter<OTCCommdityBean.AdvertBean, ItemOtcBusinessAdvertisementBinding, OtcBusinessHolder>(
        R.layout.item_otc_business_advertisement
    )
