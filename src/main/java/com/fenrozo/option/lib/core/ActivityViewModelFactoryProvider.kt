/*
 * Hands out the activity's default ViewModel factory, read on each call rather than captured at
 * construction.
 */
package com.fenrozo.option.lib.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
