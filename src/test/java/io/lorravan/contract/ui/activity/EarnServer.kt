/*
 * Helper that, once constructed, starts a StandInServer and points RetrofitClient at it with the
 * common parameter interceptor. It signs the demo account in by registering a session id with the
 * server and storing the same id under the login session key. await waits for asynchronous results
 * by idling the main looper, and stop removes the interceptor and shuts the server down.
 */
package io.lorravan.contract.ui.activity

import android.os.Looper
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.utils.SessionConstants
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in server for the earn & rewards tests, with the demo account signed in. */
class EarnServer {
    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so server and demo
     * already exist when init uses them.
     */
    val server: StandInServer = StandInServer(LocalTls.httpsServer()).start(0)
    val demo: State.Account = server.state.accounts[State.DEMO_LOGIN]!!

    init {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor()
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        // The same id, "earn-session", is mapped to the demo account on the server and saved
        // locally under loginSessionKey, so both sides agree on the session.
        server.state.sessions["earn-session"] = demo
        SpUtils.putString(SessionConstants.loginSessionKey, "earn-session")
    }

    fun stop() {
        // Removes the "params" interceptor that init added.
        RetrofitClient.interceptors.remove("params")
        server.shutdown()
    }

    /** Runs the main looper until [read] gives a value, or fails after 10 s. */
    fun <T> await(read: () -> T?): T {
        // The deadline is checked only after each read, so a value that appears on the last idle
        // is still returned. Each miss sleeps 20 ms, and check throws IllegalStateException on
        // timeout.
        val end = System.currentTimeMillis() + 10000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
