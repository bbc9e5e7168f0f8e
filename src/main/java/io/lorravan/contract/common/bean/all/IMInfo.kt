package io.lorravan.contract.common.bean.all

/**
 * Customer-service chat account of the user.
 */
class IMInfo {
    var userId: String? = null
    var token: String? = null
}
