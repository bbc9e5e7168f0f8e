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
        val leader = CommunityLeaderBean().LeaderBean().apply {
            userId = "9001"
            userName = "Satoshi"
        }
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FollowEditActivity::class.java).putExtra("leader_bean", leader)
        val activity = Robolectric.buildActivity(FollowEditActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = activity.supportFragmentManager.fragments.first { it is FollowFixedMoneyEditFragment }.requireView()

        form.findViewById<FollowEditItemView>(R.id.fiAmount).findViewById<EditText>(R.id.etContent).setText("100")
        form.findViewById<FollowEditItemView>(R.id.fiStopLoss).findViewById<EditText>(R.id.etContent).setText("0.5")
        form.findViewById<android.view.View>(R.id.tvSubmit).performClick()

        val started = earn.await { shadowOf(activity).nextStartedActivity }
        assertEquals(FollowResultActivity::class.java.name, started.component!!.className)
        val follow = earn.server.earn.follows[earn.demo.loginName]!!.single()
        assertEquals("9001", follow["leaderId"])
        assertEquals(1, follow["followType"])
        assertEquals(100.0, follow["positionAmount"])
        assertEquals(0.5, follow["stopLossRate"])
        // the follows page (the result's "complete") names the leader followed
        val manage = Robolectric.buildActivity(FollowManageActivity::class.java).setup()
        val rows = manage.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvContent)
        assertEquals("Satoshi", earn.await { rows.getChildAt(0)?.findViewById<android.widget.TextView>(io.bilian.saas.ai_analysis.R.id.tvName)?.text?.toString()?.ifEmpty { null } })
        manage.pause().stop().destroy()
    }

    @Test
    fun aFixedFollowIsEditedToARatioAndAnEmptyAmountIsRefused() {
        val follow = linkedMapOf<String, Any>("id" to "F1", "leaderId" to "77", "followType" to 1, "positionAmount" to 100.0, "status" to 1)
        earn.server.earn.follows[earn.demo.loginName] = java.util.concurrent.CopyOnWriteArrayList<Map<String, Any>>(listOf(follow))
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
        assertEquals(1, follow["followType"])

        amount.setText("0.5")
        form.findViewById<android.view.View>(R.id.tvSubmit).performClick()
        earn.await { follow["followType"].takeIf { it == 2 } }
        activity.finish()
    }
}
