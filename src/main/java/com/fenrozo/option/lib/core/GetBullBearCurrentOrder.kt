/*
 * Suspending wrapper that passes an order id to api.selectOrders and returns its result.
 */
package com.fenrozo.option.lib.core

internal suspend fun getBullBearCurrentOrder(orderId: Long) = api.selectOrders(orderId)
