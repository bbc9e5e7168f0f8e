/*
 * Wraps LegendOptionSdk so the host app can authorize, pick the SDK language, initialize, log in
 * and out, refresh assets and open BullBearActivity. init hands the SDK a private provider whose
 * callbacks show toasts, load images with Glide and supply the app locale. The same provider
 * forwards token expiry and login or transfer navigation to the BullBearInterface held in
 * BullBearRegistry.
 */
package com.lorravan.contract.bullbear

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.model.enumerate.LangType
import com.fenrozo.option.lib.provider.IProvider
import io.lorravan.contract.common.utlis.LocaleUtils
import java.util.Locale

object BullBearSdk {

    fun authorize(author: String) {
        LegendOptionSdk.authorize(author)
    }


    fun useEnglish() {
        LegendOptionSdk.lang = LangType.en_US
    }

    fun useKorean() {
        LegendOptionSdk.lang = LangType.ko_KR
    }

    fun useChinese() {
        LegendOptionSdk.lang = LangType.zh_CN
    }

    /**
     * The provider created here reads BullBearRegistry on each forwarding callback, so
     * BullBearRegistry.install must run before the SDK fires one; otherwise getBullBear throws
     * instead of skipping the call.
     */
    fun init(context: Application, bullBearUrl: String, exchangeId: String, debug: Boolean) {
        LegendOptionSdk.init(context, bullBearUrl, exchangeId, debug, SdkProvider())
    }

    fun login() {
        LegendOptionSdk.login()
    }

    fun logout() {
        LegendOptionSdk.logout()
    }

    fun refreshAssets(coin: String) {
        LegendOptionSdk.refreshAssets(coin)
    }

    fun startBullBear(context: Context) {
        context.startActivity(Intent(context, BullBearActivity::class.java))
    }


    private class SdkProvider : IProvider {

        override fun provideAppLocale(context: Context): Locale {
            return LocaleUtils.getLocale(context)
        }

        override fun onUserTokenExpired() {
            BullBearRegistry.getBullBear()?.onUserTokenExpired()
        }

        override fun onToastMessage(context: Context, string: String) {
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show()
        }

        override fun onLoadImage(url: Any?, imageView: ImageView, placeHolder: Int, isCircleCrop: Boolean) {
            val options = RequestOptions()
            // Glide's RequestOptions builders change and return the same fresh instance, so the
            // discarded return values still apply to options.
            if (isCircleCrop) options.circleCrop().placeholder(placeHolder) else options.placeholder(placeHolder)
            // Glide.with(imageView) ties the request to the view's lifecycle.
            Glide.with(imageView)
                    .load(url)
                    .apply(options)
                    .into(imageView)
        }

        override fun toLogin(context: Context) {
            BullBearRegistry.getBullBear()?.toLogin(context)
        }

        override fun toTransfer(context: Context) {
            BullBearRegistry.getBullBear()?.toTransfer(context)
        }

        override fun toAuthorize(context: Context) {

        }
    }

}
