/*
 * Two string type codes shared in this package: TYPE_ALL is "1", TYPE_PART is "2".
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

const val TYPE_ALL = "1"
const val TYPE_PART = "2"
