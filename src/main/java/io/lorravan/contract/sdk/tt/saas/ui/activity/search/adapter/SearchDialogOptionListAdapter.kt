/*
 * Binds option instruments for the search dialog: the name, the latest price and the change rate.
 * Price and rate come from the socket data that OptionManager holds for that instrument name.
 * Missing data shows dashes in a neutral color, while a known rate is colored with the theme's
 * rise or fall color.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.OptionBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.view.option.OptionConfig

class SearchDialogOptionListAdapter :
    BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.search_dialog_option_list_item) {

    /**
     * A null bean leaves the row as it was; a null holder turns every call into a no-op.
     */
    override fun convert(holder: BaseViewHolder?, bean: OptionBean?) {
        bean?.let { option ->
            holder?.setText(R.id.tvPair, option.instrumentName)
            val instrumentName = option.instrumentName
            val socketBean = OptionManager.getOptionSocketBean(instrumentName)
            if (socketBean == null) {
                //价格
                holder?.setText(R.id.tvPrice, "--")
                holder?.setText(R.id.tvRate, "--%")
                // Every branch sets the rate color, because recycled rows would otherwise keep the
                // color from a previous item.
                holder?.setTextColor(R.id.tvRate, mContext.getColor(R.color.hyp_tiny_saas_daynightFF111111))

            } else {
                holder?.setText(
                    R.id.tvPrice,
                    NumberUtils.formatOrDash(
                        socketBean.close,
                        OptionConfig.option_price_priceprecision
                    )
                )
                if (socketBean.rose == null) {
                    holder?.setText(R.id.tvRate, "--%")
                    holder?.setTextColor(R.id.tvRate, mContext.getColor(R.color.hyp_tiny_saas_daynightFF111111))
                } else {
                    val rose = socketBean.rose!!
                    // rose is treated as a fraction and scaled by 100; for example 0.0123 is
                    // formatted as 1.23 with two decimals. Zero counts as a rise and gets a plus
                    // sign.
                    if (rose >= 0) {
                        holder?.setText(
                            R.id.tvRate,
                            "+${NumberUtils.formatOrDash(rose * 100, 2)}%"
                        )
                        holder?.setTextColor(R.id.tvRate, mContext.getColor(ColorTheme.getRiseColorRes()))
                    } else {
                        // Only the rise branch adds a sign; here the text is the formatted number
                        // followed by a percent sign.
                        holder?.setText(
                            R.id.tvRate,
                            "${NumberUtils.formatOrDash(rose * 100, 2)}%"
                        )
                        holder?.setTextColor(R.id.tvRate, mContext.getColor(ColorTheme.getFallColorRes()))
                    }
                }
            }
        }
    }
}
