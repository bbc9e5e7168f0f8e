/*
 * The two option products: flash option and bull/bear option.
 */
package com.fenrozo.option.lib.model.enumerate

enum class OptionType {
    FLASH_OPTION,
    BULLBEAR_OPTION
}
