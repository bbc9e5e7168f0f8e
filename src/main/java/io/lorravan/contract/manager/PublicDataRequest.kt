package io.lorravan.contract.manager

import com.google.gson.Gson
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.http.request1.HttpRequestClient
import io.lorravan.contract.common.http.request1.RequestConfig
import io.lorravan.contract.common.http.result.BaseHttpResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * GETs a public path of the server (through HttpRequestClient, on the configured base URL) and
 * hands [done] the data of a successful reply, or null on a network failure, a refusal (a code
 * other than success) or an unreadable body. [type] is the BaseHttpResult<T> type.
 */
internal fun <T> requestPublicData(path: String, params: Map<String, String>, type: Type, done: (T?) -> Unit) {
    val config = RequestConfig(path, AccountProvider.INSTANCE.appConfig.appId, path)
    HttpRequestClient.getInstance().getAsync(config, params, null, object : Callback {
        override fun onFailure(call: Call, e: IOException) = done(null)

        override fun onResponse(call: Call, response: Response) {
            val body = response.use { it.body?.string() }
            val result: BaseHttpResult<T>? = try { Gson().fromJson(body, type) } catch (e: Exception) { null }
            done(if (result != null && result.isRequsetSuccess) result.data else null)
        }
    })
}
