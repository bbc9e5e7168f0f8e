package com.fenrozo.option.lib

import android.os.Looper
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.server.StandInServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One stand-in server for the SDK tests of this JVM; the SDK's REST client keeps its first host. It serves
 * https/wss with the JVM's shared localhost certificate, installed before any client here is built.
 */
object SdkServer {
    val server: StandInServer by lazy { StandInServer(LocalTls.httpsServer()).start(0) }

    /** Initialises the SDK against the server, as BullBearSdk.init does for the app. */
    fun initSdk(provider: RecordingProvider = RecordingProvider()): RecordingProvider {
        LegendOptionSdk.init(RuntimeEnvironment.getApplication(), server.baseUrl(), "T1", true, provider)
        return provider
    }

    /** Runs the main looper until [done] holds, or fails after [millis]. */
    fun waitFor(millis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
