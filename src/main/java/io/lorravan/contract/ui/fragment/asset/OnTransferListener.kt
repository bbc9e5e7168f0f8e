/*
 * Callback interface through which a transfer event reaches a listener.
 */
package io.lorravan.contract.ui.fragment.asset

interface OnTransferListener {
    fun onTransfer(transfer: TransferEvent)
}
