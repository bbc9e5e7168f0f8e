/*
 * Screen that loads bills page by page through a presenter and shows them in a list adapter.
 * initViewsAndEvents builds the adapter and wires the listeners before afterInitPresenter triggers
 * the first load. Pull-to-refresh resets the page to 1, and load-more increments it. showBills
 * then reads that same counter to decide whether to replace the list or append to it.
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
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.SpotBillsAdapter
import io.lorravan.contract.ui.present.SpotBillsPresenter
import io.lorravan.contract.ui.view.BillView
import kotlinx.android.synthetic.main.activity_spot_bills.*

/**
 * Shows the spot account's bills as a paged list with pull-to-refresh.
 */
class SpotBillsActivity : MvpBaseActivity<SpotBillsPresenter>(), BillView, View.OnClickListener {
    // Page last requested; showBills assumes the returned data belongs to this page, so it must
    // not change between the request and its result.
    private var page = 1
    private lateinit var adapter: SpotBillsAdapter

    override fun getContentViewId(): Int {
        return R.layout.activity_spot_bills
    }


    private fun initListener() {
        viewBack.setOnClickListener(this)
        refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }
        adapter.setOnLoadMoreListener({
            page++
            loadData()
        }, recyclerView)
    }

    private fun loadData() {
        mPresenter.getContractBills(page)
    }

    override fun afterInitPresenter() {
        // The presenter gets the refresh layout before the first load is issued.
        mPresenter.refreshLayout=refreshLayout
        loadData()
    }

    override fun createPresenter(): SpotBillsPresenter {
        return SpotBillsPresenter(this, this)
    }

    override fun initViewsAndEvents() {
        // The adapter has to exist here because initListener registers load-more on it.
        adapter = SpotBillsAdapter(ArrayList())
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.addItemDecoration(SpaceItemDecorationUtils(DensityUtils.dp2px(this, 1F)))
        adapter.bindToRecyclerView(recyclerView)
        adapter.setEmptyView(R.layout.view_permanent_empty)
        initListener()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.viewBack -> {
                finish()
            }
            else -> {
            }
        }
    }


    override fun showBills(contractBillBeans: List<ContractBillBean>?) {
        if (page == 1) {
            adapter.setNewData(contractBillBeans)
        } else if (contractBillBeans != null){
            adapter.addData(contractBillBeans)
        }
        // A null or empty page ends load-more. For example, page 3 returning an empty list shows
        // the end state, while page 1 returning null passes null to setNewData and also ends
        // loading.
        if (contractBillBeans != null && !contractBillBeans.isEmpty()){
            adapter.loadMoreComplete()
        }else{
            adapter.loadMoreEnd()
        }
    }

    companion object {

        /**
         * Starts the screen from any context with no extras.
         */
        fun start(context: Context){
            var intent = Intent(context,SpotBillsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
