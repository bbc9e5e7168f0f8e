package io.lorravan.login.widget

import android.content.Context
import android.text.method.KeyListener
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.lorravan.login.R

/**
 * A titled password row (android:text is the title, android:hint the hint) with a divider line
 * under it and a tip line that shows what is wrong with the input. [errorStatus] is the status
 * last set: true once the input passed its check.
 */
class PassTipTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    var errorStatus = false
        private set

    private val etContent = EditText(context)
    private val line = View(context)
    private val tvTip = TextView(context)

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        val row = LinearLayout(context)
        row.addView(TextView(context).apply {
            id = R.id.tvTitle
            text = a.getText(0)
        })
        etContent.id = R.id.etContent
        etContent.hint = a.getText(1)
        etContent.transformationMethod = PasswordTransformationMethod.getInstance()
        row.addView(etContent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        a.recycle()
        addView(row)
        addView(line, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        tvTip.visibility = GONE
        addView(tvTip)
    }

    fun setStatus(passed: Boolean, tip: String) {
        errorStatus = passed
        tvTip.text = tip
        tvTip.visibility = if (tip.isEmpty()) GONE else VISIBLE
    }

    /** Starts the divider at [percent] of the row's width, so it lines up with the input. */
    fun setLinePercent(percent: Float) {
        (line.layoutParams as LayoutParams).marginStart = (width * percent).toInt()
        line.requestLayout()
    }

    fun setKeyListener(keyListener: KeyListener) {
        etContent.keyListener = keyListener
    }
}
