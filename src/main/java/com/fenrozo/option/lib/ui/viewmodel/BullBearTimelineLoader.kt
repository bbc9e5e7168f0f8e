/*
 * Fetches a timeline for a symbol, optionally trims it so it starts at a round timestamp, and
 * posts it to timelineData as EntryPayloads that carry only price and timestamp. A failed or empty
 * response posts an unsuccessful CommonResult with the response's message and throwable.
 */
package com.fenrozo.option.lib.ui.viewmodel

import com.fenrozo.option.lib.core.AppLogger
import com.fenrozo.option.lib.core.EntryPayload
import com.fenrozo.option.lib.core.TimelineRequest
import com.fenrozo.option.lib.core.parseResponse
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.TimeLineBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BullBearViewModel.loadTimelineData(
    symbol: String, type: String, size: Int, isFilter: Boolean
) {
    val res = parseResponse<List<TimeLineBean>>(TimelineRequest(symbol, type, size))
    withContext(Dispatchers.Main) {
        // A null list and an empty list both take the failure branch.
        if (res.isSuccess && res.data?.isNotEmpty() == true) {
            runCatching {
                res.data.let {
                    if (isFilter) {
                        // keep entries starting at the first timestamp divisible by 10000
                        val index =
                            it.indexOfFirst { item -> item.timestamp.rem(10000).toInt() == 0 }
                        // If no timestamp is divisible, index is -1 and subList throws, so
                        // recoverCatching logs the error and falls back to the unfiltered list.
                        it.subList(index, it.size)
                    } else it
                }
            }.recoverCatching {
                AppLogger.instance.log(it)
                res.data
            }.onSuccess {
                timelineData.postValue(
                    CommonResult(true, it.map { item ->
                        EntryPayload(0.0, item.price, 0.0, 0.0, 0.0, item.timestamp)
                    }, res.message, res.throwable)
                )
            }

        } else {
            timelineData.postValue(
                CommonResult(false, null, res.message, res.throwable)
            )
        }
    }
}
