package com.fenrozo.option.lib.core

import androidx.lifecycle.Observer

/** An observer whose failures are logged instead of crashing the screen. */
interface SafeObserver<T> : Observer<T> {
    override fun onChanged(value: T) {
        runCatching { onSafeChanged(value) }.onFailure { AppLogger.instance.log(it) }
    }

    fun onSafeChanged(value: T?)
}
