package io.lorravan.contract.ui.activity.share

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.server.AssetsRoutes
import io.lorravan.server.EarnRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The invite page's records (its header icon opens them, with no extras) list who signed up with the user's invitation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareRecordTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun theRecordsListTheInvitees() {
        // the verified user invited the rewards user
        earn.server.state.sessions["earn-session"] = earn.server.state.accounts[AssetsRoutes.VERIFIED_LOGIN]
        val records = Robolectric.buildActivity(ShareRecordActivity::class.java).setup()
        try {
            val list = (records.get() as Activity).findViewById<RecyclerView>(R.id.recycler_view)
            val first = earn.await { list.getChildAt(0)?.findViewById<TextView>(R.id.tv_title)?.text?.toString()?.ifEmpty { null } }
            assertEquals(EarnRoutes.REWARDS_LOGIN, first)
            // the page's own title shows (its header carries none)
            val title = (records.get() as Activity).findViewById<TextView>(R.id.tv_title)
            assertEquals(android.view.View.VISIBLE, title.visibility)
            assertEquals(records.get().getString(R.string.hyp_tiny_saas_share_record_title), title.text.toString())
        } finally {
            records.pause().stop().destroy()
        }
    }
}
