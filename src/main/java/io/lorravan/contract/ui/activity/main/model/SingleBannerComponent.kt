/*
 * Shows one promotional banner, the first item of customIdLiveData, and routes taps on it by the
 * banner's sort code. The observer loads the image, shows or hides the root view and stores the
 * item in binding.banner. The click listener later reads binding.banner, so the tap target matches
 * what is displayed. refreshData only requests the data, and the result returns through that
 * observer.
 */
package io.lorravan.contract.ui.activity.main.model

import android.content.Intent
import android.text.TextUtils
import androidx.activity.ComponentActivity
import app.util.hide
import app.util.show
import io.lorravan.contract.R
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.LayoutHomeComponentSingleBannerBinding
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.ui.activity.community.CommunityActivity
import io.lorravan.contract.ui.activity.staking.h5.StakingWebActivity
import io.lorravan.contract.ui.fragment.task.TaskActivity
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.util.myglide.GlideImageLoader
import org.greenrobot.eventbus.EventBus

class SingleBannerComponent(
    context: ComponentActivity,
    override val viewModel: HomeViewModel
) : BaseHomeComponent<LayoutHomeComponentSingleBannerBinding>(context) {

    override val layoutId: Int
        get() = R.layout.layout_home_component_single_banner

    override val isRefreshable: Boolean
        get() = true

    override val isAutoRefresh: Boolean
        get() = true

    override fun observeViewModel() {
        super.observeViewModel()

        // The background is built in code from a day/night color resource and a 4dp value
        // converted to pixels.
        val drawable = DrawableFactory.createSolid(
            context.getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
            DensityUtils.dpToPx(context, 4f)
        )
        binding.rootLayout.background = drawable
        viewModel.customIdLiveData.observe(context) {
            // getOrNull(0) covers both a null list and an empty one, and in either case the root
            // is hidden.
            var banner = it?.getOrNull(0)
            if (banner != null) {
                GlideImageLoader.with(context).load(banner.mobileImageUrl)
                    .placeholder(R.drawable.hyp_tiny_saas_ic_single_banner_holder)
                    .error(R.drawable.hyp_tiny_saas_ic_single_banner_holder)
                    .into(binding.ivBannerBackground)
                binding.root.show()
            } else {
                binding.root.hide()
            }
            // This is assigned even when the banner is null, so a tap then finds no item and does
            // nothing.
            binding.banner = banner
        }

        binding.rootLayout.setOnClickListener {
            val banner = binding.banner
            if (banner != null) {
                // Codes 1 to 10 each map to one action, and any other sort value has no effect.
                when (banner.sort) {
                    1 -> {
                        //跳转H5
                        val link = banner.redirectUrl
                        val title = banner.summary
                        // Only a non-empty redirect link opens a web page.
                        if (!TextUtils.isEmpty(link)) {
                            viewModel.openWebPage(context, title, link, true)
                        }
                    }
                    // Codes 2, 4, 5, 6 and 7 post the same ChangeCoin event type, each with a
                    // different integer argument.
                    2 -> EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(5))

                    3 -> CommunityActivity.start(context)//跳转论坛

                    4 -> EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(2))

                    5 -> EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(1))

                    6 -> EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(3))

                    7 -> EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(0))

                    //币币
                    8 -> {
                        val myPairs = MarketManager.CoinConfigManager.getCoinConfig()

                        // If no coin config is available, nothing is posted.
                        myPairs?.let { pair ->
                            EventBus.getDefault().post(SpotEvent.ChangeCoin(pair.base, pair.quote))
                        }
                    }
                    //"去做任务"
                    9 -> TaskActivity.start(context)
                    10-> context.startActivity(Intent(context,StakingWebActivity::class.java))
                }
            }
        }
    }

    override fun refreshData() {
        // The reply is delivered to the customIdLiveData observer set up in observeViewModel.
        viewModel.loadCustomId()
    }

}
