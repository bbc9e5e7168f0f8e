package io.lorravan.contract.share

import io.lorravan.contract.R
import io.lorravan.contract.util.ColorTheme

/**
 * Backgrounds of the position share cards. The red set serves colour type 2 (red for rise); the
 * mode-3 and environment cards follow the user's colour type themselves.
 */
object ShareDrawableRes {

    fun profitBgRes(): Int = R.drawable.hyp_tiny_saas_bg_share_position_profit

    fun lossBgRes(): Int = R.drawable.hyp_tiny_saas_bg_share_position_loss

    fun profitBgRedRes(): Int = R.drawable.hyp_tiny_saas_bg_share_position_red_profit

    fun lossBgRedRes(): Int = R.drawable.hyp_tiny_saas_bg_share_position_green_loss

    fun profitBgMode3Res(): Int = if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_RED_UP) profitBgRedRes() else profitBgRes()

    fun lossBgMode3Res(): Int = if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_RED_UP) lossBgRedRes() else lossBgRes()

    fun profitBgEnvRes(): Int = profitBgMode3Res()

    fun lossBgEnvRes(): Int = lossBgMode3Res()
}
