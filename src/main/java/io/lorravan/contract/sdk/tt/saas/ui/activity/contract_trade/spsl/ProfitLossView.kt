/*
 * Lets the user set a take-profit or stop-loss trigger either as a price or as a KPI value
 * (percentage change, rate of return or absolute profit), and converts each entry into the other
 * using figures from an ExpectedReturnProvider. setTPSLAdvancedModel must run first: it stores the
 * provider, sets the decimal filters and seeds the cached field state for each order direction,
 * and many handlers dereference the provider with !!. refreshAllFields then loads the cached state
 * for the current direction into the fields, sets the KPI labels and picks the execution-price
 * choice. validateInputs and confirmPriceCrossing are the checks to run before submitting, and
 * setLastMarkPrice and setLastTradedPrice refresh the tips when prices change.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.util.hide
import app.util.show
import com.tiny.trader.widget.IndicatorSeekBar
import com.tiny.trader.widget.OnSeekChangeListener
import io.lorravan.contract.common.base.widget.InputEditText
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_LIMIT
import io.lorravan.contract.common.bean.spsl.EXECUTION_PRICE_METHOD_MARKET
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_TP
import io.lorravan.contract.common.bean.spsl.KPIS_ABSOLUTE_PROFIT_LOSS
import io.lorravan.contract.common.bean.spsl.KPIS_PRICE_CHANGE_PERCENTAGE
import io.lorravan.contract.common.bean.spsl.KPIS_RATE_OF_RETURN
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_BUY
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_NONE
import io.lorravan.contract.common.bean.spsl.ORDER_DIRECTION_SELL
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_MARK
import io.lorravan.contract.common.bean.spsl.PRICE_TYPE_NEWEST
import io.lorravan.contract.common.dialog.SingleSelectTextBottomDialog
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.DecimalDigitsInputFilter
import io.lorravan.contract.util.StateDrawables
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min
import watcher.BaseTextWatcher

/**
 * Inflating in init means every child looked up with findViewById exists once construction
 * finishes; each method repeats the lookup on use instead of caching the views.
 */
class ProfitLossView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): FrameLayout(context, attrs, 0) {

    /**
     * Chooses whether this instance edits the take-profit side (EXPECTED_RETURN_TP) or the
     * stop-loss side and is passed to the provider's per-side getters and setters; setting it
     * rebuilds the seek bar ticks and resets its progress to 0.
     */
    var expectedReturn: Int = 0
        set(value) {
            field = value
            updateSeekBar()
        }
        get
    /**
     * Cached field values for each order direction: price text, limit price text, price type, KPI
     * type and execution price method. refreshAllFields saves the visible fields into one of them
     * and loads the other, so switching direction brings back what was entered for that side.
     */
    private var priceBuy: PriceInputState = PriceInputState(null, null, null, null, null)
    private var priceSell: PriceInputState = PriceInputState(null, null, null, null, null)

    /**
     * Set only by setTPSLAdvancedModel; handlers that use !! on it throw if they run before that
     * call.
     */
    private var tpslProvider: ExpectedReturnProvider? = null

    /**
     * Kept in fields so that the same instances can be removed and re-added; each is created with
     * this view as its argument.
     */
    val seekBarListener: OnSeekChangeListener = KpiSeekListener(this)

    val priceTextWatcher: BaseTextWatcher = KpiSeekBarWatcher(this)

    val kpiTextWatcher: BaseTextWatcher = ExpectedValueWatcher(this)
    val limitPriceTextWatcher: BaseTextWatcher = PlainTextWatcher(this)


    init {
        // Inflates straight into this FrameLayout, so the layout's views are descendants that
        // findViewById can reach.
        LayoutInflater.from(context).inflate(R.layout.layout_profit_loss_view, this)

        setupListeners()
    }

    private fun setupListeners() {
        // In right-to-left layouts the KPI field's text is aligned to the end and centred
        // vertically.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
            findViewById<InputEditText>(R.id.etKPIValue).gravity = Gravity.END or Gravity.CENTER_VERTICAL

        // priceTextWatcher on the trigger price field and kpiTextWatcher on the KPI field are the
        // watchers that setTextWithoutWatcher detaches during conversions.
        findViewById<InputEditText>(R.id.etPriceValue).addTextChangedListener(priceTextWatcher)

        findViewById<InputEditText>(R.id.etKPIValue).addTextChangedListener(kpiTextWatcher)

        findViewById<InputEditText>(R.id.etLimitPrice).addTextChangedListener(limitPriceTextWatcher)
        // A second watcher on the price field only toggles the clear icon: it is shown while the
        // field has text and hidden when the field is empty.
        findViewById<InputEditText>(R.id.etPriceValue).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    hide(findViewById<ImageView>(R.id.ivClearText))
                } else {
                    show(findViewById<ImageView>(R.id.ivClearText))
                }
            }
        })
        // Clearing empties both the trigger price and the limit price through plain setText, so
        // every attached watcher sees the change.
        findViewById<ImageView>(R.id.ivClearText).setOnClickListener {
            findViewById<InputEditText>(R.id.etPriceValue).setText("")
            findViewById<InputEditText>(R.id.etLimitPrice).setText("")
        }


        findViewById<TextView>(R.id.tvPriceTypeSwitcher).setOnClickListener {
            // Taps are ignored while ClickGuard reports a rapid click, or before a provider has
            // been set.
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            if (tpslProvider == null) return@setOnClickListener
            // The dialog needs a FragmentManager, so nothing opens when the context is not a
            // FragmentActivity.
            val activity = (context) as? FragmentActivity
            activity?.supportFragmentManager?.let { fm ->
                val items = arrayListOf(
                    context.getString(R.string.hyp_tiny_saas_market_Price),
                    context.getString(R.string.hyp_tiny_saas_mark_price_simple)
                )
                // The provider's price type is passed straight through as the dialog's current
                // position in items, where position 0 is the market price and 1 is the mark price;
                // a null price type throws at the !!.
                val currentPosition = tpslProvider!!.getPriceType(expectedReturn)
                val dialog = SingleSelectTextBottomDialog.newInstance(
                    items,
                    currentPosition!!,
                    PriceTypeSelectListener(this, items)
                )
                dialog.show(fm, "PermanentSelectBottomDialog")
            }
        }

        // Unlike the price type switcher, this handler has no rapid-click or null check, so it
        // needs the provider set and a non-null KPI type. The dialog gets the current KPI type,
        // plus a KpiTypeSelectListener bound to this view and the dialog.
        findViewById<TextView>(R.id.tvKPIType).setOnClickListener {
            val activity = (context) as? FragmentActivity
            activity?.supportFragmentManager?.let { fm ->
                val dialog = SwitchProfitLossTypeDialog(tpslProvider!!.getPriceLimit(expectedReturn)!!)
                dialog.typeSwitcher = KpiTypeSelectListener(this, dialog)
                dialog.show(fm, "")
            }
        }

        // 设置执行价
        findViewById<RadioButton>(R.id.rbExecutionPriceLimit).background =
            StateDrawables.checkedStateDrawable(
                null,
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_ffffff_2e333c
                )
            )

        // Both execution price buttons get a checked-state drawable built from the same resource,
        // with null passed as the other state.
        findViewById<RadioButton>(R.id.rbExecutionPriceMarket).background =
            StateDrawables.checkedStateDrawable(
                null,
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.hyp_tiny_saas_bg_cor3_solid_ffffff_2e333c
                )
            )
        // Checking a button writes the execution method to the provider and shows the limit field
        // and its label only for limit. It then recomputes the preview, because updateProfitTip
        // uses the limit price only when the method is not market.
        findViewById<RadioGroup>(R.id.rgExecutionPrice)
            .setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.rbExecutionPriceMarket) {
                    tpslProvider!!.setExecutionPriceMethod(expectedReturn, EXECUTION_PRICE_METHOD_MARKET)
                    hide(findViewById<InputEditText>(R.id.etLimitPrice))
                    hide(findViewById<TextView>(R.id.tvLimit))
                    updateProfitTip()
                } else if (checkedId == R.id.rbExecutionPriceLimit) {
                    tpslProvider!!.setExecutionPriceMethod(expectedReturn, EXECUTION_PRICE_METHOD_LIMIT)
                    show(findViewById<InputEditText>(R.id.etLimitPrice))
                    show(findViewById<TextView>(R.id.tvLimit))
                    updateProfitTip()
                }
            }
    }


    /**
     * Replaces the text while the given watcher is detached. A value written by one conversion
     * therefore does not fire the other field's watcher and start the reverse conversion. Other
     * watchers on the same field, such as the clear-icon watcher, still fire.
     */
    private fun setTextWithoutWatcher(
        text: EditText, watcher: TextWatcher, producer: () -> String?
    ) {
        text.removeTextChangedListener(watcher)
        text.setText(producer.invoke())

        // Re-adding the watcher after setText restores handling of user edits; a null result from
        // producer clears the field.
        text.addTextChangedListener(watcher)
    }

    /**
     * Recomputes the KPI field from the trigger price. If the price does not parse, or the KPI
     * type or the reference price is null, the KPI field is cleared instead.
     */
    private fun updateKpiFromPrice() {
        val tvPrice = findViewById<InputEditText>(R.id.etPriceValue)
        val tvKPI = findViewById<InputEditText>(R.id.etKPIValue)
        setTextWithoutWatcher(tvKPI, kpiTextWatcher, producer@{

            // 1. 安全解析数值
            val price = tvPrice.text.toString().toDoubleOrNull() ?: return@producer null
            // latest is the reference price the provider returns for this side and KPI type; all
            // three formulas measure the move away from it.
            val priceLimit = tpslProvider!!.getPriceLimit(expectedReturn) ?: return@producer null
            val latest =
                tpslProvider?.getKpiValueWithLatest(
                    expectedReturn,
                    priceLimit,
                    true
                )
                    ?: return@producer null



            // 2. 获取精度设置
            val decimalDigits = tvKPI.filters.run {
                // Output precision comes from the KPI field's DecimalDigitsInputFilter, which
                // setTPSLAdvancedModel and refreshAllFields choose per KPI type; without such a
                // filter the value is rounded to 0 decimals.
                find { it is DecimalDigitsInputFilter }?.let { it as DecimalDigitsInputFilter }?.getMaxDecimalPlaces()
                    ?: 0
            }

            // 3. 确定舍入模式
            val roundingMode =
                if (expectedReturn == EXPECTED_RETURN_TP) RoundingMode.DOWN else RoundingMode.UP


            // 4. 根据不同类型计算KPI值
            val result = tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL
            // result is true for sell orders and flips the sign, so for a sell a price below
            // latest gives a positive value, and for other directions a price above latest does.
            // Take-profit rounds DOWN (towards zero) and stop-loss rounds UP (away from zero).
            // Example for a buy with latest 100 and price 110: percentage change is
            // (110/100-1)*100 = 10, rate of return with an expected return count of 10 is 100, and
            // absolute profit with a minimum return of 0.5 is 5.
            val kpiValue = when (priceLimit) {


                KPIS_PRICE_CHANGE_PERCENTAGE -> {
                    if (result) {
                        ((1 - price / latest)) * 100 // 百分比
                    } else {
                        ((price / latest - 1)) * 100 // 百分比
                    }
                }

                // Same percentage move, scaled by getExpectedReturnCount.
                KPIS_RATE_OF_RETURN -> {
                    if (result) {
                        ((1 - price / latest) * tpslProvider!!.getExpectedReturnCount())*100 // 百分比
                    } else {
                        ((price / latest - 1) * tpslProvider!!.getExpectedReturnCount())*100  // 百分比
                    }
                }

                // Multiplies the raw price difference by getMinimumReturn instead of dividing by
                // latest.
                KPIS_ABSOLUTE_PROFIT_LOSS -> {
                    if (result)
                    (latest - price) * tpslProvider!!.getMinimumReturn() // 绝对值
                    else
                        (price - latest) * tpslProvider!!.getMinimumReturn() // 绝对值
                }

                else -> 0.0 // 默认值
            }


            // 5. 格式化结果
            val formateedKpiValue = NumberUtils.formatWithMode(kpiValue, roundingMode, decimalDigits)
            // A result formatted as -0 is shown as 0.
            return@producer if (formateedKpiValue == "-0") "0" else formateedKpiValue
        })
    }

    /**
     * Inverse of updateKpiFromPrice: rebuilds the trigger price from the KPI field against the
     * same reference price. The price field is cleared when the KPI, the KPI type or the reference
     * price is missing.
     */
    private fun updatePriceFromKpi() {
        val tvPrice = findViewById<InputEditText>(R.id.etPriceValue)
        val tvKPI = findViewById<InputEditText>(R.id.etKPIValue)
        setTextWithoutWatcher(tvPrice, priceTextWatcher, producer@{
            // 1. 安全解析数值
            val kpiValue =
                tvKPI.text.toString().toDoubleOrNull()
                    ?: return@producer null
            val priceLimit = tpslProvider!!.getPriceLimit(expectedReturn) ?: return@producer null
            val latest = tpslProvider?.getKpiValueWithLatest(expectedReturn, priceLimit, true)
                ?: return@producer null

            // 2. 获取精度设置
            val decimalDigits = tpslProvider!!.getDefaultKpiType()

            // 3. 确定舍入模式
            val roundingMode =
                if (expectedReturn == EXPECTED_RETURN_TP) {
                    // Price precision comes from getDefaultKpiType, the same count used by the
                    // price field's filter. Take-profit rounds DOWN for a sell and UP otherwise;
                    // stop-loss rounds UP for a sell and DOWN otherwise.
                    if (tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL) RoundingMode.DOWN else RoundingMode.UP
                } else {
                    if (tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL) RoundingMode.UP else RoundingMode.DOWN
                }

            // 4. 根据不同类型计算 Price 值（逆运算）
            val result = tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL
            // Example for a buy with latest 100, which reverses the forward example. KPI 10 as
            // percentage change gives 110. KPI 100 as rate of return with count 10 gives
            // 100*(1+1/10) = 110. KPI 5 as absolute profit with minimum return 0.5 gives 100+5/0.5
            // = 110.
            val priceValue = when (priceLimit) {
                KPIS_PRICE_CHANGE_PERCENTAGE -> {
                    // KPI = (1 - price/latest) * 100  -> price = latest * (1 - KPI/100)
                    // KPI = (price/latest - 1) * 100   -> price = latest * (1 + KPI/100)
                    if (result) {
                        latest * (1 - kpiValue / 100)
                    } else {
                        latest * (1 + kpiValue / 100)
                    }
                }

                KPIS_RATE_OF_RETURN -> {
                    // KPI = (1 - price/latest) * expectedReturnCount * 100 -> price = latest * (1 - KPI/100/expectedReturnCount)
                    // KPI = (price/latest - 1) * expectedReturnCount * 100 -> price = latest * (1 + (KPI/100)/expectedReturnCount)
                    if (result) {
                        latest * (1 - ((kpiValue / 100) / tpslProvider!!.getExpectedReturnCount()))
                    } else {
                        latest * (1 + ((kpiValue / 100) / tpslProvider!!.getExpectedReturnCount()))
                    }
                }

                KPIS_ABSOLUTE_PROFIT_LOSS -> {
                    // KPI = (latest - price) * minimumReturn -> price = latest - KPI/minimumReturn
                    // KPI = (price - latest) * minimumReturn -> price = latest + KPI/minimumReturn
                    if (result) {
                        latest - (kpiValue / tpslProvider!!.getMinimumReturn())
                    } else {
                        latest + (kpiValue / tpslProvider!!.getMinimumReturn())
                    }
                }

                else -> 0.0
            }

            // 5. 格式化结果
            return@producer NumberUtils.formatWithMode(priceValue, roundingMode, decimalDigits)
        })
    }

    /**
     * Public way to recompute the preview tip from outside the view.
     */
    fun refreshProfitTip() {
        updateProfitTip()
    }

    /**
     * 第一个值为PriceValue,第二个值为limitPriceValue
     */
    fun getInput(): Pair<Double?, Double?>? {
        val priceValue = findViewById<InputEditText>(R.id.etPriceValue).text.toString().toDoubleOrNull()
        val limitPriceValue = findViewById<InputEditText>(R.id.etLimitPrice).text.toString().toDoubleOrNull()
        // Returns null only when neither field parses; otherwise either member can still be null.
        // For example, a typed trigger price with an empty limit gives (price, null).
        return if (priceValue != null || limitPriceValue != null) Pair(priceValue,limitPriceValue) else null
    }

    /**
     * Stores the provider, sets the decimal filters and seeds the cached states, but writes no
     * field text; refreshAllFields later loads the seeded state into the fields.
     */
    fun setTPSLAdvancedModel(
        provider: ExpectedReturnProvider,
    ) {
        tpslProvider = provider


        // 初始化所有输入框
        findViewById<InputEditText>(R.id.etPriceValue).filters = arrayOf(
            DecimalDigitsInputFilter(provider.getDefaultKpiType())
        )

        // Trigger price and limit price share the precision from getDefaultKpiType.
        findViewById<InputEditText>(R.id.etLimitPrice).filters = arrayOf(
            DecimalDigitsInputFilter(provider.getDefaultKpiType())
        )

        // The KPI field allows 1 decimal for percentage change and 2 for every other type.
        // Assigning filters replaces any filters set earlier.
        findViewById<InputEditText>(R.id.etKPIValue).filters = arrayOf(
            DecimalDigitsInputFilter(
                when (provider.getPriceLimit(expectedReturn)) {
                    KPIS_PRICE_CHANGE_PERCENTAGE -> {
                        1
                    }

                    else -> {
                        2
                    }
                }
            )
        )

        // Direction none seeds both caches, buy seeds only priceBuy, and any other value (sell or
        // null) seeds only priceSell; a side that is not seeded keeps its earlier values.
        for (item in (when (tpslProvider?.getOrderDirectionType()) {
            ORDER_DIRECTION_NONE -> listOf(priceBuy, priceSell)
            ORDER_DIRECTION_BUY -> listOf(priceBuy)
            else -> listOf(priceSell)
        })) {
            item.apply {
                // Provider values are converted to Double and written with formatTrimmed; a null
                // provider value sets the cached text to null.
                priceText =
                    provider.getExpectedReturnValue(expectedReturn)?.toDouble()?.let {
                        NumberUtils.formatTrimmed(it)
                    }
                limitPriceText = provider.getReturnRate(expectedReturn)?.toDouble()?.let {
                    NumberUtils.formatTrimmed(it)
                }
                priceType = provider.getPriceType(expectedReturn)
                kpiType = provider.getPriceLimit(expectedReturn)
                executionPriceMethod = provider.getExecutionPriceMethod(expectedReturn)
            }
        }
    }

    // region 核心业务逻辑

    private fun updateSeekBar() {
        // Take-profit with a buy or none direction gets six ticks up to 150%. Stop-loss, and every
        // case with a sell or unknown direction (including no provider yet), gets five ticks up to
        // 100%.
        val tickArray: Array<String>
        val maxSeekValue: Float
        when (tpslProvider?.getOrderDirectionType()) {
            ORDER_DIRECTION_BUY, ORDER_DIRECTION_NONE -> {
                if (expectedReturn == EXPECTED_RETURN_TP) {
                    tickArray = arrayOf("0%", "30%", "60%", "90%", "120%", "150%")
                    maxSeekValue = 150f
                } else {
                    tickArray = arrayOf("0%", "25%", "50%", "75%", "100%")
                    maxSeekValue = 100f
                }
            }

            else -> {
                tickArray = arrayOf("0%", "25%", "50%", "75%", "100%")
                maxSeekValue = 100f
            }
        }
        findViewById<IndicatorSeekBar>(R.id.seekBar).apply {
            tickCount = tickArray.size
            customTickTexts(tickArray)
            setThumbAdjustAuto(false)
            min = 0f
            max = maxSeekValue
            // The dollar sign is escaped, so the string holds the literal characters ${PROGRESS}%
            // rather than a Kotlin string template.
            val htmlString = "\${PROGRESS}%"
            setIndicatorTextFormat(htmlString)

            // The listener is re-attached on every call and replaces any listener set earlier.
            setOnSeekChangeListener(seekBarListener)

            // 先设为0
            if (progress > 0) {
                // Progress is reset to 0 with the listener detached, so the reset does not call
                // seekBarListener.
                setOnSeekChangeListener(null) // 临时移除
                setProgress(0f)
                setOnSeekChangeListener(seekBarListener)
            }


        }

    }

    private fun clearInputs() {
        findViewById<InputEditText>(R.id.etPriceValue).setText(null)
        findViewById<InputEditText>(R.id.etKPIValue).setText(null)
        findViewById<InputEditText>(R.id.etLimitPrice).setText(null)
        updateSeekBar()
    }
    // endregion

    fun refreshAllFields(direction: Int) {
        // 更新 SeekBar
        updateSeekBar()

        // The fields on screen are stored into the opposite side's cache and the current side's
        // cache is loaded. For a sell, the fields go to priceBuy and priceSell is shown; for a
        // buy, they go to priceSell and priceBuy is shown. With none or no provider, priceBuy is
        // shown and nothing is saved. Price type, KPI type and execution method are read from the
        // provider before they are overwritten below.
        val priceState: PriceInputState =
            if ((tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL)) {
                priceBuy.apply {
                    priceText = findViewById<InputEditText>(R.id.etPriceValue).text?.toString()
                    priceType = tpslProvider?.getPriceType(expectedReturn)
                    limitPriceText = findViewById<InputEditText>(R.id.etLimitPrice).text?.toString()
                    kpiType = tpslProvider?.getPriceLimit(expectedReturn)
                    executionPriceMethod = tpslProvider?.getExecutionPriceMethod(expectedReturn)
                }
                priceSell
            } else if (tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_BUY) {
                priceSell.apply {
                    priceText = findViewById<InputEditText>(R.id.etPriceValue).text?.toString()
                    priceType = tpslProvider?.getPriceType(expectedReturn)
                    limitPriceText = findViewById<InputEditText>(R.id.etLimitPrice).text?.toString()
                    kpiType = tpslProvider?.getPriceLimit(expectedReturn)
                    executionPriceMethod = tpslProvider?.getExecutionPriceMethod(expectedReturn)
                }
                priceBuy
            } else {
                priceBuy
            }


        // The loaded KPI type is written to the provider first, so later provider reads in this
        // method see it.
        priceState.kpiType?.let { tpslProvider?.setKpiType(expectedReturn, it) }

        // 设置动态值
        findViewById<InputEditText>(R.id.etLimitPrice).setText(priceState.limitPriceText)
        findViewById<InputEditText>(R.id.etPriceValue).setText(priceState.priceText)
        // 设置执行价
        priceState.executionPriceMethod?.let { tpslProvider?.setExecutionPriceMethod(expectedReturn, if (priceState.kpiType == KPIS_RATE_OF_RETURN || priceState.kpiType == KPIS_ABSOLUTE_PROFIT_LOSS) EXECUTION_PRICE_METHOD_MARKET else it) }
        // The execution method above is saved as market whenever the KPI type is rate of return or
        // absolute profit, whatever the cache held; only non-null cached values are written to the
        // provider.
        priceState.priceType?.let { tpslProvider?.setPriceType(expectedReturn, it) }

        priceState.kpiType?.let {

            // The hint names the KPI type; absolute profit uses a fixed literal instead of a
            // string resource, and unknown types get an empty hint.
            val kpiName = when (priceState.kpiType) {
                KPIS_PRICE_CHANGE_PERCENTAGE -> context.getString(R.string.hyp_tiny_saas_tpsl_offset)
                KPIS_RATE_OF_RETURN -> context.getString(R.string.hyp_tiny_saas_option_profit_rate)
                KPIS_ABSOLUTE_PROFIT_LOSS -> "收益额"
                else -> ""
            }
            // KPI decimals: 1 for percentage change, 2 for rate of return and absolute profit, and
            // 0 otherwise. updateKpiFromPrice reads this filter back for its rounding.
            val scaleType = when (priceState.kpiType) {
                KPIS_PRICE_CHANGE_PERCENTAGE -> 1
                KPIS_RATE_OF_RETURN, KPIS_ABSOLUTE_PROFIT_LOSS -> 2
                else -> 0
            }

            // Rate of return and absolute profit allow only market execution. The radio group is
            // hidden, a market-only label is shown and market is checked, which fires the group's
            // listener when the selection changes and writes market to the provider.
            when (priceState.kpiType) {
                KPIS_RATE_OF_RETURN -> {
                    show(findViewById<TextView>(R.id.tvOnlyMarketPrice))
                    hide(findViewById<RadioGroup>(R.id.rgExecutionPrice))
                    findViewById<RadioGroup>(R.id.rgExecutionPrice).check(R.id.rbExecutionPriceMarket)
                }

                KPIS_ABSOLUTE_PROFIT_LOSS -> {
                    show(findViewById<TextView>(R.id.tvOnlyMarketPrice))
                    hide(findViewById<RadioGroup>(R.id.rgExecutionPrice))
                    findViewById<RadioGroup>(R.id.rgExecutionPrice).check(R.id.rbExecutionPriceMarket)
                }

                else -> {
                    hide(findViewById<TextView>(R.id.tvOnlyMarketPrice))
                    show(findViewById<RadioGroup>(R.id.rgExecutionPrice))
                }
            }

            // Unit label next to the KPI field: percent for the two relative types, USDT for
            // absolute profit.
            val typeContent = when (priceState.kpiType) {
                KPIS_PRICE_CHANGE_PERCENTAGE -> "%"
                KPIS_RATE_OF_RETURN -> "%"
                KPIS_ABSOLUTE_PROFIT_LOSS -> "USDT"
                else -> ""
            }


            // UI更新
            findViewById<InputEditText>(R.id.etKPIValue).apply {
                // Assigning filters replaces the earlier DecimalDigitsInputFilter rather than
                // adding a second one.
                filters = arrayOf(DecimalDigitsInputFilter(scaleType))
                hint = kpiName
            }

            findViewById<TextView>(R.id.tvKPIType).text = typeContent
        }

        // The switcher text is the side's title joined by a hyphen to the name of the selected
        // price type.
        priceState.priceType?.let {
            // 设置标题
            val tvTitle: String = context.getString(
                if (expectedReturn == EXPECTED_RETURN_TP)
                    R.string.hyp_tiny_saas_stop_profit
                else
                    R.string.hyp_tiny_saas_stop_loss
            )


            // 设置类型名
            findViewById<TextView>(R.id.tvPriceTypeSwitcher).text = "$tvTitle-${context.getString(
            when (priceState.priceType) {
                    PRICE_TYPE_NEWEST -> R.string.hyp_tiny_saas_market_Price
                    PRICE_TYPE_MARK -> R.string.hyp_tiny_saas_mark_price_simple
                    else -> 0
                }
            )}"
        }



        priceState.executionPriceMethod?.let {
            // 设置执行价
            when (priceState.executionPriceMethod) {
                // Method 1 checks limit and any other value checks market. KPI types 1 and 2 keep
                // the market choice made by the KPI-type block.
                EXECUTION_PRICE_METHOD_LIMIT -> if (priceState.kpiType == KPIS_RATE_OF_RETURN || priceState.kpiType == KPIS_ABSOLUTE_PROFIT_LOSS)
                    findViewById<RadioGroup>(R.id.rgExecutionPrice).check(R.id.rbExecutionPriceMarket)
                else
                    findViewById<RadioGroup>(R.id.rgExecutionPrice).check(R.id.rbExecutionPriceLimit)
                else -> findViewById<RadioGroup>(R.id.rgExecutionPrice).check(R.id.rbExecutionPriceMarket)
            }
        }

    }

    // region 公共接口方法
    fun validateInputs(
    ): Boolean {
        // 限价单情况下 限价值 必须有值
        if (tpslProvider?.getExecutionPriceMethod(expectedReturn) == EXECUTION_PRICE_METHOD_LIMIT) {
            // The limit execution method needs a positive limit price. A blank, unparsable, zero
            // or negative value shows the tip, focuses the limit field and requests the soft
            // keyboard before the check fails.
            val limitPrice = findViewById<InputEditText>(R.id.etLimitPrice).text.toString().toDoubleOrNull()

            if (limitPrice == null || limitPrice <= 0) {
                val tipText = context.getString(R.string.hyp_tiny_saas_tpsl_input_error_tip11)
                LoginManager.appHelper.showMessage(tipText, 2)
                findViewById<InputEditText>(R.id.etLimitPrice).requestFocus()
                ContextCompat.getSystemService(context, InputMethodManager::class.java)!!
                    .showSoftInput(findViewById<InputEditText>(R.id.etLimitPrice), InputMethodManager.SHOW_IMPLICIT)
                return false
            }
        }


        // With no trigger price and no KPI there is nothing to check, so the inputs pass;
        // otherwise the trigger price must sit on the correct side of the reference price.
        val priceValue = findViewById<InputEditText>(R.id.etPriceValue).text.toString().toDoubleOrNull()
        val kpiValue = findViewById<InputEditText>(R.id.etKPIValue).text.toString().toDoubleOrNull()


        // 1.2 检查价格输入是否合法
        if (priceValue == null && kpiValue == null) {
            return true
        } else if (!validatePriceInput { tip -> LoginManager.appHelper.showMessage(tip.toString(), 2) }) {
            return false
        }

        return true
    }

    /**
     * Returns true when submission can go ahead; only the limit execution method is checked, and
     * every other method passes at once.
     */
    fun confirmPriceCrossing(forceConfirm: () -> Unit): Boolean {
        // 检查价格交叉
        if (tpslProvider?.getExecutionPriceMethod(expectedReturn) == EXECUTION_PRICE_METHOD_LIMIT) {
            // An empty trigger price returns false from the whole method with no dialog, while an
            // empty limit counts as no crossing and returns true. A sell is flagged when the limit
            // is below the trigger, and any other direction when the limit is above it; for
            // example, a buy with trigger 110 and limit 111.
            val checkPriceCrossing = findViewById<InputEditText>(R.id.etPriceValue).text.toString().toDoubleOrNull()?.let {
                val checkLimitPrice = findViewById<InputEditText>(R.id.etLimitPrice).text.toString().toDoubleOrNull()
                    ?: return@let false
                val orderDirection = tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL
                return@let if (orderDirection) checkLimitPrice < it else checkLimitPrice > it
            } ?: return false
            // A flagged pair opens a confirm dialog and returns false, so the caller continues
            // only through forceConfirm when the user confirms.
            if (checkPriceCrossing) {
                val dialog = ConfirmDialog()

                dialog.setDialogListener(object : ConfirmDialog.OnDialogListener {
                    override fun onDialogCancel() {
                        dialog.dismiss()
                    }

                    // forceConfirm runs before the dialog is dismissed.
                    override fun onDialogConfirm() {
                        forceConfirm()
                        dialog.dismiss()
                    }
                })

                dialog.display(
                    context,
                    context.getDrawable(R.drawable.hyp_tiny_saas_ic_spot_warn_theme),
                    context.getString(R.string.hyp_tiny_saas_tpsl_input_error_tip9),
                    context.getString(R.string.hyp_tiny_saas_tpsl_input_error_tip10),
                    context.getString(R.string.hyp_tiny_saas_return_change),
                    context.getString(R.string.hyp_tiny_saas_keep_order)
                )
                return false
            }
            return true
        } else {
            return true
        }
    }

    /**
     * Refreshes the preview only when the provider reports a market permanent order type and this
     * side uses the mark price; updateProfitTip takes its reference price from the provider.
     */
    fun setLastMarkPrice(lastMarkPrice: Double) {
        val permanentOrderType = tpslProvider?.getPermanentOrderReturns()?.first

        if (permanentOrderType == PermanentOrderTypeEnum.MARKET) {
            val priceSwitcher = tpslProvider?.getPriceType(expectedReturn) ?: return
            if (priceSwitcher == PRICE_TYPE_MARK) {
                updateProfitTip()
            }
        }
    }

    /**
     * Uses the same condition as setLastMarkPrice, but for the newest price type. It also re-runs
     * the trigger-price check with no tipAction, so tvTips1 is refreshed without a message.
     */
    fun setLastTradedPrice(lastTradedPrice: Pair<Double, Double>) {
        val permanentOrderType = tpslProvider?.getPermanentOrderReturns()?.first

        if (permanentOrderType == PermanentOrderTypeEnum.MARKET) {
            val priceSwitcher = tpslProvider?.getPriceType(expectedReturn)
            if (priceSwitcher == PRICE_TYPE_NEWEST) {
                updateProfitTip()
            }
        }
        validatePriceInput(null)
    }

    /**
     * 验证触发价输入
     */
    private fun validatePriceInput(tipAction: ((CharSequence?) -> Unit)?): Boolean {
        // A missing trigger price clears and hides the tip and reports failure. A null KPI type
        // returns false and leaves the tip unchanged.
        val priceValue = findViewById<InputEditText>(R.id.etPriceValue).text.toString().toDoubleOrNull() ?: let {
            findViewById<TextView>(R.id.tvTips1).text = null
            hide(findViewById<TextView>(R.id.tvTips1))
            return false
        }

        val priceLimit = tpslProvider!!.getPriceLimit(expectedReturn) ?: return false
        val lastTradedPrice =
            tpslProvider?.getKpiValueWithLatest(expectedReturn, priceLimit, true) ?: let {
                findViewById<TextView>(R.id.tvTips1).text = null
                hide(findViewById<TextView>(R.id.tvTips1))
                return false
            }



        // For a sell direction, a take-profit trigger must be below the reference price and a
        // stop-loss trigger above it; for every other direction the rule is reversed. Example: a
        // buy with reference 100 rejects a take-profit of 95 or 100, and a stop-loss of 100 or
        // 105.
        when (tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL) {
            true -> {
                if (expectedReturn == EXPECTED_RETURN_TP) {
                    // 买止盈
                    val isError = priceValue >= lastTradedPrice

                    if (isError) {
                        // Each failure puts a message for its case into tvTips1, built from the
                        // provider's description resource for this side. It passes that text to
                        // tipAction when one is given, shows the tip and returns false.
                        findViewById<TextView>(R.id.tvTips1).apply {
                            text = context.getString(
                                R.string.hyp_tiny_saas_tpsl_input_error_tip2,
                                context.getString(tpslProvider!!.getReturnDescriptionRes(expectedReturn))
                            )
                            tipAction?.invoke(findViewById<TextView>(R.id.tvTips1).text)
                        }
                        show(findViewById<TextView>(R.id.tvTips1))
                        return false
                    }
                } else {
                    // 买止损
                    val isError = priceValue <= lastTradedPrice

                    if (isError) {
                        findViewById<TextView>(R.id.tvTips1).apply {
                            text = context.getString(
                                R.string.hyp_tiny_saas_tpsl_input_error_tip4,
                                context.getString(tpslProvider!!.getReturnDescriptionRes(expectedReturn))
                            )

                            tipAction?.invoke(findViewById<TextView>(R.id.tvTips1).text)
                        }
                        show(findViewById<TextView>(R.id.tvTips1))
                        return false
                    }
                }
            }

            else -> {
                if (expectedReturn == EXPECTED_RETURN_TP) {
                    // 卖止盈
                    val isError = priceValue <= lastTradedPrice
                    if (isError) {
                        findViewById<TextView>(R.id.tvTips1).apply {
                            text = context.getString(
                                R.string.hyp_tiny_saas_tpsl_input_error_tip1,
                                context.getString(tpslProvider!!.getReturnDescriptionRes(expectedReturn))
                            )
                            tipAction?.invoke(findViewById<TextView>(R.id.tvTips1).text)
                        }
                        show(findViewById<TextView>(R.id.tvTips1))
                        return false
                    }
                } else {
                    // 卖止损
                    val isError = priceValue >= lastTradedPrice
                    if (isError) {
                        findViewById<TextView>(R.id.tvTips1).apply {
                            text = context.getString(
                                R.string.hyp_tiny_saas_tpsl_input_error_tip3,
                                context.getString(tpslProvider!!.getReturnDescriptionRes(expectedReturn))
                            )
                            tipAction?.invoke(findViewById<TextView>(R.id.tvTips1).text)
                        }
                        show(findViewById<TextView>(R.id.tvTips1))
                        return false
                    }
                }
            }
        }
        // Passing every check empties and hides the tip.
        findViewById<TextView>(R.id.tvTips1).apply {
            text = ""
        }
        hide(findViewById<TextView>(R.id.tvTips1))
        return true
    }

    // endregion

    private fun updateProfitTip() {
        // Builds the preview in tvTips2 from the trigger price. The tip is hidden when the trigger
        // price, the reference price or the provider's rate-of-return KPI value is missing.
        val hintValue =
            findViewById<InputEditText>(R.id.etPriceValue).text.toString().toDoubleOrNull() ?: let {
                hide(findViewById<TextView>(R.id.tvTips2))
                return
            }

        // The reference price is always requested for the rate-of-return KPI type, whichever type
        // is selected.
        val lastTradedPrice =
            tpslProvider?.getKpiValueWithLatest(
                expectedReturn,
                KPIS_RATE_OF_RETURN,
                true
            ) ?: let {
                hide(findViewById<TextView>(R.id.tvTips2))
                return
            }


        // 标记价格不可用时不显示
        tpslProvider?.getKpiValue(expectedReturn, KPIS_RATE_OF_RETURN)?.toDouble() ?: let {
            hide(findViewById<TextView>(R.id.tvTips2))
            return
        }

        // A null minimum return, including when there is no provider, returns without hiding, so
        // an earlier tip stays visible.
        val minimumReturn = tpslProvider?.getMinimumReturn() ?: let { return }

        val kpiValue = findViewById<InputEditText>(R.id.etKPIValue).text.toString().toDoubleOrNull()

        val priceType = when (tpslProvider!!.getPriceType(expectedReturn)) {
            PRICE_TYPE_NEWEST -> R.string.hyp_tiny_saas_last_price_type
            else -> R.string.hyp_tiny_saas_mark_price
        }

        // With market execution the estimate uses the trigger price. With limit execution it uses
        // the lower of limit and trigger for a sell and the higher for other directions, and a
        // missing limit hides the tip. Example: a sell with trigger 90 and limit 88 uses 88.
        val effectivePrice = if (tpslProvider?.getOrderDirectionType() == ORDER_DIRECTION_SELL) {
            if (tpslProvider?.getExecutionPriceMethod(expectedReturn) != EXECUTION_PRICE_METHOD_MARKET) {
                findViewById<InputEditText>(R.id.etLimitPrice).text.toString().toDoubleOrNull()
                    ?.let {
                        min(it, hintValue)
                    } ?: let {
                    hide(findViewById<TextView>(R.id.tvTips2))
                    return
                }
            } else {
                hintValue
            }
        } else {
            if (tpslProvider?.getExecutionPriceMethod(expectedReturn) != EXECUTION_PRICE_METHOD_MARKET) {
                findViewById<InputEditText>(R.id.etLimitPrice).text.toString().toDoubleOrNull()
                    ?.let {
                        max(it, hintValue)
                    } ?: let {
                    hide(findViewById<TextView>(R.id.tvTips2))
                    return
                }
            } else {
                hintValue
            }
        }
        val priceKpiType = context.getString(tpslProvider!!.getKpiTypeCode(expectedReturn))

        val priceNum = tpslProvider!!.getExpectedReturnCount()

        // When the direction type equals 1, the return is the reference minus the effective price;
        // for any other value it is the effective price minus the reference. Either way it is
        // scaled by minimumReturn.
        val isBuy = tpslProvider?.getOrderDirectionType() == 1
        val returnValue =
            (if (isBuy) {
                lastTradedPrice - effectivePrice
            } else {
                effectivePrice - lastTradedPrice
            }) * minimumReturn

        // Example with reference 100, effective price 110, minimumReturn 0.5, count 10 and a
        // direction other than 1. The return is 10*0.5 = 5, the divisor is 100*0.5/10 = 5, so the
        // rate is 100%.
        val returnRate =
            returnValue / (lastTradedPrice * minimumReturn / priceNum) * 100

        // Take-profit colours the amount with the rise colour, and stop-loss with the fall colour.
        val isProfit = expectedReturn == EXPECTED_RETURN_TP


        // Masking with 0xFFFFFF drops the alpha byte, so the colour formats as six hex digits for
        // the HTML markup.
        val textColor = String.format(
            "#%06X",
            context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff) and 0xFFFFFF
        )

        // Holds the trigger price followed by USDT, coloured with textColor.
        val leverage = ColorTextHelper.toHtmlString(
            ColorTextHelper.colorize(NumberUtils.formatTrimmed(hintValue) + " USDT", textColor)
        )


        show(findViewById<TextView>(R.id.tvTips2))

        // Arguments fill the tip5 format in this order: price type name, coloured trigger price,
        // KPI type label, then the return amount and its rate, both passed through formatTruncated
        // with 2 places.
        findViewById<TextView>(R.id.tvTips2).setText(
            Html.fromHtml(
                context.getString(
                    R.string.hyp_tiny_saas_tpsl_input_error_tip5,
                    context.getString(priceType),
                    leverage,
                    ColorTextHelper.toHtmlString(ColorTextHelper.colorize(priceKpiType, textColor)),
                    ColorTextHelper.toHtmlString(
                        ColorTextHelper.colorize(
                            "${NumberUtils.formatTruncated(returnValue, 2)} USDT (${
                                NumberUtils.formatTruncated(
                                    returnRate, 2
                                )
                            }%)",
                            if (isProfit) String.format(
                                "#%06X",
                                context.getColor(ColorTheme.getRiseColorRes()) and 0xFFFFFF
                            ) else String.format(
                                "#%06X", context.getColor(ColorTheme.getFallColorRes()) and 0xFFFFFF
                            )
                        )
                    )
                )
            )
        )
    }

    companion object Companion {

        /**
         * Mode values that setInputMode stores in inputEdit.
         */
        const val INPUT_EDIT_INIT: Int = 0
        const val INPUT_EDIT_KPI: Int = 1
        const val INPUT_EDIT_PRICE: Int = 2

        // Entry points for the listeners beside this view.
        fun expectedReturnProvider(view: ProfitLossView): ExpectedReturnProvider? = view.tpslProvider

        fun setInputMode(view: ProfitLossView, mode: Int) {
            view.inputEdit = mode
        }

        /**
         * refreshKpiHint and refreshKpiLabel both run updateKpiFromPrice, and resetInputs runs
         * updatePriceFromKpi.
         */
        fun refreshKpiHint(view: ProfitLossView) = view.updateKpiFromPrice()

        fun resetInputs(view: ProfitLossView) = view.updatePriceFromKpi()

        /**
         * Returns validatePriceInput's result; a null tipAction updates tvTips1 without a message.
         */
        fun updatePriceField(view: ProfitLossView, tipAction: ((CharSequence?) -> Unit)?) =
            view.validatePriceInput(tipAction)

        fun refreshPreview(view: ProfitLossView) = view.updateProfitTip()

        fun refreshKpiLabel(view: ProfitLossView) = view.updateKpiFromPrice()
    }

    /**
     * Starts as INPUT_EDIT_INIT and is written only through setInputMode.
     */
    private var inputEdit = INPUT_EDIT_INIT
}
