package io.lorravan.login.security

import androidx.annotation.IntDef

/** The int codes of the security screens. */
object SecurityCodes {

    /** The channel a code is checked through: 0 none yet, 1 Google, 2 mobile, 3 e-mail. */
    @IntDef(0, 1, 2, 3)
    @Retention(AnnotationRetention.SOURCE)
    annotation class SecurityType

    /** The business of a check (securityBehavior): 4 set, 5 modify, 41 reset the fund password … */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
