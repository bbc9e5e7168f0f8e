package io.lorravan.contract.common.bean.all

/**
 * A page of followed traders.
 */
class FollowListResponse {
    var rows: List<FollowItemBean>? = null
    var total: Int = 0
}
