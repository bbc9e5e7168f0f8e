package kyc

import android.content.Context
import kycapi.TokenCallback

/**
 * What the app gives the identity verification SDK: tokens, the result hand-over, a status refresh
 * and the close hook.
 */
interface JumioCallback {
    fun requestToken(
        context: Context,
        isFirst: Boolean,
        email: String?,
        firstName: String?,
        lastName: String?,
        callback: TokenCallback
    )

    fun uploadData(code: Int, data: String)

    fun refreshStatus(context: Context)

    fun onClosed()
}
