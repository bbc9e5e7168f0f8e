package io.lorravan.contract.ui.activity.otc.cw_otc

import io.lorravan.contract.common.bean.all.OTCConfigBean

/** The last OTC trading rules loaded, with the pay type names and icons they list, by pay type. */
object OtcConfigCache {
    @JvmField
    var config: OTCConfigBean? = null

    @JvmField
    val payTypes: MutableMap<Int, String> = HashMap()

    @JvmField
    val payTypeIcons: MutableMap<Int, String> = HashMap()
}
