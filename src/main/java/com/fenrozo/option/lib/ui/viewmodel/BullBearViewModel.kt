/*
 * Backs a bull/bear option screen by loading REST data and listening to STOMP pushes, then
 * publishing each result into its own ObservableData field for the UI to observe. Each loader call
 * runs in viewModelScope through parseResponse and hands back the launched Job. Each register
 * method first drops its previous subscription and keeps the new subscription id, so only one
 * subscription per kind is open at a time; onCleared closes all four. lastOption is shared by the
 * option-list load, the option-list push and setSelectedPosition, so the same option stays
 * selected by name across refreshes.
 */
package com.fenrozo.option.lib.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.core.BullBearAgainstOrderToken
import com.fenrozo.option.lib.core.BullBearStatusLoader
import com.fenrozo.option.lib.core.createBullBearOrder as CreateBullBearOrderCoroutine
import com.fenrozo.option.lib.core.editBullBearUserImg as EditBullBearUserImgCoroutine
import com.fenrozo.option.lib.core.editBullBearUsername as EditBullBearUsername
import com.fenrozo.option.lib.core.EntryPayload
import com.fenrozo.option.lib.core.getBullBearCurrentOrder as GetBullBearCurrentOrder
import com.fenrozo.option.lib.core.getBullBearFightOrders as GetBullBearFightOrders
import com.fenrozo.option.lib.core.getBullBearHistoryConsecutive as GetBullBearHistoryConsecutive
import com.fenrozo.option.lib.core.KLineListToken
import com.fenrozo.option.lib.core.KLineMapToken
import com.fenrozo.option.lib.core.ObservableData
import com.fenrozo.option.lib.core.OptionHpLoader
import com.fenrozo.option.lib.core.OptionListLoader
import com.fenrozo.option.lib.core.OptionListToken
import com.fenrozo.option.lib.core.ProductIntroLoader
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.core.SubscribeCallback
import com.fenrozo.option.lib.core.TenantInfoLoader
import com.fenrozo.option.lib.core.TenantOptionCurrencyLoader
import com.fenrozo.option.lib.core.UserImgsLoader
import com.fenrozo.option.lib.core.UserLoader
import com.fenrozo.option.lib.core.parseResponse
import com.fenrozo.option.lib.model.BullBearAgainstOrderBean
import com.fenrozo.option.lib.model.BullBearCreateOrderBean
import com.fenrozo.option.lib.model.BullBearFightOrderBean
import com.fenrozo.option.lib.model.BullBearHistoryConsecutiveBean
import com.fenrozo.option.lib.model.BullBearHpBean
import com.fenrozo.option.lib.model.BullBearIntroduceBean
import com.fenrozo.option.lib.model.BullBearUserBean
import com.fenrozo.option.lib.model.BullBearUserImageBean
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.KLineBean
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.TenantInfoBean
import com.fenrozo.option.lib.model.enumerate.BullBearDirection
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.OptionType as OptionType2
import com.fenrozo.option.lib.ui.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds screen state as ObservableData fields; the STOMP callbacks capture this instance, so their
 * subscriptions must be removed when it is cleared.
 */
class BullBearViewModel : BaseViewModel() {
    /**
     * The option that was last selected. The option-list load and push both look for it by name in
     * the new list, and fall back to the first entry when it is null or missing.
     */
    var lastOption: OptionBean? = null

    /**
     * Job started by getTimelineData; registerTimeline cancels it before switching the timeline
     * subscription.
     */
    private var timeLineJob: Job? = null

    val bullBearStatusData = ObservableData<CommonResult<Boolean>>()
    val bullBearIntroduceData = ObservableData<CommonResult<BullBearIntroduceBean>>()

    /**
     * Starts as an empty list so the exchange callbacks can clear and refill the same list in
     * place instead of null-checking it.
     */
    val exchangeData = ObservableData<MutableList<Pair<String, KLineBean>>>(ArrayList())
    val optionListData = ObservableData<CommonResult<List<OptionBean>>>()

    val selectedOption = ObservableData<OptionBean>()
    val timelineData = ObservableData<CommonResult<List<EntryPayload>>>()
    val bullBearOrderData = ObservableData<CommonResult<BullBearCreateOrderBean>>()
    val timelineSocketData = ObservableData<List<EntryPayload>>()

    val tenantCurrencyData = ObservableData<CommonResult<List<String>>>()
    val editBullBearUserData = ObservableData<CommonResult<BullBearUserBean>>()

    val bullBearAgainstOrderData = ObservableData<BullBearAgainstOrderBean>()
    val bullBearUserData = ObservableData<CommonResult<BullBearUserBean>>()
    val bullBearHistoryConsecutiveData = ObservableData<CommonResult<BullBearHistoryConsecutiveBean>>()
    val bullBearHpData = ObservableData<CommonResult<List<BullBearHpBean>>>()
    val bullBearUserImgsData = ObservableData<CommonResult<List<BullBearUserImageBean>>>()

    val bullBearFightOrderData = ObservableData<CommonResult<List<BullBearFightOrderBean>>>()
    val tenantInfoData = ObservableData<CommonResult<TenantInfoBean>>()

    /**
     * Subscription ids returned by StompClient.subscribe; each is set back to null when its
     * unregister method runs.
     */
    private var bullBearOptionListSubscribeId: String? = null
    private var exchangeSubscribeId: String? = null
    private var timelineSubscribeId: String? = null
    private var bullBearAgainstOrderSubscribeId: String? = null

    /**
     * Resets the against-order to status -100, the same value getBullBearCurrentOrder publishes
     * when there is no current order. It also resets the user and the fight orders to a successful
     * result that carries null data.
     */
    fun clearData() {
        bullBearAgainstOrderData.value = BullBearAgainstOrderBean(status = -100)
        bullBearUserData.value = CommonResult(true, null, "", null)
        bullBearFightOrderData.value = CommonResult(true, null, "", null)
    }

    /**
     * Closes every STOMP subscription so that no callback writes into a ViewModel that has been
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterWebSocket()
    }

    fun getBullBearStatus() = viewModelScope.launch {
        val response = parseResponse(BullBearStatusLoader())
        bullBearStatusData.value = response
    }

    /**
     * The result always reaches editBullBearUserData. bullBearUserData is replaced only on
     * success, so a failed edit keeps the user info that was shown before.
     */
    fun editBullBearUserImg(imgId: String) = viewModelScope.launch {
        val response = parseResponse { EditBullBearUserImgCoroutine(imgId) }
        editBullBearUserData.value = response

        if (response.isSuccess) {
            bullBearUserData.value = response
        }
    }

    fun getBullBearUserInfo() = viewModelScope.launch {
        val response = parseResponse(UserLoader())
        bullBearUserData.value = response
    }

    /**
     * Works the same way as editBullBearUserImg: any outcome goes to editBullBearUserData, and
     * only a success overwrites bullBearUserData.
     */
    fun editBullBearUsername(userName: String) = viewModelScope.launch {
        val response = parseResponse { EditBullBearUsername(userName) }
        editBullBearUserData.value = response

        if (response.isSuccess) {
            bullBearUserData.value = response
        }
    }

    fun getBullBearUserImgs() = viewModelScope.launch {
        val response = parseResponse(UserImgsLoader())
        bullBearUserImgsData.value = response
    }

    /**
     * The topic is per option; for example, optionId 42 gives
     * "/user/queue/bullBearOptionAgainstOrder_42". Each pushed bean replaces
     * bullBearAgainstOrderData as it is.
     */
    fun registerBullBearAgainstOrder(optionId: Long) {
        unregisterBullBearAgainstOrder()
        bullBearAgainstOrderSubscribeId = StompClient.subscribe(
            String.format(
                "/user/queue/bullBearOptionAgainstOrder_%d",
                optionId
            ),
            BullBearAgainstOrderToken(),
            object : SubscribeCallback<BullBearAgainstOrderBean> {
                override fun on(data: BullBearAgainstOrderBean) {
                    bullBearAgainstOrderData.value = data
                }
            })
    }

    /**
     * A null optionId returns without publishing anything. Otherwise the fetched order is turned
     * into the same bean type that the against-order push delivers, so observers handle both
     * sources the same way.
     */
    fun getBullBearCurrentOrder(optionId: Long?) = viewModelScope.launch {
        if (optionId == null) return@launch
        val response = parseResponse { GetBullBearCurrentOrder(optionId) }
        if (response.isSuccess && response.data != null) {
            val getBullBearAgainstOrderBean = response.data
            val state = getBullBearAgainstOrderBean.status
            val position = getBullBearAgainstOrderBean.direction
            // entryTime is filled from the order's endTime, not from startTime.
            val buyTime = getBullBearAgainstOrderBean.endTime
            // Goes back countdown × 1000 from endTime; for example, endTime 1_000_000 and
            // countdown 30 give sortTime 970_000.
            val sortA = getBullBearAgainstOrderBean.endTime - getBullBearAgainstOrderBean.countdown * 1000
            // Read at the moment the response arrives, so it is null unless getBullBearUserInfo or
            // a user edit has already filled bullBearUserData.
            val user1 = bullBearUserData.value?.data
            val userName = getBullBearAgainstOrderBean.userName
            val imgUrl = getBullBearAgainstOrderBean.imgUrl

            bullBearAgainstOrderData.value =
                BullBearAgainstOrderBean(
                    currentBullBearUser = user1,
                    againstUser = BullBearUserBean(userName, imgUrl),
                    startTime = response.data.startTime,
                    entryTime = buyTime,
                    sortTime = sortA,
                    counterCountdown = getBullBearAgainstOrderBean.countdown,
                    status = state,
                    direction = position,
                    model = getBullBearAgainstOrderBean.model
                )
        } else {
            // Any failure, or a success with null data, publishes the status -100 placeholder
            // instead of leaving the old order.
            bullBearAgainstOrderData.value = BullBearAgainstOrderBean(status = -100)
        }
    }

    fun getBullBearHistoryConsecutive() = viewModelScope.launch {
        bullBearHistoryConsecutiveData.value =
            parseResponse { GetBullBearHistoryConsecutive() }
    }

    /**
     * Returns without publishing when optionId is 0 or coinName is null, so bullBearHpData keeps
     * its previous value.
     */
    fun getBullBearOptionHp(optionId: Long, coinName: String?) = viewModelScope.launch {
        if (optionId == 0L || coinName == null) return@launch
        val response = parseResponse(OptionHpLoader(optionId, coinName))
        bullBearHpData.value = response
    }

    /**
     * The loader's data is keyed by index type name, and only the CRYPTO list is kept. Fight
     * orders are refreshed here only when isUpdateOrders is true. The option list itself is always
     * published last.
     */
    fun getBullBearOptionList(isUpdateOrders: Boolean = false) = viewModelScope.launch {
        val response = parseResponse(OptionListLoader())
        val optionCommonResult =
            CommonResult(
                response.isSuccess,
                response.data?.get(IndexType.CRYPTO.name),
                response.message,
                response.throwable
            )

        // When the user is not authorized, an empty successful result is published so the screen
        // clears its fight orders. This happens whatever isUpdateOrders is.
        if (!LegendOptionSdk.isAuthorized()) {
            bullBearFightOrderData.value = CommonResult(true, null, "", null)
        } else if (isUpdateOrders) {
            val response2 = parseResponse { GetBullBearFightOrders() }
            bullBearFightOrderData.value = response2
        }


        val optionList = optionCommonResult.data
        // If lastOption is named X, a new list [A, X] selects X and [A, B] selects A. An empty or
        // null list gives null, which also resets lastOption.
        val optionBean: OptionBean? =
            if (lastOption == null) optionList?.getOrNull(0)
            else optionList?.firstOrNull { it.equalsByName(lastOption) } ?: optionList?.getOrNull(0)

        // Only the chosen bean's flag is set here; the other beans keep whatever isSelect value
        // the loader produced.
        optionBean?.isSelect = true
        lastOption = optionBean
        optionListData.value = optionCommonResult
    }

    fun getBullBearProductIntroduction() = viewModelScope.launch {
        val response = parseResponse(ProductIntroLoader())
        bullBearIntroduceData.value = response
    }

    /**
     * A null optionId returns without publishing anything.
     */
    fun getTenantOptionCurrency(optionId: Long?) = viewModelScope.launch {
        if (optionId == null) return@launch
        val response = parseResponse(TenantOptionCurrencyLoader(optionId))
        tenantCurrencyData.value = response
    }

    fun getTenantInfo() = viewModelScope.launch {
        val response = parseResponse(TenantInfoLoader())
        tenantInfoData.value = response
    }

    /**
     * A null or CRYPTO index subscribes to the spot topic, which carries a map; for example,
     * symbol "BTC" and time "1" give "/topic/exchange_spot_BTC_1m". Any other index uses
     * "/topic/<index name>_BTC_1m", whose payload is a list.
     */
    fun registerExchange(indexType: IndexType?, symbol: String, time: String) {
        unregisterExchange()
        if (indexType == IndexType.CRYPTO || indexType == null) {
            exchangeSubscribeId = StompClient.subscribe(
                String.format(
                    "/topic/exchange_spot_%s_%sm",
                    symbol,
                    time
                ),
                KLineMapToken(),
                object : SubscribeCallback<Map<String, KLineBean>> {
                    override fun on(data: Map<String, KLineBean>) {
                        // Copies the map entries into pairs in the map's own iteration order.
                        val iterator = data.entries.iterator()
                        val new = ArrayList<Pair<String, KLineBean>>(data.size)
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            new.add(Pair(next.key, next.value))
                        }

                        // The shared list is cleared and refilled in place. Assigning the same
                        // instance back is what re-publishes it after the change.
                        exchangeData.value?.clear()
                        exchangeData.value?.addAll(new)
                        exchangeData.value = exchangeData.value
                    }
                })
            return
        } else {
            exchangeSubscribeId = StompClient.subscribe(
                String.format(
                    "/topic/%s_%s_%sm",
                    indexType.name,
                    symbol,
                    time,
                ),
                KLineListToken(),
                object : SubscribeCallback<List<KLineBean>> {
                    override fun on(data: List<KLineBean>) {
                        // Only the first bar of the pushed list is kept, stored under one fixed
                        // key.
                        val pair = "bloomberg" to data[0]

                        exchangeData.value?.clear()
                        exchangeData.value?.add(pair)
                        exchangeData.value = exchangeData.value
                    }
                })

        }
    }

    /**
     * Listens on "/topic/optionAppHeaderPush_BULLBEAR_OPTION_CRYPTO". It uses the same by-name
     * selection rule as getBullBearOptionList and always publishes a successful result with
     * message "success", even when the pushed list is null.
     */
    fun registerBullBearOptionList() {
        unregisterBullBearOptionList()
        bullBearOptionListSubscribeId = StompClient.subscribe(
            String.format(
                "/topic/optionAppHeaderPush_%s_%s",
                OptionType2.BULLBEAR_OPTION.name,
                IndexType.CRYPTO.name
            ),
            OptionListToken(),
            object : SubscribeCallback<List<OptionBean>?> {
                override fun on(data: List<OptionBean>?) {
                    val optionBean: OptionBean? =
                        if (lastOption == null) data?.getOrNull(0)
                        else data?.firstOrNull { it.equalsByName(lastOption) } ?: data?.getOrNull(0)

                    optionBean?.isSelect = true
                    lastOption = optionBean
                    optionListData.value =
                        CommonResult(true, data, "success", null)
                }
            })
    }

    /**
     * Cancels any pending getTimelineData load and the previous timeline subscription, then stores
     * the id of the new subscription.
     */
    fun registerTimeline(indexType: IndexType?, symbol: String) {
        timeLineJob?.cancel()
        unregisterTimeline()
        timelineSubscribeId = StompClient.subscribeTimeline(
            indexType, symbol, BullBearTimelineObserver(this)
        )
    }

    /**
     * Updates lastOption and selectedOption, then sets isSelect on the current list so that only
     * beans matching by name are true. Assigning the value back re-publishes it; if there is no
     * list yet, no flag changes.
     */
    fun setSelectedPosition(optionBean: OptionBean) = viewModelScope.launch {
        lastOption = optionBean
        selectedOption.value = optionBean

        optionListData.value?.data?.onEach {
            it.isSelect =
                it.equalsByName(optionBean)
        }
        optionListData.value = optionListData.value
    }

    /**
     * The Job is kept so that registerTimeline can cancel this load.
     */
    fun getTimelineData(symbol: String, type: String, size: Int, isFilter: Boolean) {
        timeLineJob =
            viewModelScope.launch {
                loadTimelineData(symbol, type, size, isFilter)
            }

    }

    /**
     * The published data is built from the requested direction and model, not from the response
     * body. Only the success flag, message and throwable come from the server call.
     */
    fun bullBearOrder(
        coinName: String,
        optionId: Long,
        direction: BullBearDirection,
        hpQuantity: String,
        model: String,
    ) {
        viewModelScope.launch {
            val response = parseResponse {
                CreateBullBearOrderCoroutine(
                    coinName,
                    optionId,
                    direction,
                    hpQuantity,
                    model
                )
            }
            bullBearOrderData.value =
                CommonResult(
                    response.isSuccess,
                    BullBearCreateOrderBean(direction, model),
                    response.message,
                    response.throwable
                )
        }
    }

    /**
     * Clearing the id after unsubscribing lets later calls, such as those from
     * unregisterWebSocket, run without touching a subscription that is already gone.
     */
    fun unregisterBullBearAgainstOrder() {
        StompClient.unSubscribeById(bullBearAgainstOrderSubscribeId)
        bullBearAgainstOrderSubscribeId = null
    }

    fun unregisterBullBearOptionList() {
        StompClient.unSubscribeById(bullBearOptionListSubscribeId)
        bullBearOptionListSubscribeId = null
    }

    fun unregisterExchange() {
        StompClient.unSubscribeById(exchangeSubscribeId)
        exchangeSubscribeId = null
    }

    fun unregisterTimeline() {
        StompClient.unSubscribeById(timelineSubscribeId)
        timelineSubscribeId = null
    }

    /**
     * Removes all four kinds of subscription; onCleared relies on this.
     */
    fun unregisterWebSocket() {
        unregisterTimeline()
        unregisterBullBearAgainstOrder()
        unregisterBullBearOptionList()
        unregisterExchange()
    }

    companion object {
        const val TAG = "BullBearViewModel"
    }

    /**
     * Ignores null pushes, so timelineSocketData keeps the last list it received.
     */
    private inner class TimelineCallback : SubscribeCallback<List<EntryPayload>?> {

        override fun on(data: List<EntryPayload>?) {
            if (data != null) timelineSocketData.value = data
        }
    }
}
