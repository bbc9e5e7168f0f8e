package io.lorravan.contract.p07

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.OtcTestServer
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutBuyActivity
import io.lorravan.contract.ui.activity.otc.tiny.TinyOtcViewModel
import io.lorravan.server.StandInServer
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

/** The quick C2C order form: buying on a selling advert places the order on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShortcutBuyTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = OtcTestServer.start().first
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun buyingOnASellingAdvertPlacesTheOrderAndClosesTheForm() {
        val ads = TinyOtcViewModel()
        ads.loadOtcCommodities("SELL", "USDT", "CNY", null, true, null, null, 20, 1)
        val advert = OtcTestServer.await(ads.otcSearchLiveData)!!.advertList!![0]

        val intent = Intent(RuntimeEnvironment.getApplication(), OTCShortcutBuyActivity::class.java)
            .putExtra(OTCShortcutBuyActivity.ADVERT, advert)
        val activity = Robolectric.buildActivity(OTCShortcutBuyActivity::class.java, intent).setup().get()
        val confirm = activity.findViewById<TextView>(R.id.tvConfirm)
        assertEquals("Buy", confirm.text.toString())

        // below the advert's minimum (10): the server refuses and the form stays
        activity.findViewById<EditText>(R.id.etInput).setText("5")
        confirm.performClick()
        assertEquals("The amount is outside the advert's limits", OtcTestServer.await(activity.viewModel.errorLiveData))
        assertTrue(!activity.isFinishing)

        activity.findViewById<EditText>(R.id.etInput).setText("100")
        confirm.performClick()
        val orderId = OtcTestServer.await(activity.viewModel.placeOrderLiveData)!!
        assertTrue(orderId.isNotEmpty())
        assertTrue(activity.isFinishing)
    }
}
