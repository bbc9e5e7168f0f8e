package io.lorravan.contract.common.bean.all

/**
 * A page of followed traders.
 */
class FollowListResponse {
    var rows: List<Item>? = null
    var total: Int = 0

    class Item {
        var id: String? = null
        var status: Int = 0
    }
}
