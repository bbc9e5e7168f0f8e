/*
 * Passes the image URL straight to api.editUserImg and returns its response.
 */
package com.fenrozo.option.lib.core

internal suspend fun editBullBearUserImg(imageUrl: String): com.fenrozo.option.lib.model.BaseResponse<com.fenrozo.option.lib.model.BullBearUserBean> {
    return api.editUserImg(imageUrl)
}
