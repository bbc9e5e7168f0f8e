package io.lorravan.contract.ui.activity.otc.tiny

import io.lorravan.contract.common.bean.LorravanUserProfile

/**
 * Keeps the last user profile the main screen loaded, for the OTC screens.
 */
object OtcProfileHelper {

    var userProfile: LorravanUserProfile? = null
        private set

    fun update(profile: LorravanUserProfile?) {
        userProfile = profile
    }
}
