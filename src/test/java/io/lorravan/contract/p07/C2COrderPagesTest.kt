package io.lorravan.contract.p07

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.databinding.FragmentOtcShortcutOrderDetailsDownstairsBinding
import io.lorravan.contract.ui.activity.otc.OtcTestServer.await
import io.lorravan.contract.ui.activity.otc.tiny.C2CIMActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCConfirmTransferDialog
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutBuyActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutOrderDetailActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutOrderToBePaidActivity
import io.lorravan.contract.ui.activity.otc.tiny.OrderStatusUtil
import io.lorravan.contract.ui.activity.otc.tiny.TinyOtcViewModel
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.otc.tiny.C2CAdListWrapperActivity
import io.lorravan.server.AssetsRoutes
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A C2C buy from the start of its flow: the buy form opens the order page, which shows the stored order and
 * leads to the to-be-paid page; marking paid moves the order on the server; the chat relays a message.
 */
@RunWith(RobolectricTestRunner::class)
class C2COrderPagesTest {
    private lateinit var f: LoginFlows
    private val server get() = f.server
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    @After
    fun tearDown() = f.close()

    /**
     * From the start, signed in as the verified user: C2C, the first CNY advert of [side] (on a buying advert the
     * user sells: the Sell tab), 100 USDT through its buy form; returns the order page it opens.
     */
    private fun placeAndOpenOrderPage(side: String = "SELL"): Pair<String, OTCShortcutOrderDetailActivity> {
        val c2c = OtcEntry.open(f, AssetsRoutes.VERIFIED_LOGIN, State.DEMO_PASSWORD, OtcHelper.C2C, C2CAdListWrapperActivity::class.java)
        if (side == "BUY") {
            // a seller is paid to a payment method of the advert's: an Alipay account, as its form sends it; then the Sell tab
            val methods = TinyOtcViewModel()
            methods.addPaymentWithQrcode("verified@alipay.test", "otc.payment.alipay", "CNY", "123456", "1", "Verified", null, null)
            await(methods.addPaymentLiveData)
            f.click(c2c, R.id.tvSell)
        }
        // An earlier test's server may have left an order with the same sequence in OrderStatusUtil.
        val stale = OrderStatusUtil.orderDetailLiveData().value
        val page = OtcEntry.orderOnFirstAdvert(f, c2c, "100")
        val orderId = page.intent.getStringExtra(OTCShortcutOrderDetailActivity.ORDERID)!!
        await(OrderStatusUtil.orderDetailLiveData()) { it?.sequence == orderId && it !== stale }
        return orderId to page
    }

    private fun toBePaidPage(page: OTCShortcutOrderDetailActivity): OTCShortcutOrderToBePaidActivity {
        page.findViewById<TextView>(R.id.tvToPay).performClick()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(OTCShortcutOrderToBePaidActivity::class.java, intent).setup().get()
    }

    private fun confirmPaid(toPay: OTCShortcutOrderToBePaidActivity) {
        toPay.findViewById<TextView>(R.id.tvPaid).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = toPay.supportFragmentManager.findFragmentByTag("OTCConfirmTransferDialog") as OTCConfirmTransferDialog
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theOrderPageShowsTheStoredOrder() {
        val (orderId, page) = placeAndOpenOrderPage()
        val binding = DataBindingUtil.getBinding<FragmentOtcShortcutOrderDetailsDownstairsBinding>(page.fragment.requireView())!!
        binding.executePendingBindings()
        assertEquals(orderId, binding.tvPayment.text.toString())
        assertEquals("Lucky OTC", binding.tvNickName.text.toString())
        assertTrue(page.fragment.requireView().findViewById<TextView>(R.id.tvToPay).isShown)
    }

    @Test
    fun markingPaidMovesTheOrderOnTheServerAndHidesThePayButtons() {
        val (orderId, page) = placeAndOpenOrderPage()
        val toPay = toBePaidPage(page)
        confirmPaid(toPay)
        await(toPay.viewModel.confirmPayLiveData)
        assertTrue(toPay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(toPay).resultCode)

        OrderStatusUtil.loadOrderDetail(orderId)
        await(OrderStatusUtil.orderDetailLiveData()) { it?.status == OrderStatusUtil.PAID }
        assertFalse(page.fragment.requireView().findViewById<TextView>(R.id.tvToPay).isShown)
    }

    @Test
    fun markingPaidTwiceIsRefusedAndThePageStays() {
        val (_, page) = placeAndOpenOrderPage()
        val toPay = toBePaidPage(page)
        confirmPaid(toPay)
        await(toPay.viewModel.confirmPayLiveData)
        val again = toBePaidPage(page)
        confirmPaid(again)
        assertEquals("The order's status does not allow this", await(again.viewModel.errorLiveData))
        assertFalse(again.isFinishing)
    }

    @Test
    fun aChatMessageReachesTheRelayAndShowsThenStaysInTheHistory() {
        val (orderId, page) = placeAndOpenOrderPage()
        val toPay = toBePaidPage(page)
        toPay.findViewById<CommonHeaderView>(R.id.chv).tvRight.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(C2CIMActivity::class.java.name, intent.component!!.className)
        val chat = Robolectric.buildActivity(C2CIMActivity::class.java, intent).setup()
        val list = chat.get().findViewById<RecyclerView>(R.id.rvContainer)
        val input = chat.get().findViewById<EditText>(R.id.etInput)
        input.setText("Paid by bank transfer")
        // the send is refused (and the text kept) until the socket is open
        until { chat.get().findViewById<android.view.View>(R.id.ivSend).performClick(); input.text.isEmpty() }
        until { list.adapter!!.itemCount == 1 }
        input.setText("Please release")
        until { chat.get().findViewById<android.view.View>(R.id.ivSend).performClick(); input.text.isEmpty() }
        until { list.adapter!!.itemCount == 2 }
        // each message shows once, in the order sent
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        fun shown(row: android.view.View): List<String> = when {
            !row.isShown -> emptyList()
            row is TextView -> listOf(row.text.toString())
            row is android.view.ViewGroup -> (0 until row.childCount).flatMap { shown(row.getChildAt(it)) }
            else -> emptyList()
        }
        assertEquals(1, shown(list.getChildAt(0)).count { it == "Paid by bank transfer" })
        assertEquals(1, shown(list.getChildAt(1)).count { it == "Please release" })
        val message = server.state.chats[0].getAsJsonObject("message")
        assertEquals(orderId, message.get("orderId").asString)
        assertEquals("Paid by bank transfer", message.get("content").asString)
        chat.destroy()

        // reopened, the chat shows the two messages once each, from the history
        val again = Robolectric.buildActivity(C2CIMActivity::class.java, intent).setup()
        val rows = again.get().findViewById<RecyclerView>(R.id.rvContainer)
        until { rows.adapter!!.itemCount > 0 }
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, rows.adapter!!.itemCount)
        again.destroy()
    }

    @Test
    fun theSellerReleasesThePaidOrderFromTheChatWithTheCodeAndFundsPassword() {
        // the verified user, with a funds password and USDT in the C2C account to sell
        val seller = server.state.accounts[AssetsRoutes.VERIFIED_LOGIN]!!
        seller.assetPwd = "Fund1234"
        seller.credit("otc", "USDT", java.math.BigDecimal("1000"))
        val (orderId, page) = placeAndOpenOrderPage("BUY")
        page.findViewById<CommonHeaderView>(R.id.chv).tvRight.performClick()
        val chat = Robolectric.buildActivity(C2CIMActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val release = chat.get().findViewById<TextView>(R.id.tvToBeCollection)
        assertTrue(release.isShown)
        release.performClick()
        // the security check asks the e-mail code and, this user having one, the funds password
        val asked = shadowOf(chat.get()).nextStartedActivityForResult
        val check = Robolectric.buildActivity(SecurityVerifyActivity::class.java, asked.intent).setup()
        fun edit(v: android.view.View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        assertTrue(check.get().findViewById<android.view.View>(io.lorravan.login.R.id.security_input_fund_pwd).isShown)
        check.get().findViewById<android.view.View>(io.lorravan.login.R.id.tv_right_button).performClick()
        until { server.state.outbox[AssetsRoutes.VERIFIED_LOGIN] != null }
        edit(check.get().findViewById(io.lorravan.login.R.id.security_input_code))!!.setText(server.state.outbox[AssetsRoutes.VERIFIED_LOGIN])
        edit(check.get().findViewById(io.lorravan.login.R.id.security_input_fund_pwd))!!.setText("Fund1234")
        check.get().findViewById<android.view.View>(io.lorravan.login.R.id.tvConfirm).performClick()
        until { check.get().isFinishing }
        assertEquals("Fund1234", shadowOf(check.get()).resultIntent.getStringExtra("funds_pas"))
        shadowOf(chat.get()).receiveResult(asked.intent, shadowOf(check.get()).resultCode, shadowOf(check.get()).resultIntent)
        await(OrderStatusUtil.orderDetailLiveData()) { it?.sequence == orderId && it.status == OrderStatusUtil.COMPLETED }
        check.destroy()
        chat.destroy()
    }
}
