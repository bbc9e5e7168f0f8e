/*
 * Drives the login, register and password-reset screens end to end under Robolectric against
 * StandInServer, a local HTTPS server whose State the tests seed and read directly. startServer
 * runs once for the class and points both a system property and the RetrofitClient singleton at
 * the server's base URL; stopServer clears the property. Each test opens activities, fills fields,
 * clicks, and then calls idle so the main looper runs the network callbacks. Where a screen starts
 * another, the started Intent is taken from the shadow activity and opened in turn. Captcha
 * success is imitated by posting ManMachineSuccess on EventBus, and mailed codes are read from the
 * server's outbox.
 */
package io.lorravan.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import io.lorravan.contract.common.bean.CodeTypeEnum
import io.lorravan.contract.common.http.LocalTls
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.login.event.ManMachineSuccess
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.login.security.widget.SecurityInputTextView
import io.lorravan.login.ui.CodeVerifyActivity
import io.lorravan.login.ui.ForgetPwdActivity
import io.lorravan.login.ui.ResetLoginPwdActivity
import io.lorravan.login.ui.LoginActivity
import io.lorravan.login.ui.RegisterActivity
import io.lorravan.login.widget.CommonEditText
import io.lorravan.server.StandInServer
import io.lorravan.server.State
import org.greenrobot.eventbus.EventBus
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login screens against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    companion object {
        // One server for the class: the app's Retrofit client keeps its services once made.
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The certificate is trusted first; the server's TLS then runs on the JDK's provider,
            // set up before the sandbox puts Conscrypt first.
            val web = LocalTls.httpsServer()
            javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE").init(null, null, null)
            javax.net.ssl.SSLContext.getDefault().createSSLEngine()
            server = StandInServer(web).start(0)
            System.setProperty("lorravan.baseUrl", server.baseUrl())
            // The Retrofit singleton is repointed directly as well as through the property, so
            // requests reach this server whichever one the app reads.
            RetrofitClient.getInstance().setBaseUrl(server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Clearing the property after shutdown keeps later test classes in the same JVM from
            // picking up the address of a closed server.
            server.shutdown()
            System.clearProperty("lorravan.baseUrl")
        }
    }

    private val session = LoginManager.getInstance()

    @Before
    fun setUp() {
        // Calling init and then logout gives every test a logged-out session, whatever an earlier
        // test left behind.
        session.init(RuntimeEnvironment.getApplication())
        session.logout()
    }

    /** Lets the main thread run until the requests in flight are answered: [answered] tells when (up to 15 s). */
    private fun idle(answered: () -> Boolean = { true }) {
        // The first 20 rounds, about 500 ms, always run, so even the default check, which is true
        // at once, gives requests some time. After that the loop continues only while answered
        // stays false.
        repeat(20) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After 15 seconds the loop simply returns, and the test's assertions then report the
        // state reached.
        val end = System.currentTimeMillis() + 15_000
        while (!answered() && System.currentTimeMillis() < end) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The text of the last toast, plain or the app's own toast view. */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: (ShadowToast.getLatestToast()?.view as? android.view.ViewGroup)?.let { texts(it) }

    /**
     * Walks the view tree depth first and returns the first TextView's text, or null when there is
     * none.
     */
    private fun texts(group: android.view.ViewGroup): String? = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOfOrNull { v -> if (v is TextView) v.text.toString() else (v as? android.view.ViewGroup)?.let { texts(it) } }

    /**
     * setup() takes the activity through create, start and resume, so the returned activity
     * already has its views for findViewById.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(cls) else Robolectric.buildActivity(cls, intent)).setup().get()

    /**
     * answered receives the screen, so callers can wait on its own state, such as isFinishing.
     */
    private fun logIn(account: String, password: String, answered: (LoginActivity) -> Boolean = { true }): LoginActivity {
        val screen = open(LoginActivity::class.java)
        screen.findViewById<EditText>(R.id.etAccount).setText(account)
        screen.findViewById<CommonEditText>(R.id.etPwd).setText(password)
        // The request starts from this click; idle then runs its callbacks until answered holds.
        screen.findViewById<TextView>(R.id.tvLogin).performClick()
        idle { answered(screen) }
        return screen
    }

    @Test
    fun logInWithEmailAndPassword() {
        // The wait ends when the activity closes itself, not merely when the session changes.
        val screen = logIn(State.DEMO_LOGIN, State.DEMO_PASSWORD) { it.isFinishing }

        assertTrue(session.isLoggedIn())
        // The token the client keeps must match a session the server issued.
        assertTrue(server.state.sessions.containsKey(session.getToken()))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheServersRefusal() {
        // The server refuses the wrong password, and the screen shows its message as a toast and
        // stays open.
        val screen = logIn(State.DEMO_LOGIN, "Wrong999") { toast() != null }

        assertFalse(session.isLoggedIn())
        assertEquals("Wrong account or password", toast())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun emptyAccountIsNotSent() {
        // With no wait condition, idle runs only its fixed rounds; the screen is expected to stop
        // at its own input check and show the prompt.
        logIn("", State.DEMO_PASSWORD)

        // Either the server holds no session or the client is not logged in; both mean no login
        // took place.
        assertTrue(server.state.sessions.isEmpty() || !session.isLoggedIn())
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hyp_tiny_saas_input_phone_or_email),
            toast())
    }

    @Test
    fun registerByEmailWithCodeAndPassword() {
        val email = "new@example.com"
        val register = open(RegisterActivity::class.java)
        register.findViewById<TextView>(R.id.tvEmail).performClick()
        register.findViewById<EditText>(R.id.etEmail).setText(email)
        register.findViewById<TextView>(R.id.tvAgree).performClick()
        register.findViewById<TextView>(R.id.tvNext).performClick()
        // The captcha page passed.
        EventBus.getDefault().post(ManMachineSuccess("ticket", "rand", CodeTypeEnum.REGISTER.name))
        // The captcha result lets the register screen ask the server for a code; the wait ends
        // once the screen has started the next activity.
        idle { shadowOf(register).peekNextStartedActivity() != null }

        // nextStartedActivity removes the intent from the shadow's queue, so it is read once and
        // opened with its extras.
        val codeIntent = shadowOf(register).nextStartedActivity
        assertEquals(CodeVerifyActivity::class.java.name, codeIntent.component!!.className)
        val codeScreen = open(CodeVerifyActivity::class.java, codeIntent)
        // The server files the mailed code in its outbox under the address, and the test types it
        // from there.
        idle { server.state.outbox[email] != null }
        // Only the text is set, with no tap, yet the code screen is expected to move on; the next
        // wait checks for that.
        codeScreen.findViewById<EditText>(R.id.etCode).setText(server.state.outbox[email])
        idle { shadowOf(codeScreen).peekNextStartedActivity() != null }

        val pwdIntent = shadowOf(codeScreen).nextStartedActivity
        // The password screen's class is taken from the intent, so the test opens whichever screen
        // the code screen chose.
        val pwdScreen = open(Class.forName(pwdIntent.component!!.className).asSubclass(Activity::class.java), pwdIntent)
        pwdScreen.findViewById<CommonEditText>(R.id.rltPwd).setText("Secret123")
        pwdScreen.findViewById<CommonEditText>(R.id.etPwd2).setText("Secret123")
        Thread.sleep(600) // taps within 500 ms of the last one are ignored
        pwdScreen.findViewById<TextView>(R.id.tvComplete).performClick()
        idle { pwdScreen.isFinishing }

        // The account exists; the register screens remember it for the login screen and close.
        assertTrue(server.state.accounts.containsKey(email))
        // session.account is expected to hold the new address for the login screen.
        assertEquals(email, session.account)
        assertTrue(pwdScreen.isFinishing)
    }

    @Test
    fun registeringATakenEmailIsRefused() {
        val register = open(RegisterActivity::class.java)
        register.findViewById<TextView>(R.id.tvEmail).performClick()
        // DEMO_LOGIN already exists on the server, so registering it must be refused before any
        // screen change.
        register.findViewById<EditText>(R.id.etEmail).setText(State.DEMO_LOGIN)
        register.findViewById<TextView>(R.id.tvAgree).performClick()
        register.findViewById<TextView>(R.id.tvNext).performClick()
        EventBus.getDefault().post(ManMachineSuccess("ticket", "rand", CodeTypeEnum.REGISTER.name))
        idle { toast() != null }

        // nextStartedActivity is null when nothing was started, which shows the flow stopped at
        // the refusal.
        assertNull(shadowOf(register).nextStartedActivity)
        assertEquals("Account already registered", toast())
    }

    @Test
    fun forgotPasswordIsResetWithTheEmailCode() {
        val email = "forgot@example.com"
        // The account is created directly in the server's State with an old password, so only the
        // reset flow is under test.
        server.state.register(email, null, null, "Old12345", null)
        val forget = open(ForgetPwdActivity::class.java)
        forget.findViewById<EditText>(R.id.etLogin).setText(email)
        forget.findViewById<TextView>(R.id.tvNext).performClick()
        EventBus.getDefault().post(ManMachineSuccess("ticket", "rand", CodeTypeEnum.FORGET.name))
        idle { shadowOf(forget).peekNextStartedActivity() != null }

        // The account's e-mail is checked with a code sent to it.
        val check = open(SecurityVerifyActivity::class.java, shadowOf(forget).nextStartedActivity)
        val code = check.findViewById<SecurityInputTextView>(R.id.security_input_code)
        // The code field's right button makes the server mail the code that the next wait looks
        // for.
        code.rightButtonView.performClick()
        idle { server.state.outbox[email] != null }
        // tv_editer inside the SecurityInputTextView takes the mailed code before the confirm tap.
        code.findViewById<EditText>(R.id.tv_editer).setText(server.state.outbox[email])
        check.findViewById<TextView>(R.id.tvConfirm).performClick()
        idle { shadowOf(check).peekNextStartedActivity() != null }

        val reset = open(ResetLoginPwdActivity::class.java, shadowOf(check).nextStartedActivity)
        reset.findViewById<CommonEditText>(R.id.rltPwd).setText("Fresh1234")
        reset.findViewById<CommonEditText>(R.id.etPwd2).setText("Fresh1234")
        Thread.sleep(600) // taps within 500 ms of the last one are ignored
        reset.findViewById<TextView>(R.id.tvComplete).performClick()
        // The wait watches the password stored on the server, since the reset screen's own state
        // is not checked.
        idle { server.state.accounts[email]!!.password == "Fresh1234" }

        assertEquals("Fresh1234", server.state.accounts[email]!!.password)
        // Logging in with the new password shows the reset reached the credentials that login
        // uses.
        logIn(email, "Fresh1234") { session.isLoggedIn() }
        assertTrue(session.isLoggedIn())
    }

    @Test
    fun unknownAccountCannotResetItsPassword() {
        val forget = open(ForgetPwdActivity::class.java)
        // An address that was never registered must be refused before the verification screen
        // opens.
        forget.findViewById<EditText>(R.id.etLogin).setText("nobody@example.com")
        forget.findViewById<TextView>(R.id.tvNext).performClick()
        EventBus.getDefault().post(ManMachineSuccess("ticket", "rand", CodeTypeEnum.FORGET.name))
        idle { toast() != null }

        assertNull(shadowOf(forget).nextStartedActivity)
        assertEquals("Account not found", toast())
    }

}
