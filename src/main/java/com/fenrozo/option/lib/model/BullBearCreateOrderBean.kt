package com.fenrozo.option.lib.model

import com.fenrozo.option.lib.model.enumerate.BullBearDirection

/** The side and model of an order just placed. */
data class BullBearCreateOrderBean(
    val direction: BullBearDirection,
    val model: String?
)
