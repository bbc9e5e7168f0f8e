/*
 * Data-binding adapters that pass layout attribute values straight to ProfitLossView methods.
 */
@file:JvmName("ProfitLossViewBindingsKt")

package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import androidx.databinding.BindingAdapter

/**
 * Each direction change refreshes every field of the view.
 */
@BindingAdapter(value = ["changeOrderDirection"])
fun setChangeOrderDirection(view: ProfitLossView, direction: Int) {
    view.refreshAllFields(direction)
}

@BindingAdapter(value = ["lastMarkPrice"])
fun setLastMarkPrice(view: ProfitLossView, lastMarkPrice: Double) {
    view.setLastMarkPrice(lastMarkPrice)
}

/**
 * A null pair is skipped, so the view keeps the last price it was given.
 */
@BindingAdapter(value = ["lastTradedPrice"])
fun setLastTradedPrice(view: ProfitLossView, lastTradedPrice: Pair<Double, Double>?) {
    lastTradedPrice?.let { view.setLastTradedPrice(it) }
}
