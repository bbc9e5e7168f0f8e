package io.lorravan.contract.common.bean.all

/**
 * A home banner: image, link and title.
 */
class LorravanBanner {
    var id: Int = 0
    var imageUrl: String? = null
    var linkUrl: String? = null
    var title: String? = null
}
