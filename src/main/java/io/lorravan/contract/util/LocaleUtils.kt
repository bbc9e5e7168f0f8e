/*
 * Holds lookup tables between language and locale strings: currency code, native display name, the
 * app's language code, and a full locale tag. Every lookup is an exact, case-sensitive string
 * match, which is why some tags appear in both lowercase and mixed case. The conversions chain
 * together, for example "no" goes to "nb-NO" via toLanguageCode, then to "no-NO" via toLocaleTag,
 * which getLanguageName shows as "norsk".
 */
package io.lorravan.contract.util

object LocaleUtils {
    // Currency code for a language; empty when there is none
    fun getCurrency(base: String): String {
        // Only five keys are listed, so region tags such as "en-US" or lowercase "zh-cn" reach
        // else.
        return when (base) {
            "zh-CN" -> "CNY"
            "zh-TW" -> "TWD"
            "ar" -> "AED"
            "en" -> "USD"
            "zh" -> "CNY"
            else -> ""
        }
    }

    /**
     * Returns each language's name in that language, taking both full tags and bare codes. For
     * example, "pt-BR" gives "Português Brasil", while "pt" and "pt-PT" both give "Português".
     * Norwegian is matched only as "no-NO" or "nb-NO". An unmatched key gets no default.
     */
    fun getLanguageName(base: String): String {
        return when (base) {
            "zh-cn" -> "简体中文"
            "zh-CN" -> "简体中文"
            "zh-tw" -> "繁體中文"
            "zh-TW" -> "繁體中文"
            "TX" -> "TinyTrader ID(TX)"
            "tx" -> "TinyTrader ID(TX)"
            "tx-TX" -> "TinyTrader ID(TX)"
            "en-US" -> "English"
            "vi-VN" -> "Tiếng Việt"
            "fa-IR" -> "فارسی"
            "ar-AE" -> "العربية"
            "de-DE" -> "Deutsch"
            "fr-FR" -> "Français"
            "es-ES" -> "Español"
            "it-IT" -> "Italiano"
            "ja-JP" -> "日本語"
            "ko-KR" -> "한국어"
            "nl-NL" -> "Nederlands"
            "pl-PL" -> "język polski"
            "pt-BR" -> "Português Brasil"
            "pt-PT" -> "Português"
            "ru-RU" -> "Русский язык"
            "tr-TR" -> "Türkçe"
            "vi" -> "Tiếng Việt"
            "fa" -> "فارسی"
            "ar" -> "العربية"
            "de" -> "Deutsch"
            "fr" -> "Français"
            "es" -> "Español"
            "it" -> "Italiano"
            "ja" -> "日本語"
            "ko" -> "한국어"
            "nl" -> "Nederlands"
            "pl" -> "język polski"
            "pt" -> "Português"
            "ru" -> "Русский язык"
            "tr" -> "Türkçe"
            "no-NO" -> "norsk"
            "nb-NO" -> "norsk"
            "en" -> "English"
            "zh-zh" -> "简体中文"
            "zh" -> "简体中文"
            else -> ""
        }
    }

    // Maps a language or locale tag to the app's language code, defaulting to "en"
    fun toLanguageCode(base: String): String {
        // Most tags are reduced to a bare code, such as "fa-IR" to "fa" and "pt-PT" to "pt".
        // Chinese and Brazilian Portuguese keep their region, so "zh" becomes "zh-CN". Norwegian
        // goes the other way, from "no" to "nb-NO".
        return when (base) {
            "zh-cn" -> "zh-CN"
            "tx" -> "TX"
            "zh-tw" -> "zh-TW"
            "pt-PT" -> "pt"
            "pt-BR" -> "pt-BR"
            "vi" -> "vi"
            "fa" -> "fa"
            "ar" -> "ar"
            "de" -> "de"
            "fr" -> "fr"
            "es" -> "es"
            "it" -> "it"
            "ja" -> "ja"
            "ko" -> "ko"
            "nl" -> "nl"
            "pl" -> "pl"
            "pt" -> "pt"
            "ru" -> "ru"
            "tr" -> "tr"
            "en-US" -> "en"
            "no" -> "nb-NO"
            "zh-CN" -> "zh-CN"
            "zh-TW" -> "zh-TW"
            "zh" -> "zh-CN"
            "fa-IR" -> "fa"
            else -> "en"
        }
    }

    // Maps a language code to a full locale tag, defaulting to "en-US"
    fun toLocaleTag(base: String): String {
        // Bare codes are widened to one fixed region, such as "pt" to "pt-PT" and "ko" to "ko-KR".
        // "nb" and "nb-NO" both become "no-NO", the key that getLanguageName recognises. "TX"
        // becomes "tx-TX". The explicit "en" case gives the same result as else.
        return when (base) {
            "zh-cn" -> "zh-CN"
            "TX" -> "tx-TX"
            "zh-tw" -> "zh-TW"
            "ko-KR" -> "ko-KR"
            "pt-BR" -> "pt-BR"
            "nb-NO" -> "no-NO"
            "zh-CN" -> "zh-CN"
            "zh-TW" -> "zh-TW"
            "vi" -> "vi-VN"
            "ko" -> "ko-KR"
            "nb" -> "no-NO"
            "zh" -> "zh-CN"
            "fa" -> "fa-IR"
            "ar" -> "ar-AE"
            "de" -> "de-DE"
            "fr" -> "fr-FR"
            "es" -> "es-ES"
            "it" -> "it-IT"
            "ja" -> "ja-JP"
            "nl" -> "nl-NL"
            "pl" -> "pl-PL"
            "pt" -> "pt-PT"
            "ru" -> "ru-RU"
            "tr" -> "tr-TR"
            "en" -> "en-US"
            else -> "en-US"
        }
    }
}
