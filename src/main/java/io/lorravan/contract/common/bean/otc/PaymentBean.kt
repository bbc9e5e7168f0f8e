package io.lorravan.contract.common.bean.otc

import java.io.Serializable

/** One of the user's own C2C payment methods (/v1/c2c/payment/payment/find). isOpen: 1 on, 0 off. */
class PaymentBean(
    var id: String = "",
    var payment: String? = null,
    var paycoin: String = "",
    var isOpen: Int = 0,
    var userName: String = "",
    var account: String = "",
    var bankName: String? = null,
    var bankOfDeposit: String? = null,
    var swiftCode: String? = null,
    var accountAddress: String? = null,
    var routingNumber: String? = null,
    var qrcodeImg: String? = null
) : Serializable
