package io.lorravan.contract.net.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Checks the hosts of the remote route list before the app switches its REST host to one of them. */
object OssManager {

    /** True for a bare host name, with an optional port, that makes a valid https address. */
    @JvmStatic
    fun checkHost(host: String?): Boolean =
        !host.isNullOrBlank() && host.none { it == '/' || it.isWhitespace() } && "https://$host/".toHttpUrlOrNull() != null
}
