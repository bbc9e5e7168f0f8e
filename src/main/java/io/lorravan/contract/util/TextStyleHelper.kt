/*
 * Sets TextView typefaces in three styles: a lazily created medium sans-serif face for numbers,
 * amounts and inputs, a bold default face for titles and selected tabs, and a normal default face
 * for hints and unselected tabs. Every other method forwards to applyStyle, applyBoldTextStyle or
 * setDefaultStyle, so changing one of those three changes all of its aliases. The Context
 * arguments are accepted but never read.
 */
package io.lorravan.contract.util

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * 数字/文本字体样式：数字与金额用数字字体(中粗无衬线)，标题与选中态加粗，空输入与未选中用常规字体。
 */
object TextStyleHelper {

    /**
     * Gives Java callers TextStyleHelper.instance as a field; it is the object itself.
     */
    @JvmField
    val instance: TextStyleHelper = this

    /**
     * Null until the first getTypeface call fills it; later calls reuse that Typeface.
     */
    private var numberTypeface: Typeface? = null

    /** The number typeface, created once and shared. */
    fun getTypeface(context: Context?): Typeface =
        numberTypeface ?: Typeface.create("sans-serif-medium", Typeface.NORMAL).also { numberTypeface = it }

    fun loadTypeface(context: Context?): Typeface = getTypeface(context)

    fun getNumberTypeface(context: Context?): Typeface = getTypeface(context)

    fun applyStyle(context: Context?, textView: TextView?) {
        // A null view is ignored; only the typeface changes, while text size and colour stay as
        // they were.
        textView?.typeface = getTypeface(context)
    }

    fun applyTextStyle(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun applyNumberStyle(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun applyTypeface(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun applyTo(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun applyLimitStyle(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun styleInfoText(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun styleAmountText(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun applyInputStyle(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun setInputStyle(context: Context?, textView: TextView?) = applyStyle(context, textView)

    fun setActiveStyle(context: Context?, textView: TextView?) = applyStyle(context, textView)

    /** Bold, for names, titles and the selected tab. */
    fun applyBoldTextStyle(context: Context?, textView: TextView?) {
        // Sets the default face in bold, replacing the number typeface, so a view moved from
        // number style to bold loses the medium face.
        textView?.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
    }

    fun applyTitleStyle(context: Context?, textView: TextView?) = applyBoldTextStyle(context, textView)

    fun applySelectedStyle(context: Context?, textView: TextView?) = applyBoldTextStyle(context, textView)

    fun setSelectedStyle(context: Context?, textView: TextView?) = applyBoldTextStyle(context, textView)

    fun styleTabText(context: Context?, textView: TextView?) = applyBoldTextStyle(context, textView)

    /** Regular, for empty inputs (their hint) and unselected tabs. */
    fun setDefaultStyle(context: Context?, textView: TextView?) {
        // Sets the default face in normal weight, undoing both applyStyle and applyBoldTextStyle.
        textView?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
    }

    fun setEmptyStyle(context: Context?, textView: TextView?) = setDefaultStyle(context, textView)

    fun applyHintStyle(context: Context?, textView: TextView?) = setDefaultStyle(context, textView)

    fun applyUnselectedStyle(context: Context?, textView: TextView?) = setDefaultStyle(context, textView)

    fun setUnselectedStyle(context: Context?, textView: TextView?) = setDefaultStyle(context, textView)
}
