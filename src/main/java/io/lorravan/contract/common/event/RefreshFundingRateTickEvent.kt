package io.lorravan.contract.common.event

/** One second of the funding countdown; [data] is the time left as "hh:mm:ss". */
class RefreshFundingRateTickEvent(val data: String)
