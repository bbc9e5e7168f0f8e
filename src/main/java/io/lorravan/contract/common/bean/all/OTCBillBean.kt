package io.lorravan.contract.common.bean.all

/**
 * One OTC account bill: what moved and the balances after it.
 */
class OTCBillBean : java.io.Serializable {
    var type: String? = null
    var coinName: String? = null
    var positionModel: String? = null
    var orderState: String? = null
    var direction: String? = null
    var number: String? = null
    var afterTotal: String? = null
    var afterBalance: String? = null
    var afterFreeze: String? = null
    var createdDate: Long = 0
}
