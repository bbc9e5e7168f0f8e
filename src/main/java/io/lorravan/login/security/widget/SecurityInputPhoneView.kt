/*
 * Provides a phone-number input widget by inflating its layout into itself. The layout has a
 * country selector, a clearable edit field and an error label. Country clicks and text changes go
 * to the nullable callbacks, and each accessor looks up its child view by id on every call.
 */
package io.lorravan.login.security.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorravan.contract.common.base.widget.ClearableEditTextWithIcon
import io.lorravan.login.R
import watcher.SimpleTextWatcher

class SecurityInputPhoneView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * 国家选项点击事件
     */
    var onCountryClick: (() -> Unit)? = null

    /**
     * 文本改变事件
     */
    var onAfterTextChanged: ((Editable?) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.security_editer_phone_widget, this)

        findViewById<TextView>(R.id.tv_select_country).setOnClickListener {
            onCountryClick?.invoke()
        }

        // Sets the hint color on the country selector, which shows its hint until setCountryCode
        // puts a code there.
        findViewById<TextView>(R.id.tv_select_country).setHintTextColor(
            resources.getColor(R.color.hyp_tiny_saas_security_text_hint)
        )

        findViewById<ClearableEditTextWithIcon>(R.id.tv_editer_phone).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                super.afterTextChanged(editable)
                onAfterTextChanged?.invoke(editable)

                // Gravity is changed only under a right-to-left layout. The field sits at END
                // while it holds text and returns to START once it is emptied; left-to-right
                // layouts keep the gravity from the layout.
                val layoutDirection = resources.configuration.layoutDirection
                val isRtl: Boolean = layoutDirection == View.LAYOUT_DIRECTION_RTL
                if (isRtl) {
                    if (editable.toString().isNotEmpty()) {
                        findViewById<ClearableEditTextWithIcon>(R.id.tv_editer_phone).gravity = Gravity.END
                    } else {
                        findViewById<ClearableEditTextWithIcon>(R.id.tv_editer_phone).gravity = Gravity.START
                    }
                }
            }
        })

        findViewById<ClearableEditTextWithIcon>(R.id.tv_editer_phone).setDeleteImage(R.drawable.hyp_tiny_saas_ic_edit_delete)
        // INVISIBLE rather than GONE keeps the label's space, so showError and hideError do not
        // shift the surrounding layout.
        findViewById<TextView>(R.id.tvErrorStatus).visibility = INVISIBLE
    }

    fun getPhoneNumber(): String {
        // Surrounding whitespace is removed, so " 5551234 " returns "5551234".
        return findViewById<ClearableEditTextWithIcon>(R.id.tv_editer_phone).text.toString().trim()
    }

    fun setCountryCode(countryCode: String?) {
        // A null or empty code leaves the current text, drawables and selected state unchanged.
        if (!countryCode.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_select_country).text = countryCode
            // Removes all four compound drawables from the country selector once a code is shown.
            findViewById<TextView>(R.id.tv_select_country).setCompoundDrawables(null, null, null, null)
            findViewById<TextView>(R.id.tv_select_country).isSelected = true
        }
    }

    fun showError(errorStr: String) {
        findViewById<TextView>(R.id.tvErrorStatus).visibility = VISIBLE
        findViewById<TextView>(R.id.tvErrorStatus).text = errorStr
    }

    fun hideError() {
        findViewById<TextView>(R.id.tvErrorStatus).visibility = INVISIBLE
    }
}
