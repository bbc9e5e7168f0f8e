package io.lorravan.contract.sdk.tt.saas.ui.fragment.lever

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig

/** A lever picker: the lever as typed, bounded by the coin's allowed levers. */
interface LeverView {
    fun getLeverText(): String

    /** The lever as typed. */
    val lever: String
        get() = getLeverText()

    fun setLever(lever: String?)

    fun setLeverListener(listener: LeverChangeListener?)

    fun updateCoinsConfig(coinsConfig: LorravanCoinsConfig?)
}
