package io.lorravan.contract.common.event

/** Asks the perpetual page to close the k-line cover. */
class CloseCoverKlineEvent
