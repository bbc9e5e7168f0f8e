package io.lorravan.contract.util

/** Colours part of a text shown through Html.fromHtml. */
object ColorTextHelper {

    /** [text] as HTML in [color] ("#rrggbb"). */
    @JvmStatic
    fun highlight(text: String, color: String): String = "<font color=\"$color\">$text</font>"

    /** The theme colour (main_theme) when none is given. */
    @JvmStatic
    @JvmOverloads
    fun colorize(text: String, color: String = THEME_COLOR): String = highlight(text, color)

    @JvmStatic
    fun colorText(text: String, color: String): String = highlight(text, color)

    @JvmStatic
    fun highlightText(text: String, color: String): String = highlight(text, color)

    @JvmStatic
    fun applyColor(text: String, color: String): String = highlight(text, color)

    @JvmStatic
    fun colorTime(time: String, color: String): String = highlight(time, color)

    /** An empty colour leaves the text uncoloured. */
    @JvmStatic
    fun toColorHtml(text: String, color: String): String = if (color.isEmpty()) text else highlight(text, color)

    /** Markup that goes into a format string which is then parsed as a whole. */
    @JvmStatic
    fun toHtmlString(html: CharSequence): String = html.toString()

    private const val THEME_COLOR = "#F0B90B"
}
