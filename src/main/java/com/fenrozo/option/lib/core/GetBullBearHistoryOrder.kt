/*
 * Suspending wrapper that passes page index and page size to api.getOrderFinishHistory.
 */
package com.fenrozo.option.lib.core

internal suspend fun getBullBearHistoryOrder(pageIndex: Int, pageSize: Int) = api.getOrderFinishHistory(pageIndex, pageSize)
