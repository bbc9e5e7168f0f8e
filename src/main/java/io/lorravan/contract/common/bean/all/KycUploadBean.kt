package io.lorravan.contract.common.bean.all

/**
 * Where an uploaded KYC image is stored.
 */
class KycUploadBean {
    var imgPath: String? = null
}
