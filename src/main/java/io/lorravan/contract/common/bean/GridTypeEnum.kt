package io.lorravan.contract.common.bean

/**
 * Spacing of the grid levels: DENG_CHA (1) arithmetic, equal price steps; DENG_BI (2) geometric,
 * equal price ratios.
 */
enum class GridTypeEnum(val type: Int) {
    DENG_CHA(1), DENG_BI(2);

    companion object {
        /** 1 is arithmetic; any other value is geometric. */
        @JvmStatic
        fun getEnumByType(type: Int): GridTypeEnum = if (type == DENG_CHA.type) DENG_CHA else DENG_BI
    }
}
