package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust

/** Order-list filters: index is the row in the filter dialog, value the query value (null = all). */
enum class OrderType(val index: Int, val value: String?) {
    ALL(0, null), MARKET(1, "MARKET"), LIMIT(2, "LIMIT")
}

enum class EntrustSide(val index: Int, val value: String?) {
    ALL(0, null), BUY(1, "BUY"), SELL(2, "SELL")
}

enum class EntrustStatus(val index: Int, val value: String?) {
    ALL(0, null), CANCELED(1, "CANCELED"), TRANSACTED(2, "FILLED"), PART_FILLED_CANCELED(3, "PART_FILLED_CANCELED")
}
