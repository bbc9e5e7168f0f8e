package io.lorravan.contract.common.event

/**
 * Posted after a full list of tickers went out, so coin lists redraw once.
 */
class CoinListSwapEvent
