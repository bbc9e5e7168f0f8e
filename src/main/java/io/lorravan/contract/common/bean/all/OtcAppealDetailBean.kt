/*
 * Mutable properties stay null, and createdDate stays 0, until a parser or caller fills them.
 */
package io.lorravan.contract.common.bean.all

/**
 * An OTC order appeal and its order.
 */
class OtcAppealDetailBean {
    var id: String? = null
    var orderType: String? = null
    var payCoinName: String? = null
    var appealReason: String? = null
    var currentAppealUser: String? = null
    /**
     * Held as one string, not a list.
     */
    var imagesUrls: String? = null
    var totalPrice: String? = null
    var adverPrice: String? = null
    var number: String? = null
    var createdDate: Long = 0
}
