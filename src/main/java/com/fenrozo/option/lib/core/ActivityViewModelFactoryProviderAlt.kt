/*
 * Works like ActivityViewModelFactoryProvider: a function object that reads the activity's default
 * ViewModel factory each time it is invoked.
 */
package com.fenrozo.option.lib.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** Factory provider for a ComponentActivity. */
class ActivityViewModelFactoryProviderAlt(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
