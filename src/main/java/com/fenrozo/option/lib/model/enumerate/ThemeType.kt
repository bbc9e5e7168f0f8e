package com.fenrozo.option.lib.model.enumerate

/** AUTO follows the system's night mode. */
enum class ThemeType {
    AUTO,
    LIGHT,
    DARK
}
