/*
 * Cycle lengths of a flash option: one, five or fifteen minutes.
 */
package com.fenrozo.option.lib.model

enum class FlashOptionCycle {
    ONE_MINUTE,
    FIVE_MINUTES,
    FIFTEEN_MINUTES
}
