package com.fenrozo.option.lib.model

/** Balance of one coin in the game account. */
data class AssetsItemBean(
    val coinName: String?,
    val available: String?,
    val frozen: String?
)
