/*
 * Walks from the launcher intent to the C2C advert list against a server started by OtcTestServer.
 * The path is splash, main screen, trade tab, its OTC tab, and then the chooser's "3" entry, which
 * starts the C2C wrapper activity. Merchant names are read from each row's data binding and
 * compared after a switch to USD and after payment filters set directly on the fragment. Each
 * controller built is kept in opened and torn down in reverse in tearDown. The shared payment
 * LiveData is cleared in setUp so templates from an earlier test don't carry over.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.lorravan.contract.R
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.databinding.ItemOtcBusinessAdvertisementBinding
import io.lorravan.contract.ui.activity.StartUpActivity
import io.lorravan.contract.ui.activity.spot.HomeSpotFragment
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.otc.CoinWinOtcDialog
import io.lorravan.contract.ui.activity.otc.OtcTestServer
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The C2C entry from the start: Trade tab -> OTC -> C2C shows the adverts; the fiat and payment filters reload them. */
@RunWith(RobolectricTestRunner::class)
class C2CEntryTest {
    private lateinit var server: StandInServer
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = OtcTestServer.start().first
        CurrencyPaymentHelper.paymentsLiveData.value = null
    }

    @After
    fun tearDown() {
        // Destroys the latest screen first. runCatching keeps one failing teardown from skipping
        // the rest or the server shutdown.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
    }

    /**
     * what is evaluated only when a check times out, to name the current state in the message; the
     * limit is 20 seconds.
     */
    private fun until(what: () -> Any? = { null }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out: ${what()}", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The merchant names of the shown advert rows. */
    private fun merchants(list: RecyclerView): List<String> = (0 until list.childCount).mapNotNull {
        // Rows without a binding or without text in actionView are skipped.
        DataBindingUtil.getBinding<ItemOtcBusinessAdvertisementBinding>(list.getChildAt(it))?.actionView?.text?.toString()
    }

    @Test
    fun theTradeTabOpensTheC2CAdvertsAndTheFiltersReloadThem() {
        val app = RuntimeEnvironment.getApplication()
        val splashController = Robolectric.buildActivity(StartUpActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        opened.add(splashController)
        val splash = splashController.get()
        // Each check advances the looper clock by 100 ms, running the splash's delayed tasks until
        // it finishes.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); splash.isFinishing }
        val mainController = Robolectric.buildActivity(LorravanMainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        opened.add(mainController)
        val main = mainController.get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.radioB_3).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The error names the fragments present when the trade tab is missing.
        val trade = main.supportFragmentManager.fragments.firstOrNull { it is HomeSpotFragment } ?: error("no trade tab in ${main.supportFragmentManager.fragments}")
        // the trade tab's own tab row (its spot page holds another TabLayout)
        fun tabRows(v: View): List<TabLayout> = when (v) {
            is TabLayout -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { tabRows(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The OTC tab is found by tag 13 across every TabLayout under the trade fragment, not by
        // position.
        val otcTab = tabRows(trade.requireView()).flatMap { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }.first { it.tag == 13 }
        assertEquals("OTC", otcTab.text.toString())
        otcTab.select()
        shadowOf(Looper.getMainLooper()).idle()
        // Selecting the tab shows the chooser dialog, which is found by its tag.
        val chooser = main.supportFragmentManager.findFragmentByTag("CoinWinOtcDialog") as CoinWinOtcDialog
        val channels = chooser.requireView().findViewById<android.widget.ListView>(R.id.mListView)
        // The same index of "3" in the chooser's list gives both the row view and the clicked
        // position.
        channels.performItemClick(channels.getChildAt(chooser.list!!.indexOf("3")), chooser.list!!.indexOf("3"), 0)
        val entry = shadowOf(main).nextStartedActivity
        assertEquals(C2CAdListWrapperActivity::class.java.name, entry.component!!.className)

        val c2cController = Robolectric.buildActivity(C2CAdListWrapperActivity::class.java, entry).setup()
        opened.add(c2cController)
        val c2c = c2cController.get()
        val list = c2c.findViewById<RecyclerView>(R.id.recycler_view)
        // the adverts wait for the payment templates the main screen asked for on its way in
        until({ merchants(list) }) { merchants(list) == listOf("Lucky OTC") }
        // A non-zero height checks that the list is laid out with room for its rows.
        assertTrue(list.height > 0)

        // another fiat: its adverts, and no payment filter ("Payment") sent
        val page = c2c.supportFragmentManager.findFragmentById(R.id.container) as C2CAdListWrapperFragment
        page.requireView().findViewById<View>(R.id.tvLegalCurrency).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fiat picker lives in the fragment's child fragment manager under the tag "currency".
        val fiats = page.childFragmentManager.findFragmentByTag("currency") as SingleSelectTextBottomDialog
        val rows = fiats.requireView() as android.view.ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.firstOrNull { it.text == "USD" }.let { it ?: error("no USD") }.performClick()
        until({ merchants(list) }) { merchants(list) == listOf("Swift Trade") }
        assertEquals("USD", page.requireView().findViewById<TextView>(R.id.tvLegalCurrency).text.toString())

        // a payment method the USD adverts do not take empties the list; Zelle brings them back
        val usd = CurrencyPaymentHelper.findPaymentsByCurrency("USD")!!.payments
        page.setSelectedPayment(CurrencyPaymentHelper.findPaymentsByCurrency("CNY")!!.payments[1])
        // Each filter change is followed by reloadList, and the wait then checks the shown rows.
        page.reloadList()
        until({ merchants(list) }) { merchants(list).isEmpty() }
        // first throws if the USD payments list holds no Zelle entry.
        page.setSelectedPayment(usd.first { it.payment == "otc.payment.zelle" })
        page.reloadList()
        until({ merchants(list) }) { merchants(list) == listOf("Swift Trade") }
    }
}
