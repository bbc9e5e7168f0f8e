/*
 * Runs three OTC flows that need the e-mail security code, on Robolectric against the server that
 * LoginFlows owns. Shared helpers carry the steps. until polls the main looper. open builds
 * activities and records them so tearDown can destroy them in reverse. next opens whatever a
 * screen just started. click re-enables the tap debouncer before each tap. passSecurityCheck opens
 * the verify screen, has a code mailed, reads it from the server's outbox and hands the result
 * back. The merchant's release delay is a shared static, so it is set before each test and
 * restored after.
 */
package io.lorravan.contract.ui.activity.otc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.api.OtcPaymentApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.FragmentContainerActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.CoinwShortcutOtcActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddBankActivity
import io.lorravan.contract.ui.fragment.otc.OtcPayAccountFragment
import io.lorravan.server.AssetsRoutes
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcAppealActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcAppealDetailActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcOrderResultActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcSellOrderDetailActivity
import io.lorravan.contract.ui.activity.otc.tiny.C2CAdListWrapperActivity
import io.lorravan.contract.ui.activity.otc.tiny.C2CPaymentActivity
import io.lorravan.contract.ui.activity.otc.tiny.edit.PaymentTemplate1Activity
import io.lorravan.contract.ui.activity.otc.tiny.edit.PaymentTemplate3Activity
import io.lorravan.login.LoginManager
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The OTC jobs that pass the security check (the demo user's e-mail code): adding payment methods, a Coinw sell's
 * release (then its result page); and a Coinw sell's appeal.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityCheckedOtcTest {
    private lateinit var f: LoginFlows
    /**
     * Read through f on each use, because setUp replaces f for every test.
     */
    private val server get() = f.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller the helpers start, kept so tearDown can pause, stop and destroy them.
     */
    private val opened = ArrayList<ActivityController<*>>()

    /**
     * Captured when the instance is built, before setUp overwrites it, so tearDown can put the
     * static back for other test classes.
     */
    private val release = io.lorravan.server.OtcRoutes.releaseAfterMs

    @Before
    fun setUp() {
        // the merchant releases a paid quick buy 3 s after the payment (the USDT sold below)
        io.lorravan.server.OtcRoutes.releaseAfterMs = 3000
        f = LoginFlows()
    }

    @After
    fun tearDown() {
        // Reverse order destroys later screens before the ones that opened them. runCatching keeps
        // one failing teardown from skipping the rest, the server close and the static's restore.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        f.close()
        io.lorravan.server.OtcRoutes.releaseAfterMs = release
    }

    /**
     * The deadline is checked before each round, so a condition that never holds fails with "timed
     * out" after 10 s.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }

    /**
     * Pops the next intent that from started, asserts its target is type, and starts it through
     * open so that tearDown covers it too.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent).get()
    }

    /** The label its row shows beside [value] (the row's first text). */
    private fun label(value: View) = ((value.parent as ViewGroup).getChildAt(0) as TextView).text.toString()

    /** Clicks at a user's pace (ButterKnife's debouncer reopens through a main-looper message a test may drop). */
    private fun click(view: View) {
        // The debouncer's static enabled flag is forced back to true, so a tap soon after the
        // previous one is not swallowed. Idling afterwards runs whatever the click posted.
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the security check [from] opened with the code the server mails [account]; hands its result back. */
    private fun passSecurityCheck(from: Activity, account: String = State.DEMO_LOGIN) {
        // The check is started for a result. Robolectric records it in both the for-result queue
        // and the plain queue, so the plain one is popped as well, or a later next call would find
        // this intent first.
        val asked = shadowOf(from).nextStartedActivityForResult
        assertEquals(SecurityVerifyActivity::class.java.name, asked.intent.component!!.className)
        assertEquals(asked.intent, shadowOf(from).nextStartedActivity)
        // Opened through open, so tearDown destroys it as well.
        val check = open(SecurityVerifyActivity::class.java, asked.intent).get()
        // The outbox entry is cleared first, so the code awaited below is the one this tap
        // requested rather than an older one.
        server.state.outbox.remove(account)
        click(check.findViewById(io.lorravan.login.R.id.tv_right_button))
        until { server.state.outbox[account] != null }
        val input = check.findViewById<View>(io.lorravan.login.R.id.security_input_code)
        // The code field wraps its EditText somewhere inside, so the tree is searched depth-first
        // for the first EditText.
        fun edit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
        edit(input)!!.setText(server.state.outbox[account])
        click(check.findViewById(io.lorravan.login.R.id.tvConfirm))
        until { check.isFinishing }
        // The verify screen finishes by itself; its result code and intent are delivered to from
        // the way the system would hand them back.
        shadowOf(from).receiveResult(asked.intent, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** From the payment methods page: the add dialog's [index]-th CNY method, its form filled by [fill], the security check. */
    private fun <T : Activity> add(page: C2CPaymentActivity, index: Int, form: Class<T>, fill: (T) -> Unit) {
        click(page.findViewById(R.id.btn_otc_addPay))
        val dialog = page.supportFragmentManager.findFragmentByTag("paymentDialog") as DialogFragment
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // index picks a row of the dialog's list, and the row's root view takes the selection
        // before confirm is tapped.
        rows.getChildAt(index).findViewById<View>(R.id.root).performClick()
        click(dialog.requireView().findViewById(R.id.confirm))
        val filled = next(page, form)
        fill(filled)
        click(filled.findViewById(R.id.btn_next))
        // Next on the filled form starts the security check, which is answered here.
        passSecurityCheck(filled)
        // The form only closes after the check's result has been delivered to it.
        until { filled.isFinishing }
    }

    @Test
    fun twoPaymentMethodsAreAddedThroughTheSecurityCheckAndListed() {
        // Signs in as the demo user and takes the C2C channel to its advert list.
        val c2c = OtcEntry.open(f, State.DEMO_LOGIN, State.DEMO_PASSWORD, OtcHelper.C2C, C2CAdListWrapperActivity::class.java)
        click(c2c.findViewById(R.id.rb_3))
        val pageController = open(C2CPaymentActivity::class.java, shadowOf(c2c).nextStartedActivity)
        val page = pageController.get()
        // Waits for the page's fragments and for the payment catalogue, which the add dialog
        // lists.
        until { page.supportFragmentManager.fragments.isNotEmpty() && io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper.paymentsLiveData.value != null }

        // Row 1 of the add dialog must lead to PaymentTemplate3Activity, and row 0 below to
        // PaymentTemplate1Activity.
        add(page, 1, PaymentTemplate3Activity::class.java) { alipay ->
            val next = alipay.findViewById<TextView>(R.id.btn_next)
            // Next starts disabled and only turns on once an account is typed.
            assertFalse("an empty account is refused", next.isEnabled)
            alipay.findViewById<EditText>(R.id.et_account).setText("alice@alipay.test")
            assertTrue(next.isEnabled)
        }
        add(page, 0, PaymentTemplate1Activity::class.java) { bank ->
            bank.findViewById<EditText>(R.id.et_account).setText("6222000011112222")
            bank.findViewById<EditText>(R.id.et_banklist).setText("ICBC")
            // a card without its branch is refused before the code check: Next waits for it
            val next = bank.findViewById<TextView>(R.id.btn_next)
            assertFalse("a card without its branch is refused", next.isEnabled)
            bank.findViewById<EditText>(R.id.et_zhihang).setText("Beijing branch")
            assertTrue(next.isEnabled)
        }

        // back on the list, it reloads
        pageController.pause().resume()
        // The pause and resume above make the page reload. Two items are expected because each add
        // above went through.
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        until { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun aCoinwSellIsConfirmedToAReceivingAccountAddedFromItsSheet() {
        // 100 USDT in the verified user's fiat account to sell
        server.state.accounts[AssetsRoutes.VERIFIED_LOGIN]!!.credit("otc", "USDT", java.math.BigDecimal("100"))
        val trade = OtcEntry.open(f, AssetsRoutes.VERIFIED_LOGIN, State.DEMO_PASSWORD, OtcHelper.COINW, CoinwShortcutOtcActivity::class.java)
        // The private otcConfig field is read by reflection; a commit tap is only useful once
        // these trade rules have arrived.
        val rules = CoinwShortcutOtcActivity::class.java.getDeclaredField("otcConfig").apply { isAccessible = true }
        click(trade.findViewById(R.id.view_sell))
        // Waits for the rules and for the sell side's balance text, which ends in CNY once it has
        // loaded.
        until { rules.get(trade) != null && trade.findViewById<TextView>(R.id.tv_balance).text.toString().endsWith("CNY") }
        trade.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_buy_money).setText("100")
        // The sheet is Robolectric's latest popup window, taken only while it is showing. It is
        // read again on each use, since a later commit tap can show a new one.
        fun sheet() = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView
        click(trade.findViewById(io.bilian.saas.ai_analysis.R.id.tv_commit))
        until { sheet()?.findViewById<View>(R.id.tv_add) != null }

        // no receiving account yet: the sheet's "Add" leads to the accounts page, whose bank card form is saved
        click(sheet()!!.findViewById(R.id.tv_add))
        // The receiving-accounts page is a fragment hosted in FragmentContainerActivity.
        val accounts = next(trade, FragmentContainerActivity::class.java)
        val page = accounts.supportFragmentManager.fragments.filterIsInstance<OtcPayAccountFragment>().first()
        assertEquals("+ Add a receiving account", page.requireView().findViewById<TextView>(R.id.btn_otc_addPay).text.toString())
        click(page.requireView().findViewById(R.id.btn_otc_addPay))
        // This dialog sits in the fragment's child manager under the tag dialog, unlike the C2C
        // page's paymentDialog in the activity's manager.
        val ways = page.childFragmentManager.findFragmentByTag("dialog") as DialogFragment
        // Row 0 of the pay-way dialog leads to the bank card form asserted below.
        ways.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).findViewById<View>(R.id.root).performClick()
        click(ways.requireView().findViewById(R.id.confirm))
        val form: Activity = next(accounts, OtcAddBankActivity::class.java)
        form.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_account).setText("6222000011113333")
        form.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_banklist).setText("ICBC")
        form.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_zhihang).setText("Beijing branch")
        click(form.findViewById(io.bilian.saas.ai_analysis.R.id.btn_next))
        // The code is mailed to the verified login, so the outbox is read under that key rather
        // than the demo one.
        passSecurityCheck(form, AssetsRoutes.VERIFIED_LOGIN)
        // The Saved toast is the sign that the form's save went through.
        until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Saved" }

        // back on the quick-trade screen the sheet lists it: picked and confirmed, the sell opens its page
        click(trade.findViewById(io.bilian.saas.ai_analysis.R.id.tv_commit))
        // Waits until the new sheet lists at least one receiving account.
        until { (sheet()?.findViewById<ViewGroup>(R.id.view_receive)?.childCount ?: 0) > 0 }
        assertEquals("Bank card", sheet()!!.findViewById<TextView>(R.id.payType_name).text.toString())
        val row = sheet()!!.findViewById<ViewGroup>(R.id.view_receive).getChildAt(0)
        // Taps the row's first content child when there is one, otherwise the row itself.
        click(row.findViewById<ViewGroup>(R.id.content)?.getChildAt(0) ?: row)
        click(sheet()!!.findViewById(R.id.tv_commit))
        // peek leaves the intent queued so that next can pop and open it.
        until { shadowOf(trade).peekNextStartedActivity() != null }
        next(trade, OtcSellOrderDetailActivity::class.java)
    }

    @Test
    fun aCoinwSellIsReleasedThroughTheSecurityCheckAndAnotherAppealed() {
        // Signs in by handing LoginManager a UserInfo that carries a fresh server token for the
        // demo account, with no sign-in screen.
        LoginManager.getInstance().onLoginSuccess(Gson().fromJson(
            "{\"accessToken\":\"${server.state.newToken(server.state.accounts[State.DEMO_LOGIN])}\"}", UserInfo::class.java))
        // The check items arrive after login succeeds; the security check needs them.
        until { LoginManager.loginCallback.checkItems.isNotEmpty() }
        val api = RetrofitClient.createService(ContractApi::class.java)
        // USDT to sell: a quick buy of 40 USDT, paid and released by the merchant; a bank card to be paid to
        val bought = api.createBuyOrder(mapOf("advertisementType" to 1, "num" to 40.0, "oneKeyTransactionType" to 2,
            "payWay" to 1, "payCoinName" to "CNY")).blockingFirst().data
        // The order is then polled until state 4. With the 3 s release delay set in setUp, that
        // takes a few seconds of the 10 s allowance.
        api.getBuyOrderPayInfo(bought).blockingFirst()
        until { api.getOtcOrderDetail(bought).blockingFirst().data.orderState == 4 }
        // A bank card is added straight through the payment API, without the form or its security
        // screen.
        RetrofitClient.createService(OtcPaymentApi::class.java).addPayment(("{\"type\":1,\"account\":\"6222000011112222\"," +
            "\"realName\":\"Demo\",\"bankName\":\"ICBC\",\"bankAdress\":\"Beijing\",\"code\":\"1\"}")
            .toRequestBody("application/json".toMediaType())).blockingFirst()
        // The card just added is taken as the last entry on the payment page.
        val card = RetrofitClient.createService(OtcPaymentApi::class.java).getPaymentPage().blockingFirst().data.last().id
        // the sell the quick-trade screen sends for 15 USDT to that card (the merchant pays at once), on its page
        fun sellPage(): Pair<String, OtcSellOrderDetailActivity> {
            // Each call creates a new 15 USDT sell order to that card and opens its detail page.
            // sellPage is called twice for two independent orders.
            val orderId = api.createSellOrder(mapOf("advertisementType" to 2, "num" to "15", "oneKeyTransactionType" to 2,
                "payWay" to 1, "sellPayWayId" to card, "payCoinName" to "CNY")).blockingFirst().data
            val page = open(OtcSellOrderDetailActivity::class.java,
                Intent(app, OtcSellOrderDetailActivity::class.java).putExtra("orderId", orderId)).get()
            // The page has loaded once it shows this order's number.
            until { page.findViewById<TextView>(R.id.tv_order_no).text.toString() == orderId }
            // label reads the row's first text, so this checks that the account row is captioned
            // for a bank card.
            assertEquals("Bank account number", label(page.findViewById(R.id.tv_account)))
            return orderId to page
        }

        val (released, page) = sellPage()
        // The first tv_yes opens a confirming dialog, and that dialog's own tv_yes starts the
        // security check.
        click(page.findViewById(io.lorravan.login.R.id.tv_yes))
        click(ShadowDialog.getLatestDialog().findViewById(io.lorravan.login.R.id.tv_yes))
        passSecurityCheck(page)
        // The result page is started only after the check's result is handled.
        until { shadowOf(page).peekNextStartedActivity() != null }
        // The release must already be recorded on the server when the result page opens.
        assertEquals(4, api.getOtcOrderDetail(released).blockingFirst().data.orderState)
        val result = next(page, OtcOrderResultActivity::class.java)
        assertEquals(released, result.intent.getStringExtra("orderId"))
        // The 15 is shown with two decimals.
        until { result.findViewById<TextView>(R.id.tv_usdt).text.toString() == "15.00 USDT" }
        assertEquals("Quantity", label(result.findViewById(R.id.tv_usdt)))

        // the other is appealed: a reason under 10 characters is refused, a longer one opens the appeal's page
        val (appealed, other) = sellPage()
        click(other.findViewById(R.id.tv_appeal))
        val appeal: Activity = next(other, OtcAppealActivity::class.java)
        // "No money" has 8 characters, fewer than the 10 an appeal needs.
        appeal.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_resion).setText("No money")
        click(appeal.findViewById(io.lorravan.login.R.id.tv_yes))
        // The sleep and idle give any request or screen the refused tap might start time to
        // appear, before asserting that none did.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // A refused reason leaves the user on the appeal screen.
        assertEquals(null, shadowOf(appeal).peekNextStartedActivity())
        appeal.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_resion).setText("The buyer marked it paid but nothing arrived")
        click(appeal.findViewById(io.lorravan.login.R.id.tv_yes))
        until { shadowOf(appeal).peekNextStartedActivity() != null }
        next(appeal, OtcAppealDetailActivity::class.java)
        // The server must now show the second order as in appeal.
        assertEquals("In appeal", api.getOtcOrderDetail(appealed).blockingFirst().data.orderStateNote)
    }
}
