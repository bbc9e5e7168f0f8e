package io.lorravan.contract.common.bean.all

import com.sunfusheng.marqueeview.IMarqueeItem

/**
 * A home banner (banner-notices): image, link, title and start time; sort picks where a click
 * goes (1 = the link, others = an app page). The marquee shows its title.
 */
class LorravanBanner : IMarqueeItem {
    var id: Int = 0
    var mobileImageUrl: String? = null
    var redirectUrl: String = ""
    var summary: String? = null
    var startTime: Long = 0
    var sort: Int = 0

    override fun marqueeMessage(): CharSequence = summary ?: ""
}
