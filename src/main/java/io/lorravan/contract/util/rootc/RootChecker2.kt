package io.lorravan.contract.util.rootc

import rootcheck.RootCheckResult

/**
 * The start-up root check: runs [RootChecker] and reports only the verdict.
 */
class RootChecker2 {

    fun interface Callback {
        fun onChecked(isRooted: Boolean)
    }

    companion object {
        /** The callback runs on the main thread. */
        fun check(callback: Callback) {
            RootChecker.execute(object : CheckListener {
                override fun onResult(result: RootCheckResult) {
                    callback.onChecked(result.isRooted)
                }
            })
        }
    }
}
