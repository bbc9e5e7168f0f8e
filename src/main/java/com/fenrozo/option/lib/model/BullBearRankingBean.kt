/*
 * One ranking row: rank, player name, avatar URL and profit.
 */
package com.fenrozo.option.lib.model

data class BullBearRankingBean(
    val rank: Int,
    val userName: String?,
    val imgUrl: String?,
    val profit: Double
)
