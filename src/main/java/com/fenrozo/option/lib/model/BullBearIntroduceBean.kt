/*
 * Holds a single nullable text field, the content.
 */
package com.fenrozo.option.lib.model

data class BullBearIntroduceBean(
    val content: String?
)
