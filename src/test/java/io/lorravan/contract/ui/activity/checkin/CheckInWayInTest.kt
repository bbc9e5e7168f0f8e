/*
 * Walks from the task centre to the check-in screen and through one check-in, signed in as a
 * UserManager user with a fixed access token. setUp installs that user after starting the server,
 * and tearDown clears it before stopping the server, so later tests do not inherit the login. The
 * test clicks the task centre's check-in view and builds CheckInActivity from the intent that
 * click started. It waits for the claim label and a loaded profile, taps, and then checks the new
 * label, the disabled button, the 0.5 USDT credit and the "result" fragment.
 */
package io.lorravan.contract.ui.activity.checkin

import android.widget.TextView
import com.google.gson.Gson
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.UserLorravan
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.ui.fragment.task.TaskActivity
import io.lorravan.contract.user.UserManager
import io.lorravan.server.OnboardingRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The task centre's "Check in" opens the daily check-in, where a verified user checks in once a day. */
@RunWith(RobolectricTestRunner::class)
class CheckInWayInTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
        UserManager.getInstance().setUser(Gson().fromJson("{\"accessToken\":\"earn-session\"}", UserLorravan::class.java))
    }

    @After
    fun tearDown() {
        UserManager.getInstance().setUser(null)
        earn.stop()
    }

    @Test
    fun theTaskCentreOpensTheCheckInWhichPaysOnceADay() {
        // check-in asks for identity verification first: this user has passed it
        OnboardingRoutes.record(earn.demo)["status"] = "APPROVED"
        val tasks = Robolectric.buildActivity(TaskActivity::class.java).setup()
        // The click and the read share one block, so each run of the block clicks the view if it
        // exists and then takes the next started activity.
        val opened = earn.await {
            tasks.get().findViewById<TextView>(R.id.viewCheckIn)?.performClick()
            shadowOf(tasks.get()).nextStartedActivity
        }
        assertEquals(CheckInActivity::class.java.name, opened.component!!.className)
        val controller = Robolectric.buildActivity(CheckInActivity::class.java, opened).setup()
        try {
            val button = controller.get().findViewById<TextView>(R.id.tvDoCheckIn)
            // The tap waits for both the claim label and a non-null userProfile, not just the
            // label.
            earn.await { button.text.toString().takeIf { it == "Claim reward" && controller.get().userProfile != null } }
            val before = earn.demo.balance("asset", "USDT")
            button.performClick()
            earn.await { button.text.toString().takeIf { it == "Checked in today" } }
            assertFalse(button.isEnabled)
            assertEquals(0, before.add(BigDecimal("0.5")).compareTo(earn.demo.balance("asset", "USDT")))
            assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("result"))
        } finally {
            // Both controllers are torn down in finally, check-in screen first, so a failed
            // assertion still pauses, stops and destroys them.
            controller.pause().stop().destroy()
            tasks.pause().stop().destroy()
        }
    }
}
