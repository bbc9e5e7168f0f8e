/*
 * A bottom sheet for editing a grid order's take-profit and stop-loss prices, prefilled from its
 * arguments bundle. newInstance stores the precision, direction, lowest/highest bounds and any
 * existing prices in the arguments, and puts the confirm callback in a field. Each price field has
 * a watcher that trims the input to pricePrecision and then reruns that field's validation, which
 * shows or hides a tip TextView under it. The confirm button treats a visible tip as a blocking
 * error. Otherwise it parses both fields, passes them to the callback and dismisses.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * Take Profit and Stop Loss setting dialog (Version 2).
 */
class GridTPSLDialogFragment : BaseBottomSheetDialogFragment() {

    private var rootView: View? = null
    /**
     * Set only by newInstance; the confirm handler in this class always passes null as the volume
     * argument.
     */
    private var confirmCallback: ((volume: Double?, stopProfit: Double?, stopLoss: Double?) -> Unit)? = null

    /**
     * Bundle.getInt returns 0 when the key is missing. Only 1 and 2 get their own validation
     * branches; any other value, including 0 or null, uses the else branches.
     */
    private val gridDirectionId: Int? by lazy { arguments?.getInt("gridDirectionId") }
    /**
     * getDouble returns 0.0 for a missing key. The validators also map null to 0.0, so a missing
     * bound compares as zero.
     */
    private val lowest: Double? by lazy { arguments?.getDouble("lowest") }
    private val highest: Double? by lazy { arguments?.getDouble("highest") }
    /**
     * Falls back to 2 only when arguments is null; with arguments present but no key, getInt
     * yields 0.
     */
    private val pricePrecision: Int by lazy { arguments?.getInt("pricePrecision") ?: 2 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and cached, so later onCreateView calls return the same view.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.dialog_fragment_grid_tpsl_set2, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Both the sheet height and the peek height are set to the same computed value, so the
        // sheet opens at its full height, not half-collapsed.
        val bottomSheet: FrameLayout? = dialog?.window?.findViewById(R.id.design_bottom_sheet)

        val layoutParams = bottomSheet?.layoutParams
        layoutParams?.height = computeSheetHeight()
        bottomSheet?.layoutParams = layoutParams

        // Requires the dialog window to contain design_bottom_sheet; if findViewById returns null,
        // the !! throws.
        val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet!!)
        bottomSheetBehavior.peekHeight = computeSheetHeight()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //关闭
        view.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }

        //止盈价格
        val stopProfit = arguments?.takeIf { it.containsKey("stopProfit") }?.getDouble("stopProfit")
        // containsKey is checked because getDouble would return 0.0 for an absent price, which
        // would prefill the field with zero instead of leaving it blank.
        view.findViewById<EditText>(R.id.etTpPrice)?.setText(
            stopProfit?.let { NumberUtils.formatFloor(it, pricePrecision) } ?: ""
        )

        //止损价格
        val stopLoss = arguments?.takeIf { it.containsKey("stopLoss") }?.getDouble("stopLoss")
        // Both fields are filled before the watchers below are attached, so prefilled prices are
        // not trimmed or validated until the user edits them.
        view.findViewById<EditText>(R.id.etSlPrice)?.setText(
            stopLoss?.let { NumberUtils.formatFloor(it, pricePrecision) } ?: ""
        )

        //止盈价格
        view.findViewById<EditText>(R.id.etTpPrice)
            ?.addTextChangedListener(TpPriceWatcher(this, view.findViewById<EditText>(R.id.etTpPrice)))

        //止损价格
        view.findViewById<EditText>(R.id.etSlPrice)
            ?.addTextChangedListener(SlPriceWatcher(this, view.findViewById<EditText>(R.id.etSlPrice)))

        //取消
        view.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvSure)?.setOnClickListener {
            // The tips are the only validation state; an empty field hides its tip, so blank
            // fields never block confirmation.
            var tpshow = requireView().findViewById<TextView>(R.id.tvTpPriceTip)?.isVisible == true
            var slshow = requireView().findViewById<TextView>(R.id.tvSlPriceTip)?.isVisible == true
            if (tpshow || slshow) {
                return@setOnClickListener
            }
            // Blank or unparseable text becomes null, and the callback receives null as "no price"
            // for that side.
            var tpPrice = requireView().findViewById<EditText>(R.id.etTpPrice)?.text?.toString()?.toDoubleOrNull()
            var slPrice = requireView().findViewById<EditText>(R.id.etSlPrice)?.text?.toString()?.toDoubleOrNull()


            confirmCallback?.invoke(null, tpPrice, slPrice)
            dismiss()
        }
    }

    /**
     * 止盈价格输入监听。
     */
    class TpPriceWatcher(var dialogFragment: GridTPSLDialogFragment, view: View) : DecimalInputWatcher(view as EditText) {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Trimming runs before validation, so the check sees the already trimmed text.
            truncateToLength(s, dialogFragment.pricePrecision)
            dialogFragment.validateTakeProfit()
        }
    }

    /**
     * 止损价格输入监听。
     */
    class SlPriceWatcher(var dialogFragment: GridTPSLDialogFragment, view: View) : DecimalInputWatcher(view as EditText) {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            truncateToLength(s, dialogFragment.pricePrecision)
            // Same order as the take-profit watcher: trim first, then validate the stop-loss
            // field.
            dialogFragment.validateStopLoss()
        }
    }

    /**
     * 校验有效性-止盈
     */
    private fun validateTakeProfit() {
        //止盈价格
        val tpPriceEditText = view?.findViewById<EditText>(R.id.etTpPrice)
        val tpPriceStr = tpPriceEditText?.text?.toString()
        val TpPriceTip = view?.findViewById<TextView>(R.id.tvTpPriceTip)

        // Clearing the field hides any earlier error instead of validating an empty value.
        if (tpPriceStr.isNullOrEmpty()) {
            TpPriceTip?.visibility = View.INVISIBLE
            return
        }

        // Text that is not a number, such as a lone ".", is validated as 0.0.
        val tpPrice = tpPriceStr.toDoubleOrNull() ?: 0.0
        val directionId = gridDirectionId
        // Directions 2 and 1 apply the same rule, take profit at or above highest, and differ only
        // in the message. For example, highest 105 and input 100 shows the tip, while 105 hides
        // it.
        if (directionId == 2) {
            if (tpPrice < (highest ?: 0.0)) {
                TpPriceTip?.visibility = View.VISIBLE
                TpPriceTip?.text = getString(R.string.hyp_tiny_saas_grid_tip_tpsl_set1)
            } else {
                TpPriceTip?.visibility = View.INVISIBLE
            }
        } else if (directionId == 1) {
            if (tpPrice < (highest ?: 0.0)) {
                TpPriceTip?.visibility = View.VISIBLE
                TpPriceTip?.text = getString(R.string.hyp_tiny_saas_grid_tip_tpsl_set3)
            } else {
                TpPriceTip?.visibility = View.INVISIBLE
            }
        } else {
            // Any other direction requires take profit at or below lowest: with lowest 95, an
            // input of 96 shows the tip, while 95 hides it.
            if (tpPrice > (lowest ?: 0.0)) {
                TpPriceTip?.visibility = View.VISIBLE
                TpPriceTip?.text = getString(R.string.hyp_tiny_saas_grid_tip_tpsl_set2)
            } else {
                TpPriceTip?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 校验有效性-止损
     */
    private fun validateStopLoss() {
        //止损价格
        val slPriceEditText = view?.findViewById<EditText>(R.id.etSlPrice)
        val slPriceStr = slPriceEditText?.text?.toString()
        val SlPriceTip = view?.findViewById<TextView>(R.id.tvSlPriceTip)

        // An empty field hides the stop-loss tip, matching the take-profit check.
        if (slPriceStr.isNullOrEmpty()) {
            SlPriceTip?.visibility = View.INVISIBLE
            return
        }

        val slPrice = slPriceStr.toDoubleOrNull() ?: 0.0
        val directionId = gridDirectionId
        // For directions 2 and 1, stop loss must be at or below lowest: with lowest 95, an input
        // of 96 shows the tip.
        if (directionId == 2) {
            if (slPrice > (lowest ?: 0.0)) {
                SlPriceTip?.visibility = View.VISIBLE
                SlPriceTip?.text = getString(R.string.hyp_tiny_saas_grid_tip_tpsl_set4)
            } else {
                SlPriceTip?.visibility = View.INVISIBLE
            }
        } else if (directionId == 1) {
            if (slPrice > (lowest ?: 0.0)) {
                SlPriceTip?.visibility = View.VISIBLE
                SlPriceTip?.text = getString(R.string.hyp_tiny_saas_grid_tip_tpsl_set6)
            } else {
                SlPriceTip?.visibility = View.INVISIBLE
            }
        } else {
            // Any other direction requires stop loss at or above highest: with highest 105, an
            // input of 104 shows the tip.
            if (slPrice < (highest ?: 0.0)) {
                SlPriceTip?.visibility = View.VISIBLE
                SlPriceTip?.text = getString(R.string.hyp_tiny_saas_grid_tip_tpsl_set5)
            } else {
                SlPriceTip?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 计算面板展开时候的高度。
     */
    private fun computeSheetHeight(): Int {
        // Uses the system display metrics, not the window's, so a 2000 px tall screen gives 1800
        // px.
        return (Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt()
    }


    companion object {

        const val TYPE_ALL = 0//全部
        const val TYPE_ONLY_ST_TP = 1//只有 止盈止损


        /**
         * Lets lint flag type arguments to newInstance other than these two constants.
         */
        @IntDef(value = [TYPE_ALL, TYPE_ONLY_ST_TP])
        annotation class TpslType

        /**
         * 创建实例。
         *
         * @param pricePrecision pricePrecision
         * @param gridDirectionId gridDirectionId
         * @param lowest lowest
         * @param highest highest
         * @param stopLoss stopLoss
         * @param stopProfit stopProfit
         * @param type type
         * @param callback callback
         * @return GridTPSLDialogFragment
         */
        fun newInstance(
            pricePrecision: Int,
            gridDirectionId: Int,
            lowest: Double,
            highest: Double,
            stopLoss: Double?,
            stopProfit: Double?,
            @TpslType type: Int = TYPE_ALL,
            callback: (volume: Double?, stopProfit: Double?, stopLoss: Double?) -> Unit,
        ): GridTPSLDialogFragment {
            val dialogFragment = GridTPSLDialogFragment()
            // The callback cannot go into a Bundle, so only these primitive values are stored as
            // arguments.
            val bundle = Bundle().apply {
                putInt("type", type)
                putInt("gridDirectionId", gridDirectionId)
                putInt("pricePrecision", pricePrecision)
                putDouble("lowest", lowest)
                putDouble("highest", highest)
                // A null price is left out of the bundle, not stored; onViewCreated relies on that
                // through its containsKey checks.
                stopLoss?.let { putDouble("stopLoss", it) }
                stopProfit?.let { putDouble("stopProfit", it) }
            }
            dialogFragment.arguments = bundle

            // The callback lives only in this field on the instance that newInstance creates.
            dialogFragment.confirmCallback = callback
            return dialogFragment
        }
    }
}
