/*
 * Loads a symbol's AI strategies through StrategyAIViewModel from a StandInServer, compares them
 * with the server's coin data, filters them by type and feeds them to GridCalculator.
 * GridCalculator keeps shared state, so tearDown clears it before the server is shut down.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

import androidx.lifecycle.LiveData
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyAIViewModel
import io.lorravan.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The AI strategies of a symbol, through StrategyAIViewModel against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StrategySquareTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        server = StandInServer(LocalTls.httpsServer()).start(0)
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
    }

    @After
    fun tearDown() {
        GridCalculator.clear()
        server.shutdown()
    }

    private fun <T> await(data: LiveData<T>): T? {
        // Polls up to 750 times at 20 ms each, about 15 seconds, returning as soon as a value is
        // set and otherwise the last value, which may be null.
        repeat(750) {
            if (data.value != null) return data.value
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return data.value
    }

    @Test
    fun aSymbolsAiStrategiesCoverItsDayRangeAndFilterByDirection() {
        val btc = server.state.coin("btc")
        val model = StrategyAIViewModel()
        model.loadAiBestStrategy("btc")
        val list = await(model.symbolBeanMutableLiveData)!!
        // Three strategies, each on BTCUSDT and spanning the coin's low and high.
        assertEquals(3, list.size)
        assertTrue(list.all { it.symbol == "BTCUSDT" && it.lowest_price == btc.low && it.highest_price == btc.high })

        model.filterByAiType(StrategyAIViewModel.AI_SHORT)
        // Idling delivers the filtered value posted to the main looper.
        ShadowLooper.idleMainLooper()
        // After filtering, only the short type remains.
        assertEquals(listOf(StrategyAIViewModel.AI_SHORT), model.symbolFilterMutableLiveData.value!!.map { it.grid_type })

        // the AI list hands them to the calculator; the create form takes its direction's best
        GridCalculator.injectParityInfo(list)
        // The long policy list holds a single entry whose grid type equals the long direction
        // value.
        assertEquals(GridDirection.LONG.direction, GridCalculator.getStrategyPolicies(GridDirection.LONG)!!.single().grid_type)
    }
}
