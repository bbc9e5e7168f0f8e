package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.sdk.tt.saas.api.SecondsApi
import io.lorravan.contract.common.http.utils.SessionConstants
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A seconds-contract order placed through SecondsApi and settled by the stand-in server when its term is up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecondsOrderTest {
    private lateinit var server: StandInServer
    private lateinit var demo: State.Account

    @Before
    fun setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        server = StandInServer(LocalTls.httpsServer()).start(0)
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor()
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        demo = server.state.accounts[State.DEMO_LOGIN]!!
        SpUtils.putString(SessionConstants.loginSessionKey, server.state.newToken(demo))
        // a 30 s term lasts 3 s here: long enough for the test to move the price before it is up
        server.secondsAndOptions.msPerSecond = 100
    }

    @After
    fun tearDown() {
        RetrofitClient.interceptors.remove("params")
        SpUtils.remove(SessionConstants.loginSessionKey)
        server.shutdown()
    }

    /** The contract account's value as the app reads it. */
    private suspend fun balance() = SecondsApi.create().getBalances("swap")!!.data!!.total

    @Test
    fun aLongOrderWinsWhenThePriceEndsHigherAndPaysTheTermsRate() = runBlocking {
        val btc = server.state.coin("btc")
        btc.price = 60000.0
        val placed = SecondsApi.create().openOrder("btcusdt", mapOf("direction" to "long", "amount" to "100", "period" to "30"))!!
        assertEquals("200", placed.code)
        assertEquals(4900.0, balance(), 1e-9)

        // the term is up after 3 s; the next market step settles it at the price then (about 60500)
        btc.price = 60500.0
        var total = balance()
        for (i in 0 until 300) {
            if (total != 4900.0) break
            Thread.sleep(50)
            total = balance()
        }
        // a win pays the stake back plus 80%
        assertEquals(5080.0, total, 1e-9)
    }

    @Test
    fun aTermTheInstrumentDoesNotOfferIsRefused() = runBlocking {
        val answer = SecondsApi.create().openOrder("btcusdt", mapOf("direction" to "short", "amount" to "100", "period" to "45"))!!
        assertFalse(answer.isRequsetSuccess)
        assertEquals(5000.0, balance(), 1e-9)
    }
}
