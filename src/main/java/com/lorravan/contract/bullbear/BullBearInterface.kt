package com.lorravan.contract.bullbear

import android.content.Context

/**
 * What the host app does for the Bull/Bear SDK: sign the player in again, open its login screen,
 * open a transfer into the game account.
 */
interface BullBearInterface {
    fun onUserTokenExpired()
    fun toLogin(context: Context)
    fun toTransfer(context: Context)
}
