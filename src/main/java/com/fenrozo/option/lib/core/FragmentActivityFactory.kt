/*
 * Lazily supplies the host activity's default ViewModel factory for a fragment; requireActivity
 * throws if the fragment is not attached when invoked.
 */
package com.fenrozo.option.lib.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class FragmentActivityFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
