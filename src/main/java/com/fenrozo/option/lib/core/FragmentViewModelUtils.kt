package com.fenrozo.option.lib.core

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * The store is the SDK-wide one, so instances outlive this fragment.
 */
@MainThread
internal inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)?,
): Lazy<VM> = createViewModelLazy(VM::class, ViewModelStoreProvider, factoryProducer)

/**
 * Returns a property delegate to a [ViewModel] kept in the SDK's shared [ViewModelStore],
 * if [factoryProducer] is specified then [ViewModelProvider.Factory] returned by it will be used
 * to create [ViewModel] first time, otherwise the parent activity's default factory is used.
 */
@MainThread
internal inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
) = createViewModelLazy(VM::class, ViewModelStoreProvider, factoryProducer ?: FragmentActivityFactory(this))

@MainThread
internal fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // With no producer, the fragment's own default factory is used, while the store still comes
    // from storeProducer.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }

    return LazyViewModelDelegate(viewModelClass, storeProducer, factoryPromise)
}
