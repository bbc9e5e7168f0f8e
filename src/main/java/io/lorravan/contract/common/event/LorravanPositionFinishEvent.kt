package io.lorravan.contract.common.event

/** A lighting position was closed by the server; [data] is its instrument. */
class LorravanPositionFinishEvent(val data: String?)
