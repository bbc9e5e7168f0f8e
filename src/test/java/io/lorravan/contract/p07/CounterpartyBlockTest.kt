package io.lorravan.contract.p07

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.databinding.ItemCwOtcBlacklistBinding
import io.lorravan.contract.ui.activity.otc.OtcTestServer
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcBuyOrderDetailActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.AddBlacklistDialog
import io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.BlackListActivity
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
import org.robolectric.annotation.Config

/** Two counter-parties blocked from their Coinw order pages (a reason picked), listed, one unblocked from the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CounterpartyBlockTest {
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val opened = ArrayList<ActivityController<*>>()
    private val api get() = RetrofitClient.createService(ContractApi::class.java)

    @Before
    fun setUp() {
        server = OtcTestServer.start().first
    }

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun click(view: View) {
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A quick buy of 100 [fiat] (its best advert's merchant), blocked from its order page with the first reason. */
    private fun blockFromOrder(fiat: String) {
        val orderId = api.createBuyOrder(mapOf("advertisementType" to 1, "num" to 100.0, "oneKeyTransactionType" to 1,
            "payWay" to 1, "payCoinName" to fiat)).blockingFirst().data
        val page = Robolectric.buildActivity(OtcBuyOrderDetailActivity::class.java,
            Intent(app, OtcBuyOrderDetailActivity::class.java).putExtra("orderId", orderId)).setup().also { opened.add(it) }.get()
        val block = page.findViewById<TextView>(R.id.tvBlacklist)
        until { block.text.toString() == page.getString(R.string.hyp_tiny_saas_otc_blacklist_add) }
        click(block)
        val dialog = page.supportFragmentManager.findFragmentByTag("AddBlacklistDialog") as AddBlacklistDialog
        val reasons = dialog.requireView().findViewById<LinearLayout>(R.id.llReason)
        until { reasons.childCount > 1 }
        (reasons.getChildAt(0) as CheckBox).isChecked = true
        click(dialog.requireView().findViewById(R.id.confirm))
        until { api.getOtcOrderDetail(orderId).blockingFirst().data.isAdBlockFlag }
    }

    @Test
    fun twoCounterpartiesAreBlockedAndOneUnblocked() {
        blockFromOrder("CNY")
        blockFromOrder("USD")

        val list = Robolectric.buildActivity(BlackListActivity::class.java, Intent(app, BlackListActivity::class.java))
            .setup().also { opened.add(it) }.get().findViewById<RecyclerView>(R.id.recycler_view)
        fun rows() = (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ItemCwOtcBlacklistBinding>(list.getChildAt(it)) }
        until { rows().size == 2 }
        click(rows()[0].removeText)
        until { rows().size == 1 }
        assertEquals(1, rows().size)
    }
}
