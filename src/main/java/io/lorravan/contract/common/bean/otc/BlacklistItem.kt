package io.lorravan.contract.common.bean.otc

/** An advert the user blocked. */
class BlacklistItem(
    var adId: String = "",
    var adName: String = "",
    var createDate: Long = 0
)
