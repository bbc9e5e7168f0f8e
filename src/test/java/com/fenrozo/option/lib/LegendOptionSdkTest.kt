/*
 * Tests the SDK's sign-in state, websocket URL and response parsing with no server involved. A
 * RecordingProvider acts as the host and logs which host callbacks the SDK makes, in order. parse
 * lets each case build a CommonResult from a response code, message and data, or from a thrown
 * exception, and then inspect it.
 */
package com.fenrozo.option.lib

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.fenrozo.option.lib.core.StompClient
import com.fenrozo.option.lib.core.parseResponse
import com.fenrozo.option.lib.model.BaseResponse
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.exception.IPRestrictionException
import com.fenrozo.option.lib.model.exception.TokenExpiredException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LegendOptionSdkTest {
    /**
     * One provider per test instance; its calls list holds only what this test triggered.
     */
    private val provider = RecordingProvider()

    @Before
    fun setUp() {
        // Each test starts from a fresh init with this provider and a logout, so neither flag
        // carries over from another test.
        LegendOptionSdk.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/", "T1", false, provider)
        LegendOptionSdk.logout()
    }

    /** Runs parseResponse as the view models do (started on the main thread) and waits for it. */
    private fun <T> parse(request: suspend () -> BaseResponse<T>): CommonResult<T> {
        // Under Robolectric, Dispatchers.Main runs on the main looper, which only advances when
        // idled. The loop idles it until the deferred completes, so await then returns at once.
        val result = GlobalScope.async(Dispatchers.Main) { parseResponse(request) }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }

    @Test
    fun checkLoginAndAuthorizedSendsTheHostToLoginThenToAuthorize() {
        val context = LegendOptionSdk.context
        // With neither flag set, the host is sent to login. After login alone it is sent to
        // authorize, and both checks return false.
        assertFalse(LegendOptionSdk.checkLoginAndAuthorized(context))
        LegendOptionSdk.login()
        assertFalse(LegendOptionSdk.checkLoginAndAuthorized(context))
        assertEquals(listOf("toLogin", "toAuthorize"), provider.calls)

        LegendOptionSdk.authorize("tok")
        assertTrue(LegendOptionSdk.checkLoginAndAuthorized(context))
        // Once authorised, the URL carries the token as x-authorization ahead of 5fu3=T1; after
        // logout only 5fu3=T1 remains. The doubled slash comes from the base URL's own trailing
        // slash.
        assertEquals("http://127.0.0.1:9//saas-ws/ws?x-authorization=tok&5fu3=T1", StompClient.buildUrl())
        LegendOptionSdk.logout()
        assertFalse(LegendOptionSdk.isAuthorized())
        assertEquals("http://127.0.0.1:9//saas-ws/ws?5fu3=T1", StompClient.buildUrl())
    }

    @Test
    fun emptyTokenIsNotAuthorized() {
        // An empty token does not count as authorisation.
        LegendOptionSdk.authorize("")
        assertFalse(LegendOptionSdk.isAuthorized())
    }

    @Test
    fun refusalCodeBecomesTypedErrorWithServerMessage() {
        // Code 100051 maps to IPRestrictionException, while the message and data pass through from
        // the response.
        val result = parse { BaseResponse(100051, "region not served", "x", false) }
        assertFalse(result.isSuccess)
        assertTrue(result.throwable is IPRestrictionException)
        assertEquals("region not served", result.message)
        assertEquals("x", result.data)
    }

    @Test
    fun expiredTokenLogsOutAndTellsTheHost() {
        LegendOptionSdk.login()
        LegendOptionSdk.authorize("tok")
        // Code 200003 with a null message gives TokenExpiredException and an empty message. It
        // also clears both flags and makes a single tokenExpired call to the host.
        val result = parse { BaseResponse<String>(200003, null, null, false) }
        assertTrue(result.throwable is TokenExpiredException)
        assertEquals("", result.message)
        assertFalse(LegendOptionSdk.isAuthorized())
        assertFalse(LegendOptionSdk.isAppLogin)
        assertEquals(listOf("tokenExpired"), provider.calls)
    }

    @Test
    fun unreachableHostGivesTheGenericNetworkMessage() {
        // A thrown UnknownHostException is caught and turned into a failed result carrying the
        // SDK's generic network string.
        val result = parse<String> { throw UnknownHostException("nowhere") }
        assertFalse(result.isSuccess)
        assertEquals(LegendOptionSdk.context.getString(R.string.legend_option_net_unknown_error), result.message)
    }
}
