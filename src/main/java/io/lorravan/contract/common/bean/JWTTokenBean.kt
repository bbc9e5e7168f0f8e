package io.lorravan.contract.common.bean

/** The SaaS token answer of saasapi/token: the Bull/Bear SDK's token for the signed-in user (BullBearSdk.authorize). */
class JWTTokenBean {
    var token: String? = null
}
