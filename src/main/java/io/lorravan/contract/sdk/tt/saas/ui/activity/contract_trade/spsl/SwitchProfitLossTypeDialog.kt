/*
 * A bottom-sheet dialog lets the user pick one of three profit/loss display types: change rate,
 * rate of return or amount. The host sets the starting type through the constructor and sets the
 * typeSwitcher callback. onViewCreated fills in the row titles, wires the clicks and marks the
 * current type's icon. A tap on a row or its icon stores the new type, refreshes the icons,
 * reports the type and its label to typeSwitcher, and dismisses the sheet. Closing or tapping
 * outside dismisses without a callback.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.spsl.KPIS_ABSOLUTE_PROFIT_LOSS
import io.lorravan.contract.common.bean.spsl.KPIS_PRICE_CHANGE_PERCENTAGE
import io.lorravan.contract.common.bean.spsl.KPIS_RATE_OF_RETURN
import io.lorravan.contract.common.bean.spsl.KPIType
import io.lorravan.contract.sdk.tt.saas.R

/**
 * The currently selected type. It is drawn when the view is created, and each select handler
 * overwrites it with 0, 1 or 2.
 */
class SwitchProfitLossTypeDialog(@KPIType var type: Int = 0) :
    BaseBottomSheetDialogFragment() {

    /**
     * Receives the chosen type and its label, for example 0 and the offset string plus " (%)". If
     * it is null, a selection only updates and dismisses the dialog.
     */
    var typeSwitcher: ((Int, String) -> Unit)? = null

    /**
     * Each title is a localized string plus a unit suffix, "(%)" or "(USDT)". The select handlers
     * build their labels the same way, so the label sent to the host matches the row title.
     */
    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvChangeRate).text =
            this.getString(R.string.hyp_tiny_saas_tpsl_offset) + " (%)"
        requireView().findViewById<TextView>(R.id.tvChangeRateDesc)
            .setText(R.string.hyp_tiny_saas_tpsl_rate_tip)

        requireView().findViewById<TextView>(R.id.tvRevenueRate).text =
            this.getString(R.string.hyp_tiny_saas_tpsl_roi) + " (%)"
        requireView().findViewById<TextView>(R.id.tvRevenueRateDesc)
            .setText(R.string.hyp_tiny_saas_tpsl_profit_rate_tip)

        requireView().findViewById<TextView>(R.id.tvRevenue).text =
            this.getString(R.string.hyp_tiny_saas_tpsl_amount) + " (USDT)"
        requireView().findViewById<TextView>(R.id.tvRevenueDesc)
            .setText(R.string.hyp_tiny_saas_tpsl_profit_amount_tip)
    }

    /**
     * Icons carry the selection logic. Rows only forward to their icon, and ivClose closes the
     * sheet.
     */
    private fun bindClickListeners() {
        requireView().findViewById<ImageView>(R.id.ivChangeRate)
            .setOnClickListener(::selectChangeRate)
        requireView().findViewById<ImageView>(R.id.ivRevenueRate)
            .setOnClickListener(::selectRevenueRate)
        requireView().findViewById<ImageView>(R.id.ivRevenue)
            .setOnClickListener(::selectRevenue)
        requireView().findViewById<LinearLayout>(R.id.llChangeRate)
            .setOnClickListener(::clickChangeRateRow)
        requireView().findViewById<LinearLayout>(R.id.llRevenueRate)
            .setOnClickListener(::clickRevenueRateRow)
        requireView().findViewById<LinearLayout>(R.id.llRevenue).setOnClickListener(::clickRevenueRow)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(::closeDialog)
    }

    /**
     * The order of steps is store, redraw, notify, dismiss, so the host receives the already
     * updated type.
     */
    private fun selectChangeRate(v: View) {
        type = 0
        updateTypeIcons(0)
        typeSwitcher?.invoke(type, this.getString(R.string.hyp_tiny_saas_tpsl_offset) + " (%)")
        dialog?.dismiss()
    }

    private fun selectRevenueRate(v: View) {
        type = 1
        updateTypeIcons(1)
        typeSwitcher?.invoke(type, this.getString(R.string.hyp_tiny_saas_tpsl_roi) + " (%)")
        dialog?.dismiss()
    }

    private fun selectRevenue(v: View) {
        type = 2
        updateTypeIcons(2)
        typeSwitcher?.invoke(type, this.getString(R.string.hyp_tiny_saas_tpsl_amount) + " (USDT)")
        dialog?.dismiss()
    }

    /**
     * performClick sends a row tap through the icon's listener, so both targets share one
     * selection path.
     */
    private fun clickChangeRateRow(v: View) {
        requireView().findViewById<ImageView>(R.id.ivChangeRate).performClick()
    }

    private fun clickRevenueRateRow(v: View) {
        requireView().findViewById<ImageView>(R.id.ivRevenueRate).performClick()
    }

    private fun clickRevenueRow(v: View) {
        requireView().findViewById<ImageView>(R.id.ivRevenue).performClick()
    }

    /**
     * Dismisses without invoking typeSwitcher, so type keeps its last value.
     */
    private fun closeDialog(v: View) {
        this.dismiss()
    }

    // 0 = change rate, 1 = revenue rate, 2 = revenue amount
    private fun updateTypeIcons(@KPIType selectedType: Int) {
        // There is no else branch. A selectedType that matches none of the three constants leaves
        // every icon unchanged.
        when (selectedType) {
            KPIS_PRICE_CHANGE_PERCENTAGE -> {
                requireView().findViewById<ImageView>(R.id.ivChangeRate)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_checked)
                requireView().findViewById<ImageView>(R.id.ivRevenueRate)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_unchecked)
                requireView().findViewById<ImageView>(R.id.ivRevenue)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_unchecked)
            }

            KPIS_RATE_OF_RETURN -> {
                requireView().findViewById<ImageView>(R.id.ivChangeRate)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_unchecked)
                requireView().findViewById<ImageView>(R.id.ivRevenueRate)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_checked)
                requireView().findViewById<ImageView>(R.id.ivRevenue)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_unchecked)
            }

            KPIS_ABSOLUTE_PROFIT_LOSS -> {
                requireView().findViewById<ImageView>(R.id.ivChangeRate)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_unchecked)
                requireView().findViewById<ImageView>(R.id.ivRevenueRate)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_unchecked)
                requireView().findViewById<ImageView>(R.id.ivRevenue)
                    .setImageResource(R.drawable.hyp_tiny_saas_circle_checked)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here because it must come before the dialog is created for the
        // bottom-sheet theme to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_permanent_profit_loss_switch_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping outside cancels the sheet, which, like closeDialog, reports nothing to
        // typeSwitcher.
        dialog?.setCanceledOnTouchOutside(true)
        initView()
        bindClickListeners()
        // This runs after inflation, so requireView succeeds, and it marks the type passed to the
        // constructor.
        updateTypeIcons(type)
    }
}
