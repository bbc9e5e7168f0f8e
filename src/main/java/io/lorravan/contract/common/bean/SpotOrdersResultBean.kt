/*
 * Pairs an order count, zero by default, with optional paged rows of generic type.
 */
package io.lorravan.contract.common.bean

import io.lorravan.contract.common.http.result.RowsHttpResult

class SpotOrdersResultBean<T> {
    val orderTotal: Int = 0
    val orders: RowsHttpResult<T>? = null
}
