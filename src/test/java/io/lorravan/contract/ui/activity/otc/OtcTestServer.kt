/*
 * Prepares the app for the OTC tests against a local HTTPS test server. start() boots the server
 * on a free port, registers a fresh account, stores a session token for it and points
 * RetrofitClient at the server's base URL. await() then drives the main looper so that responses
 * reach LiveData. start() must run before any view model or API call, and the caller shuts the
 * returned server down.
 */
package io.lorravan.contract.ui.activity.otc

import android.os.Looper
import androidx.lifecycle.LiveData
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.utils.SessionConstants
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in server for the OTC tests, with a fresh account logged in. */
object OtcTestServer {
    fun start(): Pair<StandInServer, State.Account> {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port, so repeated runs don't clash.
        val server = StandInServer(LocalTls.httpsServer()).start(0)
        // System.nanoTime keeps each run's e-mail distinct from earlier ones.
        val account = server.state.register("otc${System.nanoTime()}@lorravan.test", null, null, "Otc12345", null)
        SpUtils.putString(SessionConstants.loginSessionKey, server.state.newToken(account))
        System.setProperty("lorravan.baseUrl", server.baseUrl())
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor()
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        return server to account
    }

    /** Runs the main looper until the LiveData holds a value that [until] accepts. */
    fun <T> await(data: LiveData<T>, until: (T?) -> Boolean = { it != null }): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            // Idling the main looper delivers posted LiveData updates before the check. The 20 ms
            // sleep gives the network thread time between rounds, for up to 10 s in all.
            shadowOf(Looper.getMainLooper()).idle()
            if (until(data.value)) return data.value
            Thread.sleep(20)
        }
        // fail throws, so the null return is never reached.
        fail("no answer from the stand-in server")
        return null
    }
}
