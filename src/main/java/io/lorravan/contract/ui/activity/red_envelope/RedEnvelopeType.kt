package io.lorravan.contract.ui.activity.red_envelope

/**
 * How a red envelope's amount is split: at random (lucky) or evenly (normal).
 */
enum class RedEnvelopeType {
    LUCKY, NORMAL
}
