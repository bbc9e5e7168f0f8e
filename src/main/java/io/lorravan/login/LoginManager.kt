package io.lorravan.login

import android.content.Context
import io.lorravan.login.event.LoginEvent
import org.greenrobot.eventbus.EventBus

/**
 * The login session the whole app uses: keeps the access token and the signed-in user in
 * SharedPreferences, tells callers whether someone is logged in, and posts a [LoginEvent] when
 * that changes.
 */
class LoginManager private constructor() {

    private lateinit var appContext: Context

    val context: Context
        get() = appContext

    /** Called by the application once, before the session is read. */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    private fun prefs() = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getToken(): String? = prefs().getString(KEY_TOKEN, null)

    /** The signed-in user as the server sent it (JSON); null when nobody is logged in. */
    fun getUserJson(): String? = prefs().getString(KEY_USER, null)

    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    /** Keeps a new session and tells the app that the user logged in. */
    fun saveLogin(token: String, userJson: String?) {
        prefs().edit().putString(KEY_TOKEN, token).putString(KEY_USER, userJson).apply()
        EventBus.getDefault().post(LoginEvent(LoginEvent.LoginEnum.LOGIN_IN))
    }

    /** Drops the session; if someone was logged in, the app is told the user logged out. */
    fun logout() {
        val wasLoggedIn = isLoggedIn()
        prefs().edit().clear().apply()
        if (wasLoggedIn) EventBus.getDefault().post(LoginEvent(LoginEvent.LoginEnum.LOGIN_OFF))
    }

    companion object {
        private const val PREFS_NAME = "login_session"
        private const val KEY_TOKEN = "token"
        private const val KEY_USER = "user"

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
