/*
 * An input widget like the title-less variant, but with a title label beside the edit field,
 * filled from the title attribute. After inflating and configuring the views, it attaches a
 * LayoutMarginListener to the field so that, on the first layout, the field ends up at least 10dp
 * from the title. Text changes reach onAfterTextChanged, errors are shown through the cached error
 * label, and the trimmed text is read back with getInputString.
 */
package io.lorravan.login.security.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorravan.contract.common.base.widget.ClearableEditTextWithIcon
import io.lorravan.login.R
import watcher.TextWatcherAdapter

class SecurityInputTextView : ConstraintLayout {

    val rightButtonView by lazy {
        findViewById<TextView>(R.id.tv_right_button)
    }

    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.security_editer_widget, this)
        val attrTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SecurityInputTextView)
        val title = attrTypedArray.getString(R.styleable.SecurityInputTextView_title)
        val editHint = attrTypedArray.getString(R.styleable.SecurityInputTextView_edit_hint)
        val inputType = attrTypedArray.getInt(R.styleable.SecurityInputTextView_android_inputType,
                InputType.TYPE_NULL)
        val showRightButton = attrTypedArray.getBoolean(R.styleable.SecurityInputTextView_showRightButton,
                false)

        val titleView = findViewById<TextView>(R.id.tv_title)
        val editView = findViewById<ClearableEditTextWithIcon>(R.id.tv_editer)
        editView.setDeleteImage(R.drawable.hyp_tiny_saas_ic_edit_delete)
        // The delete icon is disabled only when the right button is shown; otherwise the field
        // keeps its own default.
        if (showRightButton) editView.setDeleteEnable(false)
        titleView.text = title
        editView.setHint(editHint)
        editView.inputType = inputType
        editView.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // The callback is read at change time, so it can be set after construction, and
                // nothing happens while it is null.
                onAfterTextChanged?.invoke(s)
            }
        })

        if (showRightButton) {
            rightButtonView.visibility = View.VISIBLE
        } else {
            rightButtonView.visibility = View.GONE
        }
        val errorField = findCachedView(R.id.tvErrorStatus) as TextView
        // INVISIBLE keeps the label's space reserved, so later errors do not move the surrounding
        // views.
        errorField.visibility = View.INVISIBLE

        attrTypedArray.recycle()

        // The listener removes itself after its first call, so the margin adjustment happens once
        // per widget instance.
        editView.viewTreeObserver.addOnGlobalLayoutListener(LayoutMarginListener(context, editView, titleView))
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // An id that is not found returns null without being cached.
            viewCache[id] = view ?: return null
        }
        return view
    }

    var onAfterTextChanged: ((Editable?) -> Unit)? = null

    fun hideError() {
        (findCachedView(R.id.tvErrorStatus) as TextView).visibility = View.INVISIBLE
    }

    fun showError(errorStr: String) {
        (findCachedView(R.id.tvErrorStatus) as TextView).visibility = View.VISIBLE;
        (findCachedView(R.id.tvErrorStatus) as TextView).text = errorStr
    }

    fun getInputString(): String? {
        // Unlike the title-less variant, the result may be null if the field's text is null;
        // otherwise it is trimmed.
        return (findCachedView(R.id.tv_editer) as ClearableEditTextWithIcon).text?.toString()?.trim()
    }

}
