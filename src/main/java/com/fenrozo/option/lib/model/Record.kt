package com.fenrozo.option.lib.model

/** One page of a paged list. */
data class Record<T>(
    val records: List<T>?,
    val total: Int,
    val current: Int,
    val size: Int
)
