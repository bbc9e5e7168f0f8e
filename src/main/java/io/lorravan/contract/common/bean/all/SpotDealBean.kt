/*
 * Non-null defaults (empty strings, zeros and an empty list) let callers read any field without
 * null checks before the record is filled.
 */
package io.lorravan.contract.common.bean.all

/** A spot order's trade record (v1/spot/trade/history/tradeRecord) with its fills. */
class SpotDealBean {
    var orderId: String = ""
    var symbol: String = ""
    var base: String = ""
    var quote: String = ""
    var side: String = ""
    var priceType: String = ""
    var avgPrice: Double = 0.0
    var quantity: Double = 0.0
    var amount: Double = 0.0
    var fee: Double = 0.0
    var feeCoin: String = ""
    var tradeRole: String = ""
    var time: Long = 0
    /**
     * Starts empty, so a record without fills yields none.
     */
    var details: ArrayList<SpotDealDetail> = ArrayList()
}
