package io.lorravan.contract.common.event

/** The user confirmed "cancel all" on the current orders filter. */
class ContractHistoryCancelOrderEvent
