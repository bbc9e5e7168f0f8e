package io.lorravan.contract.standin

import android.app.Application
import android.os.Looper
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.RecordingProvider
import com.fenrozo.option.lib.core.MessageCallback
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.model.TimeLineBean
import com.fenrozo.option.lib.model.enumerate.IndexType
import io.lorravan.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicReference

/** The Bull/Bear SDK, pointed at the stand-in server by its host setting, gets the live timeline over STOMP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BullBearFeedTest {
    private val server = StandInServer().apply { stepMillis = 60_000 }

    @Before
    fun setUp() {
        server.start(0)
        LegendOptionSdk.init(RuntimeEnvironment.getApplication(), server.baseUrl(), "T1", false, RecordingProvider())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun timelineSubscriptionGetsTheCurrentPriceOfTheSymbol() {
        StompClient.reconnect()
        val got = AtomicReference<List<TimeLineBean>>()
        StompClient.subscribeTimeline(IndexType.CRYPTO, "ETHUSDT", object : MessageCallback<List<TimeLineBean>> {
            override fun on(data: List<TimeLineBean>) = got.set(data)
        })
        val until = System.currentTimeMillis() + 10_000
        while (got.get() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(server.state.coin("eth").price, got.get().single().price, 0.0)
    }
}
