/*
 * Spot depth feed variant whose isHandicap override always reports true.
 */
package io.lorravan.contract.common.livedata

open class SpotHandicapDepthLiveData(depthStep : Double) : SpotDepthLiveData(depthStep) {
    override fun isHandicap(): Boolean {
        return true
    }
}
