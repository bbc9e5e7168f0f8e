package io.lorravan.contract.ui.activity.otc.cw_otc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.otc.OtcEntry
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.server.AssetsRoutes
import io.lorravan.server.State
import io.rong.imkit.utils.RouteUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The Coinw-style quick trade from the start (the OTC chooser's row, signed in as the verified user): its screen
 * prices the fiat; a buy placed through its pay-way dialog opens the buy page (the counter-party, the price), which
 * leads to the chat (two messages sent) and to paying, then the buyer appeals with a picture before the merchant
 * releases; another order is cancelled with a reason.
 */
@RunWith(RobolectricTestRunner::class)
class CoinwOrderTest {
    private lateinit var f: LoginFlows

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    @After
    fun tearDown() = f.close()

    /**
     * A click on a ButterKnife-bound view. ButterKnife re-enables clicks through a Handler it made on the first
     * test's main looper, which a later test's looper never runs: the flag is set back here.
     */
    private fun click(view: View) {
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
        f.idle()
    }

    /** The label its row shows beside [value] (the row's first text). */
    private fun label(value: View) = ((value.parent as ViewGroup).getChildAt(0) as TextView).text.toString()

    private fun state(orderId: String) =
        RetrofitClient.createService(ContractApi::class.java).getOtcOrderDetail(orderId).blockingFirst().data.orderState

    /**
     * From the start: the quick-trade screen (CNY priced), [first] done there, 100 CNY, "Buy now", the pay way [row]
     * picked; the order page it opens.
     */
    private fun buy(row: Int, first: (CoinwShortcutOtcActivity) -> Unit = {}): OtcBuyOrderDetailActivity {
        val trade = OtcEntry.open(f, AssetsRoutes.VERIFIED_LOGIN, State.DEMO_PASSWORD, OtcHelper.COINW, CoinwShortcutOtcActivity::class.java)
        f.until { trade.findViewById<TextView>(R.id.des_price).text.toString() == "7.21" }
        first(trade)
        val page = OtcEntry.buyThroughPayWay(f, trade, "100", row, 3)
        assertEquals(1, state(page.intent.getStringExtra("orderId")!!))
        return page
    }

    @Test
    fun aBuyThroughThePayWayDialogIsChattedAboutPaidAndAppealedWithAnImage() {
        val page = buy(0)
        val orderId = page.intent.getStringExtra("orderId")!!
        f.until { page.findViewById<TextView>(R.id.tv_nick).text.toString() == "Lucky OTC" }
        assertEquals("7.21 CNY", page.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals(listOf("Price", "Seller"), listOf(R.id.tv_price, R.id.tv_nick).map { label(page.findViewById(it)) })

        // the chat opens with the order's counter-party (RouteUtils starts it by its intent action); two messages sent
        click(page.findViewById(R.id.view_tochat))
        val started = shadowOf(page).nextStartedActivity
        assertEquals(RouteUtils.ACTION_CONVERSATION, started.action)
        val chat = f.open(OtcIMActivity::class.java, Intent(started).setClass(page, OtcIMActivity::class.java))
        val messages = chat.findViewById<ListView>(android.R.id.list)
        for (text in listOf("Hello", "Paying now")) {
            chat.findViewById<EditText>(android.R.id.edit).setText(text)
            click(chat.findViewById(android.R.id.button1))
            f.until { messages.adapter.count > 0 && messages.adapter.getItem(messages.adapter.count - 1) == "Me: $text" }
        }
        assertEquals(2, messages.adapter.count)

        click(page.findViewById(R.id.tv_yes))
        val pay = f.next(page, OtcToPayActivity::class.java)
        f.until { pay.orderDetail != null }
        // the seller's bank card, each value beside its label; the message names no placeholder
        assertEquals("Bank card", pay.findViewById<TextView>(R.id.tvBank).text.toString())
        assertEquals(listOf("Amount to pay", "Bank card account"), listOf(R.id.tv_money, R.id.tv_yh_account).map { label(pay.findViewById(it)) })
        assertEquals("Pay the seller from your own account, then tap I have paid", pay.findViewById<TextView>(R.id.tv_msg).text.toString())
        click(pay.findViewById(R.id.tv_yes))
        val pending = f.next(pay, OtcBuyPendingctivity::class.java)
        assertEquals(2, state(orderId))
        val paidAt = pending.findViewById<TextView>(R.id.tv_order_pay_time)
        f.until { paidAt.text.isNotEmpty() }
        assertEquals("Paid at", label(paidAt))
        assertTrue(paidAt.text.toString(), !paidAt.text.startsWith("1970"))
        assertEquals("Bank card account", pending.findViewById<TextView>(R.id.tv_key3).text.toString())
        // the merchant has not released it yet: the buyer appeals with a picture and a reason
        click(pending.findViewById(R.id.tv_yes))
        val appeal: Activity = f.next(pending, OtcAppealActivity::class.java)
        val photo = File(appeal.cacheDir, "proof.jpg")
        FileOutputStream(photo).use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        click(appeal.findViewById(io.bilian.saas.ai_analysis.R.id.iv_add_1))
        (appeal as OtcAppealActivity).onActivityResult(1001, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        appeal.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_resion).setText("I paid but the coins did not arrive")
        click(appeal.findViewById(io.lorravan.login.R.id.tv_yes))
        val detail = f.next(appeal, OtcAppealDetailActivity::class.java)
        assertEquals("In appeal", RetrofitClient.createService(ContractApi::class.java).getOtcOrderDetail(orderId).blockingFirst().data.orderStateNote)
        // the appeal is the buyer's own: its page says so, labels its reason, shows the image sent, and revokes it
        f.until { detail.findViewById<TextView>(R.id.tv_status_sub).text.toString() == "Support is handling your appeal" }
        assertEquals("Reason", label(detail.findViewById(R.id.tv_resion)))
        f.until { detail.findViewById<android.widget.ImageView>(io.bilian.saas.ai_analysis.R.id.iv_add_1).drawable is android.graphics.drawable.BitmapDrawable }
        click(detail.findViewById(io.lorravan.login.R.id.tv_yes))
        click(ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_yes) != null }.findViewById(R.id.tv_yes))
        f.until { RetrofitClient.createService(ContractApi::class.java).getOtcOrderDetail(orderId).blockingFirst().data.orderStateNote == "Paid" }
    }

    @Test
    fun anOrderIsCancelledWithAReasonAndAnEmptyOtherIsRefused() {
        val page = buy(2) { trade ->
            // the screen's menu names its rows
            click(trade.findViewById(R.id.iv_right))
            val menu = shadowOf(trade.application).latestPopupWindow
            assertEquals(listOf("Receiving accounts", "OTC orders", "Block list"), listOf(R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3)
                .map { (menu.contentView.findViewById<ViewGroup>(it).getChildAt(0) as TextView).text.toString() })
            menu.dismiss()
            // 50 CNY is under the least a buy spends: "Buy now" tells so and offers no pay way
            val rules = CoinwShortcutOtcActivity::class.java.getDeclaredField("otcConfig").apply { isAccessible = true }
            f.until { rules.get(trade) != null }
            trade.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_buy_money).setText("50")
            val error = trade.findViewById<TextView>(io.bilian.saas.ai_analysis.R.id.tv_error)
            error.visibility = View.INVISIBLE
            fun payWays() = ShadowDialog.getShownDialogs().count { it is androidx.appcompat.app.AlertDialog && it.listView != null }
            val dialogs = payWays()
            click(trade.findViewById(io.bilian.saas.ai_analysis.R.id.tv_commit))
            f.until { error.visibility == View.VISIBLE }
            assertEquals("Spend at least 72.1", error.text.toString())
            f.idle()
            assertEquals(dialogs, payWays())
        }
        val orderId = page.intent.getStringExtra("orderId")!!
        click(page.findViewById(R.id.tv_no))
        click(ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_yes) != null }.findViewById(R.id.tv_yes))
        val cancel = f.next(page, OtcCancelActivity::class.java)
        f.until { cancel.window.decorView.findViewById<ViewGroup>(R.id.layout_content).childCount > 0 }
        fun confirm() = click(cancel.window.decorView.findViewById<View>(R.id.tv_yes))
        // "Other" (its row says so) with no words is refused and the order stays open
        val other = cancel.window.decorView.findViewById<ViewGroup>(R.id.layout_other)
        assertEquals("Other", (other.getChildAt(1) as TextView).text.toString())
        click(other)
        val toasts = ShadowToast.shownToastCount()
        confirm()
        f.until {
            ShadowToast.shownToastCount() > toasts &&
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(io.lorravan.contract.common.R.id.message).text.toString() == "Describe the other reason"
        }
        assertEquals(1, state(orderId))
        // a listed reason cancels it
        cancel.window.decorView.findViewById<ViewGroup>(R.id.layout_content).getChildAt(0).performClick()
        confirm()
        f.until { state(orderId) == -2 }
    }
}
