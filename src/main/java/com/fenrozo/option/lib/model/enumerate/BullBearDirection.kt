package com.fenrozo.option.lib.model.enumerate

/**
 * Side of a bull/bear order; [value] is the code the server sends and takes.
 */
enum class BullBearDirection(val value: Int) {
    BullWin(1),
    BearWin(2);

    companion object {
        /** Any code other than the bull's is the bear side. */
        fun of(value: Int): BullBearDirection = if (value == BullWin.value) BullWin else BearWin
    }
}
