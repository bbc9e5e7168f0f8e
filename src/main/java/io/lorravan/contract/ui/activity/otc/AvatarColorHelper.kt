package io.lorravan.contract.ui.activity.otc

/** The avatar colour of a counter-party name, the one OtcHelper derives from its first letter. */
object AvatarColorHelper {
    fun getLetterColor(name: String?): Int = OtcHelper.getLetterColor(name)
}
