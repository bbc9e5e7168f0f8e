/*
 * Builds the order form from its arguments and sends it through api.createOrder, returning that
 * call's response unchanged.
 */
package com.fenrozo.option.lib.core

import com.fenrozo.option.lib.model.enumerate.BullBearDirection

internal suspend fun createBullBearOrder(
    coinName: String, optionId: Long, direction: BullBearDirection,
    hpQuantity: String, model: String
): com.fenrozo.option.lib.model.BaseResponse<Any> {
    val params = mapOf(
        "coinName" to coinName,
        "optionId" to optionId,
        "direction" to direction.value,
        "hpQuantity" to hpQuantity,
        "model" to model
    )
    return api.createOrder(params)
}
