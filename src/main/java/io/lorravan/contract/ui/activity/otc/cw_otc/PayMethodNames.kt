package io.lorravan.contract.ui.activity.otc.cw_otc

import io.lorravan.contract.common.bean.all.OTCConfigBean

/**
 * Process-wide names and icons of the OTC pay types, keyed by pay-type code, filled from the OTC
 * config once it is loaded; otcConfig is that config. They are OtcConfigCache's, which the quick-trade
 * screen fills (two maps left its sheet's pay-type headers and account labels without a name).
 */
object PayMethodNames {
    @JvmField
    val names: MutableMap<Int, String> = OtcConfigCache.payTypes

    @JvmField
    val iconUrls: MutableMap<Int, String> = OtcConfigCache.payTypeIcons

    var otcConfig: OTCConfigBean?
        get() = OtcConfigCache.config
        set(value) { OtcConfigCache.config = value }
}
