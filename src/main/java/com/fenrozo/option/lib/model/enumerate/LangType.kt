package com.fenrozo.option.lib.model.enumerate

import java.util.Locale

/** Languages the SDK screens and server messages come in. */
enum class LangType(val locale: Locale) {
    en_US(Locale.US),
    ko_KR(Locale.KOREA),
    zh_CN(Locale.SIMPLIFIED_CHINESE);

    /** The value sent to the server, e.g. "en-US". */
    val tag: String get() = name.replace('_', '-')

    companion object {
        fun default(): LangType = en_US
    }
}
