/*
 * Shows one tab per option coin in a search dialog, each backed by a coin-specific child fragment
 * in a ViewPager2, and counts the options that match the search text. Setup either builds the tabs
 * at once or asks OptionDataManager to load coins. A main-thread OptionListUIEvent rebuilds the
 * tabs. Each rebuild restarts option polling, which onDestroy stops along with clearing the option
 * cache.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.option

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.lorravan.contract.common.event.OptionEvent
import io.lorravan.contract.common.event.OptionOffLineEvent
import io.lorravan.contract.common.utlis.OptionSearchFilter
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment

import java.util.ArrayList
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_search_market_category.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchDialogOptionTabFragment : SearchDialogFilterDataBaseFragment() {

    companion object {
        /**
         * Puts coinFrom in the fragment arguments, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(coinFrom: Int): SearchDialogOptionTabFragment {
            val fragment = SearchDialogOptionTabFragment()
            val bundle = Bundle()
            bundle.putInt("coinFrom", coinFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val sortHelper by lazy { OptionSearchFilter() }

    /**
     * fragments and titles are parallel lists: index i in both refers to the same coin, and the
     * adapter and tab mediator look them up by position.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    /**
     * Kept so the previous mediator can be detached before a rebuild attaches a new one.
     */
    private var tabMediator: TabLayoutMediator? = null

    // Counts the options of every coin and expiry date that match the search text.
    override fun getFragmentType(): Int {
        // Sums the matches from every date list. For example, two coins whose dates yield 3 and 2
        // matches give 5. A coin with null dates, or a date with no option list, adds nothing.
        var optionListSize = 0
        val strikeList1 = OptionDataManager.getInstance().coinNames.iterator()
        while (strikeList1.hasNext()) {
            val coinBean = OptionDataManager.getInstance()
                .findCoin(strikeList1.next())
            if (coinBean?.dates != null) {
                val strikeList2 = coinBean.dates.iterator()
                while (strikeList2.hasNext()) {
                    val options = coinBean.optionsMap?.get(strikeList2.next())
                    if (options != null) {
                        optionListSize += sortHelper.searchOptions(
                            options,
                            this.getSearchText()
                        ).size
                    }
                }
            }
        }
        return optionListSize
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOptionList(event: OptionEvent.OptionListUIEvent?) {
          refreshTabs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOptionListEvent(event: OptionOffLineEvent?) {
         // Reloads option data only and does not rebuild the tabs itself.
         OptionDataManager.getInstance().loadOptions()
    }

    fun refreshTabs() {
        // Both lists are cleared before refilling so their sizes stay equal to coinNames.
        titles.clear()
        fragments.clear()
        val names = OptionDataManager.getInstance().coinNames
        for (name in names) {
            titles.add(name.uppercase(Locale.getDefault()))
            fragments.add(SearchDialogOptionCoinFragment.newInstance(name, getCoinFrom()));
        }
        // With no coins the tab strip is hidden, and the adapter below has zero items.
        tabLayout.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
        // A new adapter is set on each rebuild so the pager builds its pages from the refilled
        // list.
        vpCollect.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // Stops the pager from saving and restoring its own view state.
        vpCollect.setSaveEnabled(false)
        vpCollect.offscreenPageLimit = 1
        // Detaching first leaves only one mediator linked to the TabLayout.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            tabLayout, vpCollect
        ) { tab: TabLayout.Tab, position: Int -> tab.text = titles[position] }
        tabMediator?.attach()
        refreshOptionData()
    }

    private fun refreshOptionData() {
        val optionManager = OptionManager
        // Turning the subscription off and then on resets it before polling starts.
        optionManager.setOptionSubscribed(false)
        optionManager.setOptionSubscribed(true)
        optionManager.startOptionPolling()
    }

    private fun disposeOptionData() {
        val optionManager = OptionManager
        optionManager.stopOptionPolling()
        optionManager.clearOptionCache()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_search_market_category
    }

    override fun initViewsAndEvents(view: View?) {
        // When coins are not loaded yet, the tabs are built later, when refreshOptionList receives
        // its event.
        if (OptionDataManager.getInstance().hasCoins()) {
            refreshTabs()
        } else {
            OptionDataManager.getInstance().loadOptions()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes refreshOptionData by stopping polling and clearing the cached option data.
        disposeOptionData()
    }
}
