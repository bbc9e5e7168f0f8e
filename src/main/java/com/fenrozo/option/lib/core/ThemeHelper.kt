/*
 * Maps the SDK theme setting onto AppCompat's per-activity night mode for the activity passed in.
 */
package com.fenrozo.option.lib.core

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.model.enumerate.ThemeType

/** Puts an SDK screen in the night mode LegendOptionSdk.themeType asks for. */
internal object ThemeHelper {
    fun applyTheme(activity: AppCompatActivity) {
        // localNightMode applies to this activity only, leaving the app-wide default night mode
        // untouched.
        activity.delegate.localNightMode = when (LegendOptionSdk.themeType) {
            ThemeType.AUTO -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            ThemeType.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeType.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        }
    }
}
