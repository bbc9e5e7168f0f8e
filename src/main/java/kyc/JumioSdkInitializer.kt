package kyc

import com.calvovik.sdk.OnboardingSdk
import kycconfig.JumioConfig

/**
 * Registers the app's config and callback with the onboarding SDK. Every result code the SDK
 * dispatches is handed to the callback; 11 (the user left the flow) closes it.
 */
object JumioSdkInitializer {

    const val RESULT_USER_CANCEL = 11

    private var config: JumioConfig? = null
    private var requester: JumioCallback? = null

    @JvmStatic
    fun initialize(config: JumioConfig, callback: JumioCallback) {
        this.config = config
        requester = callback
        OnboardingSdk.getInstance().setListener { resultCode, jsonRs ->
            if (resultCode == RESULT_USER_CANCEL) {
                callback.onClosed()
            } else {
                callback.uploadData(resultCode, jsonRs ?: "")
            }
        }
    }

    @JvmStatic
    fun tokenRequester(): JumioCallback? = requester

    @JvmStatic
    fun config(): JumioConfig? = config
}
