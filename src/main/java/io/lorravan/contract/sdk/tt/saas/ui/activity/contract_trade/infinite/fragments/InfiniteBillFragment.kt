/*
 * Shows a list of bills in a RecyclerView, fed by an InfinitePositionViewModel taken from the host
 * activity. onCreate subscribes to the view model's bill LiveData and pushes each non-null row
 * list into the adapter. initViewsAndEvents builds the adapter and requests the bill list for the
 * fragment's modeType. A matching RefreshInfinitePageEvent repeats that request.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.RefreshInfinitePageEvent
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.ContractBillsAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.viewmodel.InfinitePositionViewModel

import kotlinx.android.synthetic.main.fragment_infinite_bill.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InfiniteBillFragment : BaseFragment() {

	private var mViewModel : InfinitePositionViewModel ?= null
    private var adapter : ContractBillsAdapter ?= null

    override fun getContentViewId(): Int = R.layout.fragment_infinite_bill


	companion object {
		/**
		 * The modeType stored here is read back by initViewsAndEvents and refreshPageEvent; when
		 * arguments are absent they fall back to 1.
		 */
		fun newInstance(modeType: Int): InfiniteBillFragment {
			val bundle = Bundle().apply {
				putInt("modeType",modeType)
			}
			return InfiniteBillFragment().apply {
				arguments = bundle
			}
		}
	}
	
	/**
	 * 初始化视图和初始事件
	 */
	override fun initViewsAndEvents(rootView: View?) {
        // The adapter starts with no rows; they arrive later through the observer set up in
        // onCreate.
        adapter = ContractBillsAdapter(null)
        rvContent?.layoutManager = LinearLayoutManager(requireContext())
        adapter?.bindToRecyclerView(rvContent)
        adapter?.setEmptyView(R.layout.view_empty_infinite_position)

        mViewModel?.requestBillList(arguments?.getInt("modeType") ?: 1)
    }

	/**
	 * 是否注册EventBus
	 */
	override fun isRegisterEventBus(): Boolean = true
	
	/**
	 * Fragment被创建时调用
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
        // Scoping to the activity gives every caller using the same activity the same view model
        // instance.
        mViewModel = ViewModelProviders.of(requireActivity())[InfinitePositionViewModel::class.java]
        mViewModel?.getBillLiveData()?.observe(this, {
            // A null value or null rows returns early and leaves the displayed list unchanged.
            adapter?.setNewData(it?.rows ?: return@observe)
        })
    }
	
	/**
	 * 当View销毁的时候调用
	 */
	override fun onDestroyView() {
		super.onDestroyView()
	}
	
	/**
	 * 刷新Page页事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun refreshPageEvent(event: RefreshInfinitePageEvent) {
		// The event reaches every subscriber, so only events keyed with this class's full name
		// trigger a reload.
		if (event.key == InfiniteBillFragment::class.java.name) {
			mViewModel?.requestBillList(arguments?.getInt("modeType") ?: 1)
		}
	}
}
