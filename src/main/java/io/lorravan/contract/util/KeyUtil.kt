package io.lorravan.contract.util

/**
 * Stand-in. The app's KeyUtil turns the sealed key text that SwitchRouteManager holds into a private key;
 * it is not among the app's sources and is not rebuilt here, since it would uncover a key the code hides.
 * It always refuses, so SwitchRouteManager.encrypt hands the route data on unchanged, as after any failure.
 */
object KeyUtil {

    @JvmStatic
    fun buildKey(seed: String, sealed: String): String =
        throw UnsupportedOperationException("KeyUtil is a refusing stand-in")
}
