package io.lorravan.contract.ui.activity.otc.tiny

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's ViewModelStore to a lazily created view model.
class ViewModelStoreSupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Read on each call; throws if the activity isn't attached yet.
        return activity.viewModelStore
    }
}
