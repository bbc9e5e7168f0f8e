/*
 * Keeps one WebSocket connection through WsHelper and turns its events into app data: frames other
 * than "pong" are posted to liveData, while open, reconnect and pong events each restart one
 * heartbeat job. connect creates the helper lazily and starts it only when it is not connected;
 * disconnect cancels the heartbeat before it closes and drops the helper. Chat messages are built
 * as JSON text by hand, with every string field escaped, and sent through the current helper.
 */
package io.lorravan.contract.manager

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import io.lorravan.contract.common.utlis.DummyLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response

object C2CImDataServer {

    private var wsHelper: WsHelper? = null

    val liveData: UnPeekLiveData<String> = UnPeekLiveData()

    private val wsCallBack = object : WsHelper.Callback {
        override fun onReconnect() {
            DummyLog.errorTagged("---+++", "onReconnect")
            launchHeartJob()
        }

        override fun onOpen(response: Response) {
            DummyLog.infoTagged("---+++", "onOpend")
            launchHeartJob()
        }

        // Pong frames only feed the heartbeat, so liveData observers never see them.
        override fun onMsg(msg: String) {
            if (!"pong".equals(msg)) {
                liveData.postValue(msg)
            } else {
                launchHeartJob()
            }

            DummyLog.infoTagged("---+++", "onMsg ==$msg")
        }
    }

    private var heartJob: Job? = null

    // Sends a ping after 5 seconds while connected; each pong schedules the next one.
    private fun launchHeartJob() {
        // Cancelling first keeps at most one pending ping, even when an open and a pong arrive
        // close together.
        heartJob?.cancel()
        heartJob = GlobalScope.launch {
            delay(5000)
            if (wsHelper?.isConnected() == true) {
                wsHelper!!.send("ping")
            }
        }
    }

    private fun cancelHeartJob() {
        heartJob?.cancel()
    }

    fun disconnect() {
        cancelHeartJob()
        wsHelper?.let {
            it.close()
        }
        wsHelper = null
    }

    fun connect(url: String) {
        if (wsHelper == null) {
            wsHelper = WsHelper(url)
        }

        if (!(wsHelper?.isConnected() ?: false)) {
            wsHelper?.start(wsCallBack)
        }
    }

    fun reconnect(url: String) {
        if (wsHelper?.isConnected() == true) {
            wsHelper?.client?.cancel()
        }
        // Clearing the reference makes connect build a new WsHelper for the given url instead of
        // restarting the old one.
        wsHelper = null
        connect(url)
    }

    fun sendCardMessage(chatId:String?,msg: String, from: String, to: String, time: Long, orderId: String) :Boolean{
        return sendChatMessage(chatId,msg, from, to, 2, time, orderId)
    }

    fun sendTextMessage(chatId:String?,msg: String, from: String, to: String, time: Long, orderId: String) :Boolean{
        return sendChatMessage(chatId,msg, from, to, 1, time, orderId)
    }

    /**
     * Returns false when there is no helper, otherwise the helper's send result. For example,
     * contentType 1 and time 5 give "contentType":"1","time":"5","ctime":5, so time goes out both
     * as a string and as a number.
     */
    private fun sendChatMessage(chatId:String?,msg: String, from: String, to: String, contentType: Int, time: Long, orderId: String) :Boolean{

        val jsonMsgStr = StringBuilder().apply {
            append("{")
            append("\"type\":\"message\",")
            // A null chatId leaves the key out entirely instead of sending a null value.
            if (chatId != null){
                append("\"chatId\":\"${escapeJson(chatId)}\",")
            }
            append("\"message\":{").apply {
                append("\"from\":\"${escapeJson(from)}\",")
                append("\"to\":\"${escapeJson(to)}\",")
                append("\"content\":\"${escapeJson(msg)}\",")
                append("\"contentType\":\"$contentType\",")
                append("\"time\":\"$time\",")
                append("\"ctime\":$time,")
                append("\"orderId\":\"${escapeJson(orderId)}\"")
            }.append("}")
        }.append("}")

      return  wsHelper?.send(jsonMsgStr.toString()) ?: false
    }

    private fun escapeJson(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\b' -> sb.append("\\b")
                '\u000C' -> sb.append("\\f")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c - '\u0000')) else sb.append(c)
            }
        }
        return sb.toString()
    }
}
