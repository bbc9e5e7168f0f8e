/*
 * Returns the API object for a finance type key. The cast to T is unchecked, so a wrong T only
 * fails where the result is used.
 */
package saas.finance

import io.lorravan.contract.sdk.tt.saas.api.FinanceVipApi
import io.lorravan.contract.sdk.tt.saas.api.PlatformProxyApi

object ApiProvider {
    @Throws(Exception::class)
    fun <T> getApi(@FinanceType type: String): T = when (type) {
        FINANCE_PLATFORM_PROXY -> PlatformProxyApi.getApi() as T
        FINANCE_VIP -> FinanceVipApi.getApi() as T
        else -> throw Exception("$type api does not exist")
    }
}
