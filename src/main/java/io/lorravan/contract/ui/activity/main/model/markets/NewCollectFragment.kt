/*
 * Shows a tab strip over a ViewPager2 of watchlist pages: a contract page and/or a spot page,
 * chosen by the AppConfig flags. The fragment and title lists are built lazily in the same flag
 * order, so a tab index, a pager page and a title always refer to the same list. Each child list
 * gets a callback that toggles the edit icon. A CollectChangeEvent, which is also fired locally
 * when a tab is selected, rebuilds the sort header for the current tab, and a GoMarketEvent
 * switches tabs. A sort click asks the current child for its icon and resets the other two sort
 * icons.
 */
package io.lorravan.contract.ui.activity.main.model.markets

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.common.event.GoMarketEvent
import io.lorravan.contract.common.utlis.ResourceUtils
import io.lorravan.contract.sdk.tt.saas.collect.EditCollectActivity
import kotlinx.android.synthetic.main.fragment_collect_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.hide
import app.util.show

/**
 * 行情列表
 */
class NewCollectFragment : BaseFragment() {
    //最多显示多少条自选
    private val maxShowNum: Int by lazy { arguments?.getInt("maxShowNum") ?: 6 }

    //是否支持排序
    private val supportSort: Boolean by lazy { arguments?.getBoolean("supportSort") ?: false }

    //是否支持编辑
    private val editable: Boolean by lazy { arguments?.getBoolean("editable") ?: false }

    override fun isRegisterEventBus(): Boolean = true

    // 设置Tab标题
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Index 0 is the contract title whenever PERPETUAL_CONTRACT is on, matching the order of
        // the fragments list.
        tab.text = titles[position]
    }

    /**
     * Installed on iv_1 for non-type-1 lists, so a click on the hidden volume icon no longer
     * triggers a sort.
     */
    private fun noOpClick(view: View) { }

    // 自选列表为空时处理
    private val spotCollectChangeCallBack = { isEmpty: Boolean ->
        if (editable && vpCollect.currentItem == (if (AppConfig.PERPETUAL_CONTRACT) 1 else 0)) {
            ivEdit.isVisible = !isEmpty
        }
    }

    // 合约自选列表为空
    private val contractCollectChangeCallBack = { isEmpty: Boolean ->
        if (editable && vpCollect.currentItem == 0) {
            ivEdit.isVisible = !isEmpty
        }
    }

    // 自选列表集合
    private val fragments: ArrayList<CollectListFragment> by lazy {
        // Contract (coin type 2) is added before spot (coin type 1), and titles, the callbacks and
        // refreshData all assume this order; with both flags off the pager has no pages.
        val fragments = arrayListOf<CollectListFragment>()
        if (AppConfig.PERPETUAL_CONTRACT) {
            // A missing needMore argument falls back to false.
            val contractCollectFragment = CollectListFragment.create(2, maxShowNum, arguments?.getBoolean("needMore")?:false)
            with(contractCollectFragment) {
                setCollectChangeCallBack(contractCollectChangeCallBack)
                fragments.add(contractCollectFragment)
            }
        }
        if (AppConfig.SPOT_TRADE) {
            val spotCollectFragment = CollectListFragment.create(1, maxShowNum, arguments?.getBoolean("needMore")?:false)
            with(spotCollectFragment) {
                setCollectChangeCallBack(spotCollectChangeCallBack)
                fragments.add(spotCollectFragment)
            }
        }
        return@lazy fragments
    }

    // Tab标题
    private val titles: ArrayList<String> by lazy {
        // Must be filled in the same order as fragments so that configureTab pairs each title with
        // its page.
        val arrayList = arrayListOf<String>()
        if (AppConfig.PERPETUAL_CONTRACT) {
            arrayList.add(resources.getString(R.string.hyp_tiny_saas_contract))
        }
        if (AppConfig.SPOT_TRADE){
            arrayList.add(resources.getString(R.string.hyp_tiny_saas_spot))
        }
        return@lazy arrayList
    }

    override fun getContentViewId(): Int = R.layout.fragment_collect_home

    override fun initViewsAndEvents(rootView: View?) {
        if (supportSort) {
            tv_1.setText(R.string.hyp_tiny_saas_volume)
            iv_rise_and_fall.show()
            iv_latest_transaction_price.show()
            // Each text label forwards its click to the matching icon with performClick, so the
            // sort logic lives only in the icon handlers.
            tv_1.setOnClickListener(::onVolumeTextClick)
            iv_rise_and_fall.setOnClickListener(::onRiseAndFallClick)
            tv_rise_and_fall.setOnClickListener(::onRiseAndFallTextClick)
            iv_latest_transaction_price.setOnClickListener(::onLatestPriceClick)
            tv_latest_transaction_price.setOnClickListener(::onLatestPriceTextClick)
        }
        if (editable) {
            ivEdit.show()
            ivEdit.setOnClickListener(::onEditClick)
        }
        // With at most two pages, a limit of 1 keeps the neighbouring page alive while the other
        // is shown.
        vpCollect.offscreenPageLimit = 1
        // createFragment returns the instances already held in fragments, so the callbacks set on
        // them at creation stay attached.
        vpCollect.adapter = object : FragmentStateAdapter(this@NewCollectFragment) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

        }
        vpCollect.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (editable) {
                    // On each page switch, the edit icon follows whether the newly shown list is
                    // empty.
                    ivEdit.isVisible = !fragments[position].isEmpty()
                }
            }
        })
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    // The custom tab view is inflated the first time a tab changes state; selected
                    // tabs use the dark text style and unselected tabs the grey one.
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                tab.customView?.findViewById<TextView>(android.R.id.text1)?.setTextAppearance(
                    R.style.TextView_14_333333_regular
                )
                // Called directly rather than posted, so the header is rebuilt for the new tab
                // right away.
                collectChangeEvent(CollectChangeEvent())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                tab.customView?.findViewById<TextView>(android.R.id.text1)?.setTextAppearance(
                    R.style.TextView_14_888c95_regular
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // Attached after the adapter is set; the mediator then creates one tab per page and names
        // it through configureTab.
        TabLayoutMediator(tabLayout, vpCollect, this::configureTab).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the held child fragment references when the fragment is destroyed.
        fragments.clear()
    }

    // 数量
    private fun onSortVolumeClick(view: View) {
        (view as ImageView).setImageResource(fragments[vpCollect.currentItem].getCollectIcon(1))
        // Volume uses sort mode 1; the other two icons are reset to the array's first icon, so
        // only one column shows a sort state at a time.
        iv_rise_and_fall.setImageResource(ResourceUtils.getIconArray()[0])
        iv_latest_transaction_price.setImageResource(ResourceUtils.getIconArray()[0])
    }

    private fun onVolumeTextClick(view: View) {
        // iv_1 runs onSortVolumeClick only when the current list has coin type 1; otherwise it
        // runs noOpClick.
        iv_1.performClick()
    }

    private fun onEditClick(view: View) {
        (fragments[vpCollect.currentItem]).also {
            // Contract lists open the editor with "cfd" and spot lists with "spot"; any other list
            // type opens nothing.
            if (it is ContractCollectListFragment) {
                EditCollectActivity.Launcher.start(requireContext(), "cfd")
            } else if (it is SpotCollectListFragment) {
                EditCollectActivity.Launcher.start(requireContext(), "spot")
            }
        }
    }

    // 按涨跌幅排序
    private fun onRiseAndFallClick(view: View) {
        (view as ImageView).setImageResource(
            fragments[vpCollect.currentItem].getCollectIcon(3)
        )
        // Rise and fall uses sort mode 3.
        iv_1.setImageResource(ResourceUtils.getIconArray()[0])
        iv_latest_transaction_price.setImageResource(ResourceUtils.getIconArray()[0])
    }

    private fun onRiseAndFallTextClick(view: View) {
        iv_rise_and_fall.performClick()
    }

    // 按最新价排序
    private fun onLatestPriceClick(view: View) {
        (view as ImageView).setImageResource(
            fragments[vpCollect.currentItem].getCollectIcon(2)
        )
        // Latest price uses sort mode 2.
        iv_rise_and_fall.setImageResource(ResourceUtils.getIconArray()[0])
        iv_1.setImageResource(ResourceUtils.getIconArray()[0])
    }

    private fun onLatestPriceTextClick(view: View) {
        iv_latest_transaction_price.performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectChangeEvent(event: CollectChangeEvent) {
        // The selected tab position indexes fragments directly, which relies on the shared
        // contract-then-spot order.
        val view = fragments[tabLayout.selectedTabPosition]
        // An empty list hides the whole sort header and also the edit icon further down.
        listTop.visibility = if (view.isEmpty()) {
            View.GONE
        } else {
            // Only coin type 1, the spot list, shows the volume sort icon; for contract lists the
            // icon is hidden and its click neutralised.
            if (view.getCoinType() == 1) {
                if (supportSort) {
                    iv_1.show()
                    iv_1.setOnClickListener(::onSortVolumeClick)
                }
            } else {
                if (supportSort) {
                    iv_1.setOnClickListener(::noOpClick)
                    iv_1.hide()
                }
            }
            // The first column reads as volume for spot lists and as the second-coin name
            // otherwise.
            tv_1.text = requireContext().resources.getString(
                if (view.getCoinType() == 1) R.string.hyp_tiny_saas_name_vol else R.string.hyp_tiny_saas_second_coin_name)
            View.VISIBLE
        }
        if (editable && !view.isEmpty()) {
            ivEdit.show()
        }else{
            ivEdit.hide()
        }
    }

    // 根据行情类型切换Tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: GoMarketEvent) {
        // marketType 0 selects the spot tab and 1 the contract tab, at the positions set by the
        // flags; nothing is selected when that trade type is disabled.
        when(event.marketType){
            0 -> {  // 代表现货页面
                // With both flags on, spot is tab 1; with only spot enabled, it is tab 0.
                if (AppConfig.SPOT_TRADE) tabLayout?.getTabAt(if (AppConfig.PERPETUAL_CONTRACT) 1 else 0)?.select()
            }
            1 -> {  // 代表合约页面
                if (AppConfig.PERPETUAL_CONTRACT) tabLayout?.getTabAt(0)?.select()
            }
        }
    }

    companion object {
        /**
         * needMore has no default, so every caller must pass it; the bundle keys must match the
         * ones the lazy properties read.
         */
        fun create(maxShowNum: Int = 6, supportSort: Boolean = false, editable: Boolean = false,needMore: Boolean): NewCollectFragment {
            val argument = Bundle()
            argument.putInt("maxShowNum", maxShowNum)
            argument.putBoolean("supportSort", supportSort)
            argument.putBoolean("editable", editable)
            argument.putBoolean("needMore",needMore)
            return NewCollectFragment().also {
                it.arguments = argument
            }
        }
    }
}
