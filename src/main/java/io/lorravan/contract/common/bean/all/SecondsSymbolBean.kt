package io.lorravan.contract.common.bean.all

/**
 * Adds a CommonConfigBo to what LorravanCoinsConfig already holds.
 */
data class SecondsSymbolBean(
    val commonConfigBo: CommonConfigBo
) : LorravanCoinsConfig()
