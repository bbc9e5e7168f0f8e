package com.fenrozo.option.lib.model

/**
 * State of the player's fight, pushed on the against-order queue or built from the current order.
 * status: -100 none, -1 match failed, 6 matching, 0 matched, 5 countdown, 3 start, 1 fighting,
 * 2 finished.
 */
data class BullBearAgainstOrderBean(
    val currentBullBearUser: BullBearUserBean? = null,
    val againstUser: BullBearUserBean? = null,
    val userInfoVs: BullBearUserBean? = null,
    val startTime: Long = 0L,
    val entryTime: Long = 0L,
    val sortTime: Long = 0L,
    val counterCountdown: Int = 0,
    val countdown: Int = 0,
    val status: Int = -100,
    val direction: Int = 0,
    val model: String? = null,
    val bullHp: Double = 0.0,
    val bearHp: Double = 0.0,
    val bullHpInc: Double = 0.0,
    val bearHpInc: Double = 0.0,
    val amount: Double = 0.0,
    val coinName: String? = null,
    val winStatus: Int = 0
)
