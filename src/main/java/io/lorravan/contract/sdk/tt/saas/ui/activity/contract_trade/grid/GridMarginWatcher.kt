/*
 * Reacts to each edit of the host's margin field: it applies truncateToLength with 2, then
 * refreshes the host's per-grid amount, total, create button and AI button.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.widget.DecimalInputWatcher

class GridMarginWatcher(private val host: CreateGridBoardFragment, editText: View) : DecimalInputWatcher(editText as EditText) {

    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        truncateToLength(s, 2)
        // Syncs the seek bar only when isSlideSeekBar is false, so an edit driven by the slider
        // does not sync the slider again.
        if (!host.isSlideSeekBar) {
            host.syncSeekBarWithMargin()
        }
        host.updateAmountPerGrid()
        host.updateTotalAmount()
        host.updateCreateButton()
        host.updateAiButtonVisibility()
    }
}
