/*
 * Shows a bottom dialog for adding margin to a grid or reducing its margin, using the bound
 * GridDetailsBean. A switch toggles the direction flag, and that flag picks both the labels and
 * the shown maximum. When adding, the maximum is the usable balance; when reducing, it is the
 * grid's maximum reducible margin. Confirming checks that the typed amount is a positive number no
 * larger than that maximum, then passes the direction and amount to callback; any failed check
 * shows a toast instead.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import cn.hutool.core.util.NumberUtil
import io.lorravan.contract.base.mvvm.MvvmBottomDialog
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.DialogGridModifyMarginBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.android.synthetic.main.dialog_grid_modify_margin.*

class GridModifyMarginDialog : MvvmBottomDialog<GridDetailsBean, DialogGridModifyMarginBinding>() {

    // true means add margin and false means reduce. It starts as add and flips on each switch
    // click.
    private var direction = true

    // Receives the direction flag and the checked amount. If it is left null, confirming runs the
    // checks and does nothing more.
    var callback: ((Boolean, Double) -> Unit)? = null

    override fun getLayoutId() = R.layout.dialog_grid_modify_margin

    // Only replaces the bean. The binding and tip text read it in initViewAndEvents, and the
    // reduce check reads it at confirm time.
    fun updateBean(bean: GridDetailsBean) {
        this.bean = bean
    }

    override fun initViewAndEvents(view: View) {
        setTitle(R.string.hyp_tiny_saas_adjust_margin_title)
        btn_close.setOnClickListener { onCloseClick(it) }
        switchMarginView.setOnClickListener { onSwitchMarginClick(it) }
        btn_confirm.setOnClickListener { onConfirmClick(it) }
        maxValueView.setOnClickListener { onMaxValueClick(it) }
        binding.gridDetails = bean
        // Fills in the maximum text for the starting add direction.
        updateTips()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (dialog != null) {
            dialog!!.setCancelable(true) //是否可以取消
            dialog!!.setCanceledOnTouchOutside(true) //点击外部取消
            val window = dialog!!.window
            window!!.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent)
        }
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    private fun onSwitchMarginClick(v: View?) {
        direction = !direction
        switchMarginView.text = if (direction) mContext.resources.getString(R.string.hyp_tiny_saas_add_margin) else mContext.resources.getString(R.string.hyp_tiny_saas_sub_margin)
        maxCanAddTipsView.text = if (direction) mContext.resources.getString(R.string.hyp_tiny_saas_max_value_can_add) else mContext.resources.getString(R.string.hyp_tiny_saas_max_value_can_sub)
        // Clears the typed amount and then refreshes the maximum, so the field and the shown limit
        // follow the new direction.
        marginValueView.setText("")
        updateTips()
    }

    private fun onConfirmClick(v: View?) {
        val input = marginValueView.text.toString()
        // Empty or non-numeric text gets the same please-enter toast as zero or negative values
        // from the next line.
        if (!TextUtils.isEmpty(input) && NumberUtil.isNumber(input)) {
            val value = input.toDouble().takeIf { it > 0 }

            value?.let { input ->

                val max = if (direction) {
                    TradeHelper.CrossedRateHelper.getUsableBalances()?.available
                }else{
                    // With no bean the click returns without any toast. This limit is not clamped
                    // at zero, so a negative reducible margin rejects every amount.
                    GridCalculator.getMaxReducibleMargin(bean ?: return)
                }
                // The amount may equal the limit. With 50 available, 50 passes, while 50.01 or a
                // null limit shows the not-enough toast.
                max?.takeIf { it.toDouble() >= input }?.let{
                    callback?.invoke(direction, input)

                } ?: run {

                    LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_margin_not_enough), Toast.LENGTH_SHORT)
                }
            } ?: run {

                LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_please_price), Toast.LENGTH_SHORT)
            }

        } else {

            LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_please_price), Toast.LENGTH_SHORT)
        }
    }

    private fun onMaxValueClick(v: View?) {
        // Does nothing while the maximum text is empty.
        if (!TextUtils.isEmpty(maxCanAddValueView.text.toString())) {
            // drops the 5-character unit suffix of the shown maximum
            marginValueView.setText(maxCanAddValueView.text.toString().substring(0, maxCanAddValueView.text.toString().length - 5))
        }
    }

    private fun updateTips() {
        if (direction) {
            // A missing balance counts as 0.0, and formatFloor shows the balance to 2 decimals.
            maxCanAddValueView.text = getString(R.string.hyp_tiny_saas_usdt_value, NumberUtils.formatFloor((TradeHelper.CrossedRateHelper.getUsableBalances()?.available?.toDouble() ?: 0.0), 2))
        } else {
            // A negative reducible margin is shown as 0, at 2 decimals rounded down, e.g. -3.2 gives
            // "0.00" and 7.5 gives "7.50".
            maxCanAddValueView.text = getString(
                R.string.hyp_tiny_saas_usdt_value,
                bean?.let { GridCalculator.getMaxReducibleMargin(it) }
                    ?.toDouble()?.let { BigDecimal.valueOf(it.coerceAtLeast(0.0)).setScale(2, RoundingMode.DOWN).toPlainString() }
            )
        }
    }
}
