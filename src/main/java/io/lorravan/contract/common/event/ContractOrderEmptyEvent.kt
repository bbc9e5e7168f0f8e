package io.lorravan.contract.common.event

/** The current orders list finished loading; [empty] when it holds no row. */
class ContractOrderEmptyEvent(val empty: Boolean)
