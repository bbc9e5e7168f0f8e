package io.lorravan.contract.common.bean

/** The channel a code is checked through; lower-cased it is the server's verify type. */
enum class VerificationTypeEnum {
    EMAIL, MOBILE, GOOGLE
}
