package io.lorravan.contract.common.bean.all

/**
 * A page of invitation records.
 */
class ShareRecordListBean {
    var rows: ArrayList<ShareRecordBean>? = null
    var total: Int = 0
}
