/*
 * Shows a paged list of contract bills. A pull-to-refresh or a load-more request sets the page
 * counter and asks the presenter for that page. The presenter answers through showBills, which
 * either replaces or extends the adapter's data. The page field is the shared state: refresh
 * resets it to 1, load-more raises it by one before the request, and showBills reads it to choose
 * between replace and append. The companion functions open the screen from any Context.
 */
package io.lorravan.contract.ui.fragment.asset

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.ContractBillBean
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.SpaceItemDecorationUtils
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.ContractBillsAdapter
import io.lorravan.contract.ui.present.ContractBillsPresenter
import io.lorravan.contract.ui.view.BillView
import kotlinx.android.synthetic.main.activity_contract_bills.*

class ContractBillsActivity : MvpBaseActivity<ContractBillsPresenter>(), BillView, View.OnClickListener {
    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, ContractBillsActivity::class.java))
        }

        fun startWithMode(ctx: Context, modeType: Int) {
            val intent = Intent(ctx, ContractBillsActivity::class.java)
            intent.putExtra("modeType", modeType)
            ctx.startActivity(intent)
        }
    }

    private lateinit var adapter: ContractBillsAdapter
    // Page number of the latest request, starting at 1; showBills treats page 1 as a fresh list.
    private var page = 1

    private fun setListeners() {
        viewBack.setOnClickListener(this)
        refreshLayout.setOnRefreshListener { onRefreshRequested(this) }
        adapter.setOnLoadMoreListener({ onLoadMoreRequested(this) }, recyclerView)
    }

    private fun loadData() {
        mPresenter.loadBills(page)
    }

    private fun onRefreshRequested(activity: ContractBillsActivity) {
        activity.page = 1
        activity.loadData()
    }

    private fun onLoadMoreRequested(activity: ContractBillsActivity) {
        // The page is raised before the request, so with pages 1 and 2 shown, one load-more asks
        // for page 3 and showBills appends it.
        activity.page++
        activity.loadData()
    }

    override fun afterInitPresenter() {
        // The presenter gets the refresh layout before this screen's first request for page 1.
        mPresenter.refreshLayout = refreshLayout
        loadData()
    }

    override fun createPresenter(): ContractBillsPresenter {
        return ContractBillsPresenter(this,  this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_contract_bills
    }

    override fun initViewsAndEvents() {
        adapter = ContractBillsAdapter(java.util.ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(SpaceItemDecorationUtils(DensityUtils.dp2px(this, 1f)))
        adapter.bindToRecyclerView(recyclerView)
        adapter.setEmptyView(R.layout.view_permanent_empty)

        setListeners()
    }

    override fun onClick(view: View) {
        if (view.id == io.bilian.saas.ai_analysis.R.id.viewBack) {
            finish()
        }
    }

    // Page 1 replaces everything, so a refresh drops earlier pages; any later page is appended,
    // and a null later page adds nothing.
    override fun showBills(list: List<ContractBillBean>?) {
        if (page == 1) {
            adapter.setNewData(list)
        } else {
            list?.let { adapter.addData(it) }
        }
        // A missing or empty page ends the paging
        if (!list.isNullOrEmpty()) adapter.loadMoreComplete() else adapter.loadMoreEnd()
    }

}
