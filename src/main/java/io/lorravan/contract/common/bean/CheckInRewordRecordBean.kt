package io.lorravan.contract.common.bean

/**
 * One check-in reward paid out.
 */
class CheckInRewordRecordBean {
    var amount: Double = 0.0
    var updatedDate: Long = 0
}
