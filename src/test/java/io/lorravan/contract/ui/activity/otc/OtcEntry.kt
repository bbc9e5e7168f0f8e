package io.lorravan.contract.ui.activity.otc

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import io.lorravan.contract.R
import io.lorravan.contract.databinding.ItemOtcBusinessAdvertisementBinding
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.StartUpActivity
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.CoinwShortcutOtcActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcBuyOrderDetailActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutBuyActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutOrderDetailActivity
import io.lorravan.contract.ui.activity.spot.HomeSpotFragment
import io.lorravan.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowDialog

/** The OTC entry the start's way: sign in, the Trade tab's OTC tab, the row of [channel] in the chooser of the offered channels. */
object OtcEntry {
    fun <T : Activity> open(f: LoginFlows, login: String, password: String, channel: String, screen: Class<T>): T {
        val signIn = f.open(LoginActivity::class.java)
        f.type(signIn, io.lorravan.login.R.id.etAccount, login)
        f.type(signIn, io.lorravan.login.R.id.etPwd, password)
        f.click(signIn, io.lorravan.login.R.id.tvLogin)
        f.until { signIn.isFinishing && io.lorravan.login.LoginManager.loginCallback.checkItems.isNotEmpty() }
        return fromStart(f, signIn.application, channel, screen)
    }

    /** Signed in already: the start, the Trade tab's OTC tab, the row of [channel] in the chooser. */
    fun <T : Activity> fromStart(f: LoginFlows, app: android.app.Application, channel: String, screen: Class<T>): T {
        val splash = f.open(StartUpActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        f.until { splash.isFinishing }
        val main = f.next(splash, LorravanMainActivity::class.java)
        f.click(main, R.id.radioB_3)
        val trade = main.supportFragmentManager.fragments.first { it is HomeSpotFragment }
        fun tabRows(v: View): List<TabLayout> = when (v) {
            is TabLayout -> listOf(v)
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { tabRows(v.getChildAt(it)) }
            else -> emptyList()
        }
        tabRows(trade.requireView()).flatMap { t -> (0 until t.tabCount).map { t.getTabAt(it)!! } }.first { it.tag == 13 }.select()
        f.idle()
        val chooser = main.supportFragmentManager.findFragmentByTag("CoinWinOtcDialog") as CoinWinOtcDialog
        assertEquals(listOf("3", "1", "2"), chooser.list)
        val rows = chooser.requireView().findViewById<ListView>(R.id.mListView)
        val at = chooser.list!!.indexOf(channel)
        rows.performItemClick(rows.getChildAt(at), at, rows.adapter.getItemId(at))
        return f.next(main, screen)
    }

    /** On the C2C page: the first advert's row button, then [amount] USDT placed through its buy form; returns the order page it opens. */
    fun orderOnFirstAdvert(f: LoginFlows, c2c: Activity, amount: String): OTCShortcutOrderDetailActivity {
        val list = c2c.findViewById<RecyclerView>(R.id.recycler_view)
        fun row() = if (list.childCount == 0) null else DataBindingUtil.getBinding<ItemOtcBusinessAdvertisementBinding>(list.getChildAt(0))
        f.until { row() != null }
        Thread.sleep(1010) // the row button ignores a tap within 1 s of the last
        row()!!.subtitleView.performClick()
        val form = f.next(c2c, OTCShortcutBuyActivity::class.java)
        form.findViewById<EditText>(R.id.etInput).setText(amount)
        form.findViewById<TextView>(R.id.tvConfirm).performClick()
        return f.next(form, OTCShortcutOrderDetailActivity::class.java)
    }

    /**
     * On the Coinw quick-trade screen: [money] typed, "Buy now", the pay way [row] of the dialog it shows ([ways] offered);
     * returns the order page it opens. The tap waits for what the screen's check reads: the fiat's price AND its trade
     * rules (asked in onResume, their reply often lands after the price's; a tap before it only asks for them again, no
     * dialog, and a user taps once more). The dialog looked for is the new pay-way list, not whichever came last.
     */
    fun buyThroughPayWay(f: LoginFlows, trade: CoinwShortcutOtcActivity, money: String, row: Int, ways: Int): OtcBuyOrderDetailActivity {
        val rules = CoinwShortcutOtcActivity::class.java.getDeclaredField("otcConfig").apply { isAccessible = true }
        val price = CoinwShortcutOtcActivity::class.java.getDeclaredMethod("getAveragePrice").apply { isAccessible = true }
        f.until { rules.get(trade) != null && price.invoke(trade) as Double > 0 }
        trade.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.et_buy_money).setText(money)
        val before = ShadowDialog.getShownDialogs().toSet()
        fun payWays() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it !in before && it.isShowing && it.listView != null }
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        trade.findViewById<View>(io.bilian.saas.ai_analysis.R.id.tv_commit).performClick()
        try {
            f.until { payWays() != null }
        } catch (e: AssertionError) {
            throw AssertionError("no pay-way dialog; dialogs shown: " + ShadowDialog.getShownDialogs().map { it.javaClass.simpleName + "/" + it.isShowing }, e)
        }
        val list = payWays()!!.listView
        assertEquals(ways, list.count)
        f.idle()
        list.performItemClick(list.getChildAt(row), row, row.toLong())
        return f.next(trade, OtcBuyOrderDetailActivity::class.java)
    }
}
