/*
 * Places a market section on the home screen with four pages in a ViewPager2: one collect list and
 * three CombineRankFragment pages. The pages are tied to a TabLayout through TabLayoutMediator.
 * Tab titles come from string resources and are matched to pages by index. Tab text switches
 * between two text styles as tabs are selected and unselected. A refresh on this section only
 * posts a delayed no-op.
 */
package io.lorravan.contract.ui.activity.main.model.markets

import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.utlis.dp2px
import io.lorravan.contract.databinding.LayoutHomeFuncMarketsBinding
import io.lorravan.contract.ui.activity.main.model.BaseHomeComponent
import io.lorravan.contract.ui.activity.main.model.HomeViewModel
import io.lorravan.contract.util.DrawableFactory

class HomeMarketsComponent(context: ComponentActivity, viewModel: HomeViewModel, val parentFragment: Fragment)
    : BaseHomeComponent<LayoutHomeFuncMarketsBinding>(context) {
    override fun onHidden() {
    }
    override val layoutId: Int = R.layout.layout_home_func_markets

    override val viewModel: HomeViewModel = viewModel

    override val isRefreshable: Boolean = true

    override fun refreshData() {
        // Nothing is reloaded here; the delayed call runs doNothing after 3000 ms.
        binding.root.postDelayed(::doNothing, 3000L)
    }

    override val isAutoRefresh: Boolean = false

    private fun doNothing() {}

    /**
     * Built once on first access, so the adapter returns the same instances each time. The order
     * must match titles, because one position indexes both arrays.
     */
    val fragments: Array<BaseFragment> by lazy {
        arrayOf<BaseFragment>(
            NewCollectFragment.create(6, needMore = true),
            CombineRankFragment.Factory.createInstance(0, 6),
            CombineRankFragment.Factory.createInstance(1, 6),
            CombineRankFragment.Factory.createInstance(2, 6)
        )
    }

    /**
     * Deferred until tab setup first reads it.
     */
    val titles: Array<String> by lazy {
        arrayOf(
            context.getString(R.string.hyp_tiny_saas_collect),
            context.getString(R.string.hyp_tiny_saas_hot),
            context.getString(R.string.hyp_tiny_saas_zhangfub),
            context.getString(R.string.hyp_tiny_saas_dfub)
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs made by the mediator have no custom view at first. The layout is inflated
                // on first use so that its android.R.id.text1 view can be restyled. TabLayout
                // fills that view with the tab text.
                if(tab.customView == null) {
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                }
                val tv = tab.customView?.findViewById<TextView>(android.R.id.text1)
                // The selected tab uses the bold dark style, and unselected tabs use the grey one
                // below.
                tv?.setTextAppearance(R.style.TextView_16_333333_bold)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null) {
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                }
                val tv = tab.customView?.findViewById<TextView>(android.R.id.text1)
                tv?.setTextAppearance(R.style.TextView_16_888c95_bold)
            }
        })
        // The limit equals the page count, so every page stays created while the user switches
        // tabs.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Scoped to parentFragment, so the pages live in its child fragment manager and follow its
        // lifecycle.
        binding.viewPager.adapter = object : FragmentStateAdapter(parentFragment) {
            override fun createFragment(position: Int): Fragment = fragments[position]

            override fun getItemCount(): Int = fragments.size
        }
        // attach must come after the adapter is set. It builds one tab per adapter item, with the
        // title at the same position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titles.get(position)
        }.attach()

        DrawableFactory.createSolid(context.getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C), context.dp2px(4.toFloat()))
    }
}
