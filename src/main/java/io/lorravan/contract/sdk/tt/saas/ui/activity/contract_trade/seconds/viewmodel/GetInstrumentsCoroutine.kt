/*
 * Fetches seconds-contract symbols, from the risk endpoint when logged in, unwraps the response
 * through the view model, caches a non-empty list in SecondsSymbolManager and posts the list, or
 * null on failure, to the instruments LiveData.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds.viewmodel

import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.manager.SecondsSymbolManager
import io.lorravan.contract.sdk.tt.saas.api.SecondsApi

/**
 * 获取秒合约产品对
 */
class GetInstrumentsCoroutine(private val isLogin: Boolean, private val model: SecondsViewModel) {

    suspend operator fun invoke() {
        val result: Result<ArrayList<SecondsSymbolBean>>? = try {
            val resp = if (isLogin) {
                SecondsApi.create().getRiskInstruments()
            } else {
                SecondsApi.create().getInstruments()
            }
            // drawResult is a member extension of the model, hence the with scope.
            with(model) { resp.drawResult() }
        } catch (e: Exception) {
            Result.failure(e)
        }

        val list = result?.getOrNull()
        // Only a successful, non-empty list replaces the cached symbols
        if (!list.isNullOrEmpty()) {
            SecondsSymbolManager.updateSymbols(list)
        }
        model.instrumentsLiveData().postValue(list)
    }

}
