/*
 * Builds the market tab as a ViewPager2 of four pages with a TabLayout whose titles follow the
 * same positions: all contract coins, all spot coins, a combined rank page and the favourites.
 * Every page is created once in initViewsAndEvents and handed to the pager adapter by index.
 */
package io.lorravan.contract.ui.fragment.market

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.ui.activity.main.model.markets.CombineRankFragment
import io.lorravan.contract.ui.activity.main.model.markets.NewCollectFragment

/**
 * 行情 tab: all contract coins, all spot coins, the gainers list and the favourites (sortable, with the edit
 * icon that opens EditCollectActivity), one page each.
 */
class HomeMarketFragment : BaseFragment(), MainTab {

    override val type: Int = 2
    override val tabName: Int = R.string.hyp_tiny_saas_home_market
    override val tabDrawable: Int = R.drawable.hyp_tiny_saas_tabbutton_6

    override fun getContentViewId(): Int = R.layout.fragment_home_market

    override fun initViewsAndEvents(view: View) {
        // Tab order: titles and pages share positions.
        val titles = arrayOf(R.string.hyp_tiny_saas_contract, R.string.hyp_tiny_saas_spot, R.string.hyp_tiny_saas_zhangfub, R.string.hyp_tiny_saas_collect)
        val pages = arrayOf<Fragment>(
            allCoins(2), allCoins(1),
            CombineRankFragment.createInstance(1, Int.MAX_VALUE),
            NewCollectFragment.create(Int.MAX_VALUE, supportSort = true, editable = true, needMore = false)
        )
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        // The offscreen limit equals the page count, so every page is kept in the pager rather
        // than released when it is scrolled away.
        pager.offscreenPageLimit = pages.size
        pager.adapter = object : FragmentStateAdapter(this) {
            // The adapter returns the instances built above, so each position maps to one fixed
            // fragment object.
            override fun createFragment(position: Int): Fragment = pages[position]
            override fun getItemCount(): Int = pages.size
        }
        // The mediator sets each tab's text from titles at the page's position; attach needs the
        // pager's adapter to be set first, which the lines above do.
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.tabLayout), pager) { tab, position ->
            tab.setText(titles[position])
        }.attach()
    }

    /** coinTradeType 1 = spot, otherwise contract (MarketAllCoinFragment's rule). */
    private fun allCoins(coinTradeType: Int) = MarketAllCoinFragment.create(coinTradeType)
}
