package io.lorravan.contract.common.bean.all

/**
 * The newest app version and how to get it.
 */
class LorravanVersion {
    var newVersion: String? = null
    var forceUpdate: Boolean = false
    var content: String? = null
    var downloadUrl: String? = null
}
