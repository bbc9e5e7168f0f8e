/*
 * Runs the app from its launch activity into LorravanMainActivity and drives the finance,
 * community and task tabs by posting Go*Events on the default EventBus. A session token is set in
 * UserManager, and the base URL system property points at the EarnServer. startMain waits for the
 * splash screen to finish and builds the main screen from the intent it started. shownTab idles
 * the main looper and checks that the checked radio button and the visible fragment match a type
 * in MainFragmentRegistry. Each test destroys the main screen in a finally block through
 * runCatching, and balances are read from the server's account state and compared with
 * BigDecimal.compareTo.
 */
package io.lorravan.contract.ui.activity.finance

import android.os.Looper
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import io.lorravan.contract.R
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseQuickAdapter
import io.lorravan.contract.common.event.GoCommunityEvent
import io.lorravan.contract.common.event.GoFinancialEvent
import io.lorravan.contract.common.event.GoTaskEvent
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.ui.activity.community.CommunityFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip.FinanceVipFragment
import io.lorravan.contract.ui.activity.StartUpActivity
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.main.MainFragmentRegistry
import io.lorravan.contract.ui.fragment.task.TaskFragment
import io.lorravan.contract.common.bean.UserLorravan
import io.lorravan.contract.user.UserManager
import org.greenrobot.eventbus.EventBus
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
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import io.lorravan.contract.ui.activity.red_envelope.ActivateDialog
import io.lorravan.server.EarnRoutes
import java.math.BigDecimal

/** The finance, task and community tabs of the main screen, switched to by their Go*Events; the task centre's claim;
 * waiting red envelopes activated from the main screen's pop-up. */
@RunWith(RobolectricTestRunner::class)
class EarnTabsTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
        // Set before any activity is built; tearDown clears it after the user and before stopping
        // the server.
        System.setProperty("lorravan.baseUrl", earn.server.baseUrl())
        // "earn-session" is the token the red envelope test rebinds in the server's sessions map.
        UserManager.getInstance().setUser(Gson().fromJson("{\"accessToken\":\"earn-session\"}", UserLorravan::class.java))
    }

    @After
    fun tearDown() {
        UserManager.getInstance().setUser(null)
        System.clearProperty("lorravan.baseUrl")
        earn.stop()
    }

    /**
     * Idles first so the posted event has switched tabs; then the checked button must be the child
     * at the registry's index for type, and the registry's fragment must be visible.
     */
    private fun shownTab(main: LorravanMainActivity, type: Int): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<RadioGroup>(R.id.main_radio)
        assertEquals(tabs.getChildAt(MainFragmentRegistry.getIndexByType(type)).id, tabs.checkedRadioButtonId)
        val tab = MainFragmentRegistry.getFragmentByType(type) as Fragment
        assertTrue(tab.isVisible)
        return tab
    }

    /** The start: the splash loads the coin settings the home page needs, then opens the main screen. */
    private fun startMain(): ActivityController<LorravanMainActivity> {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(StartUpActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // Up to 500 passes of a 20 ms real sleep and 100 ms of idled looper time, which is about
        // 10 s of real sleep before it gives up; the sleep gives work on other threads time
        // between idles.
        for (i in 0 until 500) {
            if (splash.get().isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // The intent the splash started becomes the main screen's launch intent.
        val next = shadowOf(splash.get()).nextStartedActivity
        // The splash is destroyed before the main screen is built.
        splash.pause().stop().destroy()
        return Robolectric.buildActivity(LorravanMainActivity::class.java, next).setup()
    }

    @Test
    fun waitingRedEnvelopesAreActivatedFromTheMainScreensPopUp() {
        // the user whose two red envelopes (5 + 3 USDT, claimed through share links) wait for activation
        val rewards = earn.server.state.accounts[EarnRoutes.REWARDS_LOGIN]!!
        earn.server.state.sessions["earn-session"] = rewards
        val controller = startMain()
        try {
            // Looked up by type among all the dialogs shown so far.
            val dialog = earn.await { ShadowDialog.getShownDialogs().filterIsInstance<ActivateDialog>().firstOrNull() }
            // 5 + 3 USDT gives the "8" shown, with no decimal part.
            assertEquals("8", dialog.findViewById<TextView>(R.id.tvAmount).text.toString())
            val before = rewards.balance("asset", "USDT")
            dialog.findViewById<TextView>(R.id.tvActivate).performClick()
            // The button turning disabled marks the activation as handled before the balance is
            // read.
            earn.await { dialog.findViewById<TextView>(R.id.tvActivate).takeIf { !it.isEnabled } }
            // This reads the rewards account, not the demo one, which is credited with the same 8.
            assertEquals(0, before.add(BigDecimal(8)).compareTo(rewards.balance("asset", "USDT")))
        } finally {
            runCatching { controller.pause().stop().destroy() }
        }
    }

    /** [screen]'s title bar shows [title]. */
    private fun assertTitle(screen: android.app.Activity, title: String) {
        val bar = screen.findViewById<android.view.ViewGroup>(R.id.chv)
        // Only a shown TextView counts, so a hidden view with the same text does not pass.
        assertTrue((0 until bar.childCount).map { bar.getChildAt(it) }.any { it is TextView && it.isShown && it.text.toString() == title })
    }

    @Test
    fun affiliatesHeaderIsCaptionedAndTheLevelPagesAreTitled() {
        val controller = startMain()
        try {
            // As the fragments looked up after each post show, 25 opens the affiliates page, 24
            // the VIP page and 23 the airdrop page, all under tab type 9.
            EventBus.getDefault().post(GoFinancialEvent(25))
            shownTab(controller.get(), 9)
            val app = RuntimeEnvironment.getApplication()
            // Taps a view and builds the activity its click started, loading the class by the
            // intent's component name; the intent is read from the application's shadow.
            fun opened(tap: View): android.app.Activity {
                tap.performClick()
                val intent = shadowOf(app).nextStartedActivity
                return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent).setup().get()
            }
            // ?.view keeps the block null until the fragment exists and has its view.
            val affiliates = earn.await { controller.get().supportFragmentManager.fragments.filterIsInstance<PlatformProxyFragment>().firstOrNull()?.view }
            // each header value beside its caption
            val earnings = earn.await { affiliates.findViewById<TextView>(R.id.tvProfitValue).takeIf { it.text.isNotEmpty() } }
            // The caption is the first child of the value view's parent layout.
            assertEquals("Total Earnings", ((earnings.parent as android.view.ViewGroup).getChildAt(0) as TextView).text.toString())
            assertTitle(opened(affiliates.findViewById(R.id.tvLevels)), "Agent levels")

            EventBus.getDefault().post(GoFinancialEvent(24))
            val vip = earn.await { controller.get().supportFragmentManager.fragments.filterIsInstance<FinanceVipFragment>().firstOrNull()?.view }
            assertTitle(opened(vip.findViewById(R.id.llVip)), "VIP levels")
        } finally {
            runCatching { controller.pause().stop().destroy() }
        }
    }

    @Test
    fun airdropPointsAndRecordsShowTheirKindsAndAnEmptyReleaseIsRefused() {
        val controller = startMain()
        try {
            EventBus.getDefault().post(GoFinancialEvent(23))
            shownTab(controller.get(), 9)
            // The header is used only once the page is resumed.
            val page = earn.await { controller.get().supportFragmentManager.fragments.filterIsInstance<PlatformAirdropFragment>().firstOrNull()?.takeIf { it.isResumed } }
            val header = page.adapter.headerLayout
            // the demo account starts with 500 points
            earn.await { header.findViewById<TextView>(R.id.tvPointsValue).text.toString().takeIf { it == "500" } }
            // Opens ReleaseDialog from the header, waits for its view among the page's child
            // fragments, types the points and confirms.
            fun release(points: String) {
                header.findViewById<View>(R.id.tvDoRelease).performClick()
                val dialog = earn.await { page.childFragmentManager.fragments.filterIsInstance<ReleaseDialog>().firstOrNull()?.view }
                dialog.findViewById<android.widget.EditText>(R.id.etPoints).setText(points)
                dialog.findViewById<View>(R.id.tvConfirm).performClick()
            }
            release("")
            // An empty entry is refused with this toast.
            earn.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Enter the points to release" } }
            release("200")
            // 500 held minus the 200 released leaves 300.
            earn.await { header.findViewById<TextView>(R.id.tvPointsValue).text.toString().takeIf { it == "300" } }
            // the page's recent airdrops list the tokens released (2 PTK), not the points earned
            val recent = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // The first feed row comes after the adapter's header rows, at position
            // headerLayoutCount; 200 points at 100:1 show as +2.
            val feed = earn.await { recent.findViewHolderForAdapterPosition(page.adapter.headerLayoutCount)?.itemView?.takeIf { it.findViewById<TextView>(R.id.tvAmount)?.text.toString() == "+2" } }
            assertEquals("Receive Airdropped", feed.findViewById<TextView>(R.id.tvAction).text.toString())
            // Taps a header control, builds the AirdropActivity it started, waits until the list
            // has exactly one item with a tvAction view, and returns that row's action and amount,
            // destroying the screen before returning.
            fun firstRow(opener: Int): Pair<String, String> {
                header.findViewById<View>(opener).performClick()
                val records = Robolectric.buildActivity(AirdropActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
                val list = records.get().findViewById<RecyclerView>(R.id.recycler_view)
                val row = earn.await { list.getChildAt(0)?.takeIf { list.adapter!!.itemCount == 1 && it.findViewById<TextView>(R.id.tvAction) != null } }
                val kind = row.findViewById<TextView>(R.id.tvAction).text.toString() to row.findViewById<TextView>(R.id.tvAmount).text.toString()
                records.pause().stop().destroy()
                return kind
            }
            // tvPoints opens the points record, showing the 500 earned; ivRecord opens the release
            // record, showing the 2 tokens.
            assertEquals("Earn Points" to "+500", firstRow(R.id.tvPoints))
            assertEquals("Receive Airdropped" to "+2", firstRow(R.id.ivRecord))
        } finally {
            runCatching { controller.pause().stop().destroy() }
        }
    }

    @Test
    fun goEventsOpenTheEarnTabsAndTheTaskAwardIsClaimedOnce() {
        val controller = startMain()
        val main = controller.get()
        try {
            EventBus.getDefault().post(GoFinancialEvent(24))
            // Type 9 is FinanceFragment, 8 the community tab, 6 the task tab and 4 the contract
            // tab.
            assertTrue(shownTab(main, 9) is FinanceFragment)
            EventBus.getDefault().post(GoCommunityEvent())
            assertTrue(shownTab(main, 8) is CommunityFragment)

            // The demo account has sent a red envelope and staked, so those tasks' awards (1 + 2 USDT) wait to be claimed.
            EventBus.getDefault().post(GoTaskEvent())
            val task = shownTab(main, 6) as TaskFragment
            val claim = task.requireView().findViewById<TextView>(R.id.viewClaimQuick)
            // takeIf { it } keeps the block null until Claim all is enabled.
            earn.await { claim.isEnabled.takeIf { it } }
            // the task list (its own request): check in, stake, send a red envelope
            val tasks = task.requireView().findViewById<RecyclerView>(R.id.viewTask).adapter as BaseQuickAdapter<*, *>
            // Waits for all three tasks from the list's own request before the claim.
            earn.await { tasks.data.size.takeIf { it == 3 } }
            val before = earn.demo.balance("asset", "USDT")
            claim.performClick()
            // Waits for any rise first; the exact 1 + 2 = 3 USDT check follows.
            earn.await { earn.demo.balance("asset", "USDT").takeIf { it > before } }
            assertEquals(0, before.add(BigDecimal(3)).compareTo(earn.demo.balance("asset", "USDT")))
            // the claim reloads the centre: nothing left unclaimed, Claim all off
            earn.await { task.requireView().findViewById<TextView>(R.id.viewRewardUnaccalimed).text.toString().takeIf { it == "0" } }
            // Claim all turns off after the reload.
            earn.await { claim.isEnabled.takeIf { !it } }
            // A second claim is refused: nothing is left to claim.
            claim.performClick()
            // The refusal shows this toast.
            earn.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "No award to claim" } }
            // After the refused claim, the balance is still the starting balance plus 3.
            assertEquals(0, before.add(BigDecimal(3)).compareTo(earn.demo.balance("asset", "USDT")))
            // The task header is still shown after the refusal.
            assertEquals(View.VISIBLE, task.requireView().findViewById<View>(R.id.layoutHeader).visibility)

            // "Trade" in the task header goes to the contract tab; the main screen stays open.
            task.requireView().findViewById<View>(R.id.viewTrade).performClick()
            shownTab(main, 4)
            // isFinishing being false shows that the jump did not close the main screen.
            assertFalse(main.isFinishing)
        } finally {
            // The home page's coin views throw on detach (a home matter); the screen still goes.
            runCatching { controller.pause().stop().destroy() }
        }
    }
}
