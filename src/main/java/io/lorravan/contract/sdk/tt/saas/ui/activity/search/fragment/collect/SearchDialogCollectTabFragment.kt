/*
 * Shows the user's collected markets as a tab strip over a ViewPager2 with up to two list pages.
 * The contract page comes first when contract is enabled, and the spot page follows when spot is
 * enabled; the titles are built in the same order. Options come from the arguments bundle and are
 * passed on to each page. The edit icon is updated on page selection, tab selection,
 * CollectChangeEvent and each page's empty-state callback. GoMarketEvent switches tabs, and
 * onDestroyView empties the page list so that initViewsAndEvents builds it again.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.collect

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.util.hide
import app.util.show
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.common.event.GoMarketEvent
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.collect.EditCollectActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment
import kotlinx.android.synthetic.main.fragment_search_dialog_collect_home.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchDialogCollectTabFragment : SearchDialogFilterDataBaseFragment() {

    companion object {
        /**
         * Stores each option in the arguments bundle, which the lazy fields and createFragments
         * read back later; needMore is read again for every page it creates.
         */
        fun createInstance(
            maxShowNum: Int = 6,
            coinFrom: Int,
            supportSort: Boolean = false,
            editable: Boolean = false,
            needMore: Boolean
        ): SearchDialogCollectTabFragment {
            val fragment = SearchDialogCollectTabFragment()
            val args = Bundle().apply {
                putInt("maxShowNum",maxShowNum)
                putInt("coinFrom", coinFrom)
                putBoolean("supportSort", supportSort)
                putBoolean("editable", editable)
                putBoolean("needMore", needMore)
            }
            fragment.arguments = args
            return fragment
        }
    }

    var tabSelectChangeCallBack: (() -> Unit)? = null
    /**
     * Bundle.getInt returns 0 for a missing key, so the fallback of 6 applies only when arguments
     * itself is null.
     */
    private val maxShowNum: Int by lazy { arguments?.getInt("maxShowNum") ?: 6  }
    private val supportSort: Boolean by lazy { arguments?.getBoolean("supportSort") ?: false }
    private val editable: Boolean by lazy { arguments?.getBoolean("editable") ?: false }
    /**
     * Reports whether the spot list is empty; the edit icon only changes while the spot page
     * is showing.
     */
    private val spotCollectChangeCallBack: (Boolean) -> Unit = { isCollectEmpty ->
        updateEditIcon(isCollectEmpty, if (LoginManager.isContractEnabled()) 1 else 0)
        if (editable && vpCollect.currentItem == (if (LoginManager.isContractEnabled()) 1 else 0)) {
            ivEdit.visibility = if (isCollectEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * The contract page is always added first, so its position is 0 whenever it exists.
     */
    private val contractCollectChangeCallBack: (Boolean) -> Unit = { isCollectEmpty ->
        updateEditIcon(isCollectEmpty, 0)
    }

    /**
     * Holds the same page instances that the adapter, the click handler, the page listener and
     * getKeyword index by position. It is mutable so that onDestroyView can empty it and
     * initViewsAndEvents can refill it.
     */
    val fragments: ArrayList<SearchDialogCollectListFragment> by lazy { createFragments() }

    /**
     * With both enabled the list is [contract (type 2), spot (type 1)]. With only spot enabled it
     * is [spot], and spot sits at index 0, which is why the spot callback computes its index.
     */
    private fun createFragments(): ArrayList<SearchDialogCollectListFragment> {
        val list:ArrayList<SearchDialogCollectListFragment> = ArrayList()
        if(LoginManager.isContractEnabled()){
            val contractFragment = SearchDialogCollectListFragment.newInstance(
                2,
                getCoinFrom(),
                maxShowNum,
                supportSort,
                needMore = arguments?.getBoolean("needMore") ?: false
            )
            contractFragment.collectChangeCallBack = this.contractCollectChangeCallBack
            list.add(contractFragment)
        }

        if(LoginManager.isSpotEnabled()){
            val spotFragment = SearchDialogCollectListFragment.newInstance(
                1,
                getCoinFrom(),
                maxShowNum,
                supportSort,
                needMore = arguments?.getBoolean("needMore") ?: false
            )
            spotFragment.collectChangeCallBack = this.spotCollectChangeCallBack
            list.add(spotFragment)
        }

        return list
    }
    /**
     * Must match the order in createFragments, because the mediator titles tab N with titles[N].
     */
    val  titles:ArrayList<String> by lazy {
        val list:ArrayList<String> = ArrayList()
        if(LoginManager.isContractEnabled()){
            list.add(resources.getString(R.string.hyp_tiny_saas_contract))
        }
        if(LoginManager.isSpotEnabled()){
            list.add(resources.getString(R.string.hyp_tiny_saas_spot))
        }
        list
    }

    /**
     * Adds up the type of each page that is a SearchDialogFilterDataBaseFragment; any other page
     * adds 0.
     */
    override fun getFragmentType(): Int {
        return fragments.sumOf{(it as? SearchDialogFilterDataBaseFragment)?.getFragmentType() ?: 0 }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectChangeEvent(event: CollectChangeEvent) {
        // Uses the tab strip's selected position rather than the pager's current item.
        val selectFragment = fragments[tabLayout.selectedTabPosition]
        if(editable && !selectFragment.isCollectEmpty()){
            ivEdit.show()
        }else{
            ivEdit.hide()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_search_dialog_collect_home
    }

    override fun initViewsAndEvents(rootView: View?) {
        if(editable){
            ivEdit.show()
            ivEdit.setOnClickListener {
                // Chooses the edit screen by the runtime class of the current page; a page of any
                // other class does nothing on click.
                val selectFragment = fragments[vpCollect.currentItem]
                if(selectFragment is ContractCollectListFragment){
                    EditCollectActivity.Launcher.start(requireContext(),"cfd")
                }else if(selectFragment is SpotCollectListFragment){
                    EditCollectActivity.Launcher.start(requireContext(),"spot")
                }

            }
        }

        // After onDestroyView clears the list, the lazy delegate is already initialized and will
        // not run createFragments again, so the list is refilled here.
        if (fragments.isEmpty()) fragments.addAll(createFragments())
        vpCollect.adapter = object : FragmentStateAdapter(this@SearchDialogCollectTabFragment){
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

        }
        // Hides the icon on a page whose list is empty, and only when editing is allowed.
        vpCollect.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if(editable){
                    val selectFragment = fragments[position]
                    ivEdit.visibility = if (selectFragment.isCollectEmpty()) View.GONE else View.VISIBLE
                }
            }
        })


        tabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {

                // 获取tab的customview
                if(tab.customView == null){
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                }
                val tv = tab.customView?.findViewById<TextView>(android.R.id.text1)
                tv?.setTextAppearance(R.style.TextView_14_333333_regular)

                // Calls the event handler directly so that a tab switch updates the icon in the
                // same way as a collect change does.
                collectChangeEvent(CollectChangeEvent())

                // 获取tab选中的回调
                tabSelectChangeCallBack?.invoke()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if(tab.customView == null){
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                }
                val tv = tab.customView?.findViewById<TextView>(android.R.id.text1)
                tv?.setTextAppearance(R.style.TextView_14_888c95_regular)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Builds one tab per adapter item and keeps tab and page selection in step.
        TabLayoutMediator(tabLayout, vpCollect) { tab, position ->
            // 设置 tab 的文本
            tab.text = titles[position]

        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the page instances along with the view, so the next view gets fresh pages.
        fragments.clear()
    }

    /**
     * Changes the icon only if the page that reports is the one currently shown. For example, when
     * the spot page at index 1 reports empty while page 0 is showing, nothing changes.
     */
    private fun updateEditIcon(isCollectEmpty: Boolean, targetPosition: Int) {
        if (editable && vpCollect.currentItem == targetPosition) {
            ivEdit.visibility = if (isCollectEmpty) View.GONE else View.VISIBLE
        }
    }

    fun getKeyword(): String{
        // Returns the market type of the shown page, or an empty string when the pager view is not
        // available.
        return vpCollect?.let { fragments[it.currentItem].getMarketType() } ?: ""
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: GoMarketEvent) {
        // Market type 0 selects the tab at index 1, and 1 selects the tab at index 0; any other
        // value is ignored. If the tab does not exist, getTabAt returns null and nothing is
        // selected.
        val marketType = event.marketType
        if(marketType == 0){
            tabLayout?.getTabAt(1)?.select()
        }else if(marketType == 1){
            tabLayout?.getTabAt(0)?.select()
        }

    }

}
