/*
 * Exposes the activity's default ViewModel factory as a no-argument function that reads the
 * factory on each call.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
