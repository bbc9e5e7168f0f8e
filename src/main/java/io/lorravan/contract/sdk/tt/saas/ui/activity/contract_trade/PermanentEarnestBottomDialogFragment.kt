/*
 * Shows the margin figures of the perpetual page in four text fields. On view creation it takes
 * the balances that TradeHelper holds and formats them. The owner can call updateBalances again
 * with fresh balances. The dismissal callback is kept in a field, so it exists only on instances
 * built through newInstance.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.util.calculator.PositionCalculator

/**
 * The perpetual page's margin sheet: risk rate, equity, margin in use and available balance.
 * [newInstance]'s callback runs when the sheet closes.
 */
class PermanentEarnestBottomDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(onDismissed: () -> Unit): PermanentEarnestBottomDialogFragment =
            PermanentEarnestBottomDialogFragment().apply { this.onDismissed = onDismissed }
    }

    /**
     * A fragment the framework rebuilds uses the no-argument constructor and skips newInstance, so
     * this stays null and no callback runs on dismissal.
     */
    private var onDismissed: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_permanent_earnest, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateBalances(TradeHelper.getUsableBalances())
    }

    /** Shows the figures of [response]; "--" for each while there are none. */
    fun updateBalances(response: LorravanUserUsableBalances?) {
        // Before onCreateView and after the view is destroyed there is no root, so the call does
        // nothing and the fields keep their old text.
        val root = view ?: return
        // Each field shows its figure rounded to two decimals with the suffix added. A null
        // response puts "--" in every field.
        fun show(id: Int, value: (LorravanUserUsableBalances) -> Double, suffix: String = "") {
            root.findViewById<TextView>(id).text =
                response?.let { NumberUtils.castDoubleByCount(value(it), 2) + suffix } ?: "--"
        }
        // The first three figures come from PositionCalculator, worked out from the whole balances
        // object; the available amount is read straight from it.
        show(R.id.tvEarnestRiskRate, { PositionCalculator.riskRate(it) }, "%")
        show(R.id.tvEarnestEquity, { PositionCalculator.equity(it) })
        show(R.id.tvEarnestMargin, { PositionCalculator.positionMargin(it) })
        show(R.id.tvEarnestAvailable, { it.available })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after the base dismissal, for every way the sheet closes.
        onDismissed?.invoke()
    }
}
