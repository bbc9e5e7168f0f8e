/*
 * Builds a tabbed wallet screen where a ViewPager2 shows one asset account page per enabled
 * feature, and TabLayoutMediator keeps a TabLayout in step with it. setupTabs fills the sorted
 * fragments map, keyed by pager position. The adapter, tab titles and page lookups all read that
 * map afterwards, so it must be complete before the adapter and mediator are attached. Pages are
 * found by each fragment's own type value rather than by position, because positions shift with
 * the configuration flags. EventBus subscribers and the overview page's account callback use that
 * lookup to switch pages, and the tab for page type 5 is shown or hidden each time the fragment
 * becomes visible.
 */
package io.lorravan.contract.ui.fragment.asset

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
import io.lorravan.contract.common.event.AssetInflateFinishEvent
import io.lorravan.contract.common.event.GoAssetBiBiEvent
import io.lorravan.contract.common.event.GoAssetInfiniteEvent
import io.lorravan.contract.common.event.GoAssetOtcEvent
import io.lorravan.contract.common.event.GoAssetOverviewEvent
import io.lorravan.contract.common.event.GoAssetSubStakingEvent
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.view.option.OptionConfig
import io.lorravan.login.event.LoginEvent

import java.util.SortedMap

import kotlinx.android.synthetic.main.fragment_assets_new.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as a main-screen tab that asks for a login check before it is shown.
 */
class AssetsFragmentNew : BaseFragment(), MainTab {
    companion object {
        fun newInstance(): AssetsFragmentNew {
            return AssetsFragmentNew()
        }
    }

    override val type: Int = 5
    override val tabName = R.string.hyp_tiny_saas_asset_wallet
    override val tabDrawable = R.drawable.hyp_tiny_saas_tabbutton_5
    override val needCheckLogin: Boolean = true
    /**
     * Keys run 0, 1, 2 and so on without gaps and equal pager positions, so createFragment and the
     * tab mediator can index the map directly; each value pairs the tab title with its page.
     */
    val fragments: SortedMap<Int, Pair<String, AbsAssetAccountFragment<AssetsPresenter>>> = sortedMapOf()

    override fun getContentViewId(): Int {
        return R.layout.fragment_assets_new
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * setupTabs must run first, because the mediator and the type lookup below both read the
     * fragments map it fills.
     */
    override fun initViewsAndEvents(rootView: View) {
        setupTabs()

        // This listener is added before the mediator attaches, so the selection made while the
        // mediator fills the tabs also gets the selected style.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs start without a custom view, so the text layout is inflated on first
                // selection or unselection; text1 is then styled dark when selected and grey when
                // not.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                }
                val tabText: TextView? = tab.customView?.findViewById(android.R.id.text1)
                tabText?.setTextAppearance(R.style.TextView_18_333333_bold)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                }
                val tabText: TextView? = tab.customView?.findViewById(android.R.id.text1)
                tabText?.setTextAppearance(R.style.TextView_18_888c95_bold)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        val ff = assetViewPager

        // Titles come from the map in key order, which matches the adapter's positions.
        TabLayoutMediator(tabLayout, ff) { tab: TabLayout.Tab, position: Int ->
            setTabText(tab, position)
        }.attach()

        // 隐藏期权tab
        findPageIndexByType(5)?.let { index ->
            tabLayout?.let { tabLayout ->
                tabLayout.getTabAt(index)?.view?.visibility = View.GONE
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, the visibility of the type 5 tab follows
        // OptionConfig.enableOptionsBalanceAuthFlag.
        if (!hidden) {
            findPageIndexByType(5)?.let { index ->
                if (OptionConfig.enableOptionsBalanceAuthFlag) {
                    tabLayout?.let { tabLayout ->
                        tabLayout.getTabAt(index)?.view?.visibility = View.VISIBLE
                    }
                } else {
                    tabLayout?.let { tabLayout ->
                        tabLayout.getTabAt(index)?.view?.visibility = View.GONE
                    }
                    // If that page is on screen while its tab is hidden, the pager falls back to
                    // position 0, the overview page.
                    assetViewPager.let { viewPager ->
                        if (viewPager.currentItem == index) {
                            viewPager.setCurrentItem(0)
                        }
                    }
                }
            }
        }
    }

    private fun setupTabs() {
        val overviewTitle = getString(R.string.hyp_tiny_saas_asset_OverView)
        val overviewFragment = AssetOverviewFragment.newInstance()
        // Switches to the page of the account type picked in the overview
        overviewFragment.setAccountSelect { accountType ->
            findPageIndexByType(accountType)?.let { index ->
                assetViewPager.setCurrentItem(index)
            }
        }
        // The overview and bibi pages are always present at keys 0 and 1; each later page takes
        // the next key through ++index.
        fragments[0] = Pair(
            overviewTitle,
            overviewFragment
        )
        fragments[1] = Pair(
            getString(R.string.hyp_tiny_saas_bibi_assets_2),
            AssetBibiFragment.newInstance()
        )
        // Example: with SPOT_TRADE off and PERPETUAL_CONTRACT on, the contract page gets key 2 and
        // a following staking page gets key 3, so no position is left empty.
        var index = 1
        if (AppConfig.SPOT_TRADE) fragments[++index] = Pair(
            getString(R.string.hyp_tiny_saas_spot),
            AssetSpotFragment.newInstance()
        )
        // Only one contract page is added, even when both contract flags are set.
        if (AppConfig.PERPETUAL_CONTRACT) {
            fragments[++index] = Pair(
                getString(R.string.hyp_tiny_saas_contract),
                AssetContractFragment.newInstance()
            )
        } else if (AppConfig.LIGHTNING_CONTRACT) {
            fragments[++index] = Pair(
                getString(R.string.hyp_tiny_saas_contract),
                AssetContractFragment.newInstance()
            )
        }
        if (AppConfig.SUPPORT_STAKING_ASSETS) fragments[++index] = Pair(
            getString(R.string.hyp_tiny_saas_earn_moneyManagement),
            AssetStakingFragment.newInstance()
        )
        if (AppConfig.OPTION) fragments[++index] = Pair(
            getString(R.string.hyp_tiny_saas_option_tittle),
            AssetOptionFragment.create()
        )
        if (OtcHelper.hasOtcOptions()) fragments[++index] = Pair(
            getString(R.string.hyp_tiny_saas_asset_account_otc_2),
            AssetOtcFragment.create2()
        )
        if (AppConfig.BONUS_CONTRACT) fragments[++index] = Pair(
            getString(R.string.hyp_tiny_saas_asset_infinite),
            AssetInfiniteFragment.newInstance()
        )

        // Defaults to true when resources is null.
        val isAssetsDemoSupport = resources?.getBoolean(R.bool.asset_demo_support) ?: true
        if (isAssetsDemoSupport) {
            fragments[++index] = Pair(
                getString(R.string.hyp_tiny_saas_asset_moni),
                AssetDemoFragment.newInstance()
            )
        }

        val viewPager = assetViewPager
        var ignoreCB = false
        // Positions map straight to map keys. The !! holds because the keys run contiguously from
        // 0 and getItemCount is the map size.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]!!.second
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Keeps every page alive off screen, so swiping does not recreate pages.
        viewPager.offscreenPageLimit = fragments.size

        viewPager.setCurrentItem(viewPager.currentItem)
        // On each page change, option data is force-refreshed before the newly selected page
        // refreshes its own data.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (ignoreCB) return
                OptionManager.forceRefresh()
                fragments[position]!!.second.refreshData2()
            }
        })
    }

    /**
     * Filtering the sorted map keeps key order, so this returns the lowest position whose fragment
     * has the given type. It returns null when this configuration added no page of that type.
     */
    private fun findPageIndexByType(type: Int): Int? {
        fragments.filter {
            it.value.second.type == type
        }.let { index ->
            return index.keys.firstOrNull()
        }
    }

    override fun refreshManager() {
        OptionManager.forceRefresh()
    }

    /**
     * Loads only when the current pager position lies inside the map and has an entry, so it does
     * nothing before pages exist.
     */
    override fun loadCurrentTabData() {
        val vp = assetViewPager
        if (vp != null && fragments.size > vp.currentItem && fragments[vp.currentItem] != null) {
            fragments[vp.currentItem]!!.second.loadData()
        }
    }

    private fun setTabText(tab: TabLayout.Tab, position: Int) {
        tab.text = getTabNames()[position]
    }

    private fun getTabNames(): List<String> {
        return fragments.map { it.value.first }
    }

    private fun getFragmentList(): List<AbsAssetAccountFragment<AssetsPresenter>> {
        return fragments.map { it.value.second }
    }

    /**
     * Goes to the page of type 0; the overview account callback in setupTabs uses the same lookup
     * with the picked type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goAssetOverviewEvent(event: GoAssetOverviewEvent) {
        findPageIndexByType(0)?.let { index ->
            assetViewPager.setCurrentItem(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goBibiEvent(event: GoAssetBiBiEvent) {
    }

    /**
     * Jumps to the page of type 4 without the smooth-scroll animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toAssetsOtcEvent(toAssetsOtc: GoAssetOtcEvent) {
        findPageIndexByType(4)?.let { index ->
            assetViewPager.setCurrentItem(index, false)
        }
    }

    /**
     * Both the "toAssetsBibi" and "toAssetsOtc" strings lead to the page of type 4, using the
     * default smooth scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toAssetsOtc(toAssetsOtc: String) {
        if (toAssetsOtc == "toAssetsBibi" || toAssetsOtc == "toAssetsOtc") {
            findPageIndexByType(4)?.let { index ->
                assetViewPager.setCurrentItem(index)
            }
        }
    }

    /**
     * Same instant jump, here to the page of type 8.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toAssetsStakingEvent(toAssetsStaking: GoAssetSubStakingEvent) {
        findPageIndexByType(8)?.let { index ->
            assetViewPager.setCurrentItem(index, false)
        }
    }

    /**
     * Same instant jump, here to the page of type 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goAssetInfiniteEvent(event: GoAssetInfiniteEvent) {
        findPageIndexByType(6)?.let { index ->
            assetViewPager
                .setCurrentItem(index, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
    }

    /**
     * Adopts the inflated view from the event only when no view is set yet; setRootView below
     * follows the same first-one-wins rule.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInflate(event: AssetInflateFinishEvent) {
        if (view != null) return
        view = event.view
    }

    override fun setRootView(view: View) {
        if (this.view != null) return
        this.view = view
    }
}
