package io.lorravan.contract.common.bean.otc_ach

/** The on-ramp's price of one coin in the chosen fiat. */
class CoinQuote(var crypto: String = "", var fiat: String = "", var cryptoPrice: Double = 0.0)
