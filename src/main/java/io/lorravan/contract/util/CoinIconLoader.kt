package io.lorravan.contract.util

import android.content.Context
import android.widget.ImageView

import io.lorravan.contract.R
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.util.myglide.GlideImageLoader

import java.util.Locale

object CoinIconLoader {

    /**
     * Names are uppercased independently of the device locale, so "btc" requests "BTC.png"; the default icon
     * covers loading and failure.
     */
    fun loadCoinIcon(context: Context,coinName: String?, imageView: ImageView) {
        // 加载币种图标，加载中和失败时显示默认图标
        GlideImageLoader.with(context).load(
            Constants.imgUrl + "/currency/${
                (coinName ?: "").uppercase(Locale.ROOT)
            }.png"
        ).placeholder(R.drawable.hyp_tiny_saas_coin_default)
            .error(R.drawable.hyp_tiny_saas_coin_default).into(imageView)
    }
}
