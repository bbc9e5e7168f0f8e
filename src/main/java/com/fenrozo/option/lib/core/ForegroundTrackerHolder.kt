package com.fenrozo.option.lib.core

/** Holds the shared [ForegroundTracker] instance. */
internal object ForegroundTrackerHolder {
    /**
     * Null until assigned, so readers must handle null.
     */
    var tracker: ForegroundTracker? = null
}
