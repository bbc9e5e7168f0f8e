package io.lorravan.contract.common.bean.all

/**
 * A spot order (current or history entrust). side BUY/SELL, priceType LIMIT/MARKET, state
 * NEW, PART_FILLED, FILLED, CANCELED, PART_FILLED_CANCELED.
 */
class SpotEntrustBean {
    var id: String = ""
    var symbol: String = ""
    var base: String = ""
    var quote: String = ""
    var side: String = ""
    var priceType: String = ""
    var price: Double = 0.0
    var quantity: Double = 0.0
    var filledQuantity: Double = 0.0
    var avgPrice: Double = 0.0
    var amount: Double = 0.0
    var state: String = ""
    var createTime: Long = 0

    fun isBuy() = "BUY".equals(side, true)

    fun isOpen() = state == "NEW" || state == "PART_FILLED"

    /** The state as the history list shows it. */
    fun getStateDesc(): String = when (state) {
        "NEW" -> "Open"
        "PART_FILLED" -> "Partially filled"
        "FILLED" -> "Filled"
        "CANCELED" -> "Canceled"
        "PART_FILLED_CANCELED" -> "Partially filled, canceled"
        else -> state
    }
}
