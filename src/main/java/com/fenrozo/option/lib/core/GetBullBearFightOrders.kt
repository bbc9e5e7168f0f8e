/*
 * Suspending wrapper that returns api.getOrders, called with no parameters.
 */
package com.fenrozo.option.lib.core

internal suspend fun getBullBearFightOrders() = api.getOrders()
