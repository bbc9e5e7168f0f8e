/*
 * Shows the agent's own summary and the first page of users below the agent on one screen, both
 * fed by a PlatformProxyViewModel obtained from FinanceViewModelProvider under the key
 * FINANCE_PLATFORM_PROXY. initViewsAndEvents wires the list, the level-table and search entries,
 * then observes platformLiveData and lowerLevelLiveData before requesting both loads. That order
 * means the responses land in views that are already bound. Tapping a user opens that user's page.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.PlatformProxyBelowBean
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.level.PlatformProxyLevelActivity
import saas.finance.FinanceViewModelProvider

/**
 * 平台代理商 (affiliates) page of the finance tab: the agent's level, earnings and downline count,
 * the users below the agent, and the ways to the level table and the user search.
 */
class PlatformProxyFragment : BaseFragment() {

    private val viewModel: PlatformProxyViewModel by lazy {
        FinanceViewModelProvider.getViewModel<PlatformProxyViewModel>("FINANCE_PLATFORM_PROXY", this)
    }

    /**
     * Same row layout and level binding as LowerLevelDataFragment, so both lists look alike.
     */
    private val adapter = object : BaseQuickAdapter<PlatformProxyBelowBean, BaseViewHolder>(R.layout.item_platform_proxy_below) {
        override fun convert(helper: BaseViewHolder, item: PlatformProxyBelowBean) {
            PlatformProxyLevelBinder.bindLevel(mContext, item, helper.getView<LinearLayout>(R.id.llUserLevel),
                helper.getView<ImageView>(R.id.ivLevel), helper.getView<TextView>(R.id.tvLevel), helper.getView<TextView>(R.id.tvNickName))
            helper.setText(R.id.tvNickName, item.userName)
            helper.setText(R.id.tvProfitValue, item.profitTotalStr ?: "0.00")
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_platform_proxy

    override fun initViewsAndEvents(view: View?) {
        val root = requireView()
        root.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { PlatformProxyLowerLevelUserActivity.start(requireContext(), it) }
        }
        root.findViewById<View>(R.id.tvLevels).setOnClickListener { startActivity(PlatformProxyLevelActivity::class.java) }
        root.findViewById<View>(R.id.tvSearch).setOnClickListener { PlatformProxySearchActivity.start(requireContext()) }
        viewModel.platformLiveData.observe(viewLifecycleOwner) { info ->
            root.findViewById<TextView>(R.id.tvLevel).text = "Lv.${info.agentLevel} ${info.agentName ?: ""}"
            root.findViewById<TextView>(R.id.tvProfitValue).text = info.profitTotalStr ?: "0.00"
            root.findViewById<TextView>(R.id.tvNumValue).text = info.totalLowerCounts ?: "0"
        }
        // setNewData replaces the whole list, and only page 1 is ever requested here, so there is
        // no paging on this screen.
        viewModel.lowerLevelLiveData.observe(viewLifecycleOwner) { adapter.setNewData(it) }
        viewModel.loadPlatformData()
        // Page 1 only, with no userId and the search key left at its default.
        viewModel.loadLowerLevelListData(1, null)
    }
}
