package io.lorravan.contract.share

/**
 * Receives the permission result that a share host (activity/fragment) forwards from its
 * onRequestPermissionsResult, e.g. for saving a poster to the gallery.
 */
fun interface PermissionListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
