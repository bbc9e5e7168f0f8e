package io.lorravan.contract.common.bean

/**
 * A page of asset records (deposits, withdrawals, transfers, airdrops, rewards...).
 */
class AssetsRecordBean {
    var rows: List<RowsBean>? = null
    var total: Int = 0

    /**
     * One record: type is the record kind (1 deposit, 2 withdraw, ...), svcId the service that made
     * it, hpyStatus the deposit/withdraw state and transferState the launchpad state.
     */
    class RowsBean {
        var type: Int = 0
        var svcId: String = ""
        var amount: Double = 0.0
        var currencyCode: String = ""
        var coinLogo: String? = null
        var createdDate: Long = 0
        var remark: String? = null
        var hpyStatus: Int = 0
        var transferState: String = "0"
    }
}
