/*
 * Watches the grid count field, capping input at 150 and otherwise refreshing the profit rate,
 * create button and AI button.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.Editable
import android.widget.EditText
import io.lorravan.contract.sdk.tt.saas.R
import watcher.SimpleTextWatcher

/**
 * 网格数输入框监听器
 */
internal class GridNumWatcher(private val fragment: CreateGridBoardFragment) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        if (text.isNotEmpty()) {
            try {
                // Text that is not an integer, or falls outside the Int range, throws and is
                // swallowed below, so nothing refreshes; empty text is skipped earlier.
                val num = text.toInt()
                // 网格数上限为 150
                if (num > 150) {
                    // setText runs this watcher again with 150, which then takes the else branch,
                    // so typing 200 ends as 150 with the usual refreshes.
                    fragment.requireView().findViewById<EditText>(R.id.etGridNum).setText("150")
                    fragment.requireView().findViewById<EditText>(R.id.etGridNum).setSelection(fragment.requireView().findViewById<EditText>(R.id.etGridNum).text.length)
                } else {
                    fragment.updateProfitRate()
                    fragment.updateCreateButton()
                    fragment.updateAiButtonVisibility()
                }
            } catch (e: NumberFormatException) { }
        }
    }
}
