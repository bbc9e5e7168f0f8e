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
        System.setProperty("lorravan.baseUrl", earn.server.baseUrl())
        UserManager.getInstance().setUser(Gson().fromJson("{\"accessToken\":\"earn-session\"}", UserLorravan::class.java))
    }

    @After
    fun tearDown() {
        UserManager.getInstance().setUser(null)
        System.clearProperty("lorravan.baseUrl")
        earn.stop()
    }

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
        for (i in 0 until 500) {
            if (splash.get().isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val next = shadowOf(splash.get()).nextStartedActivity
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
            val dialog = earn.await { ShadowDialog.getShownDialogs().filterIsInstance<ActivateDialog>().firstOrNull() }
            assertEquals("8", dialog.findViewById<TextView>(R.id.tvAmount).text.toString())
            val before = rewards.balance("asset", "USDT")
            dialog.findViewById<TextView>(R.id.tvActivate).performClick()
            earn.await { dialog.findViewById<TextView>(R.id.tvActivate).takeIf { !it.isEnabled } }
            assertEquals(0, before.add(BigDecimal(8)).compareTo(rewards.balance("asset", "USDT")))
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
            assertTrue(shownTab(main, 9) is FinanceFragment)
            EventBus.getDefault().post(GoCommunityEvent())
            assertTrue(shownTab(main, 8) is CommunityFragment)

            // The demo account has sent a red envelope and staked, so those tasks' awards (1 + 2 USDT) wait to be claimed.
            EventBus.getDefault().post(GoTaskEvent())
            val task = shownTab(main, 6) as TaskFragment
            val claim = task.requireView().findViewById<TextView>(R.id.viewClaimQuick)
            earn.await { claim.isEnabled.takeIf { it } }
            // the task list (its own request): check in, stake, send a red envelope
            val tasks = task.requireView().findViewById<RecyclerView>(R.id.viewTask).adapter as BaseQuickAdapter<*, *>
            earn.await { tasks.data.size.takeIf { it == 3 } }
            val before = earn.demo.balance("asset", "USDT")
            claim.performClick()
            earn.await { earn.demo.balance("asset", "USDT").takeIf { it > before } }
            assertEquals(0, before.add(BigDecimal(3)).compareTo(earn.demo.balance("asset", "USDT")))
            // the claim reloads the centre: nothing left unclaimed, Claim all off
            earn.await { task.requireView().findViewById<TextView>(R.id.viewRewardUnaccalimed).text.toString().takeIf { it == "0" } }
            earn.await { claim.isEnabled.takeIf { !it } }
            // A second claim is refused: nothing is left to claim.
            claim.performClick()
            earn.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "No award to claim" } }
            assertEquals(0, before.add(BigDecimal(3)).compareTo(earn.demo.balance("asset", "USDT")))
            assertEquals(View.VISIBLE, task.requireView().findViewById<View>(R.id.layoutHeader).visibility)

            // "Trade" in the task header goes to the contract tab; the main screen stays open.
            task.requireView().findViewById<View>(R.id.viewTrade).performClick()
            shownTab(main, 4)
            assertFalse(main.isFinishing)
        } finally {
            // The home page's coin views throw on detach (a home matter); the screen still goes.
            runCatching { controller.pause().stop().destroy() }
        }
    }
}
