package com.fenrozo.option.lib.model

/** Envelope of every SDK REST answer and STOMP push. */
data class BaseResponse<T>(
    val code: Int,
    val message: String?,
    val data: T?,
    val success: Boolean
)
