/*
 * Fills a home-screen strip with one MainCoinView per coin string from the view model's recommend
 * list, in the right layout when type is 0 and the left one otherwise. observeViewModel starts
 * observing that list, and refreshData asks the view model to load instruments. Before drawing,
 * onCoinsLoaded waits until CoinConfigManager holds a config for each coin. It then reuses, trims
 * or adds child views so that their count matches the list. Under a right-to-left layout, the
 * scroll view is moved after a short delay.
 */
package io.lorravan.contract.ui.activity.main.model

import android.view.View
import androidx.activity.ComponentActivity
import io.lorravan.contract.R
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.LayoutHomeComponentMianCoinBinding
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.util.LogUtil

class MainCoinComponent(
    context: ComponentActivity,
    override val viewModel: HomeViewModel,
    val type: Int) :
    BaseHomeComponent<LayoutHomeComponentMianCoinBinding>(context) {
    private fun onCoinsLoaded(list: List<String>?) {
        // The coin configs load on the way in beside this list; a coin whose config is not there yet waits for them.
        if (list != null && list.any { CoinConfigManager.getCoinConfig(it) == null }) {
            // The filter runs inside the posted runnable after the load, so the recursive call
            // gets only coins that have configs and does not pass this check again. For example,
            // with 5 coins and 2 still missing, 3 views are built.
            CoinConfigManager.load { _ -> binding.root.post { onCoinsLoaded(list.filter { CoinConfigManager.getCoinConfig(it) != null }) } }
            return
        }
        if (list==null){
            LogUtil.logDebug("wxy:MainCoin:requestData:6:")
        }
        // type 0 also picks the live-price title below, and any other value picks the hot title.
        val layout = if (type == 0) binding.layoutRight else binding.layoutLeft
        val childCount = layout.childCount
        if (childCount == 0) {
            list?.forEachIndexed { index: Int, s: String ->
                val view = MainCoinView(context, type)
                layout.addView(view)
                view.setCoinsConfig(s)
            }
        } else {
            // A null list leaves the current views unchanged.
            if (list != null) {
                // Existing views are reused; extra views are removed and missing ones are added
                if (childCount > list.size) layout.removeViews(list.size, childCount - list.size)
                list.forEachIndexed { index: Int, s: String ->
                    val childAt = layout.getChildAt(index) as? MainCoinView
                        ?: MainCoinView(context, type).also { layout.addView(it) }
                    childAt.setCoinsConfig(s)
                }
            }
        }
        //是否从右向左
        try {
            val layoutDirection =
                context.resources.getConfiguration().layoutDirection
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                // The width is read inside the delayed runnable, so views added just above have
                // had time to be laid out.
                binding.scrollCoins.postDelayed({
                    binding.scrollCoins.scrollTo(binding.layoutLeft.width, 0)
                }, 200)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.recommendLiveData.observe(context) {
            onCoinsLoaded(it)
        }
        val dpToPx = DensityUtils.dpToPx(context, 4.0f)
        DrawableFactory.createSolid(
            context.getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
            dpToPx
        )
        if (type == 0) {
            binding.tvCoinCount.text = context.getString(R.string.hyp_tiny_saas_home_live_price)
        } else {
            binding.tvCoinCount.text = context.getString(R.string.hyp_tiny_saas_home_live_hot)
        }
    }

    override fun onHidden() {
    }

    override val layoutId: Int = R.layout.layout_home_component_mian_coin

    override val isRefreshable: Boolean
        get() = true

    override fun refreshData() {
        LogUtil.logDebug("wxy:MainCoin:requestData:1")
        viewModel.loadInstrument()
    }

    override val isAutoRefresh: Boolean
        get() = true

}
