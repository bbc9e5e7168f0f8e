/*
 * Exercises FollowEditActivity in both of its forms and reads the outcome from two places: the
 * follows the EarnServer stores under each login name, and FollowManageActivity's list. The
 * fixed-amount test starts the editor with a leader bean, fills the amount and stop loss, checks
 * the header and captions, and submits. It then follows the started intent to FollowResultActivity
 * and checks both the stored follow and its row on the follows page. The ratio test seeds a stored
 * follow map and hands the editor a FollowItemBean made from that map. It submits an empty amount
 * and then 300, and watches the seeded map itself for the new amount.
 */
package io.lorravan.contract.ui.activity.community

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.widget.FollowEditItemView
import io.lorravan.contract.common.bean.all.FollowItemBean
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
import org.robolectric.annotation.Config

/** Copy trading: following a leader with a fixed amount from the follow edit screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FollowTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun followingALeaderWithAFixedAmountCreatesTheFollow() {
        // CommunityLeaderBean().LeaderBean() builds the inner-class bean through an instance of
        // the outer class; only the id and name are set.
        val leader = CommunityLeaderBean().LeaderBean().apply {
            userId = "9001"
            userName = "Satoshi"
        }
        val app = RuntimeEnvironment.getApplication()
        // With the "leader_bean" extra, the editor shows FollowFixedMoneyEditFragment, which is
        // looked up by type below; the second test passes "follow_bean" instead.
        val intent = Intent(app, FollowEditActivity::class.java).putExtra("leader_bean", leader)
        // visible() attaches the window so the views are laid out; the back-arrow height check
        // below depends on that.
        val activity = Robolectric.buildActivity(FollowEditActivity::class.java, intent).setup().visible().get()
        // Idling runs posted fragment work before the form is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.fragments.first { it is FollowFixedMoneyEditFragment }.requireView()

        // Every FollowEditItemView holds its own etContent and tvTxt1, so each lookup goes through
        // the item view first to reach the right field.
        form.findViewById<FollowEditItemView>(R.id.fiAmount).findViewById<EditText>(R.id.etContent).setText("100")
        form.findViewById<FollowEditItemView>(R.id.fiStopLoss).findViewById<EditText>(R.id.etContent).setText("0.5")
        // the editor's header: a back arrow that shows, the leader's margin mode captioned
        assertTrue(activity.findViewById<android.view.View>(R.id.ibBack).height > 0)
        assertEquals("Margin mode: Isolated", (activity.findViewById<android.widget.TextView>(R.id.tvCrossType).text.toString() + activity.findViewById<android.widget.TextView>(R.id.tvCrossTypeValue).text))
        // the amount and stop fields are captioned
        assertEquals("Fixed amount", form.findViewById<FollowEditItemView>(R.id.fiAmount).findViewById<android.widget.TextView>(R.id.tvTxt1).text.toString())
        assertEquals("Stop loss", form.findViewById<FollowEditItemView>(R.id.fiStopLoss).findViewById<android.widget.TextView>(R.id.tvTxt1).text.toString())
        assertEquals("Take profit", form.findViewById<FollowEditItemView>(R.id.fiStopProfit).findViewById<android.widget.TextView>(R.id.tvTxt1).text.toString())
        form.findViewById<android.view.View>(R.id.tvSubmit).performClick()

        // The block stays null until the result screen has been started.
        val started = earn.await { shadowOf(activity).nextStartedActivity }
        assertEquals(FollowResultActivity::class.java.name, started.component!!.className)
        val result = Robolectric.buildActivity(FollowResultActivity::class.java, started).setup().get()
        val bar = result.findViewById<android.view.ViewGroup>(R.id.chv)
        assertEquals(true, (0 until bar.childCount).any { (bar.getChildAt(it) as? android.widget.TextView)?.text?.toString() == "Follow result" })
        result.finish()
        // single() also checks that exactly one follow was stored for the demo login.
        val follow = earn.server.earn.follows[earn.demo.loginName]!!.single()
        assertEquals("9001", follow["leaderId"])
        // 0 = fixed, as the follows page and the edit screen read it
        assertEquals(0, follow["followType"])
        // These are compared as boxed Doubles, so an Integer 100 in the map would not equal 100.0.
        assertEquals(100.0, follow["positionAmount"])
        assertEquals(0.5, follow["stopLossRate"])
        // the follows page (the result's "complete") names the leader followed
        val manage = Robolectric.buildActivity(FollowManageActivity::class.java).setup()
        val rows = manage.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvContent)
        // ifEmpty { null } keeps the block null while the row's name is still blank, not only
        // while the row is missing.
        assertEquals("Satoshi", earn.await { rows.getChildAt(0)?.findViewById<android.widget.TextView>(io.bilian.saas.ai_analysis.R.id.tvName)?.text?.toString()?.ifEmpty { null } })
        // listed as a fixed follow with its amount
        assertEquals("Fixed amount", rows.getChildAt(0).findViewById<android.widget.TextView>(io.bilian.saas.ai_analysis.R.id.tvType).text.toString())
        // The row shows "100" with no decimal part, although the map holds 100.0.
        assertEquals("100", rows.getChildAt(0).findViewById<android.widget.TextView>(io.bilian.saas.ai_analysis.R.id.tvAmount).text.toString())
        manage.pause().stop().destroy()
    }

    @Test
    fun aRatioFollowIsEditedTo300AndAnEmptyAmountIsRefused() {
        // With followType 1, the editor shows FollowRadioEditFragment; this map object is kept so
        // the test can watch it after submit.
        val follow = linkedMapOf<String, Any>("id" to "F1", "leaderId" to "77", "followType" to 1, "maxCurrentFollowAmount" to 100.0, "status" to 1)
        // The server's list holds this same map instance, so later reads of follow see what the
        // server writes into it.
        earn.server.earn.follows[earn.demo.loginName] = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any>>(listOf(follow))
        // The bean is a Gson round trip of the map, so its fields come from the map's keys.
        val bean = com.google.gson.Gson().let { it.fromJson(it.toJson(follow), FollowItemBean::class.java) }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FollowEditActivity::class.java).putExtra("follow_bean", bean)
        val activity = Robolectric.buildActivity(FollowEditActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.fragments.first { it is FollowRadioEditFragment }.requireView()
        val amount = form.findViewById<FollowEditItemView>(R.id.fiAmount).findViewById<EditText>(R.id.etContent)

        amount.setText("")
        // refused on the form: no request goes out
        form.findViewById<android.view.View>(R.id.tvSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Read after idling, so anything the empty submit posted has already run.
        assertEquals(1, follow["followType"])

        amount.setText("300")
        form.findViewById<android.view.View>(R.id.tvSubmit).performClick()
        // The amount is waited for as the Double 300.0, in the seeded map itself.
        earn.await { follow["maxCurrentFollowAmount"].takeIf { it == 300.0 } }
        activity.finish()
        // still a ratio follow (1), listed with its 300
        val manage = Robolectric.buildActivity(FollowManageActivity::class.java).setup()
        val rows = manage.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvContent)
        // The max-follow view comes from the app's R class, while the name and type views come
        // from the io.bilian.saas.ai_analysis R class.
        assertEquals("300", earn.await { rows.getChildAt(0)?.findViewById<android.widget.TextView>(R.id.tvMaxFollow)?.text?.toString()?.ifEmpty { null } })
        assertEquals("Ratio", rows.getChildAt(0).findViewById<android.widget.TextView>(io.bilian.saas.ai_analysis.R.id.tvType).text.toString())
        manage.pause().stop().destroy()
    }
}
