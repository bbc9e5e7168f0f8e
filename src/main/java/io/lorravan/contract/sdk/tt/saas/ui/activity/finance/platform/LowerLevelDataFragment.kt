/*
 * Lists the users below an agent in a paged list built on CommonListFragment. Every load goes
 * through PlatformProxyViewModel.loadLowerLevelListData with the page, the optional userId
 * argument and the search key. Each page comes back through lowerLevelLiveData into onLoadSuccess.
 * Refresh and search both reset curPage to 1 before loading, while load-more passes the page the
 * base class asks for. The header rows follow the arguments newInstance writes, and the search
 * icon follows showToolSearch, which is read when addHeader builds the header.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.base.CommonListFragment
import io.lorravan.contract.common.bean.all.PlatformProxyBelowBean
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.LayoutLowerLevelDataBinding

/**
 * 下级数据: the users below an agent (or below [userId]), paged, searchable by user name.
 */
class LowerLevelDataFragment : CommonListFragment<PlatformProxyBelowBean>() {

    companion object {
        fun newInstance(userId: String? = null, showTitle: Boolean = true, showSummary: Boolean = true,
                        showFilter: Boolean = true): LowerLevelDataFragment {
            return LowerLevelDataFragment().apply {
                arguments = bundleOf("userId" to userId, "showTitle" to showTitle,
                    "showSummary" to showSummary, "showFilter" to showFilter)
            }
        }
    }

    private val viewModel: PlatformProxyViewModel by lazy {
        // Scoped to this fragment under the key LowerLevelData; every load and the
        // lowerLevelLiveData observer below go through this one instance.
        ViewModelProviders.of(this).get("LowerLevelData", PlatformProxyViewModel::class.java)
    }

    /** Set on the search screen, which has its own search bar, so the header's search entry hides. */
    var showToolSearch = false

    /** User name filter; null or empty lists everyone. */
    var searchKey: String? = null

    override fun itemLayout(): Int = R.layout.item_platform_proxy_below

    override fun addHeader(): View {
        val header = LayoutLowerLevelDataBinding.inflate(LayoutInflater.from(requireContext()))
        val args = requireArguments()
        // A flag missing from the bundle reads as false, so that row is hidden.
        header.titleLayout.visibility = if (args.getBoolean("showTitle")) View.VISIBLE else View.GONE
        header.listTitleLayout.visibility = if (args.getBoolean("showSummary")) View.VISIBLE else View.GONE
        header.sortLayout.visibility = if (args.getBoolean("showFilter")) View.VISIBLE else View.GONE
        header.searchIcon.visibility = if (showToolSearch) View.GONE else View.VISIBLE
        header.searchIcon.setOnClickListener { PlatformProxySearchActivity.start(requireContext()) }
        return header.root
    }

    override fun convert(holder: BaseViewHolder, item: PlatformProxyBelowBean) {
        PlatformProxyLevelBinder.bindLevel(mContext, item, holder.getView<LinearLayout>(R.id.llUserLevel),
            holder.getView<ImageView>(R.id.ivLevel), holder.getView<TextView>(R.id.tvLevel), holder.getView<TextView>(R.id.tvNickName))
        holder.setText(R.id.tvNickName, item.userName)
        holder.setText(R.id.tvProfitValue, item.profitTotalStr ?: "0.00")
    }

    override fun initViewsAndEvents(rootView: View?) {
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let { PlatformProxyLowerLevelUserActivity.start(requireContext(), it) }
        }
        // Each posted page is handed to the base list's onLoadSuccess; tied to the view lifecycle,
        // so a recreated view observes afresh.
        viewModel.lowerLevelLiveData.observe(viewLifecycleOwner) { onLoadSuccess(it) }
        super.initViewsAndEvents(rootView)
    }

    override fun onRefresh() {
        curPage = 1
        load(curPage)
    }

    override fun onLoadMore(page: Int) = load(page)

    private fun load(page: Int) {
        // An empty search key is sent as null, so search("") lists everyone just like no key at
        // all.
        viewModel.loadLowerLevelListData(page, arguments?.getString("userId"), searchKey?.takeIf { it.isNotEmpty() })
    }

    /** Lists the users whose name matches [key], from the first page. */
    fun search(key: String) {
        // The key is stored before loading so later load-more pages keep the same filter. Example:
        // search("ann") then onLoadMore(2) loads page 2 of the users matching ann.
        searchKey = key
        curPage = 1
        load(1)
    }
}
