/*
 * A compound input widget that inflates an edit field, an optional right button and an error
 * label, and configures them from SecurityInputTextView XML attributes. Text changes flow from the
 * field's watcher to the onAfterTextChanged callback set by the caller. showError and hideError
 * toggle the error label. Views are looked up by id through a small cache that the owner can clear
 * with clearViewCache.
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

class SecurityInputTextNoTitleView : ConstraintLayout {

    val rightButtonView by lazy {
        findViewById<TextView>(R.id.tv_right_button)
    }

    private val viewCache = mutableMapOf<Int, View>()
    var editerView: ClearableEditTextWithIcon? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.security_editer_widget_notitle, this)
        val attrTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SecurityInputTextView)
        val editHint = attrTypedArray.getString(R.styleable.SecurityInputTextView_edit_hint)
        // Without the attribute, the field falls back to InputType.TYPE_NULL.
        val inputType = attrTypedArray.getInt(R.styleable.SecurityInputTextView_android_inputType,
            InputType.TYPE_NULL)
        val showRightButton = attrTypedArray.getBoolean(R.styleable.SecurityInputTextView_showRightButton,
            false)

        editerView = findViewById(R.id.tv_editer)
        editerView?.setDeleteImage(R.drawable.hyp_tiny_saas_ic_edit_delete)
        // The delete icon always starts disabled here, and callers can switch it later through
        // setDeleteEnable.
        editerView?.setDeleteEnable(false)
        editerView?.setHint(editHint)
        editerView?.inputType = inputType
        editerView?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // The callback is read when the text changes, so it may be assigned after
                // construction; while it is null, changes are ignored.
                onAfterTextChanged?.invoke(s)
            }
        })


        rightButtonView.visibility = if (showRightButton) View.VISIBLE else View.GONE

        val errorField = findCachedView(R.id.tvErrorStatus) as TextView
        // INVISIBLE rather than GONE keeps the label's space reserved, so showing an error later
        // does not shift the layout.
        errorField.visibility = View.INVISIBLE

        attrTypedArray.recycle()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            // An id that is not found returns null and is not cached, so later calls search the
            // hierarchy again.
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

    fun getInputString(): String {
        // Surrounding whitespace is trimmed, and an empty field gives an empty string.
        return (findCachedView(R.id.tv_editer) as ClearableEditTextWithIcon).text.toString().trim()
    }

    fun setDeleteEnable(enable: Boolean) {
        editerView?.setDeleteEnable(enable)
    }

}
