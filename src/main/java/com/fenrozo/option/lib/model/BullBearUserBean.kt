/*
 * A player's display name and avatar URL, both nullable.
 */
package com.fenrozo.option.lib.model

data class BullBearUserBean(
    val userName: String?,
    val imgUrl: String?
)
