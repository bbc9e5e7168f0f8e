/*
 * Shows a bottom sheet where the user enters an amount to add to or take from a grid position's
 * margin, then passes the result to `callback`. `setData` must be called before the view is
 * created, or the decrease tab, the position header and the confirm handler are never set up. The
 * chosen tab sets `marginType`, which the label, seek bar, text watcher and confirm check all read
 * to pick their ceiling. The add ceiling is the usable cross balance, and the decrease ceiling
 * comes from `GridCalculator.getMaxAmount`. The seek bar and input field drive each other:
 * dragging writes a share of the ceiling into the field, and each text change moves the bar to
 * value / ceiling.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import cn.hutool.core.util.NumberUtil
import com.tiny.trader.widget.IndicatorSeekBar
import com.tiny.trader.widget.OnSeekChangeListener
import com.tiny.trader.widget.SeekParams
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.DialogGridChangeMarginBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.widget.DecimalInputWatcher
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

class GridChangeMarginDialog : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogGridChangeMarginBinding
    private lateinit var dataBean: GridDetailsBean
    /**
     * Receives true for add or false for decrease, plus the entered amount. It is invoked only
     * when the amount is positive and no larger than the current ceiling.
     */
    var callback: ((Boolean, Double) -> Unit)? = null

    /**
     * Holds the last style applied to the input, so updateInputStatus restyles only when the field
     * changes between empty and non-empty.
     */
    @InputStatus
    private var inputStatus: Int = INPUT_STATUS_EMPTY

    @MarginType
    private var marginType: Int = MARGIN_TYPE_ADD
    /**
     * True only between the user's touch start and touch stop on the seek bar. This keeps the
     * setProgress calls made by the text watcher from writing back into the field.
     */
    private var isSlideSeekBar = false
    /**
     * The observer in onViewCreated enables the confirm button when this is false. The watcher
     * posts true whenever the text length is zero.
     */
    private val confirmLiveData: MutableLiveData<Boolean> = MutableLiveData(true) //输入为空时为 true，用于禁用确认按钮

    /**
     * 更新输入框状态（切换 placeholder 风格）
     */
    private fun updateInputStatus(newStatus: @InputStatus Int) {
        // The early return avoids restyling on every keystroke. Because the field starts as
        // INPUT_STATUS_EMPTY, the first change to empty is skipped, so the initial hint style
        // comes from the layout.
        if (inputStatus == newStatus) return
        if (newStatus == INPUT_STATUS_EMPTY) {
            TextStyleHelper.applyHintStyle(requireContext(), binding.etCount)
            binding.etCount.setTextColor(resources.getColor(R.color.hyp_tiny_saas_color_888c95))
            binding.etCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        } else {
            TextStyleHelper.applyInputStyle(requireContext(), binding.etCount)
            binding.etCount.setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
            binding.etCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        inputStatus = newStatus
    }

    /**
     * 切换加仓/减仓 Tab
     * isAddTab = true：加仓；false：减仓
     */
    private fun switchMarginType(isAddTab: Boolean) {
        if (isAddTab) {
            binding.tvAddTab.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor4_solid_ffffff_2e333c)
            binding.tvDecreaseTab.background = null
            binding.tvDescribe.text = getString(R.string.hyp_tiny_saas_GridBoost11)
            binding.tvAddOrDecrease.text = getString(R.string.hyp_tiny_saas_GridBoost13)
        } else {
            binding.tvAddTab.background = null
            binding.tvDecreaseTab.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor4_solid_ffffff_2e333c)
            binding.tvDescribe.text = getString(R.string.hyp_tiny_saas_GridBoost12)
            binding.tvAddOrDecrease.text = getString(R.string.hyp_tiny_saas_GridBoost14)
        }
        // marginType must be set before updateMarginLabels and the text clearing below, because
        // the label and the watcher fired by setText("") both read it.
        marginType = if (isAddTab) MARGIN_TYPE_ADD else MARGIN_TYPE_DECREASE
        //刷新可用金额标签
        updateMarginLabels(marginType)
        // 清空输入并重置进度
        binding.etCount.setText("")
        // Clearing the text already sends progress 0 through the watcher; this sets it directly as
        // well.
        binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setProgress(0f)
    }

    /**
     * 计算可输入的最大金额（与 input watcher 中的逻辑保持一致）
     */
    private fun computeMaxAmount(type: @MarginType Int): Double {
        // The add ceiling is the available balance, formatted to two decimals and parsed back,
        // with 0.0 when the balance is missing or unparsable. The decrease ceiling is floored at 0
        // and truncated to two decimals, so 12.349 becomes 12.34 and -3.0 becomes 0.0.
        return if (type == MARGIN_TYPE_ADD) {
            val available = TradeHelper.CrossedRateHelper.getUsableBalances()?.available ?: 0.0
            val formatted = NumberUtils.castDoubleByCount(available, 2)
            formatted.toDoubleOrNull() ?: 0.0
        } else {
            val decreaseAvailableBalance = GridCalculator.getMaxAmount(dataBean)
            if (decreaseAvailableBalance != null) {
                // Clamping negatives to 0 keeps the slider from mapping to a negative amount.
                val safeMax = 0.0.coerceAtLeast(decreaseAvailableBalance)
                BigDecimal.valueOf(safeMax)
                        .setScale(2, RoundingMode.DOWN)
                        .toDouble()
            } else {
                0.0
            }
        }
    }


    private fun initSeekBar() {
        // Five tick labels over a 0..100 range, so each tick spans 25 progress units.
        val array: Array<String> = arrayOf("0%", "25%", "50%", "75%", "100%")
        binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).customTickTexts(array)
        binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setThumbAdjustAuto(false)
        binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setMin(0f)
        binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setMax(100f)
        // The backslash stops Kotlin from treating ${PROGRESS} as a string template, so the widget
        // receives the literal placeholder.
        binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setIndicatorTextFormat("\${PROGRESS}%")
        binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStopTrackingTouch(seekbar: IndicatorSeekBar) {
                val progressRaw = seekbar.progress
                // Clearing the drag flag makes onSeeking ignore later progress changes made in
                // code.
                if (!isSlideSeekBar) return
                isSlideSeekBar = false
            }

            override fun onStartTrackingTouch(seekbar: IndicatorSeekBar) {
                isSlideSeekBar = true
            }

            override fun onSeeking(params: SeekParams) {
                // 仅在用户拖动时按比例同步输入框
                if (!isSlideSeekBar) return
                // Gives a short haptic tick on each seek event during a drag.
                DensityUtils.vibrate(requireContext(), 20)
                val progress = params.progress
                val maxAmount = computeMaxAmount(marginType)
                // For example, a ceiling of 200.00 at progress 25 gives 50.0, which is written to
                // the field with two decimals.
                val value = (maxAmount * (progress / 100.0))
                val formatted = NumberUtils.castDoubleByCount(value, 2)
                // setText fires AmountTextWatcher, which restyles the field and moves the bar to
                // 50 / 200 * 100 = 25, so the bar stays where the user dragged it.
                requireView().findViewById<EditText>(R.id.etCount).setText(formatted.toString())
            }
        })
    }

    /**
     * 刷新“可加仓余额/可减仓金额”标签
     */
    private fun updateMarginLabels(type: @MarginType Int) {
        // Shows the same ceilings that computeMaxAmount uses, as text. The add balance gets
        // thousands separators; the decrease amount is clamped and truncated with toPlainString.
        if (type == MARGIN_TYPE_ADD) {
            val available = TradeHelper.CrossedRateHelper.getUsableBalances()?.available ?: 0.0
            binding.tvAddPolicy.text = getString(R.string.hyp_tiny_saas_usdt_value, NumberFormatter.insertThousandsSeparators(NumberUtils.castDoubleByCount(available, 2)))
        } else {
            val maxAmount = GridCalculator.getMaxAmount(dataBean)?.let { BigDecimal.valueOf(0.0.coerceAtLeast(it)).setScale(2, RoundingMode.DOWN).toPlainString() }
            binding.tvAddPolicy.text = getString(R.string.hyp_tiny_saas_usdt_value, maxAmount)
        }
    }

    companion object {
        /**
         * Values carried by MarginType-annotated fields and parameters.
         */
        private const val MARGIN_TYPE_ADD = 0
        private const val MARGIN_TYPE_DECREASE = 1

        /**
         * Values carried by InputStatus-annotated fields and parameters.
         */
        private const val INPUT_STATUS_EMPTY = 0
        private const val INPUT_STATUS_NOT_EMPTY = 1

        // 0-输入框无内容（placeholder），1-有内容
        @Target(AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class InputStatus

        // 0-加仓，1-减仓
        @Target(AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.TYPE)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class MarginType
    }

    /**
     * Must run before the view is created. onViewCreated checks isInitialized and otherwise skips
     * the header, the default tab and the confirm handler.
     */
    fun setData(bean: GridDetailsBean) {
        dataBean = bean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.GridChangeMarginDialogTheme)
    }

    /**
     * binding is lateinit, so every other method that touches binding depends on this having run
     * first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 使用数据绑定加载对话框布局
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_grid_change_margin, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化滑动条刻度与事件
        initSeekBar()

        // Tab 切换事件
        binding.tvAddTab.setOnClickListener {
            switchMarginType(true)
        }
        binding.tvDecreaseTab.setOnClickListener {
            // The decrease tab needs dataBean, because its ceiling comes from
            // GridCalculator.getMaxAmount(dataBean).
            if (::dataBean.isInitialized) switchMarginType(false)
        }

        // 输入变更监听：校验、计算最大金额、控制确认按钮、驱动滑动条显示
        binding.etCount.addTextChangedListener(AmountTextWatcher(binding.etCount))

        // 关闭对话框
        binding.ivMarginClose.setOnClickListener { dialog?.dismiss() }

        confirmLiveData.observe(viewLifecycleOwner) {
            // The value is negated because confirmLiveData is true when the input is empty.
            binding.tvConfirm.isEnabled = !it
        }


        binding.tvAddOrDecrease.setOnClickListener {
            // 0 is MARGIN_TYPE_ADD, so each tab opens its own explanation text.
            if (marginType == 0) {
                ConfirmDialog().show(requireContext(), getString(R.string.hyp_tiny_saas_GridBoost18))
            } else {
                ConfirmDialog().show(requireContext(), getString(R.string.hyp_tiny_saas_GridBoost20))
            }
        }

        // Without data, only the listeners above exist: no default tab, no header, and no confirm
        // click handler.
        if (!::dataBean.isInitialized) return

        binding.tvCoin.text = dataBean.contractSymbol.uppercase(Locale.ROOT)
        // For example, leverage 10 is shown as the direction name followed by " 10x".
        binding.tvLever.text = dataBean.directionName + " " + dataBean.leverage + "x"

        GridCalculator.bindDirection(binding.tvLever, dataBean.directionId)



        // 默认选中加仓
        switchMarginType(true)
        // Shows the current margin to two decimals, or 0 when initMargin is null.
        binding.tvCurrentPolicy.text = getString(R.string.hyp_tiny_saas_usdt_value, NumberUtils.castDoubleByCount(dataBean.initMargin ?: 0.0, 2))

        // 确认：校验输入金额后回调
        binding.tvConfirm.setOnClickListener {
            val value = binding.etCount.text.toString()
            if (TextUtils.isEmpty(value) || !NumberUtil.isNumber(value)) {
                LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_please_price), Toast.LENGTH_SHORT)
            } else {
                value.let {
                    // Zero or negative amounts become null and fall through to the "please enter"
                    // toast.
                    val amount = it.toDouble().takeIf { num -> num > 0.0 }
                    if (amount != null) {
                        // This ceiling is the raw value, not the two-decimal version used by the
                        // slider and the watcher.
                        val avbleMax = if (marginType == MARGIN_TYPE_ADD) {
                            TradeHelper.CrossedRateHelper.getUsableBalances()?.available
                        } else {
                            GridCalculator.getMaxAmount(dataBean)
                        }
                        var isValidate = false
                        // Passes only when the ceiling is known and amount <= ceiling; for
                        // example, 50.0 against 49.99 fails. If callback is unset, isValidate
                        // stays false and the insufficient-margin toast appears even when the
                        // amount fits.
                        avbleMax?.takeIf { num -> amount <= num }?.let {
                            callback?.let { cb ->
                                cb.invoke((marginType == MARGIN_TYPE_ADD), amount)
                                isValidate = true
                            }
                        }
                        //不满足条件
                        if (!isValidate) {
                            // Covers three cases: a missing ceiling, an amount over the ceiling,
                            // or no callback.
                            LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_margin_not_enough), Toast.LENGTH_SHORT)
                        }
                    } else {
                        LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_please_price), Toast.LENGTH_SHORT)
                    }
                }
            }
        }
    }

    inner class AmountTextWatcher(editText: EditText) : DecimalInputWatcher(editText) {
        override fun afterTextChanged(editable: Editable?) {
            super.afterTextChanged(editable)
            // True when the field is empty; through the observer, this disables confirm.
            val enableSubmit = editable?.length == 0
            // 更新确认按钮可用状态
            confirmLiveData.postValue(enableSubmit)
            // 更新输入框 placeholder/字号样式
            val value = editable.toString().toDoubleOrNull() ?: 0.0
            // Empty text counts as 0.0 in value above, so the bar returns to 0.
            updateInputStatus(if (editable?.length == 0) INPUT_STATUS_EMPTY else INPUT_STATUS_NOT_EMPTY)
            //计算最大可用，通信给滑动条，实现自定义比例控制
            val maxAmount: Double = if (marginType == MARGIN_TYPE_ADD) {
                // 可加仓余额：取可用余额，保留两位小数
                val available = TradeHelper.CrossedRateHelper.getUsableBalances()?.available ?: 0.0
                // Uses the same ceiling rules as computeMaxAmount, so the bar's scale matches what
                // dragging writes into the field.
                val availableDisplay = NumberUtils.castDoubleByCount(available, 2)
                (availableDisplay.toDoubleOrNull() ?: 0.0)
            } else {
                // 可减仓保证金：由 dataBean 计算，保留两位向下取整
                val decreaseAvailableBalance = GridCalculator.getMaxAmount(dataBean)
                if (decreaseAvailableBalance != null) {
                    BigDecimal.valueOf(0.0.coerceAtLeast(decreaseAvailableBalance)).setScale(2, RoundingMode.DOWN).toPlainString()
                            .toDoubleOrNull() ?: 0.0
                } else {
                    0.0
                }
            }
            // A zero ceiling pins the bar at 0 and avoids dividing by zero. Otherwise, for
            // example, a value of 30 with a ceiling of 120 sets progress to 25.
            if (maxAmount == 0.0) binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setProgress(0f) else {
                binding.seekBar.findViewById<IndicatorSeekBar>(R.id.seekBar).setProgress((value / maxAmount * 100).toFloat())
            }
        }
    }
}
