/*
 * A numeric EditText that accepts at most textLength characters. setOnTextChangeListener reports
 * the whole text after each change. clearText empties the field, which also notifies any listener
 * already added.
 */
package io.lorravan.login.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/** The field for a verification code of [textLength] digits; reports each change of its text. */
class CodeEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {

    val textLength = 6

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The length filter drops any typed or pasted characters beyond the sixth.
        filters = arrayOf(InputFilter.LengthFilter(textLength))
    }

    fun setOnTextChangeListener(listener: (String) -> Unit) {
        // Each call adds another watcher; earlier listeners stay in place.
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The listener gets the full current text, not only the change.
            override fun afterTextChanged(s: Editable?) = listener(s.toString())
        })
    }

    fun clearText() {
        setText("")
    }
}
