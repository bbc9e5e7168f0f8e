package io.lorravan.contract.common.bean.enumpkg

/**
 * The margin mode of a perpetual position. [requestValue] is the positionModel the trade API
 * takes: 1 = cross (the whole account backs every position), 2 = isolated (each position its own).
 */
enum class PermanentModeEnum(val requestValue: Int) {
    WHOLE_WAREHOUSE(1),
    WAREHOUSE(2)
}
