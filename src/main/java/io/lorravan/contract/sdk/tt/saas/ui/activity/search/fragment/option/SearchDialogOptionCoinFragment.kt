/*
 * Builds a tabbed pager of option lists for one coin. The coin and coinFrom go into the fragment
 * arguments, the coin is read back lazily, and the view setup looks the coin up in
 * OptionDataManager. Each date of the found coin becomes one tab title and one list page.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.option

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment
import kotlinx.android.synthetic.main.fragment_search_dialog_option_coin.*

class SearchDialogOptionCoinFragment : SearchDialogFilterDataBaseFragment() {

    override fun getFragmentType(): Int {
        return 0
    }

    companion object {
        fun newInstance(coin: String, coinFrom: Int): SearchDialogOptionCoinFragment {
            val fragment = SearchDialogOptionCoinFragment()
            val bundle = Bundle()
            bundle.putString("coin", coin)
            bundle.putInt("coinFrom", coinFrom)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val coinLazy = lazy {
        // Missing arguments or a missing key both give an empty string, which is then passed to
        // findCoin.
        arguments?.getString("coin") ?: ""
    }

    private fun getCoin(): String {
        return coinLazy.value
    }

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getContentViewId(): Int {
        return R.layout.fragment_search_dialog_option_coin
    }

    override fun initViewsAndEvents(rootView: View?) {
        // Clearing first stops a repeated view setup from appending a second set of pages and
        // titles.
        titles.clear()
        fragments.clear()
        val bean = OptionDataManager.getInstance().findCoin(getCoin())
        bean?.let {
            bean.dates.forEach {
                titles.add(it)
                fragments.add(
                    SearchDialogOptionListFragment.create(getCoin(), it, getCoinFrom())
                )
            }
        }
        // With no matching coin, one list page is built with an empty coin and date. An empty
        // title is added with it so titles stays index-aligned with fragments.
        if (bean == null) {
            titles.add("")
            fragments.add(
                SearchDialogOptionListFragment.create("", "", getCoinFrom())
            )
        }
        tabLayout.visibility = if (bean == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        vpCollect.adapter = object :
            FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // the pager does not save or restore its own state
        vpCollect.isSaveEnabled = false
        vpCollect.offscreenPageLimit = 1
        // The tab text reads titles by the same position the adapter uses for fragments, so both
        // lists must stay the same size.
        TabLayoutMediator(tabLayout, vpCollect) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
