package io.lorravan.contract.sdk.tt.saas

import android.widget.Toast

/**
 * What the SDK pages ask of the host app: showing a message and reading the session token.
 */
open class AppHelper {

    companion object {
        /** The helper LoginManager holds, so a host app's replacement is the one used. */
        @JvmStatic
        val instance: AppHelper
            get() = LoginManager.appHelper
    }

    @JvmOverloads
    open fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(LoginManager.context, msg, duration).show()
    }

    open fun getToken(): String? = io.lorravan.login.LoginManager.getInstance().getToken()
}
