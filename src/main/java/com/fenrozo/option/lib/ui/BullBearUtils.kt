package com.fenrozo.option.lib.ui

object BullBearUtils {
    /** Order model in which the whole HP is bet. */
    const val MODEL_ALL_IN = "all_in"
    const val MODEL_NORMAL = "normal"

    fun isAllIn(model: String?): Boolean = model == MODEL_ALL_IN
}
