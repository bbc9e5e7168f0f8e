package io.lorravan.contract.common.bean

/**
 * Direction of a contract grid; direction is the id the server uses (grid_type / directionId).
 */
enum class GridDirection(val direction: Int) {
    MID(1), LONG(2), SHORT(3);

    companion object {
        /** Unknown ids fall back to the neutral grid. */
        @JvmStatic
        fun getDirection(direction: Int): GridDirection = values().firstOrNull { it.direction == direction } ?: MID
    }
}
