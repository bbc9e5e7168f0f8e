/*
 * Carries nullable tenant settings (fees, ranking, banners) and reports whether fees are charged
 * in service-fee mode.
 */
package com.fenrozo.option.lib.model

import java.math.BigDecimal

data class TenantInfoBean(
    val fee: BigDecimal?,
    val avatarSwitch: Int?,
    val openRank: Boolean?,
    val bannersVo: TenantBannerBean?,
    val feeModel: String?,
    val rserviceFeeRate: String?,
    val vserviceFeeRate: String?
) {

    /**
     * Exact, case-sensitive match, so a null or differently cased feeModel yields false.
     */
    fun isServiceFeeMode(): Boolean = feeModel == "service_fee"
}
