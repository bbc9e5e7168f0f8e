package io.lorravan.contract.common.bean

import androidx.annotation.StringRes

/** One home-page function entry: its name (a string resource) and whether it carries the "hot" or "new" badge. */
data class FunctionPair(
    @StringRes val functionName: Int,
    val hot: Boolean = false,
    val isNew: Boolean = false
)
