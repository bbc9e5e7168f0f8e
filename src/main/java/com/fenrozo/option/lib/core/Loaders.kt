/*
 * Wraps each api call the view models need as a no-argument suspend function returning its
 * BaseResponse, so a call can be passed around and invoked later. Any arguments a call needs are
 * captured in its constructor. Only TimelineRequest adds logic, choosing between two endpoints by
 * quote type.
 */
package com.fenrozo.option.lib.core

import com.fenrozo.option.lib.model.BaseResponse
import com.fenrozo.option.lib.model.BullBearHpBean
import com.fenrozo.option.lib.model.BullBearIntroduceBean
import com.fenrozo.option.lib.model.BullBearUserBean
import com.fenrozo.option.lib.model.BullBearUserImageBean
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.TenantInfoBean
import com.fenrozo.option.lib.model.TimeLineBean

// Requests handed to parseResponse, one class per BullBearApi call the view models make.

internal class BullBearStatusLoader : suspend () -> BaseResponse<Boolean> {
    override suspend fun invoke() = api.getBullBearStatus()
}

internal class UserLoader : suspend () -> BaseResponse<BullBearUserBean> {
    override suspend fun invoke() = api.getUser()
}

internal class UserImgsLoader : suspend () -> BaseResponse<List<BullBearUserImageBean>> {
    override suspend fun invoke() = api.getUserImgs()
}

/**
 * coinName may be null and is passed on unchanged.
 */
internal class OptionHpLoader(private val optionId: Long, private val coinName: String?) :
    suspend () -> BaseResponse<List<BullBearHpBean>> {
    override suspend fun invoke() = api.getOptionHp(optionId, coinName)
}

/** Options of the game, keyed by index type. */
internal class OptionListLoader : suspend () -> BaseResponse<Map<String, List<OptionBean>>> {
    override suspend fun invoke() = api.getBBHeader()
}

internal class ProductIntroLoader : suspend () -> BaseResponse<BullBearIntroduceBean> {
    override suspend fun invoke() = api.getProductIntroduction()
}

internal class TenantOptionCurrencyLoader(private val optionId: Long) : suspend () -> BaseResponse<List<String>> {
    override suspend fun invoke() = api.getTenantOptionCurrency(optionId)
}

internal class TenantInfoLoader : suspend () -> BaseResponse<TenantInfoBean> {
    override suspend fun invoke() = api.getTenantInfo()
}

/**
 * The last [size] points of a symbol's price line: crypto (spot) from the index service, the other
 * types from the bloomberg one.
 */
internal class TimelineRequest(private val symbol: String, private val type: String, private val size: Int) :
    suspend () -> BaseResponse<List<TimeLineBean>> {
    override suspend fun invoke(): BaseResponse<List<TimeLineBean>> {
        // Packs the three request fields into one map body, keyed symbol, type and size.
        val body = mapOf<String, Any>("symbol" to symbol, "type" to type, "size" to size)
        // Compares against the enum constant's name, so only the type string "spot" goes to the
        // index endpoint; any other string, including an unknown one, goes to getTimelineHistory.
        return if (type == com.fenrozo.option.lib.model.enumerate.QuoteType.spot.name) {
            api.getIndexTimelineHistory(body)
        } else {
            api.getTimelineHistory(body)
        }
    }
}
