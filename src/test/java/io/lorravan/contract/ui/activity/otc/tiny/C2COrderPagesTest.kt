/*
 * Drives the C2C order screens under Robolectric against the StandInServer that
 * OtcTestServer.start opens for each test and tearDown shuts. Every test goes through
 * placeAndOpenOrderPage, which searches adverts with TinyOtcViewModel, submits the buy form and
 * builds the order page from the intent the form starts. toBePaidPage and confirmPaid then step
 * from that page to the to-be-paid page and through its confirm dialog. Order state is read
 * through OrderStatusUtil.orderDetailLiveData, which tests share, so waits on it match both the
 * order's sequence and a fresh object. The chat tests point Constants.baseHost and the
 * LoginManager profile at the server and put both back in finally blocks.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.databinding.FragmentOtcShortcutOrderDetailsDownstairsBinding
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.ui.activity.otc.OtcTestServer
import io.lorravan.contract.ui.activity.otc.OtcTestServer.await
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.server.StandInServer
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
import org.robolectric.annotation.Config

/**
 * A C2C buy from the start of its flow: the buy form opens the order page, which shows the stored order and
 * leads to the to-be-paid page; marking paid moves the order on the server; the chat relays a message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class C2COrderPagesTest {
    /**
     * Set in setUp from the pair OtcTestServer.start returns; tests read its state directly to see
     * what the pages sent to it.
     */
    private lateinit var server: StandInServer
    /**
     * The account from that same pair; the chat test builds the signed-in profile from its userId.
     */
    private lateinit var account: State.Account
    /**
     * A getter, so each use reads RuntimeEnvironment's current application rather than one
     * captured when the test object was made.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // start() returns the server and its account as a pair; each half is kept for the helpers
        // and tests.
        OtcTestServer.start().let { server = it.first; account = it.second }
    }

    @After
    fun tearDown() = server.shutdown()

    /** Buys (or, on a buying advert, sells) 100 USDT on the first CNY advert of [side] through the buy form; returns the order page it opens. */
    private fun placeAndOpenOrderPage(side: String = "SELL"): Pair<String, OTCShortcutOrderDetailActivity> {
        // Searches page 1 at 20 adverts per page for USDT against CNY; only element 0 is used, so
        // an empty list fails the test at the index.
        val ads = TinyOtcViewModel()
        ads.loadOtcCommodities(side, "USDT", "CNY", null, true, null, null, 20, 1)
        val advert = await(ads.otcSearchLiveData)!!.advertList!![0]
        // The advert reaches the form as an intent extra under OTCShortcutOrderDetailActivity's
        // sibling key OTCShortcutBuyActivity.ADVERT; setup() runs the lifecycle to resume so the
        // views exist before input.
        val form = Robolectric.buildActivity(OTCShortcutBuyActivity::class.java,
            Intent(app, OTCShortcutBuyActivity::class.java).putExtra(OTCShortcutBuyActivity.ADVERT, advert)).setup().get()
        form.findViewById<EditText>(R.id.etInput).setText("100")
        form.findViewById<TextView>(R.id.tvConfirm).performClick()
        // placeOrderLiveData yields the new order's id, which the wait below and the tests match
        // against the detail's sequence.
        val orderId = await(form.viewModel.placeOrderLiveData)!!
        // nextStartedActivity takes the form's launch off the application's queue, so later calls
        // see only newer launches, such as the to-be-paid page.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(OTCShortcutOrderDetailActivity::class.java.name, next.component!!.className)
        // An earlier test's server may have left an order with the same sequence in OrderStatusUtil.
        val stale = OrderStatusUtil.orderDetailLiveData().value
        val page = Robolectric.buildActivity(OTCShortcutOrderDetailActivity::class.java, next).setup().get()
        // Both checks are needed: the sequence alone could accept the leftover object with the
        // same sequence, and identity alone could accept a load of another order.
        await(OrderStatusUtil.orderDetailLiveData()) { it?.sequence == orderId && it !== stale }
        return orderId to page
    }

    private fun toBePaidPage(page: OTCShortcutOrderDetailActivity): OTCShortcutOrderToBePaidActivity {
        // Taps the order page's pay button and builds whatever screen it launched; calling this
        // twice on one order page gives two separate to-be-paid screens for the same order.
        page.findViewById<TextView>(R.id.tvToPay).performClick()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(OTCShortcutOrderToBePaidActivity::class.java, intent).setup().get()
    }

    private fun confirmPaid(toPay: OTCShortcutOrderToBePaidActivity) {
        toPay.findViewById<TextView>(R.id.tvPaid).performClick()
        // Idling the main looper lets the dialog fragment that the paid button shows be committed,
        // so the tag lookup below finds it; without it the cast fails on null.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = toPay.supportFragmentManager.findFragmentByTag("OTCConfirmTransferDialog") as OTCConfirmTransferDialog
        dialog.requireView().findViewById<TextView>(R.id.tvConfirm).performClick()
    }

    /**
     * Polls done for up to ten seconds, idling the main looper and sleeping 50 ms between checks
     * so network callbacks can post their results; fails with "timed out" once the deadline passes
     * while done is still false.
     */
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
        // The details sit in the page's fragment; the binding comes from its root view and pending
        // bindings are run so the text views hold bound values when read.
        val binding = DataBindingUtil.getBinding<FragmentOtcShortcutOrderDetailsDownstairsBinding>(page.fragment.requireView())!!
        binding.executePendingBindings()
        // tvPayment shows the order's id here, the same value placeOrderLiveData returned.
        assertEquals(orderId, binding.tvPayment.text.toString())
        assertEquals("Lucky OTC", binding.tvNickName.text.toString())
        // The pay button shows while the order is unpaid; the next test checks that it hides after
        // payment.
        assertTrue(page.fragment.requireView().findViewById<TextView>(R.id.tvToPay).isShown)
    }

    @Test
    fun markingPaidMovesTheOrderOnTheServerAndHidesThePayButtons() {
        val (orderId, page) = placeAndOpenOrderPage()
        val toPay = toBePaidPage(page)
        confirmPaid(toPay)
        // Waits for the confirm call to come back; the screen then finishes with RESULT_OK for the
        // page that opened it.
        await(toPay.viewModel.confirmPayLiveData)
        assertTrue(toPay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(toPay).resultCode)

        // Reloads the detail from the server so the shared live data carries the new status; the
        // still-open order page reacts by hiding its pay button.
        OrderStatusUtil.loadOrderDetail(orderId)
        await(OrderStatusUtil.orderDetailLiveData()) { it?.status == OrderStatusUtil.PAID }
        assertFalse(page.fragment.requireView().findViewById<TextView>(R.id.tvToPay).isShown)
    }

    @Test
    fun theCopyIconCopiesTheAmountToPay() {
        val (_, page) = placeAndOpenOrderPage()
        val toPay = toBePaidPage(page)
        // The shown amount has a unit after a space, and only the part before the first space is
        // expected on the clipboard: text "A U" gives "A", and text with no space is kept whole.
        val shown = toPay.findViewById<TextView>(R.id.tvAmount).text.toString()
        toPay.findViewById<android.view.View>(R.id.ivCopyAmount).performClick()
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(shown.substringBefore(' '), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun markingPaidTwiceIsRefusedAndThePageStays() {
        val (_, page) = placeAndOpenOrderPage()
        val toPay = toBePaidPage(page)
        confirmPaid(toPay)
        await(toPay.viewModel.confirmPayLiveData)
        // A second to-be-paid screen opened from the same order page after the order has been
        // paid.
        val again = toBePaidPage(page)
        confirmPaid(again)
        // The server refuses the second payment; its message arrives on errorLiveData and the
        // screen stays open.
        assertEquals("The order's status does not allow this", await(again.viewModel.errorLiveData))
        assertFalse(again.isFinishing)
    }

    @Test
    fun aChatMessageReachesTheRelayAndShowsThenStaysInTheHistory() {
        // Constants.baseHost is global, so it is saved here and restored in finally; meanwhile the
        // chat connects to this server.
        val host = Constants.baseHost
        Constants.baseHost = server.host()
        // A profile holding only the account's userId, parsed from a JSON literal; it is cleared
        // in finally.
        LoginManager.getInstance().userProfile = Gson().fromJson("{\"userId\":${account.userId}}", LorravanUserProfile::class.java)
        try {
            val (orderId, page) = placeAndOpenOrderPage()
            val toPay = toBePaidPage(page)
            // The header's right button on the to-be-paid page opens the chat for this order.
            toPay.findViewById<CommonHeaderView>(R.id.chv).tvRight.performClick()
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(C2CIMActivity::class.java.name, intent.component!!.className)
            val chat = Robolectric.buildActivity(C2CIMActivity::class.java, intent).setup()
            val list = chat.get().findViewById<RecyclerView>(R.id.rvContainer)
            val input = chat.get().findViewById<EditText>(R.id.etInput)
            input.setText("Paid by bank transfer")
            // the send is refused (and the text kept) until the socket is open
            until { chat.get().findViewById<android.view.View>(R.id.ivSend).performClick(); input.text.isEmpty() }
            // Waiting for the first row before the second send keeps the count of 2 below tied to
            // two distinct messages.
            until { list.adapter!!.itemCount == 1 }
            input.setText("Please release")
            until { chat.get().findViewById<android.view.View>(R.id.ivSend).performClick(); input.text.isEmpty() }
            until { list.adapter!!.itemCount == 2 }
            // each message shows once, in the order sent
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY))
            // Measuring and laying out at 720 by 1280 makes the RecyclerView create and bind its
            // rows, so getChildAt returns real row views.
            list.layout(0, 0, 720, 1280)
            // Collects the text of each visible TextView under a row, depth first; a hidden branch
            // adds nothing, so a copy of the message in a hidden view is not counted.
            fun shown(row: android.view.View): List<String> = when {
                !row.isShown -> emptyList()
                row is TextView -> listOf(row.text.toString())
                row is android.view.ViewGroup -> (0 until row.childCount).flatMap { shown(row.getChildAt(it)) }
                else -> emptyList()
            }
            assertEquals(1, shown(list.getChildAt(0)).count { it == "Paid by bank transfer" })
            assertEquals(1, shown(list.getChildAt(1)).count { it == "Please release" })
            // The server records each relayed frame; the first one's message object must carry
            // this order's id and the first text sent.
            val message = server.state.chats[0].getAsJsonObject("message")
            assertEquals(orderId, message.get("orderId").asString)
            assertEquals("Paid by bank transfer", message.get("content").asString)
            chat.destroy()

            // reopened, the chat shows the two messages once each, from the history
            val again = Robolectric.buildActivity(C2CIMActivity::class.java, intent).setup()
            val rows = again.get().findViewById<RecyclerView>(R.id.rvContainer)
            until { rows.adapter!!.itemCount > 0 }
            // After the first rows arrive, a short sleep and one more idle give a late duplicate
            // time to show before the count is checked at 2.
            Thread.sleep(300)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(2, rows.adapter!!.itemCount)
            again.destroy()
        } finally {
            // Runs even when an assertion fails, so later tests see the original host and no
            // profile.
            Constants.baseHost = host
            LoginManager.getInstance().userProfile = null
        }
    }

    @Test
    fun theSellerReleasesThePaidOrderFromTheChatWithTheCodeAndFundsPassword() {
        // Giving the demo account a funds password makes the security check ask for it as well as
        // for the code.
        val demo = server.state.accounts[State.DEMO_LOGIN]!!
        demo.assetPwd = "Fund1234"
        LoginManager.getInstance().init(app)
        // Hands LoginManager a token for the demo account as a successful login would, which
        // starts the profile fetch the next line waits on.
        LoginManager.getInstance().onLoginSuccess(Gson().fromJson("{\"accessToken\":\"${server.state.newToken(demo)}\"}", UserInfo::class.java))
        // Waits until the check items have loaded and the fetched profile reports hasAssetPwd as
        // 1, the state the security check reads.
        until { LoginManager.loginCallback.checkItems.isNotEmpty() && LoginManager.loginCallback.getUserProfile()?.hasAssetPwd == 1 }
        val host = Constants.baseHost
        Constants.baseHost = server.host()
        try {
            // On a buying advert the demo user sells, so in the chat it sees the release button
            // that the next lines check and tap.
            val (orderId, page) = placeAndOpenOrderPage("BUY")
            page.findViewById<CommonHeaderView>(R.id.chv).tvRight.performClick()
            val chat = Robolectric.buildActivity(C2CIMActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            val release = chat.get().findViewById<TextView>(R.id.tvToBeCollection)
            assertTrue(release.isShown)
            release.performClick()
            // the security check asks the e-mail code and, this user having one, the funds password
            val asked = shadowOf(chat.get()).nextStartedActivityForResult
            val check = Robolectric.buildActivity(SecurityVerifyActivity::class.java, asked.intent).setup()
            // Finds the first EditText at or under a view, depth first, so the field is found
            // whether the id sits on the EditText itself or on a container around it.
            fun edit(v: android.view.View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
                (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            assertTrue(check.get().findViewById<android.view.View>(io.lorravan.login.R.id.security_input_fund_pwd).isShown)
            // This button asks the server to send the code; the server stores it in its outbox
            // under the demo login, which the next wait polls.
            check.get().findViewById<android.view.View>(io.lorravan.login.R.id.tv_right_button).performClick()
            until { server.state.outbox[State.DEMO_LOGIN] != null }
            edit(check.get().findViewById(io.lorravan.login.R.id.security_input_code))!!.setText(server.state.outbox[State.DEMO_LOGIN])
            edit(check.get().findViewById(io.lorravan.login.R.id.security_input_fund_pwd))!!.setText("Fund1234")
            check.get().findViewById<android.view.View>(io.lorravan.login.R.id.tvConfirm).performClick()
            until { check.get().isFinishing }
            // The check returns the funds password to its caller as the "funds_pas" extra.
            assertEquals("Fund1234", shadowOf(check.get()).resultIntent.getStringExtra("funds_pas"))
            // Robolectric does not hand the result back by itself; receiveResult delivers it to
            // the chat, which then sends the release.
            shadowOf(chat.get()).receiveResult(asked.intent, shadowOf(check.get()).resultCode, shadowOf(check.get()).resultIntent)
            // The release is done once the shared detail for this order reaches COMPLETED.
            await(OrderStatusUtil.orderDetailLiveData()) { it?.sequence == orderId && it.status == OrderStatusUtil.COMPLETED }
            check.destroy()
            chat.destroy()
        } finally {
            Constants.baseHost = host
            LoginManager.getInstance().userProfile = null
        }
    }
}
