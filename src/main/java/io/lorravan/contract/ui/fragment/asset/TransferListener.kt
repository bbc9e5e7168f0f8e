package io.lorravan.contract.ui.fragment.asset

/**
 * An account page of the assets tab that shows transfer results; type is its page type
 * (0 overview, 1 main, 2 spot, 3 contract, 4 OTC, 5 option, 6 bonus, 7 demo, 8 staking).
 */
interface TransferListener {
    val type: Int
}
