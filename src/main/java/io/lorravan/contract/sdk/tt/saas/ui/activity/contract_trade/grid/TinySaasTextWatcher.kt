package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid

import android.text.TextWatcher
import android.widget.EditText

/** A text watcher of one input field; only afterTextChanged has to be written. */
abstract class TinySaasTextWatcher(val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
