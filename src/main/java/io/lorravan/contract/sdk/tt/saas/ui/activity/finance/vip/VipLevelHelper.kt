/*
 * Maps a numeric VIP level to its icon, large image and card background drawables, then binds that
 * result to views. getRuleResBean chooses resources per level: levels 0 to 7 each have their own
 * set, and any other level reuses the level-7 set. bindVipBadge and bindVipIcon then decide
 * whether to show the drawable icon or a text label.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.lorravan.contract.common.R
import io.lorravan.contract.common.bean.financial_vip.FinancingVipRuleResBean

object VipLevelHelper {
    /**
     * The returned bean keeps the level as passed even when the else branch supplies level-7
     * drawables, which is what lets bindVipIcon detect levels above 7.
     */
    fun getRuleResBean(level: Int): FinancingVipRuleResBean? {
        return when (level) {
            0 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip0,
                    vipImage = R.drawable.hyp_tiny_saas_vip0,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_f7f8fb
                )
            }
            1 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip1,
                    vipImage = R.drawable.hyp_tiny_saas_vip1,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_f3f6ff
                )
            }
            2 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip2,
                    vipImage = R.drawable.hyp_tiny_saas_vip2,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_fff0e4
                )
            }
            3 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip3,
                    vipImage = R.drawable.hyp_tiny_saas_vip3,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_fff6dd
                )
            }
            4 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip4,
                    vipImage = R.drawable.hyp_tiny_saas_vip4,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_eaf7ff
                )
            }
            5 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip5,
                    vipImage = R.drawable.hyp_tiny_saas_vip5,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_eae9ff
                )
            }
            6 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip6,
                    vipImage = R.drawable.hyp_tiny_saas_vip6,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_f6d1df
                )
            }
            7 -> {
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip7,
                    vipImage = R.drawable.hyp_tiny_saas_vip7,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_fffed9
                )
            }
            else -> {
                // Example: level 12 gets the level-7 drawables but keeps level 12, so bindVipIcon
                // shows the text VIP.12. Level -1 gets the same drawables, but since -1 is not
                // above 7 the level-7 icon is shown.
                FinancingVipRuleResBean(
                    level = level,
                    vipIcon = R.drawable.hyp_tiny_saas_ic_vip7,
                    vipImage = R.drawable.hyp_tiny_saas_vip7,
                    vipBackground = R.drawable.hyp_tiny_saas_bg_cor8_gradient_ffffff_fffed9
                )
            }
        }
    }

    /**
     * toInt throws NumberFormatException for text that is not a whole number, so callers must pass
     * numeric strings.
     */
    fun getRuleResBean(vipLevel: String): FinancingVipRuleResBean? {
        return getRuleResBean(vipLevel.toInt())
    }

    fun bindVipBadge(
        vipLevel: String?,
        llVip: LinearLayout,
        ivVip: ImageView,
        tvVip: TextView
    ) {
        // Only null or exactly "0" hides the container; for example "3" makes it visible and binds
        // the level-3 icon.
        if (vipLevel == null || vipLevel == "0") {
            llVip.visibility = View.GONE
        } else {
            llVip.visibility = View.VISIBLE
            bindVipIcon(getRuleResBean(vipLevel), ivVip, tvVip)
        }
    }

    /**
     * A null bean leaves both views as they were; otherwise exactly one of the image and the text
     * label ends up visible.
     */
    fun bindVipIcon(bean: FinancingVipRuleResBean?, ivVip: ImageView, tvVip: TextView) {
        bean?.let {
            if (bean.level > 7) {
                //超过7级
                ivVip.visibility = View.GONE
                tvVip.visibility = View.VISIBLE
                // Levels above 7 have no dedicated icon drawable here, so the number is written
                // out, e.g. level 9 gives "VIP.9 " with its trailing space.
                tvVip.text = "VIP.${bean.level} "
            } else {
                ivVip.visibility = View.VISIBLE
                tvVip.visibility = View.GONE
                ivVip.setImageResource(bean.vipIcon)
            }
        }
    }
}
