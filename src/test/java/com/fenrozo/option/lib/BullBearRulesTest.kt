/*
 * Checks plain rules of the option model, price formatting and DropFirstObserver directly, with no
 * Robolectric runner and no server.
 */
package com.fenrozo.option.lib

import com.fenrozo.option.lib.core.DropFirstObserver
import com.fenrozo.option.lib.core.PriceFormat
import com.fenrozo.option.lib.model.FlashOptionCycle
import com.fenrozo.option.lib.model.OptionBean
import com.fenrozo.option.lib.model.enumerate.IndexType
import com.fenrozo.option.lib.model.enumerate.OptionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BullBearRulesTest {

    /**
     * Builds an OptionBean with every field fixed except type, countdown, cycle and name, so each
     * assertion varies only what it tests.
     */
    private fun option(type: OptionType, countdown: Int, cycle: FlashOptionCycle? = null, name: String = "BTC") =
        OptionBean(7, 1, name, "BTCUSDT", IndexType.CRYPTO, null, cycle, 2, 0.1, type, "FORMAL", countdown,
            null, 0.0, 0.0, 0.0, 0.0, null, 2, 2, 2, "normal", false, false)

    @Test
    fun timelineLengthFollowsCountdownOrCycle() {
        // For bull/bear options the size follows the countdown: 5 gives 500, while 12 gives 1000
        // rather than 1200.
        assertEquals(500, option(OptionType.BULLBEAR_OPTION, 5).getTimelineSize())
        assertEquals(1000, option(OptionType.BULLBEAR_OPTION, 12).getTimelineSize())
        // Flash options size by their cycle and ignore the zero countdown: fifteen minutes gives
        // 600, one minute gives 120.
        assertEquals(600, option(OptionType.FLASH_OPTION, 0, FlashOptionCycle.FIFTEEN_MINUTES).getTimelineSize())
        assertEquals(120, option(OptionType.FLASH_OPTION, 0, FlashOptionCycle.ONE_MINUTE).getTimelineSize())
    }

    @Test
    fun bullBearOptionsMatchOnNameAndCountdown() {
        // equalsByName needs both name and countdown to match; a different countdown or a
        // different name fails.
        assertTrue(option(OptionType.BULLBEAR_OPTION, 5).equalsByName(option(OptionType.BULLBEAR_OPTION, 5)))
        assertFalse(option(OptionType.BULLBEAR_OPTION, 5).equalsByName(option(OptionType.BULLBEAR_OPTION, 3)))
        assertFalse(option(OptionType.BULLBEAR_OPTION, 5).equalsByName(option(OptionType.BULLBEAR_OPTION, 5, name = "ETH")))
    }

    @Test
    fun pricesAreTruncatedAndSignedOnlyAboveZero() {
        // With two decimals, 2.599 becomes +2.59, cut rather than rounded. The plus sign appears
        // only above zero, so zero prints as plain 0.
        assertEquals("+2.59", PriceFormat.format(2.599, 0, 2, true))
        assertEquals("0", PriceFormat.format(0.0, 0, 2, true))
        // formatFixed pads to the given number of decimals, so 1.2 becomes 1.20.
        assertEquals("1.20", PriceFormat.formatFixed(1.2, 2))
    }

    @Test
    fun dropFirstObserverSkipsTheReplayedValue() {
        val seen = mutableListOf<Int?>()
        val observer = object : DropFirstObserver<Int>() {
            override fun onDropFirstChanged(value: Int?) { seen += value }
        }
        // The first value, which a LiveData replays on subscription, is dropped; only 2 reaches
        // onDropFirstChanged.
        observer.onChanged(1)
        observer.onChanged(2)
        assertEquals(listOf<Int?>(2), seen)
    }
}
