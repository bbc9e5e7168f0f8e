/*
 * Resolves a host name to an IP address string, returning a readable message instead of throwing
 * when the input is empty or the lookup fails.
 */
package io.lorravan.contract.util

import android.text.TextUtils
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * 功能描述：域名解析工具类
 */
object HostResolver {
    fun resolveHostAddress(url: String): String {
        return if (TextUtils.isEmpty(url)) {
            "当前网址为空"
        } else try {
            // getByName accepts a literal IP or a host name and returns one address.
            val address = InetAddress.getByName(url)
            address.hostAddress
        } catch (e: UnknownHostException) {
            e.javaClass.name + ":网址解析错误"
        } catch (e: SecurityException) {
            e.javaClass.name + ":存在安全管理器，并且其 checkConnect 方法不允许该操作"
        } catch (e: Exception) {
            e.javaClass.name + ":未知异常"
        }
    }
}
