/*
 * Builds a Chucker OkHttp interceptor by reflection, so the library is only looked up at runtime;
 * any exception, such as a missing class, yields null.
 */
package io.lorravan.contract.common.http.interceptor

import android.content.Context
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.utlis.DummyLog
import okhttp3.Interceptor

/**
 * 通过反射创建 Chucker 拦截器，依赖不存在或宿主未就绪时返回 null
 */
object ChuckerInterceptorFactory {
    fun createChuckerInterceptor(): Interceptor? {
        return try {
            val clazz = Class.forName("com.chuckerteam.chucker.api.ChuckerInterceptor")
            val constructor = clazz.getConstructor(Context::class.java)
            // The elvis `return null` leaves the function before any constructor call when appHost
            // or its application is null.
            constructor.newInstance(AccountProvider.appHost?.application ?: return null) as Interceptor
        } catch (e: Exception) {
            DummyLog.debug("SaasChuckerInterceptor reflect error")
            null
        }
    }
}
