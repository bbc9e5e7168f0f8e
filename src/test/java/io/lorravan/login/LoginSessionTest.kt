/*
 * Tests LoginManager's session bookkeeping without a server: onLoginSuccess is given a UserInfo
 * parsed with Gson. The checks cover the login flag, the SDK's view of it, the token kept in
 * SpUtils, and the LoginEvent values EventBus delivers to this class. The class registers with
 * EventBus before each test and unregisters after it. A restart is imitated by clearing
 * UserManager's user and calling init again.
 */
package io.lorravan.login

import com.google.gson.Gson
import io.lorravan.contract.common.bean.UserInfo
import io.lorravan.contract.common.http.utils.SessionConstants
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.user.UserManager
import io.lorravan.login.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import io.lorravan.contract.sdk.tt.saas.LoginManager as SdkLoginManager

@RunWith(RobolectricTestRunner::class)
class LoginSessionTest {

    private val events = mutableListOf<LoginEvent.LoginEnum>()
    private val session = LoginManager.getInstance()

    /**
     * Only LoginEvents arrive here, and their enum values are collected in arrival order.
     */
    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        events += event.loginEnum
    }

    @Before
    fun setUp() {
        session.init(RuntimeEnvironment.getApplication())
        // Registering after logout keeps any event that logout posts out of the list, so each test
        // sees only its own events.
        session.logout()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only accessToken and email are set; every other UserInfo field keeps Gson's default.
     */
    private fun signedIn(token: String) =
        Gson().fromJson("""{"accessToken":"$token","email":"ann@example.com"}""", UserInfo::class.java)

    @Test
    fun loginIsKeptAcrossRestartAndSeenByTheSdk() {
        session.onLoginSuccess(signedIn("tok-1"))

        assertTrue(session.isLoggedIn())
        assertTrue(SdkLoginManager.isLogin())
        assertEquals("tok-1", SdkLoginManager.appHelper.getToken())
        assertEquals("tok-1", SpUtils.getString(SessionConstants.loginSessionKey))
        assertEquals(listOf(LoginEvent.LoginEnum.LOGIN_IN), events)

        // A new process starts with no user in memory; the kept session comes back.
        UserManager.getInstance().clearUser()
        // init must read the token back from storage, because clearUser dropped the one held in
        // memory.
        session.init(RuntimeEnvironment.getApplication())
        assertEquals("tok-1", session.getToken())
        assertTrue(UserManager.isLoggedIn())
    }

    @Test
    fun logoutEndsTheSessionOnceAndForAll() {
        session.onLoginSuccess(signedIn("tok-2"))
        // The second onLogout must not post another LOGIN_OFF, as the expected event list shows.
        SdkLoginManager.onLogout()
        SdkLoginManager.onLogout()

        assertFalse(session.isLoggedIn())
        assertEquals(listOf(LoginEvent.LoginEnum.LOGIN_IN, LoginEvent.LoginEnum.LOGIN_OFF), events)
        UserManager.getInstance().clearUser()
        // After clearUser and init nothing brings the session back, so the logout also cleared the
        // stored session.
        session.init(RuntimeEnvironment.getApplication())
        assertFalse(session.isLoggedIn())
    }

    @Test
    fun areaCodeIsRememberedWithoutThePlus() {
        // After logout the default is "86", and setting "+852" stores the code without the plus.
        assertEquals("86", session.areaCode)
        session.areaCode = "+852"
        assertEquals("852", session.areaCode)
    }
}
