/*
 * Builds the Retrofit client for BullBearApi once, on first use, and wraps each suspend API call
 * so that it returns a CommonResult instead of throwing. parseResponse runs the request on the IO
 * dispatcher and passes successful responses through. It maps known failure codes to specific
 * exception types and all other failures to BizException. Any thrown error is logged and wrapped
 * with a localized fallback message.
 */
package com.fenrozo.option.lib.core

import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.model.BaseResponse
import com.fenrozo.option.lib.model.CommonResult
import com.fenrozo.option.lib.model.exception.BizException
import com.fenrozo.option.lib.model.exception.ForgetPwdExpiredException
import com.fenrozo.option.lib.model.exception.IPRestrictionException
import com.fenrozo.option.lib.model.exception.OptionMaintenanceException
import com.fenrozo.option.lib.model.exception.TokenExpiredException
import com.fenrozo.option.lib.model.exception.UserNotExistedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The signed OkHttp client and LegendOptionSdk.host are read only when the client is first
 * accessed, and the built client is cached after that, so a later change to the host is not picked
 * up.
 */
internal val apiLazy = lazy {
    Retrofit.Builder()
        .client(SignedClientConfig.getInstance().okHttpClient.value)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(LegendOptionSdk.host)
        .build()
        .create(BullBearApi::class.java)
}

/**
 * Every read of api returns the single instance built by apiLazy.
 */
internal val api by apiLazy

suspend fun <T> parseResponse(request: suspend () -> BaseResponse<T>): CommonResult<T> =
    withContext(Dispatchers.IO) {
        try {
            val response = request()
            // A null message becomes an empty string because CommonResult.message is non-null.
            val message = response.message ?: ""
            if (response.success) {
                CommonResult(true, response.data, message, null)
            } else {
                // Failure results still carry response.data, so callers can read the body of an
                // error response.
                when (response.code) {
                    100051 -> {
                        CommonResult(false, response.data, message, IPRestrictionException(message))
                    }
                    100047 -> {
                        CommonResult(false, response.data, message, UserNotExistedException(message))
                    }
                    310021 -> {
                        CommonResult(
                            false,
                            response.data,
                            message,
                            OptionMaintenanceException(message)
                        )
                    }
                    100090 -> {
                        CommonResult(
                            false,
                            response.data,
                            message,
                            ForgetPwdExpiredException(message)
                        )
                    }
                    200003 -> {
                        // Token expired: sign the user out on the main thread before reporting it
                        if (LegendOptionSdk.isAuthorized()) {
                            // Only the logout and the provider callback run on Main; the result is
                            // built back on IO, and both calls are skipped when the user is not
                            // authorized.
                            withContext(Dispatchers.Main) {
                                LegendOptionSdk.logout()
                                LegendOptionSdk.provider.onUserTokenExpired()
                            }
                        }
                        CommonResult(false, response.data, message, TokenExpiredException(message))
                    }
                    else -> CommonResult(false, response.data, message, BizException(message))
                }
            }
        } catch (ex: Throwable) {
            // Thrown errors end up here: data is always null, and the caught exception is kept as
            // throwable.
            AppLogger.get().logError(ex)
            val unknownError =
                LegendOptionSdk.context.getString(R.string.legend_option_net_unknown_error)
            if (ex is ConnectException || ex is UnknownHostException) {
                CommonResult(false, null, unknownError, ex)
            } else if (ex is SocketTimeoutException) {
                CommonResult(false, null, unknownError, ex)
            } else {
                // Other errors report their own message, or the localized text when that message
                // is null.
                CommonResult(false, null, ex.message ?: unknownError, ex)
            }
        }
    }
