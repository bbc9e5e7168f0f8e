/*
 * Limits typing in a field to the characters listed in getAcceptedChars, using DialerKeyListener's
 * filtering so that other characters are dropped, and reports a text-password input type.
 */
package io.lorravan.login.security

import android.text.InputType
import android.text.method.DialerKeyListener

class PasswordKeyListener : DialerKeyListener() {
    override fun getAcceptedChars(): CharArray {

        val accepted =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789`~!@#\$%^&*()_\\-+=<>?:\"{}|,./;'\\[\\]\u00b7\uff01\uffe5\u2026\uff08\uff09\u2014\u300a\u300b\uff1f\uff1a\u201c\u201d\u3010\u3011\u3001\uff1b\u2018'\uff0c\u3002\\\\"

        return accepted.toCharArray()
    }

    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }
}
