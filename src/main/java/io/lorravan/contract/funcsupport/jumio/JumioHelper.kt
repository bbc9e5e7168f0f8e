package io.lorravan.contract.funcsupport.jumio

import androidx.core.app.ComponentActivity

object JumioHelper {
    /**
     * Always 304; anything matching this result must use the same value.
     */
    fun getRequestCode(): Int = 304

    fun prepare() {
    }

    /** Refreshes the verification status after the verification screen returns. */
    fun refreshStatus() {
    }

    fun startVerification(context: ComponentActivity, eventId: Int) {
    }
}
