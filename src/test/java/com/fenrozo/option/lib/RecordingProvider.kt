/*
 * Answers the SDK's host callbacks with fixed values and appends one tag per navigation, expiry or
 * toast callback, in call order, for tests to compare.
 */
package com.fenrozo.option.lib

import android.content.Context
import android.widget.ImageView
import com.fenrozo.option.lib.provider.IProvider
import java.util.Locale

/** Host-app side of the SDK in tests: records what the SDK asks the host to do. */
class RecordingProvider : IProvider {
    /**
     * Toasts are logged with their text after toast:; the locale and image callbacks add nothing.
     */
    val calls = mutableListOf<String>()

    override fun provideAppLocale(context: Context): Locale = Locale.US
    override fun onUserTokenExpired() { calls += "tokenExpired" }
    override fun onToastMessage(context: Context, string: String) { calls += "toast:$string" }
    override fun onLoadImage(url: Any?, imageView: ImageView, placeHolder: Int, isCircleCrop: Boolean) {
        // Nothing is fetched; the placeholder is set, so image views still get content.
        imageView.setImageResource(placeHolder)
    }
    override fun toLogin(context: Context) { calls += "toLogin" }
    override fun toTransfer(context: Context) { calls += "toTransfer" }
    override fun toAuthorize(context: Context) { calls += "toAuthorize" }
}
