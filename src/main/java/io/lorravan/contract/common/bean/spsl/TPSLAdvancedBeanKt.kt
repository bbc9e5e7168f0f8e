/*
 * Int codes for take-profit and stop-loss settings, in groups that match the spsl marker
 * annotations: direction, expected return, price type, KPI and execution method.
 */
@file:JvmName("TPSLAdvancedBeanKt")

package io.lorravan.contract.common.bean.spsl

const val ORDER_DIRECTION_NONE = -1

const val ORDER_DIRECTION_BUY = 0

const val ORDER_DIRECTION_SELL = 1

const val EXPECTED_RETURN_TP = 0

const val EXPECTED_RETURN_SL = 1

const val PRICE_TYPE_NEWEST = 0

const val PRICE_TYPE_MARK = 1

const val KPIS_PRICE_CHANGE_PERCENTAGE = 0

const val KPIS_RATE_OF_RETURN = 1

const val KPIS_ABSOLUTE_PROFIT_LOSS = 2

const val EXECUTION_PRICE_METHOD_MARKET = 0

const val EXECUTION_PRICE_METHOD_LIMIT = 1
