/*
 * Builds the list of trade-type string resources: buy is always first, and sell is appended only
 * when otcAchSell is true.
 */
package io.lorravan.contract.ui.activity.otc.ach_otc

import io.lorravan.contract.R
import kotlin.jvm.internal.Lambda

internal class TradeTypeOptionsProvider(
    private val otcAchSell: Boolean
) : Lambda<ArrayList<Int>>(0), () -> ArrayList<Int> {
    override operator fun invoke(): ArrayList<Int> {
        // Returns a new list on every call; true yields two entries.
        return ArrayList<Int>().apply {
            add(R.string.hyp_tiny_saas_otc_buy)
            if (otcAchSell) {
                add(R.string.hyp_tiny_saas_otc_sell)
            }
        }
    }
}
