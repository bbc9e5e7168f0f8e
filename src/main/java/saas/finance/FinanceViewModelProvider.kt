/*
 * Returns a fragment-scoped view model for a finance type, and throws for any other key.
 */
package saas.finance

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip.FinanceVipViewModel

object FinanceViewModelProvider {
    fun <T> getViewModel(@FinanceType type: String, fragment: Fragment): T = when (type) {
        // Each type is stored under an explicit key, so repeated calls from the same fragment
        // return the same instance rather than creating a new one.
        FINANCE_PLATFORM_PROXY -> ViewModelProviders.of(fragment)
            .get("PlatformProxyViewModel", PlatformProxyViewModel::class.java) as T

        FINANCE_VIP -> ViewModelProviders.of(fragment).get("FinanceVipViewModel", FinanceVipViewModel::class.java) as T
        else -> throw Exception("$type viewmodel does not exist")
    }
}
