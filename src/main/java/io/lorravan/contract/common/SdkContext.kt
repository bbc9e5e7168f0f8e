package io.lorravan.contract.common

/** The host app as the trading SDK's pages see it (current contract, context, backend). */
object SdkContext {
    @JvmStatic
    fun provider(): AppRuntime? = AccountProvider.appHost
}
