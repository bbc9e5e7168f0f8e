package io.lorravan.contract.util

import io.lorravan.contract.user.UserManager

/**
 * Session helpers of the main screen.
 */
object LoginUtils {
    /** After a sign-out: the process forgets the signed-in user, so isLogin() turns false. */
    fun clearLoginState() {
        UserManager.getInstance().clearUser()
    }
}
