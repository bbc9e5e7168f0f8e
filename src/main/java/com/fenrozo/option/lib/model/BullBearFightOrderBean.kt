package com.fenrozo.option.lib.model

/** A fight running on an option; [status] is the badge text shown on that option. */
data class BullBearFightOrderBean(
    val optionsId: Long,
    val status: String?
)
