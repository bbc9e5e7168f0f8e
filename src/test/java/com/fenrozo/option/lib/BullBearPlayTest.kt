package com.fenrozo.option.lib

import android.app.Application
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.ui.BullBearFragment
import com.fenrozo.option.lib.ui.viewmodel.BullBearHistoryOrderViewModel
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.lorravan.contract.bullbear.BullBearActivity
import com.lorravan.contract.bullbear.BullBearSdk
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The README's host example: the app's session becomes the SDK's token, then a round is played on the game screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearPlayTest {
    private val server = SdkServer.server

    @After
    fun tearDown() {
        server.bullBear.msPerSecond = 1000
        server.bullBear.fightSeconds = 30
        LegendOptionSdk.logout()
    }

    @Test
    fun aHostSignsThePlayerInAndARoundIsPlayedToItsResult() {
        // the host's part: its server, its signed-in user's SaaS token, the game screen
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        val session = server.state.newToken(server.state.accounts[State.DEMO_LOGIN])
        val saas = RetrofitClient.createService(ContractApi::class.java).fetchJwtToken(session, "T1").blockingFirst().data!!
        SdkServer.initSdk()
        BullBearSdk.login()
        BullBearSdk.authorize(saas.token!!)
        StompClient.reconnect()
        server.bullBear.msPerSecond = 300
        server.bullBear.fightSeconds = 1
        val activity = Robolectric.buildActivity(BullBearActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as BullBearFragment
        val viewModel = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)

        // the markets come over the feed, the first is played with its coin and smallest HP
        SdkServer.waitFor { fragment.currentOption != null && viewModel.bullBearHpData.value?.data != null }
        assertEquals("BTC/USDT", fragment.currentOption!!.optionName)
        SdkServer.waitFor { activity.findViewById<TextView>(R.id.tvHp).text.isNotEmpty() }
        activity.findViewById<Button>(R.id.btnBull).performClick()
        SdkServer.waitFor { viewModel.bullBearOrderData.value != null }
        assertTrue(viewModel.bullBearOrderData.value!!.message, viewModel.bullBearOrderData.value!!.isSuccess)

        // matched, counted down, fought and ended: the round's result reaches the screen and the history
        val seen = mutableSetOf<Int>()
        viewModel.bullBearAgainstOrderData.observeForever { it?.let { bean -> seen.add(bean.status) } }
        SdkServer.waitFor(15000) { seen.contains(2) }
        assertTrue(seen.toString(), seen.contains(1))
        val history = ViewModelProvider(LegendOptionSdk).get(BullBearHistoryOrderViewModel::class.java)
        history.getOrderHistory(1)
        SdkServer.waitFor { history.orderHistory.value != null }
        assertEquals(1, history.orderHistory.value!!.data!!.records!!.size)

        // the profile: an empty name is refused, a name and the avatar list come back
        viewModel.editBullBearUsername("")
        SdkServer.waitFor { viewModel.editBullBearUserData.value != null }
        assertFalse(viewModel.editBullBearUserData.value!!.isSuccess)
        viewModel.editBullBearUsername("bob")
        SdkServer.waitFor { viewModel.bullBearUserData.value?.data?.userName == "bob" }
        viewModel.getBullBearUserImgs()
        SdkServer.waitFor { viewModel.bullBearUserImgsData.value?.data?.size == 6 }
        activity.finish()
    }
}
