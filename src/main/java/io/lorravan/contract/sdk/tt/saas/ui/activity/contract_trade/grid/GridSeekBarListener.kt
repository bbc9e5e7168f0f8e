/*
 * Handles drags on the margin ratio seek bar: isSlideSeekBar is set when a touch starts and
 * cleared when it ends, so only user drags update the margin.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.widget.EditText
import com.tiny.trader.widget.IndicatorSeekBar
import com.tiny.trader.widget.OnSeekChangeListener
import com.tiny.trader.widget.SeekParams
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.common.utlis.DensityUtils

/**
 * 保证金比例 SeekBar 拖动监听器
 */
internal class GridSeekBarListener(private val fragment: CreateGridBoardFragment) : OnSeekChangeListener {
    override fun onSeeking(seekParams: SeekParams) {
        // Progress changes made outside a touch, such as ones set from code, return here without
        // touching the margin.
        if (!fragment.isSlideSeekBar) return

        DensityUtils.vibrate(fragment.requireContext(), 50)
        val progress = fragment.requireView().findViewById<IndicatorSeekBar>(R.id.seekBar).progress
        fragment.updateMarginByRatio(progress)
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        fragment.isSlideSeekBar = true
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        if (!fragment.isSlideSeekBar) return

        val ratio = seekBar.progress
        if (seekBar.progress > 0) {
            fragment.updateMarginByRatio(ratio)
        } else {
            fragment.updateMarginByRatio(0)
            // At zero, the margin field is emptied rather than left showing a value.
            fragment.requireView().findViewById<EditText>(R.id.etGridMargin).setText("")
        }
        // Cleared last so that later progress changes without a touch return early in onSeeking.
        fragment.isSlideSeekBar = false
    }
}
