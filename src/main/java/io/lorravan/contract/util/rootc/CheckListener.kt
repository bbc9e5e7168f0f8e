/*
 * Callback contract through which a finished root check hands its RootCheckResult back to the
 * caller.
 */
package io.lorravan.contract.util.rootc

import rootcheck.RootCheckResult

interface CheckListener {
    fun onResult(result: RootCheckResult)
}
