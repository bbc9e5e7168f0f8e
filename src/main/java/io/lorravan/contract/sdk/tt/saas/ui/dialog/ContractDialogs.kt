/*
 * Builds and shows the contract trading pop-ups: adding to a position, closing part of one,
 * explaining the mark price, showing a contract result and a success notice. Each show method
 * inflates a layout into a new AlertDialog, installs it as the window content on a transparent
 * background, and wires its buttons to the shared clickListener. All methods but
 * showSecondContractDialog store the dialog in the dialog field, and most clear both on dismissal,
 * so callers call setListener before each show. The partial close dialog keeps its input mode in
 * type and its limit in maxMargin, which validateRate reads. The perpetual add dialog reads its
 * mode from a unit label and hands limits and previews to AmountTextWatcher and updateUnitLabels.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import io.lorravan.contract.util.calculator.PositionCalculator
import com.jakewharton.rxbinding.widget.RxTextView
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.bean.all.SecondPostionBean
import io.lorravan.contract.common.utlis.AutoObservable
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.DecimalDigitsInputFilter
import io.lorravan.contract.util.LogUtil
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.ceil
import pl.droidsonroids.gif.GifDrawable

/**
 * 功能描述：合约弹框
 */
class ContractDialogs {
    /**
     * Fraction of the screen width that applyDialogWidth gives to a dialog.
     */
    private val widthScale = 0.86f
    /**
     * Input mode of the partial close dialog: 1 means the field holds a percentage, 2 an amount in
     * the contract unit. showPartDialog resets it to 1, its toggle flips it, and validateRate and
     * the submit callback read it.
     */
    var type = 1
    /**
     * Upper limit for an amount typed in mode 2, set from maximumCanBeClosed each time
     * showPartDialog runs.
     */
    var maxMargin = 0.0

    /**
     * Dialog last shown by a storing method, or null once closed; the button handlers read it and
     * do nothing when it is null.
     */
    var dialog: AlertDialog? = null
        private set
    /**
     * Receives button events; dismiss handlers reset it to null, so setListener must be called
     * again before each new dialog.
     */
    private var clickListener: ConfirmDialog.DialogListener? = null

    fun setListener(listener: ConfirmDialog.DialogListener?) {
        this.clickListener = listener
    }

    /**
     * 快捷加仓
     */
    fun showAddPositionDialog(context: Context?) {
        // The view is set on the dialog and again as the window content over a transparent
        // background, so only the layout's own shape is visible.
        dialog = AlertDialog.Builder(context!!).create()
        val view = View.inflate(context, R.layout.dialog_show_add_position, null)
        dialog!!.setView(view)

        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView.setOnClickListener {
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }

        val tvDialogCancel = view.findViewById<TextView>(R.id.tv_dialog_cancel)
        val tvDialogOk = view.findViewById<TextView>(R.id.tv_dialog_ok)
        val etPart = view.findViewById<EditText>(R.id.et_part)
        // The quick add field accepts at most two decimal places.
        etPart.setFilters(arrayOf(DecimalDigitsInputFilter(2)))

        // Cancel reports through onConfirm with the dialog and the clicked view and does not
        // dismiss, leaving closing to the listener.
        tvDialogCancel.setOnClickListener {
            clickListener?.run {
                val dialog = this@ContractDialogs.dialog ?: return@setOnClickListener
                onConfirm(dialog, it)
            }
        }

        tvDialogOk.setOnClickListener {
            // An empty field ignores the tap without feedback; any other text goes to onSubmit
            // exactly as typed.
            if (TextUtils.isEmpty(etPart.text)) return@setOnClickListener

            clickListener?.run {
                val dialog = this@ContractDialogs.dialog ?: return@setOnClickListener
                onSubmit(dialog, it, etPart.text.toString())
            }
        }

        dialog!!.apply {
            setCancelable(true)
            // Runs on every way of closing, including the close icon and back, dropping the
            // listener and the dialog reference together.
            setOnDismissListener {
                clickListener = null
                dialog = null
            }
            window!!.apply {
                setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent)
                setContentView(view)
            }
            show()
        }
    }

    /**
     * 标记价格说明弹框
     */
    fun showMarkPriceDialog(context: Context, markPrice: String, indexPrice: String) {
        dialog = AlertDialog.Builder(context).create()
        val view = View.inflate(context, R.layout.dialog_mark_price, null)
        dialog?.setView(view)

        view.findViewById<TextView>(R.id.tvKnow)?.setOnClickListener {
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }

        // Both prices are inserted into their format strings as given, without rounding.
        view.findViewById<TextView>(R.id.tvIndex)?.text =
            String.format(context.getString(R.string.hyp_tiny_saas_index_price_suffix), indexPrice)
        view.findViewById<TextView>(R.id.tvMark)?.text =
            String.format(context.getString(R.string.hyp_tiny_saas_mark_price_suffix), markPrice)

        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent)
        window.setContentView(view)
        dialog!!.show()
        // Width is applied after show() so it acts on the displayed window; this dialog has no
        // dismiss listener, so only tvKnow clears the dialog field.
        applyDialogWidth(context, window)
    }

    /**
     * 快捷平仓
     */
    fun showPartDialog(context: Context, maximumCanBeClosed: Double, contractType: Int, lifecycleOwner: LifecycleOwner) {
        // Every partial close dialog starts in percentage mode with the caller's limit, because
        // validateRate reads these two fields.
        type = 1
        maxMargin = maximumCanBeClosed
        dialog = AlertDialog.Builder(context).create()
        val view = View.inflate(context, R.layout.dialog_show_part_pc, null)
        dialog?.setView(view)
        view.findViewById<ImageView>(R.id.image).setOnClickListener {
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }

        val tvDialogCancel = view.findViewById<TextView>(R.id.tv_dialog_cancel)
        val tvDialogOk = view.findViewById<TextView>(R.id.tv_dialog_ok)
        val tvByType = view.findViewById<TextView>(R.id.tv_by_type)
        val tvByInfo = view.findViewById<TextView>(R.id.tv_by_info)
        val tvPcTitle = view.findViewById<TextView>(R.id.tv_pc_title)
        val tvPcValue = view.findViewById<TextView>(R.id.tv_pc_value)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        // contractType 0 measures the position in USDT; any other value counts it with the
        // hyp_tiny_saas_sheet label.
        val unit = if (contractType == 0) "USDT" else context.getString(R.string.hyp_tiny_saas_sheet)
        // type was just set to 1, so the first preview always reads zero in the unit.
        when (type) {
            1 -> {
                tvPcValue.text = "0 $unit"
            }

            2 -> {
                tvPcValue.text = "0.00%"
            }
        }
        val etPart = view.findViewById<EditText>(R.id.et_part)
        etPart.filters = arrayOf(DecimalDigitsInputFilter(4))
        // Text changes are observed through AutoObservable registered on the lifecycle owner; map
        // runs only for its side effects and its Boolean result is discarded.
        val ccCount = AutoObservable(RxTextView.textChanges(etPart))
        lifecycleOwner.lifecycle.addObserver(ccCount)
        // Each change first resets the preview to zero for the current mode, so an emptied field
        // leaves a zero preview.
        ccCount.map {
            when (type) {
                1 -> {
                    tvPcValue.text = "0 $unit"
                }

                2 -> {
                    tvPcValue.text = "0.00%"
                }
            }

            if (TextUtils.isEmpty(etPart.text)) {
                true
            } else {
                // Validation runs on every keystroke and toasts when the input is over the limit,
                // yet the preview below is still computed.
                validateRate(context, it.toString(), contractType)

                when (type) {
                    1 -> {
                        // Percentage mode shows input percent of maximumCanBeClosed: max 500 and
                        // input 20 give 100, floored to 2 decimals, in USDT; in sheets, max 37 and
                        // input 20 give ceil(7.4) = 8.
                        if (contractType == 0) {
                            tvPcValue.text =
                                NumberUtils.formatFloor(NumberUtils.toDouble(it) * maximumCanBeClosed / 100, 2) +
                                    unit
                        } else {
                            tvPcValue.text = "${ceil(NumberUtils.toDouble(it) * maximumCanBeClosed / 100).toInt()}$unit"
                        }
                    }

                    // Amount mode shows the input as a share of the maximum: 50 of 200 gives 25,
                    // floored to 2 decimals, with a percent sign.
                    2 -> {
                        tvPcValue.text =
                            NumberUtils.formatFloor(NumberUtils.toDouble(it) * 100 / maximumCanBeClosed, 2) +
                                "%"
                    }
                }

                true
            }
        }.subscribe()

        // The toggle label names the mode a tap switches to; starting in percentage mode it offers
        // amount or sheets.
        if (contractType == 0) {
            tvByType.text = context.getString(R.string.hyp_tiny_saas_byamount)
        } else {
            tvByType.text = context.getString(R.string.hyp_tiny_saas_by_sheet)
        }

        // The input is cleared while type still holds the old mode, so the empty check after the
        // switch rewrites the preview for the new mode. tvByInfo names the new mode and tvUnit
        // shows its input unit.
        tvByType.setOnClickListener {
            when (type) {
                1 -> {
                    etPart.setText("")
                    tvByType.text = context.getString(R.string.hyp_tiny_saas_setting_by_proportion)
                    if (contractType == 0) {
                        tvByInfo.text = context.getString(R.string.hyp_tiny_saas_byamount)
                    } else {
                        tvByInfo.text = context.getString(R.string.hyp_tiny_saas_by_sheet)
                    }
                    tvPcTitle.text = context.getString(R.string.hyp_tiny_saas_estimated_closing_rate)
                    tvUnit.text = unit
                    type = 2
                    if (TextUtils.isEmpty(etPart.text)) {
                        tvPcValue.text = "0.00%"
                    }
                }

                2 -> {
                    etPart.setText("")
                    if (contractType == 0) {
                        tvByType.text = context.getString(R.string.hyp_tiny_saas_byamount)
                    } else {
                        tvByType.text = context.getString(R.string.hyp_tiny_saas_by_sheet)
                    }
                    tvByInfo.text = context.getString(R.string.hyp_tiny_saas_setting_by_proportion)
                    tvPcTitle.text = context.getString(R.string.hyp_tiny_saas_estimated_closing_amount)
                    tvUnit.text = "%"
                    type = 1
                    if (TextUtils.isEmpty(etPart.text)) {
                        tvPcValue.text = "0 $unit"
                    }
                }
            }
        }

        tvDialogCancel.setOnClickListener {
            clickListener?.run {
                val dialog = this@ContractDialogs.dialog ?: return@setOnClickListener
                onConfirm(dialog, it)
            }
        }

        // An empty field gets a mode-specific toast; otherwise validateRate must pass before
        // onSubmitWithType receives the current type and the raw text.
        tvDialogOk.setOnClickListener {
            when (type) {
                1 -> {
                    if (TextUtils.isEmpty(etPart.text)) {
                        LoginManager.appHelper
                            .showToast(context.getString(R.string.hyp_tiny_saas_please_rate), Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                }

                2 -> {
                    if (TextUtils.isEmpty(etPart.text)) {
                        LoginManager.appHelper
                            .showToast(context.getString(R.string.hyp_tiny_saas_please_price), Toast.LENGTH_SHORT)
                        return@setOnClickListener
                    }
                }
            }

            if (!validateRate(context, etPart.text.toString(), contractType)) return@setOnClickListener

            clickListener?.run {
                val dialog = this@ContractDialogs.dialog ?: return@setOnClickListener
                onSubmitWithType(dialog, it, this@ContractDialogs.type, etPart.text.toString())
            }
        }

        dialog?.apply {
            setCancelable(true)
            setOnDismissListener {
                // Unregisters the text observer added above so the lifecycle owner stops holding
                // it once this dialog closes.
                lifecycleOwner.lifecycle.removeObserver(ccCount)
                clickListener = null
                dialog = null
            }
            window?.apply {
                setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent)
                setContentView(view)
            }
            show()
        }
    }

    /**
     * 永续快捷加仓
     */
    @SuppressLint("SetTextI18n")
    fun showPermanentAddPositionDialog(
        context: Context,
        symbol: String?,
        maxValue: Double,
        isOnlyUSD: Boolean,
    ) {
        dialog = AlertDialog.Builder(context).create()
        val view = View.inflate(context, R.layout.dialog_permanent_show_add_position, null)
        dialog!!.setView(view)

        view.findViewById<ImageView>(R.id.image).setOnClickListener {
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }


        val tvDialogCancel = view.findViewById<TextView>(R.id.tv_dialog_cancel)
        val tvDialogOk = view.findViewById<TextView>(R.id.tv_dialog_ok)
        val tvUnit = view.findViewById<TextView>(R.id.tv_unit)
        val tvByType = view.findViewById<TextView>(R.id.tv_by_type)
        val tvByInfo = view.findViewById<TextView>(R.id.tv_by_info)
        val tvPcTitle = view.findViewById<TextView>(R.id.tv_pc_title)
        val tvPcValue = view.findViewById<TextView>(R.id.tv_pc_value)
        // With isOnlyUSD the toggle is hidden, so the field stays in whatever unit the layout
        // starts with.
        if (isOnlyUSD) {
            tvByType.visibility = View.GONE
        }

        val etPart = view.findViewById<EditText>(R.id.et_part)
        etPart.filters = arrayOf(DecimalDigitsInputFilter(4))

        tvDialogCancel.setOnClickListener {
            clickListener?.run {
                val dialog = this@ContractDialogs.dialog ?: return@setOnClickListener
                onConfirm(dialog, it)
            }
        }

        tvByType.setOnClickListener {
            updateUnitLabels(tvByType, context, tvByInfo, tvUnit, tvPcTitle, etPart, tvPcValue, it)
        }

        // The mode is read from the unit label: "USDT" means amount input with a sheet preview,
        // anything else sheet input with a USDT preview. The field is empty here, so the preview
        // shows the result for zero.
        if (tvUnit.text.toString() == "USDT") {
            tvPcValue.text = PositionCalculator.calculateAmount(
                NumberUtils.toDoubleOrDefault(etPart.text.toString(), 0.0),
                symbol
            ).toString() +
                context.resources.getString(R.string.hyp_tiny_saas_sheet)
        } else {
            tvPcValue.text =
                NumberUtils.formatFloor(
                    PositionCalculator.calculatePrice(
                        NumberUtils.toIntOrDefault(
                            etPart.text.toString(),
                            0
                        ), symbol
                    ),
                    2
                ) + "USDT"
        }

        // The watcher caps the input and refreshes the preview on every edit.
        etPart.addTextChangedListener(
            AmountTextWatcher(
                tvUnit,
                maxValue,
                etPart,
                symbol,
                tvPcValue,
                context
            )
        )

        tvDialogOk.setOnClickListener {
            if (TextUtils.isEmpty(etPart.text)) return@setOnClickListener

            clickListener?.run {
                // The submitted type follows the unit label, 0 for USDT and 1 otherwise; this
                // local shadows the field type, which is left unchanged.
                val type = if (tvUnit.text.toString() != "USDT") 1 else 0
                val dialog = this@ContractDialogs.dialog ?: return@setOnClickListener
                onSubmitWithType(dialog, it, type, etPart.text.toString())
            }
        }

        dialog!!.apply {
            setCancelable(true)
            setOnDismissListener {
                clickListener = null
                dialog = null
            }
            window!!.apply {
                setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent)
                setContentView(view)
            }
            show()
        }
    }

    /**
     * 秒合约结果弹框
     */
    fun showSecondContractDialog(context: Context?, bean: SecondPostionBean, onDismissListener: DialogInterface.OnDismissListener) {
        // The dialog stays local and is neither stored nor linked to clickListener; the caller
        // learns of closing only through onDismissListener.
        val dialog = AlertDialog.Builder(context!!).create()
        val view = View.inflate(context, R.layout.dialog_second_contract, null)
        val ivGif = view.findViewById<ImageView>(R.id.iv_gif)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvProfitType = view.findViewById<TextView>(R.id.tv_profit_type)
        val ivProfitType = view.findViewById<ImageView>(R.id.iv_profit_type)
        val tvCoin = view.findViewById<TextView>(R.id.tv_coin)
        val tvDir = view.findViewById<TextView>(R.id.tv_dir)
        val tvProfit = view.findViewById<TextView>(R.id.tv_profit)
        val tvOpen = view.findViewById<TextView>(R.id.tv_open_price)
        val tvClose = view.findViewById<TextView>(R.id.tv_close_price)
        val symbol = bean.symbol
        // The coin is the symbol with "usdt" removed, so "btcusdt" gives "btc", shown as
        // "BTC/USDT"; its config's pricePrecision sets the decimals of both prices.
        val symbolStr: String = symbol.replace("usdt", "")
        val coinConfig: LorravanCoinsConfig? = CoinConfigManager.getCoinConfig(symbolStr)
        tvCoin.text = "${symbolStr.uppercase(Locale.getDefault())}/USDT"
        tvOpen.text = NumberUtils.formatFloor(NumberUtils.toDouble(bean.openPrice), coinConfig!!.pricePrecision)
        tvClose.text = NumberUtils.formatFloor(NumberUtils.toDouble(bean.closePrice), coinConfig.pricePrecision)
        // compareType turns the price move into a result for the direction: +1 for "long",
        // compared case-insensitively, and -1 for any other direction.
        var compareType = 1
        if ("long".equals(bean.direction, true)) {
            tvDir.text = context.getString(R.string.hyp_tiny_saas_second_dir_up)
            tvDir.setTextColor(context.getColor(ColorTheme.getRiseColorRes()))
            tvDir.setBackgroundResource(ColorTheme.getBuyOptionBgRes())
        } else {
            tvDir.text = context.getString(R.string.hyp_tiny_saas_second_dir_fall)
            tvDir.setTextColor(context.getColor(ColorTheme.getFallColorRes()))
            tvDir.setBackgroundResource(ColorTheme.getSellOptionBgRes())
            compareType = 0 - compareType
        }
        try {
            // Example: a short opened at 100 and closed at 95 gives compareTo -1 times -1 = 1, a
            // win; equal prices give 0, a draw.
            val compare: Int = BigDecimal(bean.closePrice).compareTo(BigDecimal(bean.openPrice)) * compareType
            if (compare > 0) {
                tvProfitType.text = context.getString(R.string.hyp_tiny_saas_second_result_win)
                // Only a win gets a leading plus sign; a loss shows netProfit floored to 2
                // decimals as given.
                tvProfit.text = "+${NumberUtils.formatFloor(bean.netProfit, 2)} USDT"
                ivProfitType.setImageResource(R.drawable.hyp_tiny_saas_ic_win)
                tvProfit.setTextColor(context.getColor(ColorTheme.getRiseColorRes()))
                ivGif.setImageDrawable(GifDrawable(context.resources, R.drawable.hyp_tiny_saas_ic_win_gif))
            } else if (compare < 0) {
                tvProfitType.text = context.getString(R.string.hyp_tiny_saas_second_result_lost)
                tvProfit.text = NumberUtils.formatFloor(bean.netProfit, 2) + " USDT"
                ivProfitType.setImageResource(R.drawable.hyp_tiny_saas_ic_lost)
                tvProfit.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
                ivGif.setImageDrawable(GifDrawable(context.resources, R.drawable.hyp_tiny_saas_ic_lost_gif))
            } else {
                tvProfitType.text = context.getString(R.string.hyp_tiny_saas_second_result_draw)
                tvProfit.text = "0.00 USDT"
                tvProfit.setTextColor(context.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
                ivProfitType.setImageResource(R.drawable.hyp_tiny_saas_ic_draw)
                ivGif.setImageDrawable(GifDrawable(context.resources, R.drawable.hyp_tiny_saas_ic_draw_gif))
            }
        } catch (e: Exception) {
            LogUtil.logDebug("wxy:showSecondContractDialog:${e.message}")
        }
        dialog.setView(view)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener(onDismissListener)

        dialog.apply {
            window!!.apply {
                setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent)
                setContentView(view)
            }
            show()
            // Width is applied after show() so it takes effect on the displayed window.
            applyDialogWidth(context, window!!)
        }
    }

    fun showWarehouseSuccessDialog(
        context: Context?
    ) {
        dialog = AlertDialog.Builder(context!!).create()
        val view = View.inflate(context, R.layout.dialog_switch_warehouse_success, null)
        dialog!!.setView(view)

        // The close icon dismisses and drops the reference; the dismiss listener below also clears
        // the listener.
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog?.apply {
                dismiss()
                dialog = null
            }
        }

        dialog!!.apply {
            setCancelable(true)
            setOnDismissListener {
                clickListener = null
                dialog = null
            }
            window!!.apply {
                setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent)
                setContentView(view)
            }
            show()
            applyDialogWidth(context, window!!)
        }
    }

    companion object {
        /**
         * 在按张和按金额之间切换输入方式
         */
        @JvmStatic
        fun updateUnitLabels(
            tvUnit: TextView,
            context: Context,
            tvByInfo: TextView,
            tvUnitUnit: TextView,
            tvPcTitle: TextView,
            etPart: EditText,
            tvPcValue: TextView,
            action: View
        ) {
            // tvUnit here is the toggle, whose text names the mode a tap switches to; tvUnitUnit
            // is the input unit label that the watcher reads.
            if (tvUnit.text.toString() == context.resources.getString(R.string.hyp_tiny_saas_by_sheet)) {
                tvUnit.text = context.resources.getString(R.string.hyp_tiny_saas_byamount)
                tvByInfo.text = context.resources.getString(R.string.hyp_tiny_saas_by_sheet)
                tvUnitUnit.text = context.resources.getString(R.string.hyp_tiny_saas_sheet)
                tvPcTitle.text = context.resources.getString(R.string.hyp_tiny_saas_predict_amount)
                // Sheet input allows whole numbers only, while amount input allows up to four
                // decimals.
                etPart.filters = arrayOf(DecimalDigitsInputFilter(0))
                etPart.setHint(R.string.hyp_tiny_saas_add_position_sheet_hint)
            } else {
                tvUnit.text = context.resources.getString(R.string.hyp_tiny_saas_by_sheet)
                tvByInfo.text = context.resources.getString(R.string.hyp_tiny_saas_byamount)
                tvUnitUnit.text = "USDT"
                tvPcTitle.text = context.resources.getString(R.string.hyp_tiny_saas_predict_sheet)

                etPart.filters = arrayOf(DecimalDigitsInputFilter(4))
                etPart.setHint(R.string.hyp_tiny_saas_add_position_usdt_hint)
            }
            // Labels and filter change before the field is cleared, so a watcher on etPart that
            // fires on setText computes its preview in the new mode.
            tvPcValue.text = ""
            etPart.setText("")
        }
    }

    /**
     * Mode 1 rejects a value above 99 and mode 2 one above maxMargin, each with a toast. For
     * example, in mode 1 "99" passes, "99.5" fails with a "99%" toast and "0" fails silently.
     */
    private fun validateRate(context: Context, value: String, contractType: Int): Boolean {
        val unit = if (contractType == 0) "USDT" else context.getString(R.string.hyp_tiny_saas_sheet)
        when (type) {
            1 -> {
                if (NumberUtils.toDouble(value) > 99) {
                    LoginManager.appHelper.showToast(context.getString(R.string.hyp_tiny_saas_max_rate) + "99%", Toast.LENGTH_SHORT)
                    return false
                }
            }

            2 -> {
                if (NumberUtils.toDouble(value) > maxMargin) {
                    LoginManager.appHelper.showToast(context.getString(R.string.hyp_tiny_saas_max_rate) + maxMargin + unit, Toast.LENGTH_SHORT)
                    return false
                }
            }
        }

        // Zero passes both limits, so it is rejected here without a toast.
        if (NumberUtils.toDouble(value) == 0.0) return false

        return true
    }

    /**
     * Keeps the perpetual add field within its limit and refreshes the preview, reading the mode
     * from the unit label's text on each edit.
     */
    class AmountTextWatcher(
        private val tvUnit: TextView,
        private val maxValue: Double,
        private val etPart: EditText,
        private val symbol: String?,
        private val tvPcValue: TextView,
        private val context: Context,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            try {
                if (tvUnit.text.toString() == "USDT") {
                    // Over the limit, the last character is dropped and set back, which re-enters
                    // this watcher until the value fits; return skips the preview for that pass.
                    // With maxValue 100, "1000" becomes "100".
                    if (NumberUtils.toDoubleOrDefault(s.toString(), 0.0) > maxValue) {
                        val string = s.toString().substring(0, s.toString().length - 1)
                        etPart.setText(string)
                        etPart.setSelection(string.length)
                        return
                    }
                } else {
                    // maxValue is compared directly with a USDT amount, so in sheet mode it is
                    // first converted with calculateAmount.
                    if (NumberUtils.toDoubleOrDefault(s.toString(), 0.0) > PositionCalculator.calculateAmount(NumberUtils.toDoubleOrDefault(maxValue, 0.0), symbol)
                    ) {
                        val string = s.toString().substring(0, s.toString().length - 1)
                        etPart.setText(string)
                        etPart.setSelection(string.length)
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // USDT input is previewed as sheets; sheet input, parsed as a whole number, is
            // previewed as a USDT price floored to 2 decimals.
            if (tvUnit.text.toString() == "USDT") {
                val doubleOrDefault = NumberUtils.toDoubleOrDefault(etPart.text.toString(), 0.0)
                tvPcValue.text =
                    PositionCalculator.calculateAmount(doubleOrDefault, symbol!!).toString() +
                    context.resources.getString(R.string.hyp_tiny_saas_sheet)
            } else {
                tvPcValue.text =
                    NumberUtils.formatFloor(
                        PositionCalculator.calculatePrice(
                            NumberUtils.toIntOrDefault(etPart.text.toString(), 0),
                            symbol!!
                        ),
                        2
                    ) + "USDT"
            }
        }
    }

    private fun applyDialogWidth(context: Context, window: Window) {
        // A 1080-wide screen gives 0.86 × 1080 = 928.8, truncated to 928.
        val width = (widthScale * DensityUtils.getScreenWidth(context)).toInt()
        val attributes = window.attributes
        attributes.width = width
        window.attributes = attributes
    }
}
