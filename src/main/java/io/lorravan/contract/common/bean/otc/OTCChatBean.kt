package io.lorravan.contract.common.bean.otc

/** One frame of the C2C chat socket: a message of an order, its kind and the chat id. */
class OTCChatBean(
    var message: Message = Message(),
    var type: String = "",
    var chatId: String = ""
) {
    /** contentType: 1 text, 2 image. */
    class Message(
        var from: String = "",
        var to: String = "",
        var content: String = "",
        var time: String = "",
        var orderId: String = "",
        var contentType: Int = 1
    )
}
