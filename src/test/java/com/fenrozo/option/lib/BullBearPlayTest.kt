package com.fenrozo.option.lib

import android.app.Application
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.ui.BullBearFragment
import com.fenrozo.option.lib.ui.BullBearHistoryOrderDetailActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearHistoryOrderViewModel
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.lorravan.contract.bullbear.BullBearActivity
import com.lorravan.contract.bullbear.BullBearSdk
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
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
        server.bullBear.fightSeconds = 60
    }

    @Test
    fun aHostSignsThePlayerInAndARoundIsPlayedToItsResult() {
        // the host's part: its server, its signed-in user's SaaS token (ContractApi.fetchJwtToken's request), the game screen
        val session = server.state.newToken(server.state.accounts[State.DEMO_LOGIN])
        val answer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "saasapi/token")
            .header("sfg6", session).header("5fu3", "T1").post(ByteArray(0).toRequestBody()).build()).execute()
        val saas = JsonParser.parseString(answer.body!!.string()).asJsonObject.getAsJsonObject("data").get("token").asString
        SdkServer.initSdk()
        BullBearSdk.login()
        BullBearSdk.authorize(saas)
        StompClient.reconnect()
        server.bullBear.msPerSecond = 500
        server.bullBear.fightSeconds = 4
        val screen = Robolectric.buildActivity(BullBearActivity::class.java).setup()
        val activity = screen.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as BullBearFragment
        val viewModel = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)

        // the markets come over the feed, the first is played with its coin and smallest HP
        SdkServer.waitFor { fragment.currentOption != null && viewModel.bullBearHpData.value?.data != null }
        assertEquals("BTC/USDT", fragment.currentOption!!.optionName)
        SdkServer.waitFor { activity.findViewById<TextView>(R.id.tvHp).text.isNotEmpty() }
        // the game's assets show beside the stake
        SdkServer.waitFor { activity.findViewById<TextView>(R.id.tvAssets).text.matches(Regex("Available [0-9.]+ USDT")) }
        activity.findViewById<Button>(R.id.btnBull).performClick()
        SdkServer.waitFor { viewModel.bullBearOrderData.value != null }
        assertTrue(viewModel.bullBearOrderData.value!!.message, viewModel.bullBearOrderData.value!!.isSuccess)

        // matched, counted down, fought and ended: the round's result reaches the screen and the history
        val seen = mutableSetOf<Int>()
        var result: Double? = null
        val statuses = androidx.lifecycle.Observer<com.fenrozo.option.lib.model.BullBearAgainstOrderBean?> {
            it?.let { bean -> seen.add(bean.status); if (bean.status == 2) result = bean.amount }
        }
        viewModel.bullBearAgainstOrderData.observeForever(statuses)
        SdkServer.waitFor(20000) { seen.contains(2) }
        assertTrue(seen.toString(), seen.contains(1))
        val history = ViewModelProvider(LegendOptionSdk).get(BullBearHistoryOrderViewModel::class.java)
        history.getOrderHistory(1)
        SdkServer.waitFor { history.orderHistory.value != null }
        assertEquals(1, history.orderHistory.value!!.data!!.records!!.size)
        // the result tells the round's win or loss, as its history row does
        assertEquals(history.orderHistory.value!!.data!!.records!![0].profit, result!!, 1e-9)
        // the market row and the record's detail read the round's length in minutes; each detail row names its value
        assertEquals(1, fragment.currentOption!!.countdown)
        BullBearHistoryOrderDetailActivity.launch(activity, history.orderHistory.value!!.data!!.records!![0])
        val detail = Robolectric.buildActivity(BullBearHistoryOrderDetailActivity::class.java,
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("BTC/USDT-1min", detail.findViewById<TextView>(R.id.tvOptionName).text.toString())
        fun label(id: Int) = ((detail.findViewById<TextView>(id).parent as android.view.ViewGroup).getChildAt(0) as TextView).text.toString()
        assertEquals(listOf("Bull players", "Bull HP", "Bear players", "Bear HP"),
            listOf(R.id.tvBullCount, R.id.tvBullHp, R.id.tvBearCount, R.id.tvBearHp).map { label(it) })

        // the profile: an empty name is refused, a name and the avatar list come back
        viewModel.editBullBearUsername("")
        SdkServer.waitFor { viewModel.editBullBearUserData.value != null }
        assertFalse(viewModel.editBullBearUserData.value!!.isSuccess)
        viewModel.editBullBearUsername("bob")
        SdkServer.waitFor { viewModel.bullBearUserData.value?.data?.userName == "bob" }
        viewModel.getBullBearUserImgs()
        SdkServer.waitFor { viewModel.bullBearUserImgsData.value?.data?.size == 6 }
        screen.pause().stop().destroy()
        viewModel.bullBearAgainstOrderData.removeObserver(statuses)
        viewModel.bullBearOrderData.value = null
        LegendOptionSdk.logout()
    }
}
