/*
 * Plain value holder; equals and hashCode compare all four fields.
 */
package com.fenrozo.option.lib.core

data class FlashOrder(
    val id: String?,
    val date: Long,
    val text: String?,
    val direction: Int
)
