package io.lorravan.contract.common.bean.otc

import java.io.Serializable

/** A page of C2C adverts as /v1/c2c/advert/search returns it. */
class OTCCommdityBean(
    var total: Int = 0,
    var advertList: ArrayList<AdvertBean>? = null
) : Serializable {

    class AdvertBean(
        var advertId: Long = 0,
        var side: String = "",
        var coin: String = "",
        var payCoin: String = "",
        var paySymbol: String = "",
        var price: Double = 0.0,
        var minTrade: Double = 0.0,
        var maxTrade: Double = 0.0,
        var volume: Double = 0.0,
        var volumeBalance: Double = 0.0,
        var limitTime: Int = 0,
        var note: String? = null,
        var otcNickName: String? = null,
        var completeOrders: Int = 0,
        var creditGrade: Double = 0.0,
        var dealVolume: Long = 0,
        var payments: ArrayList<PaymentsBean> = ArrayList()
    ) : Serializable {

        /** A payment method the advertiser accepts, named by its key (e.g. otc.payment.alipay). */
        class PaymentsBean(var key: String = "") : Serializable
    }
}
