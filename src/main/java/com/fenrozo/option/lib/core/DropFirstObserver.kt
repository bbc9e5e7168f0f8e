package com.fenrozo.option.lib.core

import androidx.lifecycle.Observer

/**
 * Observer 基类：跳过首次回调（replay 旧值），仅在数据**变化**时触发
 */
abstract class DropFirstObserver<T> : Observer<T> {
    /**
     * Per instance, so exactly one call is dropped in this observer's life, replay or not.
     */
    private var isFirst = true

    override fun onChanged(value: T) {
        // Failures thrown by the subclass callback are caught and logged.
        runCatching {
            if (isFirst) {
                isFirst = false
                return
            }
            onDropFirstChanged(value)
        }.onFailure { AppLogger.instance.log(it) }
    }

    abstract fun onDropFirstChanged(value: T?)
}
