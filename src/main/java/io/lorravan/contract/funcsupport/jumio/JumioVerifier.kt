/*
 * Wraps the KYC SDK. init registers a JumioTokenRequester as the SDK's callback. start launches
 * verification with the app's drawable, color and language, then finishes the calling activity.
 */
package io.lorravan.contract.funcsupport.jumio

import android.app.Activity
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.calvovik.CalvovikSdkTokenBean
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.Constants
import kyc.JumioSdk
import kyc.JumioSdkInitializer
import kycconfig.JumioConfig

object JumioVerifier {

    fun isAvailable(context:Activity):Boolean{
        return JumioSdk.isSupported(context)
    }

    fun init(){
        JumioSdkInitializer.initialize(JumioConfig(), JumioTokenRequester())
    }

    fun start(
        context: Activity, token: CalvovikSdkTokenBean,
    ) {
        // A saved language wins, otherwise the theme's code is used. Any "zh" prefix in any case
        // gives "zh", e.g. "zh-TW", while "ja" gives "en".
        var locale = SpUtils.getStringOrDefault(Constants.langKey, ColorTheme.getLanguageCode(context))
        // 仅区分中文和英文界面
        val lang = if (locale.startsWith("zh", true)) "zh" else "en"
        JumioSdk.launch(context,token, R.drawable.hyp_tiny_saas_home_title,
            R.color.hyp_tiny_saas_main_theme,lang)
        context.finish()
    }
}
