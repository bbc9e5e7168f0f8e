package com.fenrozo.option.lib.core

internal suspend fun editBullBearUserImg(imageUrl: String): Any {
    // imageUrl is passed through unchanged; the result is returned as Any.
    return api.editUserImg(imageUrl)
}
