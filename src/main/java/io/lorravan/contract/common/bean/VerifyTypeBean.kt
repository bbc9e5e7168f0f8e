package io.lorravan.contract.common.bean

/**
 * The second factors the account may verify with.
 */
class VerifyTypeBean {
    var verifyTypes: List<String>? = null
}
