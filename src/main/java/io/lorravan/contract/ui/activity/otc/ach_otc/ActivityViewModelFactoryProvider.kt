/*
 * Wraps the activity's default ViewModel factory as a no-argument function.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Read on each call, not when this object is built.
        return activity.defaultViewModelProviderFactory
    }
}
