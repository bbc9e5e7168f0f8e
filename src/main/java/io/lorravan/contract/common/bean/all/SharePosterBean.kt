package io.lorravan.contract.common.bean.all

/**
 * Poster image of the invite page.
 */
class SharePosterBean {
    var shareImageUrl: String? = null
}
