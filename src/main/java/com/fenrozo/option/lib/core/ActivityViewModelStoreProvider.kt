/*
 * Lazily yields the activity's ViewModelStore, so ViewModels obtained through it are scoped to
 * that activity.
 */
package com.fenrozo.option.lib.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
