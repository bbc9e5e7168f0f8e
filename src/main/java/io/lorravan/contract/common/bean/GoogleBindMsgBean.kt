package io.lorravan.contract.common.bean

/** The authenticator secret offered for binding: the otpauth:// URI for the QR code and the key. */
data class GoogleBindMsgBean(
    var otpauth: String = "",
    var key: String = ""
)
