package com.fenrozo.option.lib.model

/** One HP quantity the player can bet and its cost in the coin. */
data class BullBearHpBean(
    val hpQuantity: String,
    val amount: Double,
    val coinName: String?
)
