/*
 * Tests the BullBearActivity game screen through the SDK host callbacks and BullBearViewModel.
 * start builds the activity and returns it with the BullBearFragment it hosts. Each test calls
 * SdkServer.initSdk, whose returned provider records the host calls the SDK makes. The first test
 * checks what a logged-out player is sent to; the second logs in, fills the view model as the
 * server would, bets and checks the refusal reaches the player as a toast.
 */
package com.fenrozo.option.lib

import android.app.Application
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenrozo.option.lib.model.BullBearHpBean
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.OptionType
import com.fenrozo.option.lib.ui.BullBearFragment
import com.fenrozo.option.lib.ui.BullBearProductInfoActivity
import com.fenrozo.option.lib.ui.SelectBullBearOptionFragment
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import com.lorravan.contract.bullbear.BullBearActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearGameTest {
    private val option = OptionBean(7, 1, "BTC", "BTCUSDT", IndexType.CRYPTO, null, null, 2, 0.1,
        OptionType.BULLBEAR_OPTION, "FORMAL", 5, null, 0.0, 0.0, 0.0, 0.0, null, 2, 2, 2, "normal", false, true)

    /**
     * setup takes the activity to resumed; the cast fails if the container holds another fragment.
     */
    private fun start(): Pair<BullBearActivity, BullBearFragment> {
        val activity = Robolectric.buildActivity(BullBearActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as BullBearFragment
        return activity to fragment
    }

    @Test
    fun bettingBeforeLoginSendsThePlayerToTheHostLogin() {
        val provider = SdkServer.initSdk()
        // Logs out so the screen starts with no player.
        LegendOptionSdk.logout()
        val (activity, fragment) = start()
        assertTrue(fragment.childFragmentManager.findFragmentById(R.id.flOptions) is SelectBullBearOptionFragment)
        activity.findViewById<Button>(R.id.btnBull).performClick()
        activity.findViewById<TextView>(R.id.tvRecord).performClick()
        // Each of the two clicks made one toLogin call to the host, and nothing else was called.
        assertEquals(listOf("toLogin", "toLogin"), provider.calls)

        // The market's product info opens without login, for the market being played.
        ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java).setSelectedPosition(option)
        activity.findViewById<TextView>(R.id.tvIntroduce).performClick()
        // The next activity the screen started is the product info page.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BullBearProductInfoActivity::class.java.name, next.component!!.className)
        // The option sent along is the one selected, compared by optionId.
        assertEquals(option.optionId, next.getParcelableExtra<OptionBean>("option")!!.optionId)
    }

    @Test
    fun aRefusedBetIsToldToThePlayer() {
        val provider = SdkServer.initSdk()
        // The player is logged in and authorized before the screen opens.
        LegendOptionSdk.login()
        LegendOptionSdk.authorize("player-token")
        val viewModel = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)
        val (activity, fragment) = start()
        // The market, coin and stake as the server would have listed them.
        viewModel.setSelectedPosition(option)
        viewModel.tenantCurrencyData.value = CommonResult(true, listOf("USDT"), "", null)
        viewModel.bullBearHpData.value = CommonResult(true, listOf(BullBearHpBean("100", 10.0, "USDT")), "", null)
        // The fragment picked up the selected market.
        assertEquals(option.optionId, fragment.currentOption?.optionId)
        assertEquals("USDT", activity.findViewById<TextView>(R.id.tvCoin).text.toString())

        // The bear bet goes out, then the test waits for the order answer.
        activity.findViewById<Button>(R.id.btnBear).performClick()
        SdkServer.waitFor { viewModel.bullBearOrderData.value != null }
        // The server refused the order.
        assertTrue(!viewModel.bullBearOrderData.value!!.isSuccess)
        // A refused bet shows the player a toast; the recorded calls are the assertion message.
        assertTrue(provider.calls.toString(), provider.calls.any { it.startsWith("toast:") })
        // Logs out so later tests start without a player.
        LegendOptionSdk.logout()
    }
}
