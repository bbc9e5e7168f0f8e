package com.fenrozo.option.lib.core

import androidx.lifecycle.MutableLiveData

/** Screen state held by the SDK's view models; set on the main thread, posted from others. */
open class ObservableData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}

/** Live value of an app-wide state such as the network. */
class AppLiveData<T> : ObservableData<T>()
