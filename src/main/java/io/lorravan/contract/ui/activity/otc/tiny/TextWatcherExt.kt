/*
 * Replaces an EditText's text with the watcher detached, so that watcher doesn't react to this
 * programmatic change.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.text.TextWatcher
import android.widget.EditText

fun EditText.setTextWithoutWatcher(text: CharSequence?, textWatcher: TextWatcher?) {
    removeTextChangedListener(textWatcher)
    setText(text)
    addTextChangedListener(textWatcher)
}
