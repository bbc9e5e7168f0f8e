/*
 * Checks that a seconds order opened through SecondsApi reaches SecondPostionManager's open
 * positions. setUp points RetrofitClient at a StandInServer, stores a demo-account token in both
 * SpUtils and UserManager, and registers this test on the default EventBus. The test opens an
 * order with a coroutine call and asks the manager for that position id. It then idles the main
 * looper until onFound has received the event. tearDown clears the bus registration, positions,
 * user and token, because each lives beyond a single test.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second

import android.os.Looper
import io.lorravan.contract.base.BaseApp
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.UserLorravan
import io.lorravan.contract.common.event.SecondEvent
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.utils.SessionConstants
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.sdk.tt.saas.api.SecondsApi
import io.lorravan.contract.user.UserManager
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A seconds order placed for the demo account shows up in SecondPostionManager's open positions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SecondPositionsTest {
    private lateinit var server: StandInServer
    /**
     * Written by onFound when the event arrives and polled by the test loop; null means nothing
     * has been delivered yet.
     */
    private var found: SecondEvent.SecondDesignatedPostionFound? = null

    @Subscribe
    fun onFound(event: SecondEvent.SecondDesignatedPostionFound) {
        found = event
    }

    @Before
    fun setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        server = StandInServer(LocalTls.httpsServer()).start(0)
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor()
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        val token = server.state.newToken(server.state.accounts[State.DEMO_LOGIN])
        SpUtils.putString(SessionConstants.loginSessionKey, token)
        UserManager.getInstance().setUser(com.google.gson.Gson().fromJson("{\"accessToken\":\"$token\"}", UserLorravan::class.java))
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Positions are cleared so a later run's check that exactly one position exists is not
        // thrown off by this one.
        SecondPostionManager.getInstance().clearPositions()
        UserManager.getInstance().clearUser()
        SpUtils.remove(SessionConstants.loginSessionKey)
        RetrofitClient.interceptors.remove("params")
        server.shutdown()
    }

    @Test
    fun anOpenedOrderIsFoundAmongTheOpenPositionsWithItsCloseTime() {
        val api = RetrofitClient.createService(SecondsApi::class.java)
        // runBlocking waits for the suspend call; !! fails the test on a null response, and data
        // is taken as the new order's id.
        val id = runBlocking { api.openOrder("btcusdt", mapOf("direction" to "long", "amount" to "20", "period" to "60")) }!!.data

        // The answer comes back as an event rather than a return value, so the loop below waits
        // for onFound to fill found.
        SecondPostionManager.getInstance().requestPositions(id)
        // Ten-second deadline; each round idles the main looper so posted work can deliver the
        // event, then sleeps 20 ms.
        val end = System.currentTimeMillis() + 10000
        while (found == null) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val bean = found!!.bean
        assertEquals(id, bean.positionId)
        assertEquals(1, SecondPostionManager.getInstance().positions.size)
        // An open position closes one term (60 s) after it opened.
        assertEquals(60000L, bean.closeDate - bean.openDate.toLong())
    }
}
