/*
 * Binds each FollowItemBean to one row of the follow-management list, turning raw rates and
 * amounts into display text through NumberUtils.formatFloor followed by
 * NumberUtils.toDisplayString. The followType value picks which pair of amount fields and titles
 * the row shows. The status switch does not change the item itself; it hands the item to the
 * openStatusCallBack the caller supplied, and the caller decides what to do. The edit area opens
 * FollowEditActivity, and the tag area is cleared and rebuilt on every bind.
 */
package io.lorravan.contract.ui.activity.community

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.FollowItemBean
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.FlowLayout

class FollowManageAdapter(
    list: MutableList<FollowItemBean>,
    private val openStatusCallBack: (bean: FollowItemBean) -> Unit
) :
    BaseQuickAdapter<FollowItemBean, BaseViewHolder>(R.layout.item_follow_manage, list) {

    /**
     * Lets code that holds the adapter call the same status-toggle handler the rows use.
     */
    public fun getOpenStatusCallBack(): (bean: FollowItemBean) -> Unit {
        return openStatusCallBack
    }

    /**
     * Runs on every bind, including recycled rows, so each view is set in every branch to avoid
     * keeping a previous item's values. The helper!! calls below throw if helper is null, so the
     * later helper?. calls never see null.
     */
    override fun convert(helper: BaseViewHolder?, item: FollowItemBean?) {
        helper?.setVisible(io.bilian.saas.ai_analysis.R.id.tvCrossType, false)
        helper?.setVisible(io.bilian.saas.ai_analysis.R.id.tvProfitPercent, false)
        helper?.setVisible(io.bilian.saas.ai_analysis.R.id.llEdit, true)

        TextStyleHelper.applyStyle(mContext, helper!!.getView(R.id.tvRise))
        TextStyleHelper.applyStyle(mContext, helper!!.getView(io.bilian.saas.ai_analysis.R.id.tvAmount))
        TextStyleHelper.applyStyle(mContext, helper!!.getView(R.id.tvMaxFollow))
        TextStyleHelper.applyStyle(mContext, helper!!.getView(io.bilian.saas.ai_analysis.R.id.tvType))
        TextStyleHelper.applyStyle(mContext, helper!!.getView(io.bilian.saas.ai_analysis.R.id.tvTotalAmount))
        TextStyleHelper.applyStyle(mContext, helper!!.getView(R.id.tvFollowProfit))
        TextStyleHelper.applyStyle(mContext, helper!!.getView(R.id.tvProfitRate))
        TextStyleHelper.applyStyle(mContext, helper!!.getView(R.id.tvLossRate))

        // A missing name becomes an empty string before it reaches CommunityViews.firstLetter,
        // while tvName is given the raw nullable value.
        var leaderName = item?.leaderName ?: ""
        helper?.setText(io.bilian.saas.ai_analysis.R.id.tvAvatar, CommunityViews.firstLetter(leaderName))
        helper?.setText(io.bilian.saas.ai_analysis.R.id.tvName, item?.leaderName)

        // The rate is a fraction, so it is scaled to a percentage and cut to 2 places. For
        // example, 0.1234 becomes 12.34 and shows as "+12.34%". A null or zero rate falls into the
        // plus branch and takes the rise color. A negative rate carries its own minus sign and
        // takes the fall color.
        val totalProfitRate = item?.totalProfitRate ?: 0.0
        val profitPercent = totalProfitRate * 100
        if (profitPercent >= 0) {
            helper?.setText(
                R.id.tvRise, "+${
                    NumberUtils.toDisplayString(
                        NumberUtils.formatFloor(
                            profitPercent,
                            2
                        )
                    )
                }%"
            )
            helper?.setTextColor(
                R.id.tvRise,
                mContext.getColor(ColorTheme.getRiseColorRes())
            )
        } else {
            helper?.setText(
                R.id.tvRise,
                "${
                    NumberUtils.toDisplayString(
                        NumberUtils.formatFloor(profitPercent, 2)
                    )
                }%"
            )
            helper?.setTextColor(
                R.id.tvRise,
                mContext.getColor(ColorTheme.getFallColorRes())
            )
        }

        helper?.setGone(R.id.rlType, false)

        // A null followType counts as 0, so only the exact value 1 takes the first branch. Every
        // other value uses the qcAmount fields.
        val intValue = item?.followType ?: 0
        if (intValue == 1) {
            //持有
            helper?.setText(R.id.tvAmountTitle, R.string.hyp_tiny_saas_follow_amount_held)
            val positionNowAmount = item?.positionNowAmount
            // A missing amount shows as "--" rather than zero.
            val amount = if (positionNowAmount == null) {
                "--"
            } else {
                NumberUtils.toDisplayString(NumberUtils.formatFloor(positionNowAmount, 2))
            }
            helper?.setText(io.bilian.saas.ai_analysis.R.id.tvAmount, amount)

            helper?.setText(
                R.id.tvMaxFollowTitle,
                R.string.hyp_tiny_saas_follow_smart_sync_4234
            )

            val maxCurrentFollowAmount = item?.maxCurrentFollowAmount
            val maxFollowAmount = if (maxCurrentFollowAmount == null) {
                "--"
            } else {
                NumberUtils.toDisplayString(NumberUtils.formatFloor(maxCurrentFollowAmount, 2))
            }
            helper?.setText(R.id.tvMaxFollow, maxFollowAmount)

            helper?.setText(io.bilian.saas.ai_analysis.R.id.tvType, R.string.hyp_tiny_saas_follow_smart_sync_4237)
        } else {
            // Both the title and the amount are rewritten here too, so a recycled row that last
            // showed a type-1 item loses its old text.
            helper?.setText(R.id.tvAmountTitle, R.string.hyp_tiny_saas_follow_manage_amount)
            val qcAmount = item?.qcAmount

            val amount = if (qcAmount == null) {
                "--"
            } else {
                NumberUtils.toDisplayString(NumberUtils.formatFloor(qcAmount, 2))
            }
            helper?.setText(io.bilian.saas.ai_analysis.R.id.tvAmount, amount)

            helper?.setText(R.id.tvMaxFollowTitle, R.string.hyp_tiny_saas_follow_position_limit_4244)

            val maxFollowAmount = if (item?.qcAmount == null) {
                "--"
            } else {
                NumberUtils.toDisplayString(
                    NumberUtils.formatFloor(
                        item?.maxCurrentFollowAmount ?: 0.0, 2
                    )
                )
            }
            helper?.setText(R.id.tvMaxFollow, maxFollowAmount)

            helper?.setText(io.bilian.saas.ai_analysis.R.id.tvType, R.string.hyp_tiny_saas_follow_fixed_amount_4238)
        }

        val positionAmount = item?.positionAmount
        // A null positionAmount still gets the unit, which gives "--  USDT".
        val totalAmount = if (positionAmount == null) {
            "--"
        } else {
            NumberUtils.toDisplayString(NumberUtils.formatFloor(positionAmount, 2))
        }
        helper?.setText(io.bilian.saas.ai_analysis.R.id.tvTotalAmount, "$totalAmount  USDT")

        val profit = item?.profit
        // Unlike the other fields, a missing profit shows as an empty string. Profit is cut to 4
        // places instead of 2.
        val followProfit = if (profit == null) {
            ""
        } else {
            NumberUtils.toDisplayString(NumberUtils.formatFloor(profit, 4))
        }
        helper?.setText(R.id.tvFollowProfit, followProfit)
        // Null, zero and negative stop rates all show "--". For example, 0.05 becomes 5 and is
        // then shown as a percentage.
        val stopProfitRate = (item?.stopProfitRate ?: 0.0) * 100
        if (stopProfitRate > 0) {
            helper?.setText(
                R.id.tvProfitRate,
                "${NumberUtils.toDisplayString(NumberUtils.formatFloor(stopProfitRate, 2))}%"
            )
        } else {
            helper?.setText(R.id.tvProfitRate, "--")
        }
        val stopLossRate = (item?.stopLossRate ?: 0.0) * 100
        if (stopLossRate > 0) {
            helper?.setText(
                R.id.tvLossRate,
                "${NumberUtils.toDisplayString(NumberUtils.formatFloor(stopLossRate, 2))}%"
            )
        } else {
            helper?.setText(R.id.tvLossRate, "--")
        }

        // Only status 1 shows the open switch; null or any other value shows the closed one.
        helper?.setImageResource(
            R.id.ivStatus,
            if (item?.status == 1) R.drawable.hyp_tiny_saas_ic_switch_open else R.drawable.hyp_tiny_saas_ic_switch_close
        )
        // The listener is replaced on every bind so that a recycled row passes its current item to
        // the callback. Nothing happens when the item is null.
        helper?.getView<View>(R.id.ivStatus)?.setOnClickListener {
            item?.let {
                openStatusCallBack.invoke(it)
            }
        }

        (helper?.getView(io.bilian.saas.ai_analysis.R.id.llEdit) as LinearLayout?)?.setOnClickListener {
            // The click handler uses the clicked view's context to start the edit screen for this
            // row's item.
            FollowEditActivity.start(it.context, null, item)
        }

        // 标签区域
        val tagsLayout = helper.getView(io.bilian.saas.ai_analysis.R.id.flowTags) as FlowLayout?
        tagsLayout?.removeAllViews()

        // A null list and an empty list both get the placeholder text instead of tags.
        if (item?.labelList.isNullOrEmpty()) {
            // 暂无标签提示
            val emptyLabelText = TextView(mContext).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(0xFF878999.toInt())
                setText(R.string.hyp_tiny_saas_community_empyt_label)
            }
            tagsLayout?.addView(emptyLabelText, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        } else {
            // Each tag gets its index for CommunityViews.createLabelView. The 5dp right margin and
            // 2dp bottom margin space the tags apart as FlowLayout wraps them into rows.
            item?.labelList?.forEachIndexed { index, s ->
                tagsLayout?.addView(
                    CommunityViews.createLabelView(mContext, s, index),
                    ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        rightMargin = DensityUtils.dpToPx(mContext, 5f)

                        bottomMargin = DensityUtils.dpToPx(mContext, 2f)
                    }
                )
            }
        }
    }
}
