/*
 * Fetches best-strategy entries for a trading symbol and filters them by AI type for the screen.
 * loadAiBestStrategy posts the full list to symbolBeanMutableLiveData. filterByAiType then copies
 * matching entries into tempSymbolDataList and posts that list to symbolFilterMutableLiveData.
 * Filtering reads the full list's current value, so it only sees a fetch result once it has been
 * delivered.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel

import androidx.annotation.IntDef
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.api.StrategyApi
import kotlinx.coroutines.launch
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class StrategyAIViewModel:BaseViewModel() {
    //交易对数据
    val symbolBeanMutableLiveData = MutableLiveData<ArrayList<StrategyWeeklyBestBean>>()

    //AI类型ID
    val currentAiType = ObservableField<Int>(AI_ALL)

    //过滤数据结果
    val symbolFilterMutableLiveData=MutableLiveData<ArrayList<StrategyWeeklyBestBean>>()

    //交易对临时数据
    val tempSymbolDataList=ArrayList<StrategyWeeklyBestBean>()



    /**
     * 交易品种推荐最佳交易策略
     * @param symbol String
     */
    fun loadAiBestStrategy(symbol:String){
        asyncScope.launch {
            // 请求失败时以 Result.failure 包装异常，最终发布 null
            val result = try {
                // The quote currency is appended to the symbol, so "btc" requests "btcusdt".
                drawResult(StrategyApi.getApi().getSymbolBestStrategy("$symbol${"usdt"}"))
            } catch (e: Exception) {
                Result.failure(e)
            }
            symbolBeanMutableLiveData.postValue(result?.getOrNull())
        }
    }

    fun getBaseLowerCase(): String {
        // Gives an empty string when the current coin has no config or no base.
        return CoinConfigManager.getCoinsConfig(TradeHelper.currentCoin().base)?.base?.lowercase()?:""
    }

    /**
     * 选择AI类型过滤
     * @param aiType Int
     */
    fun updateAiType(@AiType aiType:Int){
        // Re-selecting the current type does nothing, and the field starts at AI_ALL, so the first
        // AI_ALL filter needs a direct filterByAiType call.
        if (currentAiType.get()==null||currentAiType.get()!=aiType){
            filterByAiType(aiType)
        }
    }

    /**
     * Ai类型数据过滤
     * @param aiType Int
     */
    fun filterByAiType(@AiType aiType:Int){
        currentAiType.set(aiType)
        // The same list instance is cleared, refilled and posted on every call.
        tempSymbolDataList.clear()
        symbolBeanMutableLiveData.value?.forEach {
            // With AI_SHORT, only entries with grid_type 3 are kept. With no loaded list, an empty
            // list is posted.
            if (aiType==AI_ALL){
                tempSymbolDataList.add(it)
            }
            else if (aiType==it.grid_type){
                tempSymbolDataList.add(it)
            }
        }
        symbolFilterMutableLiveData.postValue(tempSymbolDataList)
    }



    /**
     * Lint limits annotated parameters to these four constants.
     */
    @IntDef(AI_ALL,AI_LONG, AI_MID, AI_SHORT)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class AiType
    companion object{
        /**  全部 */
        const val AI_ALL = 0
        /**  长线 */
        const val AI_LONG = 1
        /**  中线 */
        const val AI_MID = 2
        /**  短线 */
        const val AI_SHORT = 3
    }



}
