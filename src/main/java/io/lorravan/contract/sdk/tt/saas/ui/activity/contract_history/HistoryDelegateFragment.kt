/*
 * Renders the rows of a contract history list and loads their pages, for two kinds of record. One
 * kind is an ordinary or plan order, held in UserPositionsBean. The other is a
 * take-profit/stop-loss record, held in PermanentProfitLossBean. The inherited `type` string
 * selects both the row binder and the data source: "execute_plan" and "planTrigger" load through
 * HistoryPresenter, while "profit_loss" loads through PermanentProfitLossViewModel, whose LiveData
 * feeds onPageLoaded and onLoadError. Each binder switches enabled state, visibility and
 * background according to whether the record was filled or triggered, formats numbers with
 * precision from CoinConfigManager, and sets a click that opens a detail page. onRefresh needs the
 * filter fragment to be attached first, because it reads that reference without an initialization
 * check.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.hide
import app.util.show
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances.UserPositionsBean
import io.lorravan.contract.common.bean.all.ContractHistoryBean
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.common.bean.enumpkg.PermanentModeEnum
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.CrossedRateHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history.presenter.HistoryPresenter
import io.lorravan.contract.sdk.tt.saas.ui.container.FragmentContainerBuilder
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.widget.NumberTextView
import java.util.Locale
import saas.profitloss.PermanentProfitLossHelper

/**
 * History list page for delegated orders; it binds every row into one shared layout, whatever the
 * record kind.
 */
@SuppressLint("StringFormatInvalid")
@RouteName("合约历史-历史委托")
class HistoryDelegateFragment :
    ContractHistoryPageFragment<ContractHistoryBean, HistoryPresenter>() {
    /**
     * Set only by onNewFilterFragmentAttached. initViewsAndEvents guards it with isInitialized,
     * but onRefresh reads it directly and would throw if it were still unset.
     */
    private lateinit var contractFilterNewFragment: ContractFilterNewFragment
    /**
     * Created lazily on first access, which happens when initViewsAndEvents registers its
     * observers; it supplies the "profit_loss" pages.
     */
    val viewModel by lazy { PermanentProfitLossViewModel() }

    /**
     * Both row kinds use this single layout and write to the same view ids, so every bind must
     * overwrite each field that the other kind changes.
     */
    override fun itemLayout(): Int {
        return R.layout.item_contract_history_delegate
    }

    /**
     * Skips binding when the holder or bean is null, which leaves a recycled view showing its
     * previous row. Only "profit_loss" reads the nested PermanentProfitLossBean; every other type
     * reads userPositionsBean, and a null nested bean makes that binder return early.
     */
    override fun convert(helper: BaseViewHolder?, bean: ContractHistoryBean?) {
        bean?: return
        helper?: return

        if (type == "profit_loss") {
            bindProfitLossItem(helper, bean.permanentProfitLossBean)
        } else {
            bindPositionItem(helper, bean.userPositionsBean)
        }
    }

    /**
     * Binds a plan or ordinary order row. A filled flag derived from the state drives styling and
     * visibility. Prices are floored to the coin's precision, and the condition line, direction
     * label and detail click are added last.
     */
    private fun bindPositionItem(helper: BaseViewHolder, bean: UserPositionsBean?) {
        bean?: return
        // Assigned in every when branch, so it is always definite: true only for TRANSACTED and
        // PART_TRANSACTED, false for CANCELED and any other state.
        val getSelected: Boolean
        // 状态映射
        val status = when (bean.state) {
            "TRANSACTED" -> {
                getSelected = true
                getString(R.string.hyp_tiny_saas_spot_history_filter_status_2)
            }

            "PART_TRANSACTED" -> {
                getSelected = true
                getString(R.string.hyp_tiny_saas_bufencj)
            }

            "CANCELED" -> {
                getSelected = false
                getString(R.string.hyp_tiny_saas_spot_history_filter_status_1)
            }

            else -> {
                getSelected = false
                // An unrecognised state is shown as its raw server string.
                bean.state
            }
        }

        // 设置状态相关样式
        helper.itemView.findViewById<NumberTextView>(R.id.tvNumberValue).isEnabled =
            getSelected
        // Every enabled flag is written on every bind, so a recycled row never keeps the previous
        // row's filled or unfilled state.
        helper.itemView.findViewById<NumberTextView>(R.id.tvPriceValue).isEnabled =
            getSelected
        helper.itemView.findViewById<NumberTextView>(R.id.tvDealPrice).isEnabled =
            getSelected
        helper.itemView.findViewById<NumberTextView>(R.id.tvTime).isEnabled =
            getSelected
        helper.itemView.findViewById<NumberTextView>(R.id.tvSymbol).isEnabled =
            getSelected
        val tvDealState = helper.itemView.findViewById<TextView>(R.id.tvDealState)
        tvDealState.isEnabled = getSelected
        helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).isEnabled =
            getSelected
        // Reset on each bind because profit-loss rows put a take-profit/stop-loss label in this
        // same view.
        helper.itemView.findViewById<NumberTextView>(R.id.textView3)
            .text = getString(R.string.hyp_tiny_saas_contract_history_deal_price_usdt)

        // The condition line's visibility follows different rules in the two branches. A filled
        // row shows it only for "planTrigger", while an unfilled row hides it only for "plan". For
        // example, a CANCELED "planTrigger" order shows the condition, and a TRANSACTED "plan"
        // order hides it.
        if (getSelected) {
            // 已成交样式
            helper.itemView.findViewById<ImageView>(R.id.arrowAble).show()
            helper.itemView.findViewById<ImageView>(R.id.arrowUnable).hide()

            if ("planTrigger".equals(bean.positionType, true)) {
                helper.itemView.findViewById<NumberTextView>(R.id.textView4).show()
                helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).show()
            } else {
                helper.itemView.findViewById<NumberTextView>(R.id.textView4).hide()
                helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).hide()
            }

            // The background is set in both branches so that recycled rows get the correct colour.
            helper.itemView.setBackgroundResource(R.color.hyp_tiny_saas_main_bg)
        } else {
            // 未成交样式
            helper.itemView.findViewById<ImageView>(R.id.arrowAble).hide()
            helper.itemView.findViewById<ImageView>(R.id.arrowUnable).show()

            if ("plan".equals(bean.positionType, true)) {
                helper.itemView.findViewById<NumberTextView>(R.id.textView4).hide()
                helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).hide()
            } else {
                helper.itemView.findViewById<NumberTextView>(R.id.textView4).show()
                helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).show()
            }

            helper.itemView.setBackgroundResource(R.color.hyp_tiny_saas_daynightF7F7F7)
        }

        // Looks up the lowercase instrument with a fallback of 2 places. This precision is used
        // only for the trigger price, while the execution and average prices below fall back to 4.
        val pricePrecision =
            CoinConfigManager.findConfig(bean.instrument.lowercase(Locale.getDefault()))?.pricePrecision
                ?: 2
        // 绑定基础数据
        helper.itemView.findViewById<NumberTextView>(R.id.tvSymbol).text =
            "${bean.instrument.uppercase(Locale.getDefault())}/USDT ${mContext.getString(R.string.hyp_tiny_saas_str_contract)}"
        // Fills the leverage placeholder of the localized unit string with bean.leverage.
        helper.itemView.findViewById<NumberTextView>(R.id.tvLeverage).text = String.format(
            getString(R.string.hyp_tiny_saas_leverage_unit),
            bean.leverage
        )
        // A "planTrigger" order with quantityUnit 0 is counted in USDT. Otherwise the unit is the
        // coin name, taken from the uppercase instrument with "USDT" removed, so "btcusdt" passes
        // "BTC" to formatName.
        val numberUnit = if (
            "planTrigger".equals(
                bean.positionType,
                true
            ) && bean.quantityUnit == 0
        ) {
            "USDT"
        } else {
            CrossedRateHelper.formatName(
                requireContext(),
                bean.instrument.uppercase(Locale.ROOT).replace("USDT", "")
            )
        }
        helper.itemView.findViewById<NumberTextView>(R.id.tvNumber)
            .text = "${getString(R.string.hyp_tiny_saas_tpsl_order_num)}($numberUnit)"

        helper.itemView.findViewById<TextView>(R.id.tvDealState).text = status
        // 数量处理
        val number = if (("planTrigger".equals(
                bean.positionType,
                true
            ) && bean.quantityUnit == 0)
        ) {
            // In the USDT case the margin is floored to 2 decimals and trailing zeros are trimmed.
            // In the other case the quantity is truncated to Int before CrossedRateHelper formats
            // it for the instrument.
            NumberUtils.trimTrailingZeros(NumberUtils.formatFloor(bean.margin, 2))
        } else {
            CrossedRateHelper.formatAmount(
                bean.quantity.toInt(),
                bean.instrument
            )
        }
        helper.itemView.findViewById<NumberTextView>(R.id.tvNumberValue).text = number

        // 价格处理
        helper.itemView.findViewById<NumberTextView>(R.id.tvPriceValue).text =
            bean.executionPrice?.toDouble()?.toString()
                ?.let(NumberUtils::toDouble)
                ?.let {
                    NumberUtils.formatFloor(
                        it,
                        CoinConfigManager.findConfig(bean.instrument.lowercase(Locale.ROOT))?.pricePrecision
                            ?: 4
                    )
                } ?: "--"

        // 成交均价
        helper.itemView.findViewById<NumberTextView>(R.id.tvDealPrice)
            .text = bean.donePrice?.toDouble()?.toString()
            ?.let(NumberUtils::toDouble)
            ?.let {
                // The average fill price follows the same chain: null gives "--", otherwise it is
                // floored to the config precision with 4 as the fallback.
                NumberUtils.formatFloor(
                    it,
                    CoinConfigManager.findConfig(bean.instrument.lowercase(Locale.ROOT))?.pricePrecision
                        ?: 4
                )
            } ?: "--"

        // 创建时间
        helper.itemView.findViewById<NumberTextView>(R.id.tvTime)
            .text = TimeUtils.formatMillisDateTime(bean.createdTime.toLong())

        // 触发条件（未成交或计划触发时设置）
        if (!getSelected || "planTrigger".equals(bean.positionType, true)) {
            // Builds "price label + operator + trigger price". It is written only for unfilled
            // rows or "planTrigger" orders; in the other case the earlier branch hides the view,
            // so stale text stays invisible.
            helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).text =
                getString(
                    R.string.hyp_tiny_saas_market_Price
                ) + getTriggerOperator(bean) +
                        NumberUtils.trimTrailingZeros(
                            NumberUtils.formatFloor(
                                bean.triggerPrice,
                                pricePrecision
                            )
                        )
        }

        // 绑定方向标签
        val tvLabel = helper.itemView.findViewById<TextView>(R.id.tvLabel)
        // Sets the open/close long/short text and background from the direction, side and margin
        // mode.
        bindDirectionLabel(tvLabel, bean)

        // 详情跳转
        helper.itemView.setOnClickListener {
            // A new listener replaces the old one on each bind, so the click always carries this
            // row's id and positionType into the "DelegateDetail" container.
            Intent().apply {
                putExtra("orderId", bean.id)
                putExtra("positionType", bean.positionType)
            }.let {
                FragmentContainerBuilder(mContext, "DelegateDetail").setIntent(it).launch()
            }
        }
    }


    /**
     * A null record is skipped, leaving the recycled row's previous content in place.
     */
    private fun bindProfitLossItem(helper: BaseViewHolder, bean: PermanentProfitLossBean?) {
        bean?: return
        bindProfitLossBaseUI(helper, bean)
    }

    /**
     * Strips "usdt" from the lowercase symbol before the config lookup, unlike the position rows,
     * which look up the full instrument. The fallback of 2 applies only to the condition price;
     * the trigger prices fall back to 4.
     */
    private fun bindProfitLossBaseUI(helper: BaseViewHolder, bean: PermanentProfitLossBean) {
        val pricePrecision =
            CoinConfigManager.findConfig(bean.symbol.lowercase(Locale.getDefault()).replace("usdt", ""))?.pricePrecision ?: 2
        // Profit-loss rows always use the disabled arrow, whatever their state.
        helper.itemView.findViewById<ImageView>(R.id.arrowAble).hide()
        helper.itemView.findViewById<ImageView>(R.id.arrowUnable).show()
        helper.itemView.findViewById<NumberTextView>(R.id.textView3).text =
            getString(R.string.hyp_tiny_saas_tips_Take_Profit) +
                    getString(R.string.hyp_tiny_saas_tips_Stop_Loss)
        // Removes "USDT" from the uppercase symbol and appends "/USDT", so "btcusdt" is shown as
        // "BTC/USDT" followed by the contract label.
        helper.itemView.findViewById<NumberTextView>(R.id.tvSymbol).text =
            "${bean.symbol.uppercase(Locale.getDefault()).replace("USDT", "")}/USDT ${mContext.getString(R.string.hyp_tiny_saas_str_contract)}"
        helper.itemView.findViewById<NumberTextView>(R.id.tvLeverage).text = String.format(
            getString(R.string.hyp_tiny_saas_leverage_unit),
            bean.leverage
        )
        helper.itemView.findViewById<NumberTextView>(R.id.tvNumber).text =
            getString(
                R.string.hyp_tiny_saas_tpsl_order_num
            ) + "(" + CrossedRateHelper.formatName(
                requireContext(),
                bean.symbol.uppercase().replace("USDT", "")
            ) + ")"

        // Codes "1" and "2" both map to the same triggered text; an unknown code shows an empty
        // status.
        val status = when (bean.stopWorkType) {
            "1" -> getString(R.string.hyp_tiny_saas_tpsl_triggered) // 止盈触发
            "2" -> getString(R.string.hyp_tiny_saas_tpsl_triggered) // 止损触发
            "3" -> getString(R.string.hyp_tiny_saas_perpetual_DealStatusCancled) // 已取消
            "4" -> getString(R.string.hyp_tiny_saas_tpsl_invalid) // 已失效
            "5" -> getString(R.string.hyp_tiny_saas_order_fail) // 委托失败
            else -> ""
        }
        helper.itemView.findViewById<TextView>(R.id.tvDealState).text = status
        // =================== 切换样式 ===================
        val isTriggered = bean.stopWorkType == "1" || bean.stopWorkType == "2"
        // Triggered means stopWorkType is "1" or "2". Every other code, including unknown ones,
        // gets the untriggered styling.
        helper.itemView.findViewById<NumberTextView>(R.id.tvNumberValue).isEnabled = isTriggered
        helper.itemView.findViewById<NumberTextView>(R.id.tvPriceValue).isEnabled = isTriggered
        helper.itemView.findViewById<NumberTextView>(R.id.tvDealPrice).isEnabled = isTriggered
        helper.itemView.findViewById<NumberTextView>(R.id.tvTime).isEnabled = isTriggered
        helper.itemView.findViewById<NumberTextView>(R.id.tvSymbol).isEnabled = isTriggered
        helper.itemView.findViewById<TextView>(R.id.tvDealState).isEnabled = isTriggered
        helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).isEnabled = isTriggered
        if (isTriggered) {
            // 已触发样式
            helper.itemView.findViewById<NumberTextView>(R.id.textView4).show()
            helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).show()

            // 获取中间数字值
            val number = CrossedRateHelper.formatAmount(
                bean.realQuantity.toInt(),
                bean.symbol
            )
            // The realized quantity is truncated to Int before it is formatted for the symbol.
            helper.itemView.findViewById<NumberTextView>(R.id.tvNumberValue).text = number

            // 获取触发中间价格
            val price = if (bean.stopWorkType == "1"){
                // On these rows the average-price field holds a label, take profit for "1" and
                // stop loss for "2", rather than a number.
                getString(R.string.hyp_tiny_saas_stop_profit)
            }else{
                getString(R.string.hyp_tiny_saas_stop_loss)
            }
            helper.itemView.findViewById<NumberTextView>(R.id.tvDealPrice).text = price

            //停盈停损
            val priceString = if (bean.stopWorkType == "1") {
                // A MARKET trigger type shows the market-price text. Otherwise the matching
                // trigger price is converted via String to Double, floored to the symbol's
                // precision or 4, and passed through formatStringOrZero.
                if (bean.stopProfitTriggerType == "MARKET") {
                    getString(R.string.hyp_tiny_saas_market_price)
                } else {
                    NumberUtils.formatStringOrZero(
                        NumberUtils.formatFloor(
                            NumberUtils.toDouble(bean.stopProfitTriggerPrice.toString()), CoinConfigManager.findConfig(bean.symbol.lowercase(Locale.getDefault()).replace("usdt",""))?.pricePrecision ?: 4
                        )
                    )
                }
            } else {
                if (bean.stopLossTriggerType == "MARKET") {
                    getString(R.string.hyp_tiny_saas_market_price)
                } else {
                    NumberUtils.formatStringOrZero(
                        NumberUtils.formatFloor(
                            NumberUtils.toDouble(bean.stopLossTriggerPrice.toString()), CoinConfigManager.findConfig(bean.symbol.lowercase(Locale.getDefault()).replace("usdt",""))?.pricePrecision
                                ?: 4
                        )
                    )
                }
            }

            helper.itemView.findViewById<NumberTextView>(R.id.tvPriceValue).text = priceString
            // 触发条件中间数字
            val strCondition = bean.stopWorkType == "1"
            // Working type MARK_PRICE selects the mark-price label; any other value selects the
            // market-price label. Code "1" reads the take-profit fields and the other triggered
            // code reads the stop-loss fields.
            val text = if (strCondition) {
                getString(if (bean.stopProfitWorkingType == "MARK_PRICE") R.string.hyp_tiny_saas_mark_price_simple else R.string.hyp_tiny_saas_market_Price)
            } else {
                getString(if (bean.stopLossWorkingType == "MARK_PRICE") R.string.hyp_tiny_saas_mark_price_simple else R.string.hyp_tiny_saas_market_Price)
            }

            // 触发条件：价格类型 + 比较符 + 触发价
            val textCondition =
                text + getStopOperator(strCondition, bean) + NumberUtils.formatStringOrZero(
                    NumberUtils.formatFloor(
                        if (strCondition) bean.stopProfitWorkingPrice else bean.stopLossWorkingPrice,
                        pricePrecision
                    )
                )
            // For example, a LONG take-profit with a mark working price of 30000 shows the
            // mark-price label, then ">=", then the price floored to the precision.
            helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).text = textCondition
            helper.itemView.setBackgroundResource(R.color.hyp_tiny_saas_main_bg)
        } else {
            // 未触发样式
            helper.itemView.findViewById<NumberTextView>(R.id.textView4).hide()
            helper.itemView.findViewById<NumberTextView>(R.id.tvCondition).hide()

            // 未触发时数量显示为 0，价格显示为 "--"
            helper.itemView.findViewById<NumberTextView>(R.id.tvNumberValue).text = "0"
            // Untriggered rows show a quantity of "0" and "--" for both price fields, overwriting
            // any values left from recycling.
            helper.itemView.findViewById<NumberTextView>(R.id.tvPriceValue).text = "--"
            helper.itemView.findViewById<NumberTextView>(R.id.tvDealPrice).text = "--"
            helper.itemView.setBackgroundResource(R.color.hyp_tiny_saas_daynightF7F7F7)
        }
        // 创建时间
        helper.itemView.findViewById<NumberTextView>(R.id.tvTime)
            .text = TimeUtils.formatMillisDateTime(bean.createTime)

        // 绑定方向标签
        PermanentProfitLossHelper.bindLiquidateLabel(
            helper.itemView.context,
            helper.itemView.findViewById(R.id.tvLabel),
            bean
        )

        // 条目点击跳转
        helper.itemView.setOnClickListener {
            // Opens the "ProfitLossDetail" container with only the record id as an extra.
            Intent().apply {
                putExtra("id", bean.id)
            }.let {
                FragmentContainerBuilder(mContext, "ProfitLossDetail").setIntent(
                    it
                ).launch()
            }
        }
    }

    /**
     * Returns "≤" when the order price is at or above the trigger price, and "≥" otherwise. With
     * an order price of 100 and a trigger of 90 the condition reads "≤ 90"; equal prices also
     * produce "≤".
     */
    private fun getTriggerOperator(bean: UserPositionsBean): String {
        return when {
            bean.orderPrice >= bean.triggerPrice -> "≤"
            else -> "≥"
        }
    }

    /**
     * For a LONG position, take profit (strCondition true) gives ">=" and stop loss gives "<=".
     * Any other direction inverts this, so a short take-profit gives "<=".
     */
    private fun getStopOperator(strCondition: Boolean, bean: PermanentProfitLossBean): String {
        val strOperator = if (bean.direction == "LONG") strCondition else !strCondition
        return if (strOperator) {
            ">="
        } else {
            "<="
        }
    }


    /**
     * Direction is compared case-sensitively with lowercase "long", and any other value takes the
     * short branch. Side "BUY" selects the first label of each pair and any other side the second.
     * A positionModel equal to WHOLE_WAREHOUSE's request value picks the cross-margin text;
     * otherwise the isolated-margin text is used.
     */
    private fun bindDirectionLabel(tvLabel: TextView, bean: UserPositionsBean) {
        if (TextUtils.equals(bean.direction, "long")) { // 多
            if (TextUtils.equals(bean.side, "BUY")) {
                if (bean.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status1) // 全仓开多
                } else {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status3) // 逐仓开多
                }
                tvLabel.setBackgroundResource(ColorTheme.getOrderBgResId())
            } else {
                if (bean.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status7) // 全仓平多
                } else {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status5) // 逐仓平多
                }
                tvLabel.setBackgroundResource(ColorTheme.getMarketBgRes())
            }
        } else {
            if (TextUtils.equals(bean.side, "BUY")) {
                if (bean.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status2) // 全仓开空
                } else {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status4) // 逐仓开空
                }
                tvLabel.setBackgroundResource(ColorTheme.getMarketBgRes())
            } else {
                if (bean.positionModel == PermanentModeEnum.WHOLE_WAREHOUSE.requestValue) {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status8) // 全仓平空
                } else {
                    tvLabel.text = getString(R.string.hyp_tiny_saas_order_status6) // 逐仓平空
                }
                tvLabel.setBackgroundResource(ColorTheme.getOrderBgResId())
            }
        }
    }

    /**
     * Sets type to "execute_plan" before the base setup, so everything the base class does during
     * setup sees the presenter path. Filter tab colours update only if the filter is already
     * attached.
     */
    override fun initViewsAndEvents(view: View?) {

        type = "execute_plan"
        if (::contractFilterNewFragment.isInitialized) {
            contractFilterNewFragment.updateTabColors(type)
        }
        super.initViewsAndEvents(view)

        // Observers are bound to the view lifecycle. A null page only ends the loading state, and
        // an error is handed to onLoadError.
        viewModel.profitLossContractList.observe(viewLifecycleOwner) { pageData ->
            pageData?.let { onPageLoaded(it) } ?: finishLoading()
        }
        viewModel.profitLossError.observe(viewLifecycleOwner) { throwable ->
            onLoadError(throwable)
        }

    }

    /**
     * Attaches this fragment to the presenter and copies the current refreshLayout reference, so
     * that view must already exist when the presenter is created.
     */
    override fun createPresenter(): HistoryPresenter {
        return HistoryPresenter().apply {
            attachView(this@HistoryDelegateFragment)
            refreshLayout = this@HistoryDelegateFragment.refreshLayout
        }
    }

    /**
     * Configures the older filter variant with page type 1.
     */
    override fun onFilterFragmentAttached(contractFilterFragment: ContractFilterFragment?) {
        contractFilterFragment?.setPageType(1)
    }

    /**
     * Stores the filter for later use by onRefresh and sets its filter type to 1; a null argument
     * leaves the reference unset.
     */
    override fun onNewFilterFragmentAttached(contractFilterFragment: ContractFilterNewFragment?) {
        contractFilterFragment?.let {
            contractFilterNewFragment = it
            it.setFilterType(1)
        }
    }

    /**
     * Re-applies filter type 1, resets paging to 1 and reloads according to type. Plan types go to
     * the presenter, "profit_loss" goes to the view model with scope "history", and any other type
     * loads nothing.
     */
    override fun onRefresh() {
        super.onRefresh()
        contractFilterNewFragment.setFilterType(1)
        pageIndex = 1
        if (type == "execute_plan" || type == "planTrigger") { // 计划委托-执行中
            presenter?.load(
                contract,
                type,
                start,
                end,
                showCancel,
                pageIndex
            )
        } else if (type == "profit_loss") {
            // 第四个参数使用默认值
            viewModel.getProfitLossContractData(
                "history",
                contract,
                pageIndex,
                showCanceled = showCancel,
                startTime = start,
                endTime = end
            )
        }
    }

    /**
     * The pageIndex parameter shadows the field, so the requested page is passed on without
     * changing the stored index. Dispatch follows the same type rules as onRefresh.
     */
    override fun onLoadMore(pageIndex: Int) {
        if (type == "execute_plan" || type == "planTrigger") { // 计划委托-执行中
            presenter?.load(
                contract,
                type,
                start,
                end,
                showCancel,
                pageIndex
            )
        } else  if (type == "profit_loss") {
            // 第四个参数使用默认值
            viewModel.getProfitLossContractData(
                "history",
                contract,
                pageIndex,
                showCanceled = showCancel,
                startTime = start,
                endTime = end
            )
        }
    }

    /**
     * Only calls the base implementation; the LiveData observers stop on their own with
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
