package com.fenrozo.option.lib.core

import android.content.SharedPreferences

/** The SDK's preferences, set by LegendOptionSdk.init. */
internal object SharedPrefsHolder {
    var preferences: SharedPreferences? = null
}
