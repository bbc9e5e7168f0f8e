/*
 * Keeps one process-wide host model and one bull/bear callback object, written by install or the
 * setters and read through getters that never actually return null.
 */
package com.lorravan.contract.bullbear

import app.bridge.AppHost

/**
 * Holds the host model and bull/bear callbacks; the getters throw until [install] has been called.
 */
object BullBearRegistry {
    private var mainModel: AppHost? = null
    private var bullBear: BullBearInterface? = null

    fun install(mainModel: AppHost, bullBear: BullBearInterface) {
        this.mainModel = mainModel
        this.bullBear = bullBear
    }

    fun getMainModel(): AppHost? =
        mainModel ?: throw IllegalStateException("call this after init()")

    fun getBullBear(): BullBearInterface? =
        bullBear ?: throw IllegalStateException("call this after init()")

    /**
     * Passing null clears the value, so the matching getter throws again until a non-null value is
     * set.
     */
    fun setMainModel(mainModel: AppHost?) {
        this.mainModel = mainModel
    }

    fun setBullBear(bullBear: BullBearInterface?) {
        this.bullBear = bullBear
    }
}
