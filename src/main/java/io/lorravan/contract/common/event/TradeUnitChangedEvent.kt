package io.lorravan.contract.common.event

/** The perpetual trade unit (coin, USDT, contracts) changed; TradeHelper holds the new one. */
class TradeUnitChangedEvent
