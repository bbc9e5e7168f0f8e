/*
 * Lets the user enter an amount to add to an existing position, then returns that amount to the
 * calling screen. The position arrives as the "position" Intent extra. reloadInputMode shapes the
 * amount field for the shared TradeHelper.tradeUnit, and the text watcher limits what is typed.
 * updateEstimate converts the amount into the other unit using the instrument's price and lot
 * size, and enables confirm only for a non-zero amount. Market pushes on the event bus recompute
 * the estimate, and switching the unit through the dialog updates the shared unit, notifies other
 * subscribers and clears the field.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.event.LorravanScoketEvent
import io.lorravan.contract.common.event.TradeUnitChangedEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.DecimalDigitsInputFilter
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.DecimalInputWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

// Activity 类声明，继承自 BaseActivity
class AddPositionActivity : BaseActivity() {

    /**
     * Assigned once from the Intent in initViewsAndEvents and read by every other method for the
     * instrument, lot size and identifiers, so those methods rely on that assignment having
     * happened.
     */
    private lateinit var positionItem: LorravanUserUsableBalances.UserPositionsBean  // 持仓对象

    override fun getContentViewId(): Int = R.layout.dialog_add_position

    // 注册事件总线
    override fun isRegisterEventBus(): Boolean = true

    /**
     * Reads the position first because reloadInputMode and every listener below use it; if the
     * "position" extra is absent the method returns before any of them is installed.
     */
    override fun initViewsAndEvents() {

        // 通过 Intent 获取传入的持仓数据，如果为空则直接返回
        positionItem = intent.getParcelableExtra<LorravanUserUsableBalances.UserPositionsBean>("position") ?: return

        // 配置输入模式
        reloadInputMode()

        // 头部关闭按钮
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            onCloseClick(it)
        }
        // 交易类型切换：点击切换单位（USDT/Token 等）
        findViewById<TextView>(R.id.tvTradeType)?.setOnClickListener {
            showUnitDialog(it)
        }
        // 金额输入框监听，包含校验
        findViewById<EditText>(R.id.etAmount)?.addTextChangedListener(
            object : DecimalInputWatcher(findViewById(R.id.etAmount)) {
                // Runs after every edit, including the setText("") in reloadInputMode: it restyles
                // the field by emptiness, applies the limits for the current unit, then refreshes
                // the estimate; an exception in any step is only printed.
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    if (s?.isEmpty() == true) {
                        TextStyleHelper.setEmptyStyle(this@AddPositionActivity, findViewById(R.id.etAmount))
                    } else {
                        TextStyleHelper.setInputStyle(this@AddPositionActivity, findViewById(R.id.etAmount))
                    }
                    try {
                        // The unit is read from the shared TradeHelper on each edit; when a limit
                        // helper returns true the listener stops here without refreshing the
                        // estimate.
                        when (TradeHelper.tradeUnit) {
                            2 -> {
                                // 按金额(USDT)：最大值 1000000000，两位小数
                                if (enforceMaxAndLength(s, 1000000000.0, 2)) return
                            }
                            // In lots mode only the upper bound of 1000000000 is passed, with no
                            // decimal limit, matching the integer-only input type set by
                            // reloadInputMode.
                            3 -> {
                                if (enforceMaxValue(s, 1000000000.0)) return
                            }
                            else -> {
                                // 其余按数量，精度为 oneLotSize 的小数位数
                                val c2c =
                                    CoinConfigManager.getCoinsConfig(positionItem.instrument)
                                // Decimals are counted from the Double itself, with the same
                                // default as reloadInputMode, so they match the input filter.
                                val maxDecimals = NumberUtils.countDecimals(c2c?.oneLotSize ?: 0.0001)
                                // Coin-quantity mode: the decimal count follows the instrument's
                                // oneLotSize, falling back to 0.0001 when no coin config exists.
                                if (truncateToLength(s, maxDecimals)) return
                            }
                        }
                        // 刷新预估量
                        updateEstimate()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
        // Confirm is disabled by the zero-amount path of updateEstimate and enabled only while the
        // amount is non-zero.
        findViewById<Button>(R.id.tvConfirm)?.setOnClickListener {
            returnResult(it)
        }
    }

    /**
     * Finishing without setResult gives the caller RESULT_CANCELED, so no amount is returned.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    // 事件总线订阅方法，行情推送时刷新对应币种的预估值
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: LorravanScoketEvent) {
        // Pushes without data are ignored; otherwise only a push whose base matches this
        // position's instrument, compared ignoring case, triggers a recompute with the price
        // CoinConfigManager now returns.
        if (event.data == null) return
        if (positionItem.instrument.equals(event.base, true)) {
            updateEstimate()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateEstimate() {
        // Text that does not parse, such as an empty field or a lone ".", counts as 0.0 and takes
        // the zero branch below.
        val amountStr = findViewById<EditText>(R.id.etAmount)?.text.toString()
        val amount = amountStr.toDoubleOrNull() ?: 0.0

        // A zero amount shows "0" in the estimate unit and greys out and disables confirm, so
        // nothing can be submitted.
        if (amount == 0.0) {
            findViewById<TextView>(R.id.tvEstimate)?.apply {
                val unit = when (TradeHelper.tradeUnit) {
                    1, 3 -> "USDT"
                    else -> positionItem.instrument?.uppercase(Locale.ROOT)
                }
                text = "0 $unit"
            }
            findViewById<Button>(R.id.tvConfirm)?.isEnabled = false
            findViewById<Button>(R.id.tvConfirm)?.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor4_solid_eff0f3_2e333c)
            findViewById<Button>(R.id.tvConfirm)?.setTextColor(getColor(R.color.hyp_tiny_saas_color_888c95))
            return
        }

        // Restores the enabled look before computing, so confirm is active even when no price is
        // known.
        findViewById<Button>(R.id.tvConfirm)?.isEnabled = true
        findViewById<Button>(R.id.tvConfirm)?.setBackgroundResource(R.drawable.hyp_tiny_saas_permanent_dialog_btn)
        findViewById<Button>(R.id.tvConfirm)?.setTextColor(getColor(R.color.hyp_tiny_saas_comm_btn_text))
        // A missing instrument or price yields 0.0, which makes the USDT estimates 0.
        val price =
            CoinConfigManager.getPrice(positionItem.instrument ?: "")?.toDouble() ?: 0.0

        // Mode 1 turns a coin quantity into USDT, e.g. 0.5 at price 60000 gives 30000 with two
        // decimals. Mode 3 multiplies lots by lot size first, e.g. 3 lots of 0.01 at 60000 give
        // 1800. Mode 2 divides USDT by price, e.g. 100 at 50000 gives 0.002, shown with the
        // decimals of oneLotSize.
        val estimatedText = when (TradeHelper.tradeUnit) {
            1 -> {
                NumberUtils.formatFloor(amount * price, 2)
            }

            3 -> {
                val oneLotSize =
                    CoinConfigManager.getCoinsConfig(positionItem.instrument)?.oneLotSize ?: 0.0
                NumberUtils.formatFloor(amount * oneLotSize * price, 2)
            }

            else -> {
                val pricision =
                    NumberUtils.decimalPlacesOrZero(CoinConfigManager.getCoinsConfig(positionItem.instrument)?.oneLotSize ?: 0.0)
                NumberUtils.formatFloor(amount / price, pricision)
            }
        }
        val estimatedValueStr = NumberUtils.toDouble(estimatedText)
        // An estimate that floors to zero is shown as zero in the estimate unit.
        if (estimatedValueStr >= 0) {
            findViewById<TextView>(R.id.tvEstimate).apply {
                // The unit follows what the estimate measures: USDT for coin and lot input, and
                // the uppercased instrument for USDT input.
                val unit = when (TradeHelper.tradeUnit) {
                    1, 3 -> "USDT"
                    else -> positionItem.instrument?.uppercase(Locale.ROOT)
                }
                text = "${NumberUtils.formatStringOrZero(estimatedText)} $unit"
            }
        }
    }

    private fun showUnitDialog(view: View) {
        // Preloads the dialog with the current price, unit and symbol so it can show conversions
        // for this instrument.
        val unitDialog = SwitchTradeUnitDialog()
        unitDialog.setPrice(CoinConfigManager.getPrice(positionItem.instrument)?.toDouble() ?: 0.0)
        unitDialog.setTradeUnit(TradeHelper.tradeUnit)
        unitDialog.setSymbol(positionItem.instrument.uppercase(Locale.ROOT))
        // On confirm the shared unit is changed first, then other subscribers are told via
        // TradeUnitChangedEvent, and reloadInputMode reconfigures and clears the field for the new
        // unit.
        unitDialog.setOnConfirmListener { type ->
            TradeHelper.tradeUnit = type
            EventBus.getDefault().post(TradeUnitChangedEvent())
            reloadInputMode()
        }
        unitDialog.show(supportFragmentManager, "")
    }

    private fun returnResult(view: View) {
        val intent = Intent()
        // The amount goes back as the raw field text, not parsed, together with the position's
        // contract type, id and instrument so the caller can tell which position it belongs to.
        intent.putExtra("amount", findViewById<EditText>(R.id.etAmount)?.text?.toString())
        intent.putExtra("contract_type", positionItem.contractType)
        intent.putExtra("contract_id", positionItem.id)
        intent.putExtra("contract_base", positionItem.instrument)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 交易类型
     * 1=按币数量 2=按金额(USDT) 3=按张数
     */
    private fun reloadInputMode() {
        // Each branch sets the unit label, hint, input filters and keyboard type for the field; a
        // LengthFilter of 15 caps every mode except lots.
        when (TradeHelper.tradeUnit) {
            // 按数量(币)
            1 -> {
                findViewById<TextView>(R.id.tvTradeType)?.apply {
                    text =
                        getString(R.string.hyp_tiny_saas_c2c_by_quantity_buy) + "(" + positionItem.instrument.uppercase(
                            Locale.ROOT
                        ) + ")"
                }
                findViewById<EditText>(R.id.etAmount)?.hint = getString(R.string.hyp_tiny_saas_modify_position__4451)
                // A lot size of 1 or more allows whole numbers only; below that, the decimals
                // allowed follow the lot size, so 0.01 permits two.
                val oneLotSize =
                    CoinConfigManager.getCoinsConfig(positionItem.instrument)?.oneLotSize ?: 0.0001
                // 动态限制输入精度
                if (oneLotSize >= 1) {
                    findViewById<EditText>(R.id.etAmount)?.filters =
                        arrayOf(
                            InputFilter.LengthFilter(
                                15
                            )
                        )
                    findViewById<EditText>(R.id.etAmount)?.inputType = InputType.TYPE_CLASS_NUMBER
                } else {
                    val precision =
                        NumberUtils.countDecimals(oneLotSize)
                    findViewById<EditText>(R.id.etAmount)?.filters =
                        arrayOf(
                            DecimalDigitsInputFilter(precision),
                            InputFilter.LengthFilter(
                                15
                            )
                        )
                    findViewById<EditText>(R.id.etAmount)?.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                findViewById<TextView>(R.id.tvUnit)?.text =
                    positionItem.instrument.uppercase(Locale.ROOT)
            }

            // 按金额(USDT)
            2 -> {
                findViewById<TextView>(R.id.tvTradeType)?.apply {
                    text =
                        getString(R.string.hyp_tiny_saas_c2c_by_quantity_buy) + "(" + "USDT" + ")"
                }
                findViewById<EditText>(R.id.etAmount)?.hint = getString(R.string.hyp_tiny_saas_modify_position__4451)
                // 限制输入精度为两位小数
                findViewById<EditText>(R.id.etAmount)?.filters = arrayOf(
                    DecimalDigitsInputFilter(2),
                    InputFilter.LengthFilter(15)
                )
                findViewById<EditText>(R.id.etAmount)?.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                findViewById<TextView>(R.id.tvUnit)?.text = "USDT"

            }

            3 -> {
                findViewById<TextView>(R.id.tvTradeType)?.apply {
                    text =
                        getString(R.string.hyp_tiny_saas_c2c_by_quantity_buy) + "(" + getString(
                            R.string.hyp_tiny_saas_sheet
                        ) + ")"
                }
                findViewById<TextView>(R.id.tvUnit)?.text = getString(R.string.hyp_tiny_saas_sheet)
                findViewById<EditText>(R.id.etAmount)?.hint = getString(R.string.hyp_tiny_saas_modify_position__4451)
                // Lots mode removes all filters, leaving only the numeric input type and the upper
                // bound checked in the text watcher.
                findViewById<EditText>(R.id.etAmount)?.filters = emptyArray()

                findViewById<EditText>(R.id.etAmount)?.inputType = InputType.TYPE_CLASS_NUMBER

            }
        }
        // Clearing the field fires the text watcher, and the explicit updateEstimate afterwards
        // resets the estimate to zero and disables confirm for the new unit.
        findViewById<EditText>(R.id.etAmount)?.setText("")
        updateEstimate()
    }


}
