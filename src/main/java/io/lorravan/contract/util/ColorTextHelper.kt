package io.lorravan.contract.util

/** Colours part of a text shown through Html.fromHtml. */
object ColorTextHelper {

    /** [text] as HTML in [color] ("#rrggbb"). */
    @JvmStatic
    fun highlight(text: String, color: String): String = "<font color=\"$color\">$text</font>"
}
