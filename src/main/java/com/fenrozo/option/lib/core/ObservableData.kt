package com.fenrozo.option.lib.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Screen state held by the SDK's view models; set on the main thread, posted from others. The view models are
 * shared by every screen, so a screen observing is told only of values set after it started observing (a held
 * value is read through [getValue], as BullBearUserInfoActivity does): an earlier edit's result does not close the
 * next edit screen, and the avatar list is not filled twice.
 */
open class ObservableData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val held = value
        var first = true
        super.observe(owner, Observer {
            if (!first || it !== held) observer.onChanged(it)
            first = false
        })
    }
}

/** Live value of an app-wide state such as the network. */
class AppLiveData<T> : ObservableData<T>()
