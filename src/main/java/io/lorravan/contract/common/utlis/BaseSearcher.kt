/*
 * Exposes the inherited sort column and list sorting under these names for ticker lists.
 */
package io.lorravan.contract.common.utlis

import io.lorravan.contract.common.bean.socket.market.SocketTickerBean

/**
 * 行情搜索的排序基类：按 MarketValueSelector 的列排序行情。
 */
open class BaseSearcher : MarketValueSelector() {

    fun getSortType(): Int = sortType()

    fun sortTickers(tickers: List<SocketTickerBean>): List<SocketTickerBean> = sortList(tickers)
}
