package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

// 交易策略类型

/**
 * 下单策略
 *
 */
const val STRATEGY_TRADE = 0

/**
 * 创建策略
 *
 */
const val STRATEGY_CREATE = 1

/**
 * AI合约
 *
 */
const val STRATEGY_AI = 2

/**
 * 我的策略
 *
 */
const val STRATEGY_MINE = 3

/**********************************************下单策略********************************************/

/**
 * 一周回报策略
 *
 */
const val STRATEGY_TRADE_WEEK = 0

/**
 * 爆仓热点策略
 *
 */
const val STRATEGY_TRADE_HOT = 1

/**
 * 震点行情策略
 *
 */
const val STRATEGY_TRADE_VOLATILITY = 2

/**********************************************创建策略********************************************/

/**
 * 智能策略
 *
 */
const val STRATEGY_CREATE_AI = 0

/**
 * 定制网格
 *
 */
const val STRATEGY_CREATE_GRID = 1
