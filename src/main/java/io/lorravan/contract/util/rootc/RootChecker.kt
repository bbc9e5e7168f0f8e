/*
 * Runs a fixed set of device checks through the MeatGrinder singleton and reports the outcome as a
 * RootCheckResult. execute starts a coroutine that calls performCheck and passes its result to a
 * CheckListener. performCheck first builds one CheckItem per code. If MeatGrinder is not ready, it
 * returns that list as built with status 40. Otherwise it fills in each item's detected flag and
 * picks the status from those flags.
 */
package io.lorravan.contract.util.rootc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rootcheck.CheckItem
import rootcheck.RootCheckResult

object RootChecker {
    private fun performCheck(): RootCheckResult {
        // Creates one CheckItem for each code from 50 to 130 in steps of 10, nine in all, so the
        // when below only sees those codes.
        val list = arrayListOf<CheckItem>()
        val listc = listOf(50, 60, 70, 80, 90, 100, 110, 120, 130)
        listc.forEach {
            list.add(CheckItem(null, it))
        }
        val r = RootCheckResult(list, 0)
        // When MeatGrinder is not ready, no check runs, so every item keeps the value it was built
        // with and the status is 40.
        if (!MeatGrinder.getInstance().isReady()) {
            return RootCheckResult(list, 40)
        } else {
            var checkResault = false
            list.forEach {
                when (it.code) {
                    10 -> it.detected = MeatGrinder.getInstance().isDetectedTestKeys()
                    20 -> it.detected = MeatGrinder.getInstance().isDetectedDevKeys()
                    30 -> it.detected = MeatGrinder.getInstance().isNotFoundReleaseKeys()
                    40 -> it.detected = MeatGrinder.getInstance().isFoundDangerousProps()
                    50 -> it.detected = MeatGrinder.getInstance().isPermissiveSelinux()
                    60 -> it.detected = MeatGrinder.getInstance().isSuExists()
                    70 -> it.detected = MeatGrinder.getInstance().isAccessedSuperuserApk()
                    80 -> it.detected = MeatGrinder.getInstance().isFoundSuBinary()
                    90 -> it.detected = MeatGrinder.getInstance().isFoundBusyboxBinary()
                    100 -> it.detected = MeatGrinder.getInstance().isFoundXposed()
                    110 -> it.detected = MeatGrinder.getInstance().isFoundResetprop()
                    120 -> it.detected = MeatGrinder.getInstance().isFoundWrongPathPermission()
                    130 -> it.detected = MeatGrinder.getInstance().isFoundHooks()
                }
                // detected is compared with true, so a null result counts as not detected. Once
                // checkResault is set it stays true; for example, only code 80 detected still
                // gives status 20.
                if (it.detected == true && !checkResault) {
                    checkResault = true
                }
            }
            // 20 when any check detected something, 30 otherwise
            if (checkResault) return RootCheckResult(list, 20)
            else return RootCheckResult(list, 30)
        }
    }

    /**
     * Returns at once. The work runs in GlobalScope, so it is not cancelled with any screen or
     * component, and the listener may still be called after its owner is gone.
     */
    fun execute(mListener: CheckListener) {
        // Launched on the main dispatcher; the checks run on the IO dispatcher and the onResult
        // callback runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) { performCheck() }
            mListener.onResult(result)
        }
    }
}
