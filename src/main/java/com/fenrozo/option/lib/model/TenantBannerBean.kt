/*
 * A banner's image URL and its link URL, both nullable.
 */
package com.fenrozo.option.lib.model

data class TenantBannerBean(
    val imgUrl: String?,
    val linkUrl: String?
)
