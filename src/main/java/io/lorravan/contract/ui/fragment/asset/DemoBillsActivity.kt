/*
 * Shows a paged bill list whose title is set from a string resource. The page field ties the parts
 * together: refresh resets it to 1, load-more raises it by one, loadData sends it to the
 * presenter, and showBills reads it to choose between replacing and appending the adapter's data.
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
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.DemoBillsAdapter
import io.lorravan.contract.ui.present.DemoBillsPresenter
import io.lorravan.contract.ui.view.BillView
import kotlinx.android.synthetic.main.activity_spot_bills.*

class DemoBillsActivity : MvpBaseActivity<DemoBillsPresenter>(), BillView, View.OnClickListener {
    companion object{
        fun start(ctx: Context){
            ctx.startActivity(Intent(ctx,DemoBillsActivity::class.java))
        }
    }
    private lateinit var adapter: DemoBillsAdapter
    // Page of the latest request; while it is 1, the next showBills call replaces the whole list.
    private var page = 1

    private fun setListeners() {
        viewBack.setOnClickListener(this)
        refreshLayout.setOnRefreshListener { onRefreshRequested(this) }
        adapter.setOnLoadMoreListener({ onLoadMoreRequested(this) }, recyclerView)
    }

    private fun loadData() {
        mPresenter.loadBills(page)
    }


    private fun onRefreshRequested(activity: DemoBillsActivity) {
        // Reset to 1 so the reply replaces the list rather than being appended to it.
        activity.page = 1
        activity.loadData()
    }

    private fun onLoadMoreRequested(activity: DemoBillsActivity) {
        activity.page++
        activity.loadData()
    }

    override fun afterInitPresenter() {
        // Hands the refresh layout to the presenter, then asks for page 1.
        mPresenter.refreshLayout = refreshLayout
        loadData()
    }

    override fun createPresenter(): DemoBillsPresenter {
        return DemoBillsPresenter(this,this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_spot_bills
    }

    override fun initViewsAndEvents() {
        tv_item_name.setText(R.string.hyp_tiny_saas_bill_infomation)
        adapter = DemoBillsAdapter(java.util.ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(SpaceItemDecorationUtils(DensityUtils.dp2px(this, 1f)))
        adapter.bindToRecyclerView(recyclerView)
        // When there are no rows, the adapter shows this empty layout in place of the list.
        adapter.setEmptyView(R.layout.view_permanent_empty)

        setListeners()
    }

    override fun onClick(view: View) {
        if (view.id == io.bilian.saas.ai_analysis.R.id.viewBack) {
            finish()
        }
    }

    // For example, page 1 with 10 rows replaces the data and keeps load-more on, while page 4 with
    // an empty list appends nothing and ends load-more.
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
