/*
 * Turns an agent level into a badge style and applies it to a level badge next to a nickname.
 * bindLevel first checks the level, then asks getLevelStyle for a PlatformProxyUserLevelIconBean
 * of resource ids. It applies that bean's background and text color to the badge container and its
 * text. Then it shows either the level icon with the plain name or a "Lv.N name" text with no
 * icon, and sets the nickname's gravity to match. Levels 1 to 10 each have their own icon, and
 * each pair (1–2, 3–4 and so on) shares one color and background.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.setVisible
import io.lorravan.contract.common.bean.all.PlatformProxyBelowBean
import io.lorravan.contract.common.bean.all.PlatformProxyUserLevelIconBean
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 带等级标签的昵称绑定工具
 *
 * 使用方式：
 *   PlatformProxyLevelBinder.bindLevel(context, bean, llLevel, ivLevel, tvLevel, tvNickName)
 *
 * 颜色规则：
 *   1-2  → 深灰/白，bg_platform_level_1_2
 *   3-4  → 橙色，bg_platform_level_3_4
 *   5-6  → 蓝色，bg_platform_level_5_6
 *   7-8  → 橙红，bg_platform_level_7_8
 *   9-10 → 金色，bg_platform_level_9_10
 *   其他 → 无图标，金色，bg_platform_level_9_10
 */


object PlatformProxyLevelBinder {

    /**
     * Matches the level exactly, so each of 1 to 10 returns its own icon plus its pair's color and
     * background. Any other value, such as 0, a negative number or 11, returns a bean whose
     * levelIcon is null, with the gold color and the 9–10 background. For example, 11 gives no
     * icon, hyp_tiny_saas_F0B90B and bg_platform_level_9_10. All fields are resource ids, not
     * resolved values.
     */
    fun getLevelStyle(agentLevel: Int): PlatformProxyUserLevelIconBean {
        return  when (agentLevel) {
            1 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv1,
                textColor  = R.color.hyp_tiny_saas_daynight_333333_ffffff,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_1_2
            )

            2 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv2,
                textColor  = R.color.hyp_tiny_saas_daynight_333333_ffffff,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_1_2
            )
            // 橙色
            3 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv3,
                textColor  = R.color.hyp_tiny_saas_C57329,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_3_4
            )

            4 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv4,
                textColor  = R.color.hyp_tiny_saas_C57329,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_3_4

            )
            // 蓝色
            5 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv5,
                textColor  = R.color.hyp_tiny_saas_3368F1,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_5_6
            )

            6 ->PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv6,
                textColor  = R.color.hyp_tiny_saas_3368F1,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_5_6
            )
            // 橙红
            7 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv7,
                textColor  = R.color.hyp_tiny_saas_E33600,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_7_8
            )
            8 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv8,
                textColor  = R.color.hyp_tiny_saas_E33600,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_7_8
            )
            // 金色
            9 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv9,
                textColor  = R.color.hyp_tiny_saas_F0B90B,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_9_10
            )
            10 -> PlatformProxyUserLevelIconBean(
                levelIcon  = R.drawable.hyp_tiny_saas_icon_platform_level_lv10,
                textColor  = R.color.hyp_tiny_saas_F0B90B,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_9_10
            )
            else -> PlatformProxyUserLevelIconBean(
                levelIcon  = null,
                textColor  = R.color.hyp_tiny_saas_F0B90B,
                bgDrawable = R.drawable.hyp_tiny_saas_bg_platform_level_9_10
            )
        }
    }



    /**
     * 绑定带等级标签的昵称
     * @param context      Context
     * @param bean         PlatformProxyBelowBean（含 agentName / agentLevel 字段）
     * @param llLevel      等级标签容器
     * @param ivLevel      等级图标
     * @param tvLevel      等级文字
     * @param tvNickName   昵称
     */
    fun bindLevel(
        context: Context,
        bean: PlatformProxyBelowBean,
        llLevel:    LinearLayout,
        ivLevel:    ImageView,
        tvLevel:    TextView,
        tvNickName: TextView
    ) {
        // Levels of zero or below hide the whole badge, so in practice getLevelStyle's null-icon
        // branch is reached here only for levels above 10.
        if (bean.agentLevel >= 1) {
            llLevel.setVisible(true)
            tvNickName.gravity = Gravity.TOP   // 有等级标签：贴顶部

            val style = getLevelStyle(bean.agentLevel)
            // The style holds resource ids, so the color is resolved through this context before
            // it is applied, and the background is set from its drawable id.
            tvLevel.setTextColor(context.getColor(style.textColor))
            llLevel.setBackgroundResource(style.bgDrawable)

            // 有图标 → 显示图标，文字只显示名称
            // 无图标 → 隐藏图标，显示 "Lv.N 名称"
            if (style.levelIcon!= null) {
                // The visibility and text of ivLevel and tvLevel are set in both branches, so the
                // badge never keeps an icon or text from what the views showed before.
                ivLevel.setVisible(true)
                ivLevel.setImageResource(style.levelIcon!!)
                tvLevel.text = bean.agentName
            } else {
                ivLevel.setVisible(false)
                // The level number is kept in the text because no icon shows it. For example,
                // level 12 with agentName "Tom" gives "Lv.12 Tom".
                tvLevel.text = "Lv.${bean.agentLevel} ${bean.agentName}"
            }

        } else {
            // Only the container is hidden here, so ivLevel and tvLevel keep whatever they last
            // showed until a later call with a level of 1 or more.
            llLevel.setVisible(false)
            tvNickName.gravity = Gravity.CENTER_VERTICAL   // 无等级标签：居中
        }

    }
}
