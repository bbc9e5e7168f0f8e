/*
 * Builds the asset tab as a ViewPager of account pages kept in step with a RadioGroup of tab
 * buttons. The pages are contract, an option page when AppConfig.OPTION is set, bibi, an OTC page
 * when OtcHelper.hasOtcOptions() is true, and infinite. initViewsAndEvents picks one of two
 * builders, which fill fragments in page order and wire a two-way sync between tabs and pages,
 * guarded by flags so neither side echoes back. EventBus handlers switch pages only by checking a
 * radio button, so they go through the same tab listener. A shared AssetsViewModel's refresh is
 * paused and resumed with visibility and lifecycle, and its LiveData reloads the current page.
 */
package io.lorravan.contract.ui.fragment.asset

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.AssetInflateFinishEvent
import io.lorravan.contract.common.event.GoAssetBiBiEvent
import io.lorravan.contract.common.event.GoAssetInfiniteEvent
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.view.NoScrollViewPager
import io.lorravan.contract.view.option.OptionConfig
import io.lorravan.login.event.LoginEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [资产]
 */
class AssetsFragment : BaseFragment(), MainTab {
    override val type: Int = 5
    override val tabName: Int = R.string.hyp_tiny_saas_asset_wallet
    override val tabDrawable: Int = R.drawable.hyp_tiny_saas_tabbutton_5
    override val needCheckLogin: Boolean = true
    /**
     * Tab checked before the listeners are attached; the listener lambda's parameter of the same
     * name shadows this field.
     */
    private var checkedId = R.id.rbContract
    private var assetsViewModel: AssetsViewModel? = null
    /**
     * Order here is the ViewPager order, so a page position indexes straight into this list.
     */
    val fragments: MutableList<AbsAssetAccountFragment<AssetsPresenter>> = arrayListOf()

    private fun initViewPagerWithOtc() {
        // Holds the same fragments in the same order as fragments, so an index into it is also a
        // page position; entries are cast to AssetRefreshListener only when a tab is clicked.
        val refresh: MutableList<Any> = ArrayList()
        val contractFragment = AssetContractFragment.newInstance()
        fragments.add(contractFragment)
        refresh.add(contractFragment)
        //硬编码
        if (AppConfig.OPTION) {
            val optionsFragment = AssetOptionFragment.create()
            fragments.add(optionsFragment)
            refresh.add(optionsFragment)
        }
        val bibiFragment = AssetBibiFragment.newInstance()
        fragments.add(bibiFragment)
        refresh.add(bibiFragment)
        if (OtcHelper.hasOtcOptions()) {
            val otcFragment = AssetOtcFragment.create2()
            fragments.add(otcFragment)
            refresh.add(otcFragment)
        }
        val infiniteFragment = AssetInfiniteFragment.newInstance()
        fragments.add(infiniteFragment)
        refresh.add(infiniteFragment)
        val assetViewPager = findView(R.id.assetViewPager) as ViewPager
        val rgTab = findView(R.id.rgTab) as RadioGroup

        // TAB的移动是否来自ViewPager
        var ignoreRadioChecked = false
        // ViewPager的移动是否来自点击TAB引起
        var ignorePageChange = false
        // Checking before setOnCheckedChangeListener means this first check does not move the
        // pager or refresh a page.
        rgTab.check(checkedId)
        // Maps a tab to a page, shifting by adjustPageIndex. With OPTION off the pages are
        // contract 0, bibi 1, OTC 2, infinite 3, so rbActivity gives adjustPageIndex(2) = 1 and
        // rbInfinite gives 4 - 1 = 3.
        rgTab.setOnCheckedChangeListener { _, checkedId ->
            if (ignoreRadioChecked) return@setOnCheckedChangeListener
            // setCurrentItem reports onPageSelected synchronously, so this flag makes that
            // callback return early instead of re-checking a tab.
            ignorePageChange = true
            when (checkedId) {
                R.id.rbContract -> {
                    assetViewPager.currentItem = 0
                    // 主动刷新该页面
                    (refresh[0] as AssetRefreshListener).onRefresh()
                }
                R.id.rbOption -> {
                    assetViewPager.currentItem = 1
                    // 主动刷新该页面
                    (refresh[1] as AssetRefreshListener).onRefresh()
                }
                R.id.rbActivity -> {
                    assetViewPager.currentItem = adjustPageIndex(2)
                    // 主动刷新该页面
                    (refresh[adjustPageIndex(2)] as AssetRefreshListener).onRefresh()
                }
                R.id.rbLighting -> {
                    assetViewPager.currentItem = adjustPageIndex(3)
                    // 主动刷新该页面
                    (refresh[adjustPageIndex(3)] as AssetRefreshListener).onRefresh()
                }
                R.id.rbInfinite -> {
                    assetViewPager.currentItem = adjustPageIndex(4)
                    // 主动刷新该页面
                    (refresh[adjustPageIndex(4)] as AssetRefreshListener).onRefresh()
                }
                else -> {
                }
            }
            ignorePageChange = false
            // Runs after the flag is cleared, so the clicked page gets both onRefresh and
            // refreshData2.
            fragments[assetViewPager.currentItem].refreshData2()
        }
        assetViewPager.adapter = AssetPageAdapter(childFragmentManager, fragments, null)
        // Keeps up to five pages attached, so moving between tabs does not recreate the fragments.
        assetViewPager.offscreenPageLimit = 5
        assetViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Handles swipes. Positions map to radio ids without adjustPageIndex.
            // ignoreRadioChecked stops the click listener from moving the pager again or
            // refreshing twice.
            override fun onPageSelected(position: Int) {
                if (ignorePageChange) return
                ignoreRadioChecked = true
                when (position) {
                    0 -> rgTab.check(R.id.rbContract)
                    1 -> rgTab.check(R.id.rbOption)
                    2 -> rgTab.check(R.id.rbActivity)
                    3 -> rgTab.check(R.id.rbLighting)
                    4 -> rgTab.check(R.id.rbInfinite)
                    else -> {
                    }
                }
                ignoreRadioChecked = false
                // The click path was suppressed, so the swiped-to page is refreshed here once.
                fragments[position].refreshData2()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Same wiring as initViewPagerWithOtc, without the OTC page or the rbLighting branch. With
     * OPTION on the pages are contract 0, option 1, bibi 2, infinite 3, and rbInfinite reaches
     * adjustPageIndex(3) = 3.
     */
    private fun initViewPagerWithoutOtc() {
        val refresh: MutableList<Any> = ArrayList()
        val contractFragment = AssetContractFragment.newInstance()
        fragments.add(contractFragment)
        refresh.add(contractFragment)
        //硬编码
        if (AppConfig.OPTION) {
            val optionsFragment = AssetOptionFragment.create()
            fragments.add(optionsFragment)
            refresh.add(optionsFragment)
        }
        val bibiFragment = AssetBibiFragment.newInstance()
        fragments.add(bibiFragment)
        refresh.add(bibiFragment)
        val infiniteFragment = AssetInfiniteFragment.newInstance()
        fragments.add(infiniteFragment)
        refresh.add(infiniteFragment)
        val assetViewPager = findView(R.id.assetViewPager) as ViewPager
        val rgTab = findView(R.id.rgTab) as RadioGroup

        // TAB的移动是否来自ViewPager
        var ignoreRadioChecked = false
        // ViewPager的移动是否来自点击TAB引起
        var ignorePageChange = false
        rgTab.check(checkedId)
        rgTab.setOnCheckedChangeListener { _, checkedId ->
            if (ignoreRadioChecked) return@setOnCheckedChangeListener
            ignorePageChange = true
            when (checkedId) {
                R.id.rbContract -> {
                    assetViewPager.currentItem = 0
                    // 主动刷新该页面
                    (refresh[0] as AssetRefreshListener).onRefresh()
                }
                R.id.rbOption -> {
                    assetViewPager.currentItem = 1
                    // 主动刷新该页面
                    (refresh[1] as AssetRefreshListener).onRefresh()
                }
                R.id.rbActivity -> {
                    assetViewPager.currentItem = adjustPageIndex(2)
                    // 主动刷新该页面
                    (refresh[adjustPageIndex(2)] as AssetRefreshListener).onRefresh()
                }

                R.id.rbInfinite -> {
                    assetViewPager.currentItem = adjustPageIndex(3)
                    // 主动刷新该页面
                    (refresh[adjustPageIndex(3)] as AssetRefreshListener).onRefresh()
                }
                else -> {
                }
            }
            ignorePageChange = false
            fragments[assetViewPager.currentItem].refreshData2()
        }
        assetViewPager.adapter = AssetPageAdapter(childFragmentManager, fragments, null)
        // Four is enough to keep every page of this variant attached.
        assetViewPager.offscreenPageLimit = 4
        assetViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (ignorePageChange) return
                ignoreRadioChecked = true
                when (position) {
                    0 -> rgTab.check(R.id.rbContract)
                    1 -> rgTab.check(R.id.rbOption)
                    2 -> rgTab.check(R.id.rbActivity)
                    3 -> rgTab.check(R.id.rbInfinite)
                    else -> {
                    }
                }
                ignoreRadioChecked = false
                fragments[position].refreshData2()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_assets
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goAssetInfiniteEvent(event: GoAssetInfiniteEvent) {
        // Checking the radio fires the tab listener, which moves to the infinite page and
        // refreshes it. requireView throws if the event arrives while no view exists.
        val rgTab: RadioGroup = requireView().findViewById(R.id.rgTab)
        rgTab.check(R.id.rbInfinite)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goBibiEvent(event: GoAssetBiBiEvent) {
        val rgTab: RadioGroup = requireView().findViewById(R.id.rgTab)
        // rbActivity leads to the bibi page, through adjustPageIndex(2) in the tab listener.
        rgTab.check(R.id.rbActivity)
    }

    fun onLazyLoad() {
    }

    fun onDataRefresh() {
    }

    override fun initViewsAndEvents(rootView: View) {
        // Decided once per view creation. onHiddenChanged reads the same flag to show or hide
        // rbLighting, so the tabs match the pages built here.
        if (OtcHelper.hasOtcOptions()) {
            initViewPagerWithOtc()
        } else {
            initViewPagerWithoutOtc()
        }
        assetsViewModel = ViewModelProvider(requireActivity()).get(AssetsViewModel::class.java)
        // ViewModelProvider on the same activity returns the instance stored above. Each LiveData
        // emission calls loadData on the page currently shown. Observing with viewLifecycleOwner
        // ends the subscription when the view is destroyed.
        ViewModelProvider(requireActivity())[AssetsViewModel::class.java].refreshLiveData()
            .observe(viewLifecycleOwner) {
                fragments[requireView().findViewById<NoScrollViewPager>(R.id.assetViewPager).currentItem].loadData()
            }
    }

    override fun isRegisterEventBus(): Boolean {
        // The @Subscribe handlers in this class only receive events when this returns true.
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
    }

    /**
     * Runs when the fragment is hidden or shown, for example when another main tab is selected.
     * Hiding pauses refresh. Showing resumes it and updates tab visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            assetsViewModel?.pauseRefresh()
        } else {
            assetsViewModel?.resumeRefresh()

            //硬编码
            if (AppConfig.OPTION) {
                // rbOption is shown only when AppConfig.OPTION is on and
                // OptionConfig.enableOptionsBalanceAuthFlag is set; otherwise it is GONE.
                if (!OptionConfig.enableOptionsBalanceAuthFlag) {
                    val rbOption = requireView().findViewById<RadioButton>(R.id.rbOption)
                    rbOption.visibility = View.GONE
                } else {
                    val rbOption = requireView().findViewById<RadioButton>(R.id.rbOption)
                    rbOption.visibility = View.VISIBLE
                }
            } else {
                val rbOption = requireView().findViewById<RadioButton>(R.id.rbOption)
                rbOption.visibility = View.GONE
            }
            // rbLighting is the OTC tab, so it follows the same OtcHelper check that decided
            // whether an OTC page exists.
            if (OtcHelper.hasOtcOptions()) {
                val rbHorgos = requireView().findViewById<RadioButton>(R.id.rbLighting)
                rbHorgos.visibility = View.VISIBLE
            } else {
                val rbHorgos = requireView().findViewById<RadioButton>(R.id.rbLighting)
                rbHorgos.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInflate(event: AssetInflateFinishEvent) {
        // Keeps the first view that was set; later inflate events or setRootView calls do not
        // replace it.
        if (view != null) return
        view = event.view
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and in onHiddenChanged covers both the activity going to the background and
        // the tab being hidden.
        assetsViewModel?.pauseRefresh()
    }

    override fun onResume() {
        super.onResume()

        // onResume also runs for a hidden fragment, so refresh resumes only when this tab is
        // showing, matching onHiddenChanged.
        if (!isHidden) {
            assetsViewModel?.resumeRefresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun toAssetsOtc(toAssetsOtc: String) {
        if (toAssetsOtc == "toAssetsOtc") {
            val rgTab: RadioGroup = requireView().findViewById(R.id.rgTab)
            // Like the other handlers, this moves the pager only by way of the tab listener.
            rgTab.check(R.id.rbLighting)
        } else if (toAssetsOtc == "toAssetsBibi") {
            val rgTab: RadioGroup = requireView().findViewById(R.id.rgTab)
            rgTab.check(R.id.rbActivity)
        }
    }

    /**
     * Converts a position that counts the option page into a real position. When AppConfig.OPTION
     * is off the option page is missing, so later pages move down by one; for example, 4 becomes
     * 3.
     */
    fun adjustPageIndex(index: Int): Int {
        // 硬编码
        if (AppConfig.OPTION) {
            return index
        } else {
            return index - 1
        }
    }

    override fun setRootView(view: View) {
        if (this.view != null) return
        // Keeps the first view that was set and ignores later calls once one is set.
        this.view = view
    }

    companion object {
        fun newInstance(): AssetsFragment {
            // Takes no arguments; all setup happens in initViewsAndEvents.
            return AssetsFragment()
        }
    }
}
