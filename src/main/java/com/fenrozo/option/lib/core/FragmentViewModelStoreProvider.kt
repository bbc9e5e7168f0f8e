/*
 * Gives the host activity's store, so ViewModels are shared with that activity; throws if the
 * fragment is not attached.
 */
package com.fenrozo.option.lib.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
