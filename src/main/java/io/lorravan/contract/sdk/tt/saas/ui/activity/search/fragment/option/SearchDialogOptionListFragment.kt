/*
 * Shows the options for one coin and expiry date inside the search dialog, filtered by the
 * dialog's current search text and sorted by a chosen column. The factory stores coin and date as
 * arguments, which lazy properties read once. getFilteredOptions looks them up in
 * OptionDataManager and runs them through OptionSearchFilter, and updateList hands the result to
 * the adapter. Sort-header clicks change the filter's sort type and query again; EventBus events
 * query again on search or list changes, or only redraw rows on market updates.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.option

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.hide
import app.util.show

import io.lorravan.contract.common.bean.all.OptionBean
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.event.AllOptionMarketEvent
import io.lorravan.contract.common.event.OptionEvent
import io.lorravan.contract.common.event.SearchDialogSearchKeyChangeEvent
import io.lorravan.contract.common.utlis.OptionSearchFilter
import io.lorravan.contract.common.utlis.ResourceUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter.SearchDialogOptionListAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment
import io.lorravan.contract.util.LogUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchDialogOptionListFragment : SearchDialogFilterDataBaseFragment() {
    companion object {
        /**
         * Arguments must be set before coin or date is first read, because the lazy properties
         * cache the first value they see.
         */
        fun create(coin: String, date: String, coinFrom: Int): SearchDialogOptionListFragment {
            return SearchDialogOptionListFragment().apply {
                arguments = Bundle().apply {
                    putString("coin", coin)
                    putString("date", date)
                    putInt("coinFrom", coinFrom)
                }
            }
        }
    }

    private var adapter: SearchDialogOptionListAdapter? = null

    /**
     * Read from the arguments once and cached; a missing argument yields an empty string.
     */
    private val coin: String by lazy {
        arguments?.getString("coin") ?: ""
    }

    private val date: String by lazy {
        arguments?.getString("date") ?: ""
    }

    /**
     * One filter instance holds the sort type between calls, so every later updateList keeps the
     * last chosen sort.
     */
    private val sortHelper: OptionSearchFilter by lazy {
        OptionSearchFilter()
    }

    override fun getFragmentType(): Int = 0

    override fun getContentViewId(): Int =
        R.layout.fragment_search_dialog_option_lis_fragment

    /**
     * Returns a new empty list when the coin is unknown, has no options map, or has no entry for
     * this date; otherwise the filter applies the search text and the current sort type.
     */
    fun getFilteredOptions(): List<OptionBean> {
        return OptionDataManager.getInstance().findCoin(coin)?.optionsMap?.get(date)?.let { options ->
            sortHelper.searchOptions(options, getSearchText())
        } ?: ArrayList()
    }

    override fun initViewsAndEvents(view: View?) {
        adapter = SearchDialogOptionListAdapter()
        val myLayoutManager = LinearLayoutManager(context).also { layoutManager ->
            layoutManager.isAutoMeasureEnabled = false
        }
        val rvContent = this.view?.findViewById<RecyclerView>(R.id.rvContent)
        rvContent?.layoutManager = myLayoutManager
        adapter?.apply {
            bindToRecyclerView(rvContent)
            // Shown whenever the filtered list is empty, for example when the date has no options.
            setEmptyView(R.layout.layout_search_dialog_empty_market)
            setOnItemClickListener { _, _, position ->
                val item = this@SearchDialogOptionListFragment.adapter?.getItem(position)
                if (item != null) {
                    doItemClick(SearchHistoryBean(3, item, coin, date))
                }
            }
        }
        setupSortViews()
        // Runs after the adapter is bound, so the first result reaches the RecyclerView.
        updateList()
    }

    private fun setupSortViews() {
        // The first column's sort icon is hidden, leaving only the change and price columns
        // sortable.
        requireView().findViewById<TextView>(R.id.tv_1).setText(requireContext().resources.getString(R.string.hyp_tiny_saas_second_coin_name))
        requireView().findViewById<ImageView>(R.id.iv_1).hide()
        requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).show()
        requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).show()
        requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setOnClickListener {
            // sortBy rebuilds the list and returns the icon for the new state. The other columns
            // are reset to icons[0], so only one column shows an active sort.
            sortBy(3).let { icon ->
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(icon)
                // Reset the sort icons of the other columns
                requireView().findViewById<ImageView>(R.id.iv_1)
                    .setImageResource(ResourceUtils.icons[0])
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                    .setImageResource(ResourceUtils.icons[0])
            }
        }
        requireView().findViewById<TextView>(R.id.tv_rise_and_fall).setOnClickListener {
            // Tapping the column title reuses the icon's handler, so both targets sort the same
            // way.
            requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).performClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setOnClickListener {
            sortBy(2).let { icon ->
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                    .setImageResource(icon)
                // Reset the sort icons of the other columns
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
                    .setImageResource(ResourceUtils.icons[0])
                requireView().findViewById<ImageView>(R.id.iv_1)
                    .setImageResource(ResourceUtils.icons[0])
            }
        }


        requireView().findViewById<TextView>(R.id.tv_latest_transaction_price).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).performClick()
        }
    }

    private fun updateList() {
        // Replaces the adapter's whole data set instead of merging into it.
        adapter?.setNewData(getFilteredOptions())
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }


    /**
     * The returned icon reflects the filter's state after the sort type is set and the list is
     * rebuilt.
     */
    fun sortBy(sortType: Int): Int {
        sortHelper.setSortType(sortType)
        updateList()
        return sortHelper.getSortIcon()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchKeyChangeEvent(event: SearchDialogSearchKeyChangeEvent) {
        // Filtering again picks up the new text that getSearchText now returns.
        updateList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAllOptionMarketEvent(event: AllOptionMarketEvent?) {
        LogUtil.logDebug("dev:refreshAllOptionMarketEvent:")
        // Does not query again; it only rebinds the current items so updated market fields appear.
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshOptionList(event: OptionEvent.OptionListUIEvent?) {
        // Queries the data manager again, because the option set for this coin and date may have
        // changed.
        updateList()
    }

}
