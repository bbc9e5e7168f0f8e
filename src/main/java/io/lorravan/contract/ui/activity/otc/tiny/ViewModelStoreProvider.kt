/*
 * Calls the owner producer on each invoke and returns that owner's ViewModelStore; any result that
 * is not a ViewModelStoreOwner, null included, makes the cast throw.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
