/*
 * Resolves a ViewModelStore on each call from the producer's result, which must be a
 * ViewModelStoreOwner or the cast throws.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().let {

            it as ViewModelStoreOwner

            it.viewModelStore
        }
    }

}
