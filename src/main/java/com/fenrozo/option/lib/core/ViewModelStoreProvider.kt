package com.fenrozo.option.lib.core

import androidx.lifecycle.ViewModelStore
import com.fenrozo.option.lib.LegendOptionSdk

object ViewModelStoreProvider : () -> ViewModelStore {
    /**
     * Every call returns the SDK-wide store, shared by all callers rather than scoped per screen.
     */
    override fun invoke(): ViewModelStore = LegendOptionSdk.viewModelStore
}
