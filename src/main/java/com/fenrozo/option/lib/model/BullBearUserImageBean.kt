package com.fenrozo.option.lib.model

/** An avatar the player may pick; [id] is what editUserImg takes. */
data class BullBearUserImageBean(
    val id: String,
    val imgUrl: String
)
