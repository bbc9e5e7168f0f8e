/*
 * Builds one shared OkHttpClient on first use, with 15-second connect and read timeouts and an
 * interceptor that stamps headers onto each outgoing request.
 */
package com.fenrozo.option.lib.core

import com.fenrozo.option.lib.LegendOptionSdk
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The SDK's OkHttp client: every request carries the tenant code, the language and, once
 * authorized, the player's token.
 */
class SignedClientConfig private constructor() {

    val okHttpClient: Lazy<OkHttpClient> = lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                    .header(LegendOptionSdk.tenantCodeKey, LegendOptionSdk.tenantCodeValue)
                    .header("Accept-Language", LegendOptionSdk.lang.tag)
                // The token is read on each request, so setting or clearing it takes effect
                // without rebuilding the client; an empty token sends no x-authorization header.
                LegendOptionSdk.token?.takeIf { it.isNotEmpty() }?.let {
                    builder.header("x-authorization", it)
                }
                chain.proceed(builder.build())
            }
            .build()
    }

    companion object {
        private val singleton by lazy { SignedClientConfig() }

        fun getInstance(): SignedClientConfig = singleton
    }
}
