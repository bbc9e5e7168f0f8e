/*
 * Fills the message from payKey, totalPrice and paycoin, and runs the confirm listener, if one was
 * set, before closing.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.lorravan.contract.R

/**
 * Asks the buyer to confirm that totalPrice paycoin went out through the payment method payKey;
 * confirm runs the listener and closes, cancel just closes.
 */
class OTCConfirmTransferDialog(
    private val payKey: String,
    private val totalPrice: Double,
    private val paycoin: String
) : DialogFragment() {
    /**
     * Stays null until setOnConfirmListener is called; then confirm just closes.
     */
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_otc_confirm_transfer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The amount reads as price then coin, e.g. 700.0 and "CNY" give "700.0 CNY"; when the
        // helper finds no option name, the raw payKey is shown.
        view.findViewById<TextView>(R.id.tvTransferAmount).text = getString(
            R.string.otc_confirm_transfer_amount, "$totalPrice $paycoin",
            CurrencyPaymentHelper.getPaymentOptionName(paycoin, payKey) ?: payKey
        )
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Runs before dismiss, so the listener acts while the dialog is still attached.
            onConfirm?.invoke()
            dismiss()
        }
    }
}
