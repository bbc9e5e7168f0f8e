package io.lorravan.login.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

/** A text field whose end drawable, when there is one, clears the text on a tap. */
class EditTextWithDelete(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val delete = compoundDrawablesRelative[2]
        if (delete != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - totalPaddingEnd
        ) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
