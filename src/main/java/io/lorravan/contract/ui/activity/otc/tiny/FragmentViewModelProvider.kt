/*
 * Returns the fragment it was built with, wherever a function producing a fragment is expected.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import androidx.fragment.app.Fragment

class FragmentViewModelProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
