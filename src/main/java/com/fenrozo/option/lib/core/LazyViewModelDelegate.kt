package com.fenrozo.option.lib.core

import androidx.lifecycle.ViewModelLazy

/** Creates the view model on first use, in the store and with the factory given. */
typealias LazyViewModelDelegate<VM> = ViewModelLazy<VM>
