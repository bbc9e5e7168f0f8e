package io.lorravan.contract.common.bean.all

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One fill of a spot order; tradeRole MAKER/TAKER. */
@Parcelize
class SpotDealDetail(
    var orderId: String = "",
    var symbol: String = "",
    var base: String = "",
    var quote: String = "",
    var side: String = "",
    var price: Double = 0.0,
    var quantity: Double = 0.0,
    var fee: Double = 0.0,
    var feeCoin: String = "",
    var tradeRole: String = "",
    var time: Long = 0
) : Parcelable
