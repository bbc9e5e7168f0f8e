/*
 * Binds staking holdings grouped by coin. Each group row shows the coin icon, the uppercase code,
 * the total volume, the fiat value, and a collapsible list with one inflated detail view per
 * position. Amounts are masked according to BalanceVisibilityManager at bind time, so a visibility
 * change appears only when rows are bound again. convert rebuilds the child list from item.details
 * on every bind and passes each child to bindDetailView. That method fills the number, income,
 * title, status and APR, and sets a click that opens the detail screen chosen by the child's type.
 */
package io.lorravan.contract.ui.fragment.asset

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.staking.StakingAssetItem
import io.lorravan.contract.common.bean.staking.StakingAssetListBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.ui.activity.staking.orders.StakingCurrentOrderDetailsActivity
import io.lorravan.contract.ui.activity.staking.orders.StakingOrderDetailsActivity
import io.lorravan.contract.util.Constants
import io.lorravan.contract.util.ColorTheme
import java.util.Locale

/**
 * 资产 理财 持仓列表适配器
 */
class AssetStakingAdapter(data: MutableList<StakingAssetListBean>?) :
    BaseQuickAdapter<StakingAssetListBean, BaseViewHolder>(
        R.layout.layout_item_asset_staking,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: StakingAssetListBean) {

        // Logo
        val ivLogo = holder.getView<ImageView>(io.lorravan.login.R.id.iv_logo)
        io.lorravan.contract.util.CoinIconLoader.loadCoinIcon(mContext, item.currency, ivLogo)

        // 货币代码（大写）
        val currencyCode = item.currency.uppercase(Locale.getDefault())
        holder.setText(io.bilian.saas.ai_analysis.R.id.nameView, currencyCode)

        if (!BalanceVisibilityManager.isBalanceVisible()) {
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_value, Constants.MASK_TEXT)
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_cny, Constants.MASK_TEXT)
        } else {

            // Volume digits come from the base precision of the spot symbol "<currency>usdt", or 4
            // if that symbol is unknown. The rounded value passes through stripZeros before
            // thousands separators are inserted.
            val scale = MarketManager.getSpotSymbol(item.currency + "usdt")?.basePrecision ?: 4
            val bdAmount = NumberUtils.stripZeros(NumberUtils.castDoubleByCount(item.volume, scale))
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_value, NumberFormatter.insertThousandsSeparators(bdAmount))

            val cnyLabel = CurrencyManager.getSymbol()
            // cnyUCount is multiplied by the current currency rate and rounded to that currency's
            // precision. For example, 100 at a rate of 7.2 gives 720 before rounding.
            val cnyAmount = NumberUtils.castDoubleByCount(item.cnyUCount * CurrencyManager.getRate(), CurrencyManager.getPrecision())
            holder.setText(io.bilian.saas.ai_analysis.R.id.amount_cny, cnyLabel + NumberFormatter.insertThousandsSeparators(cnyAmount))
        }

        // 子列表容器
        val llStakingList = holder.getView<LinearLayout>(R.id.llStakingList)

        // 初始状态：隐藏
        llStakingList.visibility = View.GONE
        // Every bind resets the group to collapsed with the open arrow, so a recycled holder never
        // carries over another row's expanded state.
        holder.getView<ImageView>(R.id.iv_arrow)
            .setImageResource(R.drawable.hyp_tiny_saas_icon_assct_staking_arrow_open)

        // 点击事件
        holder.getView<View>(R.id.llTopLayout).setOnClickListener { view ->
            if (llStakingList.visibility == View.VISIBLE) {
                // 收起
                llStakingList.visibility = View.GONE
                // The listener captures this holder's own views, so each click toggles only this
                // row between collapsed (open arrow) and expanded (close arrow).
                holder.getView<ImageView>(R.id.iv_arrow)
                    .setImageResource(R.drawable.hyp_tiny_saas_icon_assct_staking_arrow_open)
            } else {
                // 展开
                llStakingList.visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_arrow)
                    .setImageResource(R.drawable.hyp_tiny_saas_icon_assct_staking_arrow_close)
            }
        }

        // 动态添加子项
        val children = item.details
        val size = children.size
        // Children are rebuilt from scratch on every bind. Both branches clear the container, so a
        // recycled holder never shows another group's positions.
        if (size > 0) {
            // 清空旧数据
            llStakingList.removeAllViews()
            for (i in 0 until size) {
                // attachToRoot is false, so the view gets the container's layout params but is
                // added explicitly only after bindDetailView has filled it.
                val view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_item_asset_staking_item,
                    llStakingList,
                    false
                )
                val child = children[i]
                // 给每个 view 设置数据
                bindDetailView(view, child)
                llStakingList.addView(view)

                // Dividers go only between items: three details give three item views and two
                // dividers. The two-argument inflate attaches each divider directly to
                // llStakingList.
                if (i != size - 1) {
                    LayoutInflater.from(mContext)
                        .inflate(R.layout.hyp_tiny_saas_common_divider_line_1dp, llStakingList)
                }
            }
        } else {
            llStakingList.removeAllViews()
        }
    }

    // 单个子项数据绑定
    fun bindDetailView(root: View, child: StakingAssetItem) {

        // While masked, the income text uses the neutral day/night color instead of the rise color
        // used when amounts are visible.
        if (!BalanceVisibilityManager.isBalanceVisible()) {
            root.findViewById<TextView>(R.id.tvNum).text = Constants.MASK_TEXT
            root.findViewById<TextView>(R.id.tvMoneyValue).text = Constants.MASK_TEXT
            root.findViewById<TextView>(R.id.tvMoneyValue).setTextColor(mContext.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
        } else {

            // This scale is taken from the child's own currency and also rounds the income below,
            // even though the income is labelled with interestCurrency.
            val scale = MarketManager.getSpotSymbol(child.currency + "usdt")?.basePrecision ?: 4
            val bdAmount = NumberUtils.stripZeros(NumberUtils.castDoubleByCount(child.volume, scale))
            root.findViewById<TextView>(R.id.tvNum).text = NumberFormatter.insertThousandsSeparators(bdAmount)

            // An income of exactly 0.0 prints as "0.00". Other values are rounded to the coin's digits.
            root.findViewById<TextView>(R.id.tvMoneyValue).text =
                if(child.income==0.0)
                    "0.00 ${child.interestCurrency}"
                else
                    "${NumberUtils.formatAndSubZero(child.income, scale)} ${child.interestCurrency}"

            root.findViewById<TextView>(R.id.tvMoneyValue).setTextColor(mContext.getColor( ColorTheme.getRiseColorRes())

            )
        }

        val tvTitle = root.findViewById<TextView>(com.example.kyx_calvovik.R.id.tvTitle)
        // Type 1 titles combine the regular-period label, the period and the day label. Type 2
        // uses the flexible label. Any other type keeps the layout's default title.
        if(child.type==1){
            tvTitle.text =  mContext.getString(R.string.hyp_tiny_saas_earn_regularPeriod) +" "+ child.period + "-" + mContext.getString(R.string.hyp_tiny_saas_day)
        }else if(child.type==2){
            tvTitle.text =  mContext.getString(R.string.hyp_tiny_saas_earn_Flexible)
        }

        val tvStatus = root.findViewById<TextView>(io.bilian.saas.ai_analysis.R.id.tvStatus)
        // Status 1 uses the rise color on a tinted background, and status 2 uses the neutral color
        // on a day/night background color. Other statuses keep the layout defaults.
        if(child.status==1){
            //质押中
            tvStatus.text =  mContext.getString(R.string.hyp_tiny_saas_earn_pledge)
            tvStatus.setTextColor(mContext.getColor( ColorTheme.getRiseColorRes()))
            tvStatus.background = GridCalculator.createBackground(mContext,ColorTheme.getTintColorSix())

        }else if(child.status==2){
            tvStatus.text =  mContext.getString(R.string.hyp_tiny_saas_earn_redeem)
            //赎回中
            tvStatus.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
            tvStatus.background = GridCalculator.createBackground(mContext,mContext.getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C))
        }

        // APR arrives as a fraction: 0.0525 × 100 = 5.25, shown to two decimals as 5.25%.
        root.findViewById<TextView>( R.id.tvAPRValue).text="${ NumberUtils.castDoubleByCount(child.apr*100, 2) }%"

        // The id is passed as a string. For types other than 1 and 2, the click does nothing.
        root.setOnClickListener {
            if(child.type==1){
                //定期详情
                 StakingOrderDetailsActivity.start(mContext,child.id.toString())
            }else if(child.type==2){
                //活期详情
                 StakingCurrentOrderDetailsActivity.start(mContext,child.id.toString())
            }

        }

        }
}
