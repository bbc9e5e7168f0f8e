package io.lorravan.contract.share

/**
 * Share hosts outside the home page (the profile centre).
 */
object ShareManager {
    /** A host that forwards permission results of its share actions to the listener attached. */
    interface ShareCallback {
        fun attachPermissionListener(listener: PermissionListener?)
    }
}
