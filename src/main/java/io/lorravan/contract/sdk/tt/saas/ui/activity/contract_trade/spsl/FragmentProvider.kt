/*
 * Adapts a given Fragment into a function returning that same instance on each call.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
