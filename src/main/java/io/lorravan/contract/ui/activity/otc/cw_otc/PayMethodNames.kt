package io.lorravan.contract.ui.activity.otc.cw_otc

import io.lorravan.contract.common.bean.all.OTCConfigBean

/**
 * Process-wide names and icons of the OTC pay types, keyed by pay-type code, filled from the OTC
 * config once it is loaded; otcConfig is that config.
 */
object PayMethodNames {
    @JvmField
    val names: MutableMap<Int, String> = HashMap()

    @JvmField
    val iconUrls: MutableMap<Int, String> = HashMap()

    @JvmField
    var otcConfig: OTCConfigBean? = null
}
