package com.fenrozo.option.lib.provider

import android.content.Context
import android.widget.ImageView
import java.util.Locale

/**
 * What the host app supplies to the SDK: locale, toasts, image loading and navigation.
 */
interface IProvider {
    fun provideAppLocale(context: Context): Locale
    fun onUserTokenExpired()
    fun onToastMessage(context: Context, string: String)
    fun onLoadImage(url: Any?, imageView: ImageView, placeHolder: Int, isCircleCrop: Boolean)
    fun toLogin(context: Context)
    fun toTransfer(context: Context)
    fun toAuthorize(context: Context)
}
