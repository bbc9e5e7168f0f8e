package com.fenrozo.option.lib.core

import androidx.lifecycle.ViewModelStore
import com.fenrozo.option.lib.LegendOptionSdk

/**
 * Every view model created through this shares the SDK-wide store, not the fragment's.
 */
internal object ViewModelStoreProvider2 : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = LegendOptionSdk.viewModelStore
}
