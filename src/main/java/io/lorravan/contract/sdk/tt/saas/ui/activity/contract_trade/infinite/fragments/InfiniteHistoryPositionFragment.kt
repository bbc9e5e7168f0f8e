/*
 * Shows the simulated account's finished positions. The list loads once when the views are built
 * and reloads whenever a RefreshInfinitePageEvent carries this class's name as its key. The
 * modeType that newInstance stores in the arguments picks which account mode the server returns.
 * Each response replaces the whole adapter list, and the layout's empty view appears when there
 * are no rows. Nothing is fetched while the user is logged out.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanPlanPositions
import io.lorravan.contract.common.event.RefreshInfinitePageEvent
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.BaseHttpObserver
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.InfinitePlanAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已完成仓位: the simulated account's finished positions (read only).
 */
class InfiniteHistoryPositionFragment : BaseFragment() {

    /**
     * Lazy, so requireContext() runs only at first use in initViewsAndEvents, after the fragment
     * is attached.
     */
    private val adapter by lazy { InfinitePlanAdapter(requireContext()) }

    override fun getContentViewId(): Int = R.layout.fragment_infinite_bill

    override fun isRegisterEventBus(): Boolean = true

    override fun initViewsAndEvents(rootView: View?) {
        val list = rootView!!.findViewById<RecyclerView>(R.id.rvContent)
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(list)
        adapter.setEmptyView(R.layout.view_empty_infinite_position)
        refresh()
    }

    private fun refresh() {
        if (!LoginManager.isLogin()) return
        // The fallback of 1 applies only when arguments is null. A bundle that lacks the key makes
        // getInt return 0.
        RetrofitClient.createService(ContractApi::class.java)
            .getPlanFinishedPositions(arguments?.getInt("modeType") ?: 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<LorravanPlanPositions>(null) {
                override fun doNext(data: LorravanPlanPositions?) {
                    // A null body clears the list instead of keeping the old rows.
                    adapter.setNewData(data?.rows ?: arrayListOf())
                }

                // Only doNext touches the adapter, so an error leaves the current rows on screen.
                override fun doError(throwable: Throwable?): Boolean = false
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPageEvent(event: RefreshInfinitePageEvent) {
        // Refresh events are told apart by key, so a request meant for another fragment does
        // nothing here.
        if (event.key == InfiniteHistoryPositionFragment::class.java.name) {
            refresh()
        }
    }

    companion object {
        fun newInstance(modeType: Int): InfiniteHistoryPositionFragment =
            InfiniteHistoryPositionFragment().apply {
                arguments = Bundle().apply { putInt("modeType", modeType) }
            }
    }
}
