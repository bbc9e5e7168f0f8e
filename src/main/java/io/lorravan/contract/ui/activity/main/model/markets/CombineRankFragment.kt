/*
 * Hosts a ranking list in a ViewPager2 with at most one page. When PERPETUAL_CONTRACT is set, that
 * page is a LimitRankListFragment of trade type 2. Otherwise, when SPOT_TRADE is set, it is one of
 * type 1; with neither flag there is no page. The sortType and maxShowNum passed to createInstance
 * travel through the arguments bundle into that page. Titles and pages come from the same flag
 * check, so the adapter's count, taken from titles, lines up with the fragments list.
 */
package io.lorravan.contract.ui.activity.main.model.markets

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.MarketInflateFinishEvent
import io.lorravan.contract.ui.fragment.home.LimitRankListFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CombineRankFragment : BaseFragment() {
    val fragments = arrayListOf<LimitRankListFragment>()

    companion object Factory {
        fun createInstance(sortType: Int, maxShowNum: Int): CombineRankFragment {
            val bundle = Bundle()
            bundle.putInt("sortType", sortType)
            bundle.putInt("maxShowNum", maxShowNum)
            val fragment = CombineRankFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This reads resources, so it must first be used while the fragment is attached, which happens
     * here through the adapter and the tab callback.
     */
    private val titles: ArrayList<String> by lazy {
        val titleList = arrayListOf<String>()
        if (AppConfig.PERPETUAL_CONTRACT) {
            titleList.add(resources.getString(R.string.hyp_tiny_saas_contract))
        } else if (AppConfig.SPOT_TRADE) {
            titleList.add(resources.getString(R.string.hyp_tiny_saas_spot))
        }
        titleList
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_collect_home
    }

    override fun initViewsAndEvents(view: View?) {
        // Missing arguments or an absent key both give 0.
        val sortType = arguments?.getInt("sortType") ?: 0
        val maxShowNum = arguments?.getInt("maxShowNum") ?: 0
        val newFragments = mutableListOf<LimitRankListFragment>()
        if (AppConfig.PERPETUAL_CONTRACT) {
            newFragments.add(LimitRankListFragment.newInstance(2, sortType, maxShowNum))
        } else if (AppConfig.SPOT_TRADE) {
            newFragments.add(LimitRankListFragment.newInstance(1, sortType, maxShowNum))
        }
        // Clearing first keeps pages from piling up if the view is created again.
        fragments.clear()
        fragments.addAll(newFragments)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.vpCollect)
        viewPager.adapter = object : FragmentStateAdapter(this@CombineRankFragment) {

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return titles.size
            }
        }
        TabLayoutMediator(requireView().findViewById(R.id.tabLayout), viewPager) { tab, position ->
            tab.text = titles[position]
        }.run {
            viewPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // A coinTradeType of 2 picks the second-coin-name header, and any other value
                    // picks the name/volume header.
                    if (fragments[position].coinTradeType==2){
                        requireView().findViewById<TextView>(R.id.tv_1).text=getString(R.string.hyp_tiny_saas_second_coin_name)
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_1).text=getString(R.string.hyp_tiny_saas_name_vol)
                    }
                }
            })
            this.attach()
        }
        // The tabs still get their titles from the mediator but are never shown.
        requireView().findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInflate(event: MarketInflateFinishEvent) {
        // The event's view is taken only when none is set yet, and an existing view is never
        // replaced.
        if (null != view) {
            return
        }
        view = event.view
    }
}
