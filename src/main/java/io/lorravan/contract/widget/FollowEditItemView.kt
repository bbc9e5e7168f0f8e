/*
 * Wraps an inflated layout holding two title texts, a tag text and an EditText into one form row,
 * styled from XML attributes or setters. Child views are looked up through getCachedView, which
 * memoises findViewById results in viewCache. Every constructor sets isError to true.
 * setErrorStatus maps that flag to a text color and an edit background, and a focus listener on
 * the EditText reapplies it so the background follows focus. The attribute constructors install
 * that listener inside applyAttributes, so it exists only when attrs is non-null.
 */
package io.lorravan.contract.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.lorravan.contract.common.R

class FollowEditItemView : ConstraintLayout {
    private var error: Boolean = false
    var isError: Boolean
        get() = error
        set(value) {
            this.error = value
        }
    var title1: String? = null
    var title2: String? = null
    var hint: String? = null
    var tag: String? = null
    /**
     * Keyed by view id, it holds only ids whose lookup found a view.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()//实例缓存
    private fun applyAttributes(attrs: AttributeSet) {
        // The typed array is recycled in finally even if a read throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.FollowEditItemView)
        try {
            with(attrs) {
                title1 = a.getString(R.styleable.FollowEditItemView_title1)
                title2 = a.getString(R.styleable.FollowEditItemView_title2)
                hint = a.getString(R.styleable.FollowEditItemView_hint)
                tag = a.getString(R.styleable.FollowEditItemView_tag)
            }
        } finally {
            a.recycle()
        }
        with(attrs) {
            // A missing attribute becomes empty text, which replaces any text the inflated layout
            // gave these views.
            val tvTxt1: ShowTipTextView? = getCachedView(R.id.tvTxt1) as ShowTipTextView?
            tvTxt1?.apply { text = title1 ?: "" }
            val tvTxt3: TextView? = getCachedView(R.id.tvTxt2) as TextView?
            tvTxt3?.apply { text = title2 ?: "" }
            val tvTag: TextView? = getCachedView(R.id.tvTag) as TextView?
            tvTag?.apply { text = this@FollowEditItemView.tag ?: "" }
            val etContent: EditText? = getCachedView(R.id.etContent) as EditText?
            etContent?.apply { this.hint = this@FollowEditItemView.hint ?: "" }
            // Reapplies the stored flag on every focus change, so the non-error background
            // switches between the focus and common styles.
            etContent?.setOnFocusChangeListener { _, _ ->
                setErrorStatus(isError)
            }
        }
    }

    /**
     * Cached views stay in viewCache until this runs, so after the children are replaced,
     * getCachedView would keep returning the old instances.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A null lookup is not cached, so a missing id is searched again on every call.
     */
    fun getCachedView(id: Int): View? {
        return if (viewCache.containsKey(id)) viewCache[id]
        else {
            val view = findViewById<View>(id)
            view?.also { viewCache[id] = it }
        }
    }

    /**
     * Without attrs, title1, title2, hint and tag stay null, and the focus listener is set here
     * directly.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.hyp_tiny_saas_follow_edit_item_view, this, true)
        isError = true
        (getCachedView(R.id.etContent) as EditText?)?.setOnFocusChangeListener { _, _ ->
            setErrorStatus(isError)
        }
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
            .inflate(R.layout.hyp_tiny_saas_follow_edit_item_view, this, true)
        isError = true
        // Texts, hint and focus listener are applied only when attrs is given.
        attrs?.let { applyAttributes(it) }
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context)
            .inflate(R.layout.hyp_tiny_saas_follow_edit_item_view, this, true)
        isError = true
        attrs?.let { applyAttributes(it) }
    }

    /**
     * Both title and content go to the same tvTxt1 view, through setmTitle and setmContent
     * respectively.
     */
    fun setTitleAndContent(title: String, content: String) {
        //title
        val title1: ShowTipTextView? = getCachedView(R.id.tvTxt1) as ShowTipTextView?
        title1?.apply {
            setmTitle(title)
        }
        //content
        val content1: ShowTipTextView? = getCachedView(R.id.tvTxt1) as ShowTipTextView?
        content1?.apply {
            setmContent(content)
        }
    }

    fun getEditContent(): EditText? {
        return getCachedView(R.id.etContent) as EditText?
    }

    fun checkFilters() {
        var etContent: EditText? = getCachedView(R.id.etContent) as EditText?
        etContent?.filters
    }

    /**
     * false selects the EE3E57 text color and the error background. true selects the FF878999
     * color and a focus or common background, depending on whether the EditText currently has
     * focus. Only tvTxt2 is recolored.
     */
    fun setErrorStatus(status: Boolean) {
        this.error = status
        if (!status) {
            val tvTxt2: TextView? = getCachedView(R.id.tvTxt2) as TextView?
            tvTxt2?.apply { setTextColor(resources.getColor(R.color.hyp_tiny_saas_EE3E57)) }
            val etContent: EditText? = getCachedView(R.id.etContent) as EditText?
            etContent?.apply { setBackgroundResource(R.drawable.hyp_tiny_saas_shape_edit_error_bg) }
        } else {
            val tvTxt2: TextView? = getCachedView(R.id.tvTxt2) as TextView?
            tvTxt2?.apply { setTextColor(resources.getColor(R.color.hyp_tiny_saas_FF878999)) }
            val etContent1: EditText? = getCachedView(R.id.etContent) as EditText?
            if (etContent1?.hasFocus() == true) {
                val etContent2: EditText? = getCachedView(R.id.etContent) as EditText?
                etContent2?.apply { setBackgroundResource(R.drawable.hyp_tiny_saas_shape_edit_focus_bg) }
            } else {
                val etContent: EditText? = getCachedView(R.id.etContent) as EditText?
                etContent?.apply { setBackgroundResource(R.drawable.hyp_tiny_saas_shape_edit_common_bg) }
            }
        }
    }

    /**
     * Changes only the EditText's hint, not the hint property that applyAttributes filled.
     */
    fun setHint1(hint: String) {
        val etContent: EditText? = getCachedView(R.id.etContent) as EditText?
        etContent?.apply { this.hint = hint }
    }

    fun setInputType(type: Int) {
        val etContent: EditText? = getCachedView(R.id.etContent) as EditText?
        etContent?.apply { this.inputType = type }
    }

    /**
     * Sets only tvTag's text; the tag property read from attributes is left unchanged.
     */
    fun setRightTag(tag: String) {
        val tagView: TextView? = getCachedView(R.id.tvTag) as TextView?
        tagView?.apply { text = tag }
    }

    fun setTxt2(string: String) {
        val txtView2: TextView? = getCachedView(R.id.tvTxt2) as TextView?
        txtView2?.apply { text = string }
    }
}
