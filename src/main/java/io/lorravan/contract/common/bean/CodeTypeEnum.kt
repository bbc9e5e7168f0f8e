package io.lorravan.contract.common.bean

/** The business a verification code is sent for; its name goes to the code screens as codeType. */
enum class CodeTypeEnum {
    REGISTER, FORGET, LOGIN
}
