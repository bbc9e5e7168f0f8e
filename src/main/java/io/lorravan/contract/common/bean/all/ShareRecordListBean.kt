package io.lorravan.contract.common.bean.all

/**
 * A page of invitation records.
 */
class ShareRecordListBean {
    var rows: List<Row>? = null
    var total: Int = 0

    class Row {
        var uid: String? = null
        var createdDate: String? = null
    }
}
