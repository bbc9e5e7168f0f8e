/*
 * Turns each pushed timeline list into EntryPayloads holding price and timestamp, with zeros in
 * the other fields. It then assigns them to timelineSocketData from a coroutine in the model's
 * viewModelScope.
 */
package com.fenrozo.option.lib.ui.viewmodel

import com.fenrozo.option.lib.core.DataListener
import com.fenrozo.option.lib.core.EntryPayload
import com.fenrozo.option.lib.model.TimeLineBean
import kotlinx.coroutines.launch

class BullBearTimelineObserver(private val model: BullBearViewModel) : DataListener<List<TimeLineBean>> {

    override fun on(data: List<TimeLineBean>) {
        val list = data.map {
            EntryPayload(0.0, it.price, 0.0, 0.0, 0.0, it.timestamp)
        }
        model.viewModelScope.launch {
            model.timelineSocketData.value = list
        }
    }
}
