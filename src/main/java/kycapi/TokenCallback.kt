package kycapi

import io.lorravan.contract.common.bean.calvovik.CalvovikSdkTokenBean

/**
 * Answer to a token request: the token, or a cancel when none could be had.
 */
interface TokenCallback {
    fun onTokenReceived(token: CalvovikSdkTokenBean)

    fun onCancel()
}
