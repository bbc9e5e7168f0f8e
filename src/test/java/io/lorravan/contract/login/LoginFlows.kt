package io.lorravan.contract.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.server.StandInServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The stand-in server and the screens of one test, opened the way their callers open them, closed at the end. */
class LoginFlows {
    val server: StandInServer = StandInServer(LocalTls.httpsServer()).start(0)
    private val opened = mutableListOf<ActivityController<out Activity>>()

    init {
        System.setProperty("lorravan.baseUrl", server.baseUrl())
        RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        // a process reads the server setting once; a test JVM runs a server per test: the app's host switch
        io.lorravan.contract.net.http.SwitchRouteManager.instance.resetUrlApp(server.host())
        LoginManager.getInstance().logout()
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T {
        val c = Robolectric.buildActivity(type, intent).setup()
        opened += c
        idle()
        return c.get()
    }

    /** Opens the screen [from] started last (checked to be [type]). */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        until { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertTrue(intent.component!!.className, intent.component!!.className == type.name)
        return open(type, intent)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
    }

    /**
     * Clicks at a user's pace: the screens ignore a tap within 400 ms of the last (ClickGuard). ButterKnife's
     * click debouncer reopens through a message on the main looper, which a test's end drops: by then it is open.
     */
    fun click(a: Activity, id: Int) {
        Thread.sleep(410)
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        a.findViewById<View>(id).performClick()
        idle()
    }

    /** Types into an EditText, or into the first input inside a compound view (SecurityInputTextView, PassTipTextView). */
    fun type(a: Activity, id: Int, text: String) {
        firstEdit(a.findViewById(id))!!.setText(text)
        idle()
    }

    private fun firstEdit(v: View): EditText? {
        if (v is EditText) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) firstEdit(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Requests a code on the security check, types the code the server sent to [to], confirms. */
    fun passCodeCheck(check: Activity, to: String) {
        server.state.outbox.remove(to)
        click(check, R.id.tv_right_button)
        until { server.state.outbox[to] != null }
        type(check, R.id.security_input_code, server.state.outbox[to]!!)
        click(check, R.id.tvConfirm)
    }

    fun close() {
        for (c in opened.reversed()) if (!c.get().isDestroyed) c.pause().stop().destroy()
        LoginManager.getInstance().logout()
        server.shutdown()
        System.clearProperty("lorravan.baseUrl")
    }
}
