package com.fenrozo.option.lib.ui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as lifecycleScope

/** Base of the SDK's view models: work runs in [viewModelScope], on the main thread. */
open class BaseViewModel : ViewModel() {
    val viewModelScope: CoroutineScope
        get() = lifecycleScope
}
