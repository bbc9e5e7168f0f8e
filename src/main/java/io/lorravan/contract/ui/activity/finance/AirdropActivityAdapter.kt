/*
 * Binds each airdrop record into a list row, choosing the label, icon, tint, amount text, colors,
 * detail and action text from the record's title code "1", "2" or "3". For "3", the type code also
 * affects the choice. The currency property is shared by all rows, and setting it rebinds every
 * item so the coin label picks up the new value. Inside convert, the amount's text color must be
 * set before the coin label copies it.
 */
package io.lorravan.contract.ui.activity.finance

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import app.util.hide
import app.util.show
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.common.bean.platform.AirdropActivityBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.databinding.LayoutItemAirdropBinding
import io.lorravan.contract.util.ColorTheme

open class AirdropActivityAdapter : MvvmAdapter<AirdropActivityBean, LayoutItemAirdropBinding, AirdropActivityHolder>(R.layout.layout_item_airdrop) {

    /**
     * Coin text shown next to the amount on title "1" and "2" rows. Assigning it asks for a rebind
     * of the whole item range, and any exception from that request is caught and ignored.
     */
    var currency = ""
        set(value) {
            field = value
            try {
                notifyItemRangeChanged(0, itemCount)
            } catch (e: Exception) {

            }
        }

    override fun convert(holder: AirdropActivityHolder, item: AirdropActivityBean) {
        super.convert(holder, item)
        // The label resource is chosen by title, and for "3" by type. An unmatched code yields 0,
        // which becomes an empty string without calling getString.
        holder.binding.tvMethod.setText(
            when (item.title) {
                "1" -> {
                    R.string.hyp_tiny_saas_EarningMethods
                }

                "2" -> {
                    R.string.hyp_tiny_saas_ConsumePoints
                }

                "3" -> {
                    when (item.type) {
                        "1" -> R.string.hyp_tiny_saas_EarningMethods
                        "2" -> R.string.hyp_tiny_saas_ConsumptionMethods
                        else -> 0
                    }

                }

                else -> 0
            }.let { if (it == 0) "" else mContext.getString(it) }
        )
        // Each branch sets the icon tint before returning its drawable. Unmatched codes pass 0 to
        // setImageResource and do not touch the tint, so a recycled view keeps its previous color
        // filter.
        holder.binding.image.setImageResource(
            when (item.title) {

                "1" -> {
                    holder.binding.image.setColorFilter(0xFFFFCB05.toInt(), PorterDuff.Mode.SRC_IN)
                    R.drawable.hyp_tiny_saas_icon_airdrop_coin
                }

                "2" -> {
                    // The point icon's tint follows the sign of amount: zero or positive uses the
                    // rise color, and negative uses the fall color.
                    holder.binding.image.setColorFilter(
                        ContextCompat.getColor(
                            mContext,
                            if (item.amount >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()
                        ), PorterDuff.Mode.SRC_IN
                    )
                    R.drawable.hyp_tiny_saas_icon_airdrop_point
                }

                "3" -> {
                    when (item.type) {
                        "1" -> {
                            holder.binding.image.setColorFilter(
                                0xFF5D70D6.toInt(),
                                PorterDuff.Mode.SRC_IN
                            );R.drawable.hyp_tiny_saas_icon_airdrop_point
                        }

                        "2" -> {
                            holder.binding.image.setColorFilter(
                                0xFFA2A6AE.toInt(),
                                PorterDuff.Mode.SRC_IN
                            );R.drawable.hyp_tiny_saas_icon_airdrop_point
                        }

                        else -> 0
                    }

                }

                else -> 0
            }
        )
        // For titles "1" and "2", zero or positive values get an explicit "+" prefix and the rise
        // color. Negative values get no prefix and take the fall color. For example, amount 0
        // still shows "+" and the rise color.
        holder.binding.tvAmount.text = when (item.title) {
            "1" -> {
                holder.binding.tvAmount.setTextColor(mContext.getColor(if (item.amount >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()))
                "${if (item.amount >= 0) "+" else ""}${NumberFormatter.instance.insertThousandsSeparators(NumberUtils.formatAndSubZero(item.amount, 2))}"
            }

            "2" -> {
                holder.binding.tvAmount.setTextColor(mContext.getColor(if (item.convertCurrencyAmount >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()))
                "${if (item.convertCurrencyAmount >= 0) "+" else ""}${
                    NumberFormatter.instance.insertThousandsSeparators(
                        NumberUtils.formatAndSubZero(item.convertCurrencyAmount, 2)
                    )
                }"

            }

            "3" -> {
                // For title "3", the sign and color come from type rather than from the value.
                // Type "1" gives "+" with the rise color, and any other type gives "-" with the
                // fall color.
                holder.binding.tvAmount.setTextColor(mContext.getColor(if (item.type == "1") ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()))
                "${if (item.type == "1") "+" else "-"}${
                    NumberFormatter.instance.insertThousandsSeparators(
                        NumberUtils.formatAndSubZero(item.convertIntegral, 2)
                    )
                }"

            }

            else -> ""
        }
        // Only title "1" and "2" rows show the coin. Other rows hide the coin and clear its text
        // so a recycled row does not keep the old currency.
        if (item.title == "1" || item.title == "2") {
            holder.binding.tvCoin.show()
            holder.binding.tvCoin.text = currency
        } else {
            holder.binding.tvCoin.hide()
            holder.binding.tvCoin.text = ""
        }
        // This must run after the amount color is set so the coin matches it. For unmatched
        // titles, it copies whatever color the amount view last had.
        holder.binding.tvCoin.setTextColor(holder.binding.tvAmount.currentTextColor)
        // For titles "1" and "3", the binding's isEnabled flag picks between fields: exactly true
        // picks remark or sourceName, while false or null picks the En variant. Title "2" shows
        // the formatted convertIntegral instead.
        holder.binding.tvDetail.text = when (item.title) {
            "1" -> {
                if (holder.binding.isEnabled == true) {
                    item.remark
                } else {
                    item.remarkEn
                }
            }

            "2" -> {
                NumberFormatter.instance.insertThousandsSeparators(
                    NumberUtils.formatAndSubZero(item.convertIntegral, 2)
                )
            }

            "3" -> {
                if (holder.binding.isEnabled == true) {
                    item.sourceName
                } else {
                    item.sourceNameEn
                }
            }

            else -> ""
        }
        // For title "3", type "1" shows the earn text and any other type falls through to the
        // consume text.
        holder.binding.tvAction.text = when (item.title) {
            "1" -> {
                mContext.getString(R.string.hyp_tiny_saas_ReceiveAirdropped)
            }

            "2" -> {
                mContext.getString(R.string.hyp_tiny_saas_ReleasePlatformTokens)
            }

            "3" -> {
                if (item.type == "1") {
                    mContext.getString(R.string.hyp_tiny_saas_EarnPoints)
                } else {

                    mContext.getString(R.string.hyp_tiny_saas_ConsumePoints)
                }
            }

            else -> ""
        }
    }

}
