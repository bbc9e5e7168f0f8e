/*
 * Forwards the message unchanged to the listener's callback.
 */
package com.fenrozo.option.lib.core

internal suspend fun subscribeDispatch(listener: StompClient.SubscribeCallback<Any?>, message: Any?) {
    listener.callback.on(message)
}
