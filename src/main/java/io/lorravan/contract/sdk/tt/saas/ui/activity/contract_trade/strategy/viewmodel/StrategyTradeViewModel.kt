package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.all.StrategyBaseBean
import io.lorravan.contract.common.bean.all.StrategyRunningBean
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.StrategyApi
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyTradeHotFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyTradeVolatilityFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment.StrategyTradeWeekFragment
import kotlinx.coroutines.launch

/**
 * The strategy square: the platform's running strategies (count and margin), and three lists
 * shown one at a time in tabs - weekly best (0), hot symbols (1) and volatility (2).
 */
class StrategyTradeViewModel : BaseViewModel() {
    /** The selected tab. */
    val modeKind = ObservableField<Int>(0)
    /** false shows the primary figures, true the ones converted to USDT. */
    val listType = ObservableField<Boolean>(false)
    /** The margin held by the running strategies, as shown. */
    val assetSum = ObservableField<String>("0")
    val totalAssets: ObservableField<String> get() = assetSum

    val vmAssetVisibility = MutableLiveData<Boolean>(true)
    val assetVisible: LiveData<Boolean> get() = vmAssetVisibility

    val vmRunning = MutableLiveData<StrategyRunningBean?>()
    val vmWeekData = MutableLiveData<List<StrategyBaseBean>>()
    val vmHotData = MutableLiveData<List<StrategyBaseBean>>()
    val vmVolatilityData = MutableLiveData<List<StrategyBaseBean>>()
    private val strategyDetail = MutableLiveData<StrategyWeeklyBestBean?>()

    /** The tab fragment on screen. */
    var currentFragment: Fragment? = null
        private set

    fun getStrategyDetail(): LiveData<StrategyWeeklyBestBean?> = strategyDetail

    /** Loads the details of one strategy into getStrategyDetail. */
    fun subscribeStrategyDetail(id: String) {
        load(strategyDetail) { getStrategyDetail(id) }
    }

    /** Reloads the running figures and all three lists. */
    fun refreshData() {
        asyncScope.launch {
            val running = try { drawResult(StrategyApi.getApi().getRunningStrategy())?.getOrNull() } catch (e: Exception) { null }
            if (running != null) assetSum.set(running.margin.toString())
            vmRunning.postValue(running)
        }
        load(vmWeekData) { getWeeklyBestStrategy() }
        load(vmHotData) { getSymbolTop() }
        load(vmVolatilityData) { getFluctuateTop() }
    }

    private fun <T> load(target: MutableLiveData<T>, call: suspend StrategyApi.() -> BaseHttpResult<out T>) {
        asyncScope.launch {
            val result = try { drawResult(StrategyApi.getApi().call())?.getOrNull() } catch (e: Exception) { null }
            // A failed request leaves the previous value in place.
            if (result != null) target.postValue(result)
        }
    }

    /** The eye button: shows or masks the margin. */
    fun refresh() {
        vmAssetVisibility.value = !(vmAssetVisibility.value ?: true)
    }

    fun onConvertClick(context: Context?) {
        listType.set(!(listType.get() ?: false))
    }

    /** A tab click; clicking the selected tab does nothing. */
    fun selectPosition(position: Int, fragmentManager: FragmentManager?) {
        if (modeKind.get() == position && currentFragment != null) return
        fragmentManager?.let { psReset(position, it) }
    }

    /** Shows the tab at position in the list container and hands it the list already loaded. */
    fun psReset(position: Int, fragmentManager: FragmentManager) {
        modeKind.set(position)
        val fragment: Fragment = when (position) {
            1 -> StrategyTradeHotFragment.newInstance()
            2 -> StrategyTradeVolatilityFragment.create()
            else -> StrategyTradeWeekFragment.create()
        }
        currentFragment = fragment
        fragmentManager.beginTransaction().replace(R.id.fl_strategy_trade_container, fragment).commitAllowingStateLoss()
        val data = when (position) {
            1 -> vmHotData
            2 -> vmVolatilityData
            else -> vmWeekData
        }
        data.value?.let { data.value = it }
    }
}
