/*
 * Checks the live data BullBearViewModel gets over the SDK's STOMP connection: timeline pushes
 * that become chart points and per-exchange prices on the product info page. Before each test
 * SdkServer.initSdk sets up the SDK, the socket reconnects and the view model is taken from
 * LegendOptionSdk's store. After each test tearDown unregisters the socket feeds, so no
 * registration carries over to the next test.
 */
package com.fenrozo.option.lib

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.OptionType
import com.fenrozo.option.lib.ui.BullBearProductInfoActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Live prices over the SDK's STOMP feed, from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearFeedTest {
    private lateinit var viewModel: BullBearViewModel

    @Before
    fun setUp() {
        SdkServer.initSdk()
        StompClient.reconnect()
        viewModel = ViewModelProvider(LegendOptionSdk).get(BullBearViewModel::class.java)
    }

    @After
    fun tearDown() = viewModel.unregisterWebSocket()

    @Test
    fun timelinePushesBecomeChartPoints() {
        viewModel.registerTimeline(IndexType.CRYPTO, "BTCUSDT")
        // Waits until at least one timeline point has arrived.
        SdkServer.waitFor { !viewModel.timelineSocketData.value.isNullOrEmpty() }
        val point = viewModel.timelineSocketData.value!!.last()
        // A real push carries a positive price and time.
        assertTrue(point.price > 0)
        assertTrue(point.timestamp > 0)
    }

    @Test
    fun productInfoListsEachExchangeAndShowsThePlatformPriceBelow() {
        val option = OptionBean(7, 1, "BTC", "BTCUSDT", IndexType.CRYPTO, null, null, 2, 0.1,
            OptionType.BULLBEAR_OPTION, "FORMAL", 5, null, 0.0, 0.0, 0.0, 0.0, null, 2, 2, 2, "normal", false, false)
        val intent = Intent(RuntimeEnvironment.getApplication(), BullBearProductInfoActivity::class.java)
            .putExtra("option", option)
        // The product info page is opened with the option in the "option" extra, then that
        // option's exchange feed is registered.
        val activity = Robolectric.buildActivity(BullBearProductInfoActivity::class.java, intent).setup().get()
        viewModel.registerExchange(option.indexType, option.symbol, "1")

        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        // Waits until the list holds all four exchanges.
        SdkServer.waitFor { activity.mAdapter.data.size == 4 }
        assertEquals(listOf("binance", "okex", "huobi", "coinbase"), activity.mAdapter.data.map { it.first })
        val footerPrice = list.rootView.findViewById<TextView>(R.id.tvPriceBottom).text.toString()
        // The price under the list is digits, a dot and exactly two decimals; the assertion
        // message shows the text found.
        assertTrue(footerPrice, footerPrice.matches(Regex("\\d+\\.\\d{2}")))
    }
}
