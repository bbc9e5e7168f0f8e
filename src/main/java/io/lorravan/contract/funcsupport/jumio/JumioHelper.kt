package io.lorravan.contract.funcsupport.jumio

import androidx.core.app.ComponentActivity

object JumioHelper {
    /**
     * Always 304; anything matching this result must use the same value.
     */
    fun getRequestCode(): Int = 304

    fun prepare() {
    }

    fun startVerification(context: ComponentActivity, eventId: Int) {
    }
}
