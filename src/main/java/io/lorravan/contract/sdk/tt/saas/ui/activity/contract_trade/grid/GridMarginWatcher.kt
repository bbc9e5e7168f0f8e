package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 *
 * 名    称：保证金输入框监听
 */
class GridMarginWatcher private constructor(
    private val host: CreateGridBoardFragment?,
    private val fragment: GridTradeBoardFragment?,
    editText: View
) : DecimalInputWatcher(editText as EditText) {

    constructor(host: CreateGridBoardFragment, editText: View) : this(host, null, editText)

    constructor(fragment: GridTradeBoardFragment, view: View) : this(null, fragment, view)

    /**
     * showMarginPreview runs before truncateToLength, while the invest preview and margin check
     * run after it and see the resulting text.
     */
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        fragment?.showMarginPreview()
        truncateToLength(s, 2)
        fragment?.updateInvestPreview()
        fragment?.checkMargin()
        val host = host ?: return
        // Skipped while the seek bar is being slid, so seek bar and text field don't update each
        // other in a loop.
        if (!host.isSlideSeekBar) {
            host.syncSeekBar()
        }
        host.updateAmountPerGridFrom()
        host.updateTotalAmountFrom()
        host.updateCreateButtonFrom()
        host.updateAiButtonVisibilityFrom()
    }
}
