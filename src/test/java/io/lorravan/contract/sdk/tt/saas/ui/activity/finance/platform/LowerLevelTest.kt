/*
 * Loads an agent's downline through PlatformProxyViewModel and PlatformProxySearchActivity against
 * the earn service of an EarnServer. Each test creates a fresh EarnServer and stops it afterwards.
 * The view-model test invites two users, then loads the full list, one user's own downline and a
 * name search, clearing the LiveData before each load so each await waits for the new result.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseQuickAdapter
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.ui.activity.EarnServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An agent's downline as the agents page and its search load it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LowerLevelTest {
    private lateinit var earn: EarnServer

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Test
    fun searchingByNameListsOnlyTheMatchingUsers() {
        earn.server.earn.invite(earn.demo, "bob", 12.5)
        earn.server.earn.invite(earn.demo, "alice", 3.0)
        val vm = PlatformProxyViewModel()

        vm.loadLowerLevelListData(1, null)
        // with the demo account's own three
        val all = earn.await { vm.lowerLevelLiveData.value }
        // Five users: the two invited here plus the demo account's existing three.
        assertEquals(5, all.size)

        // A lower-level user's page asks for that user's downline.
        vm.lowerLevelLiveData.value = null
        // Passing carol's id as the second argument scopes the load to her downline, which holds
        // only frank.
        vm.loadLowerLevelListData(1, all.single { it.userName == "carol" }.userId.toString())
        val carols = earn.await { vm.lowerLevelLiveData.value }
        assertEquals(listOf("frank"), carols.map { it.userName })

        vm.lowerLevelLiveData.value = null
        vm.loadLowerLevelListData(1, null, "ali")
        val found = earn.await { vm.lowerLevelLiveData.value }
        assertEquals(listOf("alice"), found.map { it.userName })
        // The 3.0 given at invite comes back as the profit total text.
        assertEquals("3.0", found[0].profitTotalStr)
    }

    @Test
    fun aSearchWithNoResultShowsOnlyNoData() {
        val screen = Robolectric.buildActivity(PlatformProxySearchActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.etSearchContent)
        val rows = { (screen.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<*, *>).data }
        input.setText("dave")
        // Waits for exactly one row for dave before the query changes.
        earn.await { rows().takeIf { it.size == 1 } }
        // the old row goes: only the empty view shows
        input.setText("zz")
        earn.await { screen.findViewById<View>(R.id.emptyLayout).takeIf { it.visibility == View.VISIBLE } }
        // No rows remain after a search that matches no one.
        assertEquals(0, rows().size)
    }
}
