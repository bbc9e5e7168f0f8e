/*
 * Implements the seek bar listener with three callbacks that do nothing, so a subclass only
 * overrides the events it handles and can ignore the rest.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import com.tiny.trader.widget.IndicatorSeekBar
import com.tiny.trader.widget.OnSeekChangeListener
import com.tiny.trader.widget.SeekParams

/** A seek-bar listener whose callbacks do nothing until overridden. */
open class SimpleOnSeekChangeListener : OnSeekChangeListener {
    override fun onSeeking(seekParams: SeekParams) {
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
    }
}
