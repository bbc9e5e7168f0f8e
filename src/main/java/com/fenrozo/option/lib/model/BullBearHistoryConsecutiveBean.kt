package com.fenrozo.option.lib.model

/** Player's totals: rounds played, wins in a row and win rate in percent. */
data class BullBearHistoryConsecutiveBean(
    val count: String?,
    val consecutiveVictories: String?,
    val winRate: String?
)
