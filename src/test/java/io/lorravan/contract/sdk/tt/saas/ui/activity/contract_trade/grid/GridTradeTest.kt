/*
 * Drives GridTradeViewModel directly against a StandInServer, with no screen. It creates a long
 * BTC grid, reads it back as the first row of the policy list and loads its details. setUp logs
 * the demo account in through the login session with a server-minted token and points
 * RetrofitClient at the server; tearDown removes the interceptor and stops the server. Each step
 * waits on the LiveData the view model fills.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.GridCreatePolicyBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A contract grid through GridTradeViewModel against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GridTradeTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        server = StandInServer(LocalTls.httpsServer()).start(0)
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor()
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        val session = io.lorravan.login.LoginManager.getInstance()
        session.init(RuntimeEnvironment.getApplication())
        val token = server.state.newToken(server.state.accounts[State.DEMO_LOGIN])
        session.onLoginSuccess(Gson().fromJson("{\"accessToken\":\"$token\"}", UserInfo::class.java))
    }

    @After
    fun tearDown() {
        RetrofitClient.interceptors.remove("params")
        server.shutdown()
    }

    /**
     * Polls the LiveData up to 750 times, sleeping 20 ms and then idling the main looper, about 15
     * seconds in all; it returns the first non-null value, or null on timeout so the caller's !!
     * throws.
     */
    private fun <T> await(data: LiveData<T>): T? {
        repeat(750) {
            // A value that is already set returns at once, so each call must watch a LiveData that
            // has not been filled before.
            if (data.value != null) return data.value
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return data.value
    }

    @Test
    fun aCreatedGridIsListedAndItsDetailsLoad() {
        val price = server.state.coin("btc").price
        val model = GridTradeViewModel()
        // The range is 10% either side of the server price (45000 to 55000 at 50000), with 10
        // grids, leverage 2 and a margin of 100.
        model.createPolicy(GridCreatePolicyBean(instrument = "BTC", directionId = GridDirection.LONG.direction,
            leverage = 2, lowestPrice = price * 0.9, highestPrice = price * 1.1, gridNum = 10, margin = 100.0))
        // The value posted to createPolicy is taken as the new grid's id.
        val id = await(model.createPolicy)!!

        model.loadGridPolicyList(1, 10)
        // The new grid must be the first row of page 1 at a page size of 10.
        assertEquals(id, await(model.gridPolicyList)!!.rows.first().id)

        model.loadGridDetails(id)
        val details = await(model.gridDetails)!!
        // The details must echo the grid count and leverage sent at creation.
        assertEquals(10, details.gridNum)
        assertEquals(2, details.leverage)
    }
}
