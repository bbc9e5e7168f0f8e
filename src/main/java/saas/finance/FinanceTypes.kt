/*
 * Finance type keys shared by both providers; each value equals its name.
 */
package saas.finance

const val FINANCE_PLATFORM_PROXY: String = "FINANCE_PLATFORM_PROXY"
const val FINANCE_VIP: String = "FINANCE_VIP"
