package com.fenrozo.option.lib.model

/** The player's running order on one option, with the opponent's name and avatar. */
data class BullBearCurrentOrderBean(
    val status: Int,
    val direction: Int,
    val startTime: Long,
    val endTime: Long,
    val countdown: Int,
    val userName: String?,
    val imgUrl: String?,
    val model: String?
)
