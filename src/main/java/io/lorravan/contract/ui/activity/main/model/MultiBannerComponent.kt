/*
 * Shows banner items both as an image carousel and as a scrolling marquee, plus a date label and a
 * support-page link. The base class inflates the layout and calls refreshData before
 * observeViewModel. The overridden observeViewModel wires the image and click callbacks, then
 * watches bannersLiveData. Each emission replaces the banners list and feeds both views again, and
 * the callbacks look items up by position in that list.
 */
package io.lorravan.contract.ui.activity.main.model

import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanBanner
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.databinding.LayoutHomeComponentBannerBinding
import io.lorravan.contract.manager.RemoteConfig
import io.lorravan.contract.util.LogUtil
import io.lorravan.contract.util.myglide.GlideImageLoader

class MultiBannerComponent(
    context: ComponentActivity,
    override val viewModel: HomeViewModel
) : BaseHomeComponent<LayoutHomeComponentBannerBinding>(context) {

    /**
     * Both views' callbacks index into this list by position; it is cleared and refilled on every
     * bannersLiveData emission.
     */
    private val banners= ArrayList<LorravanBanner>()

    private val bannerRadius = context.resources.getDimensionPixelSize(R.dimen.xbanner_round_radius)
    override val layoutId: Int
        get() = R.layout.layout_home_component_banner

    override val isRefreshable: Boolean
        get() = true

    override val isAutoRefresh: Boolean
        get() = true

    override fun observeViewModel() {
        super.observeViewModel()

        setupListeners()

        // A null emission is handled like an empty list: the loop is skipped, and refreshBanners
        // then inserts the placeholder.
        viewModel.bannersLiveData.observe(context) {
            banners.clear()
            it?.forEach { banner ->
                banners.add(banner)
            }
            refreshBanners()
        }
    }

    private fun refreshBanners() {
        LogUtil.logInfo("banners size :" + banners.size)
        // An empty or null result is replaced by one default LorravanBanner, so the banner and
        // marquee still show one item. The click and load callbacks then index into that
        // placeholder.
        if(banners.isEmpty()){
            banners.add(LorravanBanner())
        }
        binding.xBanner.setBannerData(R.layout.xbanner_item_roundimage, banners)
        // The marquee gets its own copy, so a later clear of banners does not empty the list it
        // holds.
        val irregularBList = ArrayList(banners)
        binding.marqueeView.startWithList(irregularBList)
    }

    private fun setupListeners() {
        // The resource lookup is null-safe, and only an explicit true hides the carousel and adds
        // 7dp of bottom padding under the marquee.
        val hideBanner = context.resources?.getBoolean(R.bool.hide_banner_image)
        if (hideBanner == true) {
            // 隐藏 Banner 并调整布局
            binding.xBanner.visibility = View.GONE
            binding.llMarquee.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 7f))
        }
        binding.xBanner.loadImage { banner, model, view, position ->
            val url = banners[position].mobileImageUrl
            GlideImageLoader.with(context).load(url ?: "")
                .roundRadius(bannerRadius)
                .placeholder(context.getDrawable(R.drawable.hyp_tiny_saas_bg_banner_place_holder))
                .into(view as ImageView)
            // Every image load also sets the date label from that item's startTime, shown in
            // month-day form.
            binding.marqueeDate.text = TimeUtils.formatMillis(banners[position].startTime, "MM-dd")
        }
        binding.xBanner.setOnItemClickListener({ banner, model, view, position ->
            val link = banners[position].redirectUrl.trim()
            val title = banners[position].summary
            // The carousel opens a link only when its trimmed text is longer than five characters,
            // so an empty placeholder link is ignored. The marquee listener below instead checks
            // that the link contains http.
            if (link.length > 5) {
                viewModel.openWebPage(context, title, link, true)
            }
        })
        binding.marqueeView.setOnItemClickListener { position, view ->
            val link = banners[position].redirectUrl
            val title = banners[position].summary
            if (link != null && link.contains("http")) {
                viewModel.openWebPage(context, title, link, true)
            }
        }
        if (banners.isEmpty()) {
            binding.marqueeView.stopFlipping()
        }
        binding.ivMore.setOnClickListener {
            viewModel.openWebPage(
                context, context.resources.getString(R.string.hyp_tiny_saas_support_center),
                RemoteConfig.getInstance().getUrl("1002"), true
            )
        }
    }

    override fun onHidden() {
    }

    override fun refreshData() {
        // The loaded banners come back through bannersLiveData. Flipping stays stopped until the
        // marquee is given new items.
        viewModel.loadBanners()
        binding.marqueeView.stopFlipping()
    }
}
