package io.lorravan.contract.common.bean.otc

import java.io.Serializable

/**
 * One C2C order as /v1/c2c/order/order_detail returns it: the ad's coin and fiat, the amounts, the
 * status code (see OrderStatusUtil), both parties and the seller's payment accounts.
 */
class TinyOTCOrderDetailBean(
    var sequence: String = "",
    var advertId: String = "",
    var side: String = "",
    var coin: String = "",
    var paycoin: String = "",
    var price: Double = 0.0,
    var volume: Double = 0.0,
    var totalPrice: Double = 0.0,
    var status: Int = 0,
    var ctime: Long = 0,
    var limitTime: Int = 0,
    var payKey: String? = null,
    var chatReadedFlag: Int = 1,
    var isComplainUser: Int = 0,
    var rqId: String? = null,
    var buyer: Buyer = Buyer(),
    var seller: Seller = Seller(),
    var payment: List<Payment>? = null
) : Serializable {

    class Buyer(
        var uid: Int = 0,
        var otcNickName: String = "",
        var realName: String = "",
        var email: String = "",
        var kycLevel: Int = 0,
        var mobile: String = "",
        var areaCode: String = "",
        var monthOrders: Int = 0,
        var totalOrders: Int = 0,
        var merchant: Int = 0,
        var online: Int = 0,
        var completionRate: Double = 0.0
    ) : Serializable

    class Seller(
        var uid: Int = 0,
        var otcNickName: String = "",
        var realName: String = "",
        var email: String = "",
        var kycLevel: Int = 0,
        var mobile: String = "",
        var areaCode: String = "",
        var monthOrders: Int = 0,
        var totalOrders: Int = 0,
        var registerDate: String = "",
        var merchant: Int = 0,
        var online: Int = 0,
        var completionRate: Double = 0.0
    ) : Serializable

    /** One receiving account of the seller; which fields are filled depends on the payment's template. */
    class Payment(
        var id: String? = null,
        var payment: String = "",
        var userName: String = "",
        var bankName: String = "",
        var account: String = "",
        var swiftCode: String? = null,
        var accountAddress: String? = null,
        var routingNumber: String? = null,
        var qrcodeImg: String? = null
    ) : Serializable
}
