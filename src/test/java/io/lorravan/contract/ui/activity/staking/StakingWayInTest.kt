/*
 * Checks two things of StakingWebActivity under Robolectric. Posting the H5 event named
 * toSeeStakingOrder on the default EventBus leads to a GoAssetStakingEvent on the bus and finishes
 * the activity. With ShadowDebuggingWebView installed, the activity's setup leaves the shadow's
 * debugging flag false.
 */
package io.lorravan.contract.ui.activity.staking

import android.content.pm.ApplicationInfo
import android.os.Looper
import io.lorravan.contract.common.bean.staking.StakingH5EventBean
import io.lorravan.contract.common.event.GoAssetStakingEvent
import io.lorravan.contract.standin.ShadowDebuggingWebView
import io.lorravan.contract.ui.activity.EarnServer
import io.lorravan.contract.ui.activity.staking.h5.StakingWebActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The staking H5 page's "see my orders" leads to the assets tab's earn page (GoAssetStakingEvent) and closes the page;
 * a build that is not debuggable leaves the page closed to web contents debugging.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StakingWayInTest {
    private lateinit var earn: EarnServer
    /**
     * Set only by onGoAssetStaking while this instance is registered; null means the event never
     * arrived.
     */
    private var heard: GoAssetStakingEvent? = null

    @Before
    fun setUp() {
        earn = EarnServer()
    }

    @After
    fun tearDown() = earn.stop()

    @Subscribe
    fun onGoAssetStaking(event: GoAssetStakingEvent) {
        heard = event
    }

    @Test
    fun theH5OrdersEventLeadsToTheAssetsEarnPage() {
        val web = Robolectric.buildActivity(StakingWebActivity::class.java).setup()
        // Registered after setup, so only events posted from here on reach the subscriber.
        EventBus.getDefault().register(this)
        try {
            EventBus.getDefault().post(StakingH5EventBean("toSeeStakingOrder"))
            // Runs the work queued on the main looper, so whatever the activity does in answer to
            // the event has happened before the assertions.
            shadowOf(Looper.getMainLooper()).idle()
            assertNotNull(heard)
            assertTrue(web.get().isFinishing)
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this instance on the
            // default bus, which later tests share.
            EventBus.getDefault().unregister(this)
            web.pause().stop().destroy()
        }
    }

    @Test
    @Config(shadows = [ShadowDebuggingWebView::class])
    fun aBuildThatIsNotDebuggableLeavesThePageClosedToInspection() {
        // The flag is static and outlives a test, so it is reset first; any true read afterwards
        // can only come from this activity's setup.
        ShadowDebuggingWebView.debugging = false
        // the app as built for these tests is not debuggable, as a release build
        assertEquals(0, RuntimeEnvironment.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        val web = Robolectric.buildActivity(StakingWebActivity::class.java).setup()
        try {
            assertFalse(ShadowDebuggingWebView.debugging)
        } finally {
            web.pause().stop().destroy()
        }
    }
}
