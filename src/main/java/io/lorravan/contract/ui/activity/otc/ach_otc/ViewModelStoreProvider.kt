/*
 * Exposes the activity's ViewModelStore as a no-argument function that reads the store on each
 * call.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {


    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
