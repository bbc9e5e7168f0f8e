package io.lorravan.contract.base

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.common.http.interceptor.CommonParamsInterceptor
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.sdk.tt.saas.SaasSdkManager

/**
 * The application object named in the manifest. It keeps itself as the process-wide instance,
 * hands itself to [AppRuntime], lets [ActivityStack] follow the activities and registers the
 * session interceptor for Retrofit. The two start-up flags are set by the splash screen
 * and read once the main screen opens.
 */
open class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppRuntime.INSTANCE.init(this)
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        // Every Retrofit call carries the session and common parameters.
        RetrofitClient.interceptors["params"] = CommonParamsInterceptor.InstanceHolder().get()
        // The key-value store (ContractCache) needs its root directory before its first use.
        MMKV.initialize(this)
    }

    /** Reloads the trading SDK's service config, e.g. after the exchange id changed. */
    fun initBaseSdk() = SaasSdkManager.init()

    companion object {
        @JvmStatic
        lateinit var instance: BaseApp
            private set

        /** True on the first recorded launch of the app. */
        @JvmField
        var firstLaunch = false

        /** True while the user has not yet accepted the user agreement. */
        @JvmField
        var pendingAgreement = false

        /** The application, or null before it was created. */
        @JvmStatic
        fun getApplicationInstance(): BaseApp? = if (this::instance.isInitialized) instance else null

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        @JvmStatic
        val context: Context
            get() = instance.applicationContext
    }
}
