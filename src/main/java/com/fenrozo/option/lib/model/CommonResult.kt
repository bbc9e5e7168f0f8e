/*
 * Holds one call outcome: a success flag, optional data, a message and an optional cause.
 */
package com.fenrozo.option.lib.model

data class CommonResult<T>(
    val isSuccess: Boolean,
    val data: T?,
    val message: String,
    val throwable: Throwable?
)
