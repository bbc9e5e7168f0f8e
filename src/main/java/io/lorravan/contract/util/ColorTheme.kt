package io.lorravan.contract.util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import io.lorravan.contract.common.R
import io.lorravan.contract.common.utlis.SpUtils

/**
 * The user's rise/fall colours and language. Colour type 1 (the default) shows rises green and
 * falls red; type 2 shows rises red and falls green. The language is the saved tag, else the
 * device's.
 */
object ColorTheme {

    const val COLOR_TYPE_GREEN_UP = 1
    const val COLOR_TYPE_RED_UP = 2

    /** The key Constants.langKey names. */
    private const val LANG_KEY = "KEY_LANG"
    private const val COLOR_TYPE_KEY = "colorType"

    val colorType: Int
        @JvmName("colorTypeValue") get() = getColorType()

    val riseColorRes: Int
        @JvmName("riseColorResValue") get() = getRiseColorRes()

    val fallColorRes: Int
        @JvmName("fallColorResValue") get() = getFallColorRes()

    @JvmStatic
    fun getColorType(): Int = SpUtils.getIntOrDefault(COLOR_TYPE_KEY, COLOR_TYPE_GREEN_UP)

    @JvmStatic
    fun saveColorType(type: Int) = SpUtils.putInt(COLOR_TYPE_KEY, type)

    private val isRedUp: Boolean
        get() = getColorType() == COLOR_TYPE_RED_UP

    /** [redUp] under colour type 2, else [greenUp]. */
    @JvmStatic
    fun selectByColorType(redUp: Int, greenUp: Int): Int = if (isRedUp) redUp else greenUp

    @JvmStatic
    fun selectByColorTypeInverse(redUp: Int, greenUp: Int): Int = if (isRedUp) greenUp else redUp

    @JvmStatic
    @ColorRes
    fun getRiseColorRes(): Int = selectByColorType(R.color.hyp_tiny_saas_theme_red, R.color.hyp_tiny_saas_theme_green)

    @JvmStatic
    @ColorRes
    fun getFallColorRes(): Int = selectByColorTypeInverse(R.color.hyp_tiny_saas_theme_red, R.color.hyp_tiny_saas_theme_green)

    @JvmStatic
    @ColorRes
    fun getUpColorRes(): Int = getRiseColorRes()

    @JvmStatic
    @ColorRes
    fun getRiseColor(): Int = getRiseColorRes()

    @JvmStatic
    @ColorRes
    fun getFallColor(): Int = getFallColorRes()

    @JvmStatic
    @ColorRes
    fun getPrimaryColorRes(): Int = R.color.hyp_tiny_saas_main_theme

    @JvmStatic
    @ColorRes
    fun primaryTextColor(): Int = R.color.hyp_tiny_saas_daynightFF111111

    @JvmStatic
    @ColorRes
    fun secondaryTextColor(): Int = R.color.hyp_tiny_saas_color_888c95

    /** Rise colour when the price went up, fall colour when it went down, else the text colour. */
    @JvmStatic
    @ColorRes
    fun getPriceChangeColor(oldPrice: Double, newPrice: Double): Int = when {
        newPrice > oldPrice -> getRiseColorRes()
        newPrice < oldPrice -> getFallColorRes()
        else -> primaryTextColor()
    }

    /** Label background of short / sell / loss entries, in the fall colour. */
    @JvmStatic
    @DrawableRes
    fun getMarketBgRes(): Int = selectByColorTypeInverse(R.drawable.hyp_tiny_saas_theme_tag_red, R.drawable.hyp_tiny_saas_theme_tag_green)

    /** Label background of long / buy / profit entries, in the rise colour. */
    @JvmStatic
    @DrawableRes
    fun getOrderBgResId(): Int = selectByColorType(R.drawable.hyp_tiny_saas_theme_tag_red, R.drawable.hyp_tiny_saas_theme_tag_green)

    @JvmStatic
    @DrawableRes
    fun getBuyButtonBackground(): Int = selectByColorType(R.drawable.hyp_tiny_saas_theme_btn_red, R.drawable.hyp_tiny_saas_theme_btn_green)

    @JvmStatic
    @DrawableRes
    fun getSellButtonBackground(): Int = selectByColorTypeInverse(R.drawable.hyp_tiny_saas_theme_btn_red, R.drawable.hyp_tiny_saas_theme_btn_green)

    @JvmStatic
    @DrawableRes
    fun getBuyOptionBgRes(): Int = getBuyButtonBackground()

    @JvmStatic
    @DrawableRes
    fun getSellOptionBgRes(): Int = getSellButtonBackground()

    @JvmStatic
    @DrawableRes
    fun getRbgOptionRiseRes(): Int = getBuyButtonBackground()

    @JvmStatic
    @DrawableRes
    fun getRbgOptionFailRes(): Int = getSellButtonBackground()

    @JvmStatic
    @DrawableRes
    fun getRiseDottedLineRes(): Int = selectByColorType(R.drawable.hyp_tiny_saas_theme_dotted_red, R.drawable.hyp_tiny_saas_theme_dotted_green)

    @JvmStatic
    @DrawableRes
    fun getFallDottedLineRes(): Int = selectByColorTypeInverse(R.drawable.hyp_tiny_saas_theme_dotted_red, R.drawable.hyp_tiny_saas_theme_dotted_green)

    /** Rise colour at 30% for chart fills. */
    @JvmStatic
    @ColorInt
    fun getTintColorOne(): Int = selectByColorType(RED and 0x4DFFFFFF, GREEN and 0x4DFFFFFF)

    /** Fall colour at 30% for chart fills. */
    @JvmStatic
    @ColorInt
    fun getTintColorTwo(): Int = selectByColorTypeInverse(RED and 0x4DFFFFFF, GREEN and 0x4DFFFFFF)

    /** Fall colour at 20%. */
    @JvmStatic
    @ColorInt
    fun getTintColorThree(): Int = selectByColorTypeInverse(RED and 0x33FFFFFF, GREEN and 0x33FFFFFF)

    /** Rise colour at 20%. */
    @JvmStatic
    @ColorInt
    fun getTintColorFour(): Int = selectByColorType(RED and 0x33FFFFFF, GREEN and 0x33FFFFFF)

    /** Fall colour at 10% for label backgrounds. */
    @JvmStatic
    @ColorInt
    fun getTintColorFive(): Int = selectByColorTypeInverse(RED and 0x1AFFFFFF, GREEN and 0x1AFFFFFF)

    /** Rise colour at 10% for label backgrounds. */
    @JvmStatic
    @ColorInt
    fun getTintColorSix(): Int = selectByColorType(RED and 0x1AFFFFFF, GREEN and 0x1AFFFFFF)

    private const val RED = 0xFFEE3E57.toInt()
    private const val GREEN = 0xFF2EBD85.toInt()

    /** The saved language tag, e.g. "en-US", else the device's. */
    @JvmStatic
    fun getSavedLanguage(context: Context?): String {
        val saved = SpUtils.getString(LANG_KEY)
        if (!saved.isNullOrEmpty()) return saved
        val locale = context?.resources?.configuration?.locales?.get(0) ?: java.util.Locale.getDefault()
        return locale.toLanguageTag()
    }

    /** The app's code for the language, e.g. "en", "zh-CN". */
    @JvmStatic
    fun getLanguageCode(context: Context?): String = LocaleUtils.toLanguageCode(getSavedLanguage(context))

    /** The full tag for the language, e.g. "en-US", "zh-CN". */
    @JvmStatic
    fun getLocaleTag(context: Context?): String = LocaleUtils.toLocaleTag(getLanguageCode(context))

    @JvmStatic
    fun getLanguageTag(context: Context?): String = getLocaleTag(context)

    /** The language code passed to web pages. */
    @JvmStatic
    fun getSupportedLanguage(context: Context?): String = getLanguageCode(context)

    @JvmStatic
    fun isChinese(context: Context?): Boolean = getLanguageCode(context).startsWith("zh")
}
