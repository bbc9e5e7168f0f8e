/*
 * Shows a summary of the grid about to be created and sends it when the user confirms. The sheet
 * closes once the activity-scoped GridTradeViewModel reports a created policy id. The bean and the
 * invoker come only from newInstance. The send goes through the parent CreateGridBoardFragment, so
 * this dialog must be shown as that fragment's child. Cancel reports gridStop, a created grid
 * reports gridCreateSuccess, and an error enables confirm again.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.GridCreatePolicyBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.CreateGridBoardFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridActionInvoker as GridCreateAction
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import java.util.Locale

/** What the confirm dialog reports back to the grid form (a lambda answers a created grid). */
fun interface GridActionInvoker {
    /**
     * The default does nothing, so a lambda only has to supply gridCreateSuccess.
     */
    fun gridStop() {}
    fun gridCreateSuccess()
}

/**
 * Shows the grid about to be created; confirming sends the form's request (the form's
 * grid.GridActionInvoker). The dialog closes once the server has answered with the new grid's
 * id and tells the form through the invoker.
 */
class GridConfirmDialogFragment : BaseBottomSheetDialogFragment() {

    private var bean: GridCreatePolicyBean? = null
    private var invoker: GridActionInvoker? = null

    /**
     * It is scoped to the activity, so it is the same instance the form sends through and fills
     * with results.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[GridTradeViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_grid_confirm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a bean there is nothing to show, so the sheet closes at once.
        val b = bean ?: return dismiss()
        // Any direction id other than long or short is shown as neutral.
        val direction = when (b.directionId) {
            GridDirection.LONG.direction -> getString(R.string.hyp_tiny_saas_long)
            GridDirection.SHORT.direction -> getString(R.string.hyp_tiny_saas_short)
            else -> getString(R.string.hyp_tiny_saas_neutral)
        }
        view.findViewById<TextView>(R.id.tvConfirmSymbol).text = "${b.instrument?.uppercase(Locale.ROOT)}/USDT ${b.leverage}X $direction"
        view.findViewById<TextView>(R.id.tvConfirmRange).text = "${b.lowestPrice} - ${b.highestPrice}"
        view.findViewById<TextView>(R.id.tvConfirmGridNum).text = b.gridNum?.toString() ?: "--"
        view.findViewById<TextView>(R.id.tvConfirmMargin).text = "${b.margin ?: "--"} USDT"
        view.findViewById<TextView>(R.id.tvConfirmTpSl).text = "${b.stopProfit ?: "--"} / ${b.stopLoss ?: "--"}"
        view.findViewById<View>(R.id.tvConfirmCancel).setOnClickListener {
            invoker?.gridStop()
            dismiss()
        }
        // Only the answer to this dialog's own request counts, not one held from before.
        var sent = false
        view.findViewById<View>(R.id.tvConfirmOk).setOnClickListener {
            // The button is disabled at once, so a second tap cannot send a second request while
            // one is pending.
            it.isEnabled = false
            sent = true
            // The cast throws unless the parent fragment is a CreateGridBoardFragment.
            GridCreateAction(parentFragment as CreateGridBoardFragment).invoke()
        }
        // On observing, the last held id is replayed at once; the sent flag makes it count only
        // after this dialog has sent.
        viewModel.createPolicy.observe(viewLifecycleOwner) { id ->
            if (sent && id != null) {
                invoker?.gridCreateSuccess()
                dismiss()
            }
        }
        // An error while a request is pending clears the flag and lets the user confirm again.
        // Errors that arrive before sending are ignored.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            if (sent) {
                sent = false
                view.findViewById<View>(R.id.tvConfirmOk).isEnabled = true
            }
        }
    }

    companion object {
        fun newInstance(bean: GridCreatePolicyBean, invoker: GridActionInvoker): GridConfirmDialogFragment =
            GridConfirmDialogFragment().also {
                it.bean = bean
                it.invoker = invoker
            }
    }
}
