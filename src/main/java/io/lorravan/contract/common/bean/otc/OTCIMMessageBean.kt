package io.lorravan.contract.common.bean.otc

/** One message of a C2C order chat (v1/c2c/chat/message): sender and receiver with their names, content (contentType 1 text, 2 image) and time. */
class OTCIMMessageBean(
    var orderId: String = "",
    var fromId: String = "",
    var toId: String = "",
    var fromName: String = "",
    var toName: String = "",
    var content: String = "",
    var ctime: String = "",
    var contentType: Int = 1,
    var chatId: String? = null
)
