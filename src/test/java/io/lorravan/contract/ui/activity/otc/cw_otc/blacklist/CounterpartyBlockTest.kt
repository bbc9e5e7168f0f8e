/*
 * Blocks and unblocks OTC counter-parties end to end as the verified user on the quick-trade
 * screen. blockFromOrder switches the screen's fiat when needed, buys 100 through
 * OtcEntry.buyThroughPayWay, blocks the order's counter-party with the first listed reason, and
 * waits until the order-detail API reports the block flag. The test does this in CNY and then USD.
 * It then opens the block list from the screen's menu and removes both rows with their buttons,
 * waiting for the list to shrink after each removal.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.databinding.ItemCwOtcBlacklistBinding
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.otc.OtcEntry
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.otc.cw_otc.CoinwShortcutOtcActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.SelectLegalCurrencyDialog
import io.lorravan.server.AssetsRoutes
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the start: two counter-parties blocked from their Coinw order pages (bought through the quick-trade screen's
 * pay-way dialog, in CNY and in USD; a reason picked), listed from the screen's menu, unblocked by their rows' buttons.
 */
@RunWith(RobolectricTestRunner::class)
class CounterpartyBlockTest {
    private lateinit var f: LoginFlows
    /**
     * A getter, so a new Retrofit service is made on each use.
     */
    private val api get() = RetrofitClient.createService(ContractApi::class.java)

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    @After
    fun tearDown() = f.close()

    private fun click(view: View) {
        // ButterKnife's debouncing listener keeps a static enabled flag that turns off after a
        // click. Forcing it back to true lets consecutive clicks through, and f.idle then runs
        // what the click queued.
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        view.performClick()
        f.idle()
    }

    /** On the quick-trade screen in [fiat]: 100 bought through the pay-way dialog, blocked from its order page with the first reason. */
    private fun blockFromOrder(trade: CoinwShortcutOtcActivity, fiat: String) {
        val price = trade.findViewById<TextView>(R.id.des_price)
        // The fiat is switched only when the screen shows a different one, so the second call goes
        // through the dialog and the first skips it.
        if (trade.findViewById<TextView>(io.bilian.saas.ai_analysis.R.id.tv_change_coin).text.toString() != fiat) {
            // The switch counts as done only once the price text changes from this value.
            val before = price.text.toString()
            click(trade.findViewById(io.bilian.saas.ai_analysis.R.id.tv_change_coin))
            val fiats = trade.supportFragmentManager.fragments.filterIsInstance<SelectLegalCurrencyDialog>().last()
            val rows = fiats.requireView().findViewById<ListView>(R.id.mListView)
            // The clicked row is at the fiat's index in the dialog's list, so the ListView's
            // children are taken to follow that list's order.
            val at = fiats.list!!.indexOf(fiat)
            rows.performItemClick(rows.getChildAt(at), at, 0)
            f.until { price.text.toString() != before }
        }
        // The last argument is 3 for CNY and 1 for any other fiat.
        val page = OtcEntry.buyThroughPayWay(f, trade, "100", 0, if (fiat == "CNY") 3 else 1)
        val orderId = page.intent.getStringExtra("orderId")!!
        val block = page.findViewById<TextView>(R.id.tvBlacklist)
        // Waits until the button shows the add-to-blacklist text before it is clicked.
        f.until { block.text.toString() == page.getString(R.string.hyp_tiny_saas_otc_blacklist_add) }
        click(block)
        val dialog = page.supportFragmentManager.findFragmentByTag("AddBlacklistDialog") as AddBlacklistDialog
        val reasons = dialog.requireView().findViewById<LinearLayout>(R.id.llReason)
        // The reason rows load after the dialog opens; the first child is then checked as a
        // CheckBox.
        f.until { reasons.childCount > 1 }
        (reasons.getChildAt(0) as CheckBox).isChecked = true
        click(dialog.requireView().findViewById(R.id.confirm))
        // The block is confirmed only through the API's isAdBlockFlag for that order.
        f.until { api.getOtcOrderDetail(orderId).blockingFirst().data.isAdBlockFlag }
    }

    @Test
    fun twoCounterpartiesAreBlockedAndUnblocked() {
        val trade = OtcEntry.open(f, AssetsRoutes.VERIFIED_LOGIN, State.DEMO_PASSWORD, OtcHelper.COINW, CoinwShortcutOtcActivity::class.java)
        // The CNY price must be loaded before the first block, which relies on CNY being the fiat
        // shown.
        f.until { trade.findViewById<TextView>(R.id.des_price).text.toString() == "7.21" }
        blockFromOrder(trade, "CNY")
        blockFromOrder(trade, "USD")

        // the screen's menu: the block list
        click(trade.findViewById(R.id.iv_right))
        // linearLayout3 is the third row of the popup menu, which leads to the block list.
        click(shadowOf(trade.application).latestPopupWindow.contentView.findViewById(R.id.linearLayout3))
        val page = f.next(trade, BlackListActivity::class.java)
        assertEquals("Block list", page.findViewById<io.lorravan.contract.view.CommonHeaderView>(R.id.chv).tvTitle.text.toString())
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Only children with an ItemCwOtcBlacklistBinding are counted, and only rows that are laid
        // out.
        fun rows() = (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ItemCwOtcBlacklistBinding>(list.getChildAt(it)) }
        f.until { rows().size == 2 }
        // each row's labelled button unblocks
        assertEquals("Unblock", rows()[0].removeText.text.toString())
        // A non-zero width checks that the button is laid out, not merely present.
        assertTrue(rows()[0].removeText.width > 0)
        click(rows()[0].removeText)
        f.until { rows().size == 1 }
        // the last one too
        click(rows()[0].removeText)
        f.until { rows().isEmpty() }
    }
}
