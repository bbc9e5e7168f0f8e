/*
 * Binds one community leader to a home card by setting the data-binding variable, formatting the
 * total yield as a percentage and colouring the seven-day yield by its sign.
 */
package io.lorravan.contract.ui.activity.main.model

import android.graphics.drawable.GradientDrawable
import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.databinding.ItemHomeSupermanBinding
import io.lorravan.contract.util.ColorTheme

class SupermanHolder(itemView: View) : MvvmHolder<CommunityLeaderBean.LeaderBean, ItemHomeSupermanBinding>(itemView) {

    override fun bind(bean: CommunityLeaderBean.LeaderBean) {
        binding.leader = bean

        // profitRate is a fraction, so movePointRight(2) turns 0.1234 into 12.34; this is
        // formatted to two decimals and % is appended, giving "12.34%".
        setText(R.id.total_yield_value, NumberUtils.formatFloor(bean.profitRate.toBigDecimal().movePointRight(2).toDouble(), 2) + "%")

        // A rate of exactly zero takes the rise colour.
        val textColor = if (bean.sevenDaysProfitRate >= 0) {
            itemView.resources.getColor(ColorTheme.getRiseColorRes())
        } else {
            itemView.resources.getColor(ColorTheme.getFallColorRes())
        }
        setTextColor(R.id.seven_day_yield_value, textColor)

        // The name view's background is recoloured only when it is a GradientDrawable; any other
        // drawable is left unchanged.
        val background = binding.nameView.background
        (background as? GradientDrawable)?.setColor(
            itemView.resources.getColor(R.color.hyp_tiny_saas_f7f8fa)
        )
    }
}
