/*
 * Limits typed characters to a fixed set of letters, digits and punctuation by reusing dialer
 * filtering, while reporting a plain text input type.
 */
package io.lorravan.login.ui

import android.text.method.DialerKeyListener

internal class CharKeyListener constructor() : DialerKeyListener() {
    override fun getAcceptedChars(): CharArray {
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789`~!@#\$%^&*()_\\-+=<>?:\"{}|,./;'\\[\\]·！￥…（）—《》？：“”【】、；‘'，。\\\\".toCharArray()
    }

    override fun getInputType(): Int {
        return 1
    }
}
