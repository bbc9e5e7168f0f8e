package io.lorravan.contract.common.bean

/**
 * Today's check-in state of the user.
 */
class CheckInStateBean {
    var isSigned: Boolean = false
    var rewardHasClaimed: Boolean = false
}
