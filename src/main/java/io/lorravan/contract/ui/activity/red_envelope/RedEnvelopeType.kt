package io.lorravan.contract.ui.activity.red_envelope

/**
 * How a red envelope's amount is split: evenly (normal, type 1) or at random (lucky, type 2), in the order of the
 * type codes the records read (ordinal + 1).
 */
enum class RedEnvelopeType {
    NORMAL, LUCKY
}
