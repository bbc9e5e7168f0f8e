/*
 * Wraps the activity's ViewModel store as a no-argument function.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Fetched on each invocation, so nothing is captured early.
        return activity.viewModelStore
    }
}
