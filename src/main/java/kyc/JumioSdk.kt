package kyc

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.calvovik.sdk.OnboardingSdk
import io.lorravan.contract.common.bean.calvovik.CalvovikSdkTokenBean

/**
 * Starts the identity verification (the Calvovik onboarding flow) for a token.
 */
object JumioSdk {

    /** The flow takes its document and selfie photos with the device camera. */
    @JvmStatic
    fun isSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * Opens the flow of the token's verify link, with the app's logo, its theme colour and the
     * language ("zh" or "en").
     */
    @JvmStatic
    fun launch(
        context: Activity,
        token: CalvovikSdkTokenBean,
        @DrawableRes logoResId: Int,
        @ColorRes themeColorRes: Int,
        language: String
    ) {
        val link = Uri.parse(token.verifyLink)
        val sdk = OnboardingSdk.getInstance()
        sdk.setServerUrl(JumioSdkInitializer.config()?.serverUrl ?: "${link.scheme}://${link.encodedAuthority}")
        sdk.createConfig()
            .withLogoResId(logoResId)
            .withTipBackgroundColor(ContextCompat.getColor(context, themeColorRes))
            .withLanguage(language)
        sdk.launch(context, token.verifyLink)
    }
}
