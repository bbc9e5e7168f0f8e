/*
 * Supplies the store held by LegendOptionSdk, so ViewModels are not scoped to one activity or
 * fragment.
 */
package com.fenrozo.option.lib.core

import androidx.lifecycle.ViewModelStore
import com.fenrozo.option.lib.LegendOptionSdk

object ViewModelStoreProvider : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = LegendOptionSdk.viewModelStore
}
