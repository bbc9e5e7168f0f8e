/*
 * Serializable record of one follow entry; every field is nullable and starts as null, so a
 * missing value stays distinct from zero.
 */
package io.lorravan.contract.common.bean.all

import java.io.Serializable

class FollowItemBean : Serializable {

    /**
     * Unlike qcDate and updatedDate, which are Long timestamps, this date is held as a String.
     */
    val createdDate: String? = null
    val dayAmount: Double? = null
    val followType: Int? = null//跟单类型(1-固定，2-比例)
    val id: String? = null
    val labelList: List<String>? = null
    val leaderActual: Int? = null
    val leaderId: String? = null
    val leaderName: String? = null
    val maxCurrentFollowAmount: Double? = null
    val maxDayAmount: Double? = null
    val maxPositionAmount: Double? = null
    val positionAmount: Double? = null
    val positionNowAmount: Double? = null
    val profit: Double? = null//总跟单盈亏
    val qcAmount: Double? = null//回合本金
    val qcDate: Long? = null//回合开始时间戳
    /**
     * The only mutable field, so the follow state can be changed after the record exists.
     */
    var status: Int? = null//1-跟单中，2-跟单冻结，3-跟单取消
    val stopLossRate: Double? = null
    val stopProfitRate: Double? = null
    val totalProfitRate: Double? = null//累计收益
    val userId: String? = null
    val allCount: Int? = null//总人数
    val updatedDate: Long? = null//时间戳
}
