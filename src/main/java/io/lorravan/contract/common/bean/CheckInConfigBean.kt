package io.lorravan.contract.common.bean

/**
 * Texts of the daily check-in page.
 */
class CheckInConfigBean {
    var signedTitle: String? = null
    var signedReword: String? = null
    var signedPrompt: String? = null
    var signedRule: String? = null
}
