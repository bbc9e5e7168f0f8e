package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.sdk.tt.saas.api.StrategyApi
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The strategy square's AI strategies, through StrategyApi against the stand-in server. */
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

    @Test
    fun aSymbolsAiStrategiesCoverItsDayRangeAndTheCreateFormPicksOnePerDirection() = runBlocking {
        val btc = server.state.coin("btc")
        val list = StrategyApi.getApi().getSymbolBestStrategy("BTCUSDT").data
        assertEquals(3, list.size)
        assertEquals(btc.low, list[0].lowest_price, 0.0)
        assertEquals(btc.high, list[0].highest_price, 0.0)
        assertTrue(list.all { it.symbol == "BTCUSDT" && it.min_amount > 0 })

        // the AI list hands them to the calculator; the create form asks for its direction's best
        GridCalculator.injectParityInfo(list)
        val long = GridCalculator.getStrategyPolicies(GridDirection.LONG)!!.single()
        assertEquals(GridDirection.LONG.direction, long.grid_type)
    }
}
