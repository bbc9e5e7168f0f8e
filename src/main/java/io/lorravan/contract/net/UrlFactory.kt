/*
 * Builds HTTPS and WSS endpoint URLs from a bare host. The chat URL ends with the Base64 of selfId
 * joined directly to toId.
 */
package io.lorravan.contract.net

import io.lorravan.contract.util.Base64Util

object UrlFactory {

    fun httpUrl(host: String):String{
        return "https://$host"
    }

    fun pusherWsUrl(host: String):String{
        return "wss://$host/v1/pusher/ws"
    }

    fun npWsUrl(host: String):String{
        return "wss://$host/v1/np/ws"
    }

    fun chatServerUrl(host: String,selfId:String,toId:String):String{
        return "wss://$host/v1/chat/chatServer/"+ Base64Util.encode("${selfId}${toId}".toByteArray())
    }
}
