package io.lorravan.contract.common.bean.all

/**
 * An OTC order as its seller sees it.
 */
class OtcSellerOrderDetailBean {
    var id: String? = null
    var orderState: String? = null
    var number: String? = null
    var totalPrice: String? = null
    var payCoinName: String? = null
}
