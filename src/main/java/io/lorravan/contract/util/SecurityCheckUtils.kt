package io.lorravan.contract.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import io.lorravan.contract.AppConfig

/**
 * Run-time environment check of the main screen: a release build under a debugger counts as a
 * risk environment, and the screen closes.
 */
object SecurityCheckUtils {
    @JvmStatic
    fun isRiskEnvironment(context: Context): Boolean {
        if (!AppConfig.securityCheckEnabled) return false
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        return !debuggable && Debug.isDebuggerConnected()
    }
}
