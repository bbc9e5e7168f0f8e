package io.lorravan.contract.common.bean.all

/**
 * Result of a coin swap as the result screen's view receives it.
 */
class ExchangeResultBean
