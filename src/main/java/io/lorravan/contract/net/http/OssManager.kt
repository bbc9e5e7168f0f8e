package io.lorravan.contract.net.http

import io.lorravan.contract.common.AccountProvider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Checks the hosts of the remote route list before the app switches its REST host to one of them. */
object OssManager {

    /**
     * True for a bare host name, with an optional port, that makes a valid https address and that the app can
     * reach: the host of the server setting, or one that answered the route probe ([SwitchRouteManager.routeMap]).
     */
    @JvmStatic
    fun checkHost(host: String?): Boolean =
        !host.isNullOrBlank() && host.none { it == '/' || it.isWhitespace() } && "https://$host/".toHttpUrlOrNull() != null &&
            (host == AccountProvider.INSTANCE.serverConfig.host || SwitchRouteManager.instance.routeMap[host]?.state == 1)
}
