package io.lorravan.contract.common.event

/** The TP/SL orders changed (added, edited, cancelled); their lists and counts reload. */
class ProfitLossDelegateDataEvent
