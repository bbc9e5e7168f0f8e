/*
 * Shows coin search results as category tabs over a ViewPager2, using spot data when coinTradeType
 * is 1 and contract coin configs otherwise. initViewsAndEvents fills titles and fragmentParams
 * together: an all-coins tab first, then one tab per category that has content. The pager adapter
 * and TabLayoutMediator both read those lists by position. Each page is a
 * SearchMarketAllCoinFragment built from the trade type, the coin source and that tab's parameter,
 * and getFragmentType reports how many coins match the current search text.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.common.utlis.CoinPairFilter
import io.lorravan.contract.common.utlis.CoinPairSearcher
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment

internal class SearchMarketCategoryCoinTabFragment : SearchDialogFilterDataBaseFragment() {
    // 1 is the spot trade type
    private val coinTradeType : Int by lazy {
        arguments?.getInt("coinTradeType") ?: 1
    }

    private val spotSortHelper : CoinPairSearcher by lazy {
        CoinPairSearcher()
    }

    private val contractSortHelper : CoinPairFilter by lazy {
        CoinPairFilter()
    }

    private var adapter : FragmentStateAdapter? = null

    /**
     * Kept parallel to titles: entry i is the category parameter handed to the page shown at tab
     * i.
     */
    private val fragmentParams : ArrayList<String> = ArrayList()

    private val titles : ArrayList<String> = ArrayList()

    companion object {
        fun newInstance(coinTradeType:Int,coinFrom:Int) : SearchMarketCategoryCoinTabFragment {
            val fragment = SearchMarketCategoryCoinTabFragment()
            val bundle = Bundle()
            bundle.putInt("coinTradeType", coinTradeType)
            bundle.putInt("coinFrom", coinFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_search_market_category
    }

    /**
     * Returns a match count rather than a type: spot symbols or contract base coins are collected
     * into a list, filtered against getSearchText(), and the size of the result is returned.
     */
    override fun getFragmentType()=if (coinTradeType == 1) {
        MarketManager.getSpotSymbols().run {
            val list = ArrayList<String>()
            for (coin in this) {
                list.add(coin.symbol)
            }
            spotSortHelper.searchPairs(
                list,getSearchText()
            )
        }.size
    } else {
        // coin sources 6 and 7 use their own coin list
        (if ((6 == getCoinFrom() || 7 == getCoinFrom()))
        CoinConfigManager.getSecondaryCoinsConfig() else {
            CoinConfigManager.getCoinsConfig()
        }).run {
            val list = ArrayList<String>()
            for (coin in this) {
                list.add(coin.base)
            }
            contractSortHelper.searchCoinPairs(list,getSearchText())
        }.size
    }

    override fun initViewsAndEvents(view: View?) {
        // Both lists are cleared so that a recreated view does not append a second copy of every
        // tab.
        titles.clear()
        fragmentParams.clear()
        titles.add(resources.getString(R.string.hyp_tiny_saas_all))
        fragmentParams.add("")
        val categoryData = if (coinTradeType == 1) {
            MarketManager.getSpotCategoryConfigs()
        } else {
            CoinConfigManager.getCategoryConfigs()
        }.run {
            for (coinsCategoryConfig in this){
                val content = coinsCategoryConfig.content
                // Categories with null content are skipped in both lists at once, which keeps
                // their indexes aligned.
                if (content != null){
                    titles.add(content)
                    fragmentParams.add(content)
                }

            }

            // run returns the unfiltered config list, so the empty check below counts categories
            // even when all of their content is null.
            this
        }
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.visibility = if (categoryData.isEmpty()){
            View.GONE
        }else{
            View.VISIBLE
        }

        // The page count comes from titles while createFragment reads fragmentParams at the same
        // position, so the two lists must stay the same length.
        adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return SearchMarketAllCoinFragment.createInstance(
                    coinTradeType,
                    getCoinFrom(),
                    fragmentParams[position]
                )
            }

            override fun getItemCount(): Int {
                return titles.size
            }
        }
        val vpCollect = requireView().findViewById<ViewPager2>(R.id.vpCollect)
        vpCollect.setAdapter(adapter)
        vpCollect.setSaveEnabled(false)
        vpCollect.setOffscreenPageLimit(1)
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById(R.id.vpCollect)
        ) { tab, position ->
            tab.setText(
                titles[position]
            )
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<ViewPager2>(R.id.vpCollect).setAdapter(null)
        adapter = null
    }

}
