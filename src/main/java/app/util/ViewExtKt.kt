/*
 * View helpers that toggle visibility, replace EditText text without firing a given watcher, and
 * shrink a TextView's text size until the text fits its width. setVisible delegates to show and
 * hide.
 */
package app.util

import android.graphics.Paint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.TextView

// Shrinks the text size pixel by pixel until the text fits the view's inner width.
fun TextView.fitTextToWidth(text: String, defaultTextSizePixel: Int) {
    // This resets the size first, so each call starts from the default size rather than an earlier
    // shrunk one.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePixel.toFloat())
    val maxWidth = this.width - this.paddingStart - this.paddingEnd
    // A view that has not been laid out yet has zero width, so it keeps the default size and its
    // text is left unchanged.
    if (maxWidth <= 0) return
    var textSizePixel = this.textSize

    val textPaint = Paint()
    textPaint.set(this.paint)

    textPaint.textSize = textSizePixel
    var textWidth = textPaint.measureText(text)

    while (textWidth > maxWidth) {
        textPaint.textSize = --textSizePixel
        textWidth = textPaint.measureText(text)
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixel)
    setText(text)
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun EditText.setTextWithoutListener(text: CharSequence?, textWatcher: TextWatcher?) {
    // Detaching the watcher around setText keeps it from seeing this change.
    removeTextChangedListener(textWatcher)
    setText(text)
    addTextChangedListener(textWatcher)
}

fun View.setVisible(isVisible: Boolean) {
    if (isVisible) {
        this.show()
    } else {
        this.hide()
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}
