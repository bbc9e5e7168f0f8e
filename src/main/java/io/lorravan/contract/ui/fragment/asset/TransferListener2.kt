package io.lorravan.contract.ui.fragment.asset

interface TransferListener2 {
    /**
     * Receives each transfer as a TransferEvent.
     */
    fun onTransfer(transfer: TransferEvent)
}
