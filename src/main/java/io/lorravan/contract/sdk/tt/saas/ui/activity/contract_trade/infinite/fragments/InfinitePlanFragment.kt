/*
 * Lists the simulated account's plan positions and lets each one be cancelled. initViewsAndEvents
 * copies positionModel and modeType from the arguments written by newInstance into fields, so
 * refreshPlanPositions queries with the defaults of 1 if it runs before that step. The list loads
 * when the view is built and again on a RefreshInfinitePageEvent keyed with this class's name.
 * Each response replaces the whole list. The adapter receives a CancelPositionHandler built on
 * this fragment. cancelPlanPosition shows a loading dialog, then posts the cancel and hands both
 * the dialog and this fragment to PlanTradePositionCallback.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanPlanPositions
import io.lorravan.contract.common.event.RefreshInfinitePageEvent
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.rxjava3.BaseHttpObserver
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.ContractApi
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.adapter.InfinitePlanAdapter
import io.lorravan.contract.util.ConfirmDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.TreeMap

/**
 * 方案仓: the simulated account's plan positions, each of which can be cancelled.
 */
class InfinitePlanFragment : BaseFragment() {

    /**
     * Both stay at 1 until initViewsAndEvents reads the arguments.
     */
    private var positionModel = 1
    private var modeType = 1

    /**
     * Lazy, so requireContext() runs only after attachment. The handler keeps a reference to this
     * fragment.
     */
    private val adapter by lazy { InfinitePlanAdapter(requireContext(), CancelPositionHandler(this)) }

    override fun getContentViewId(): Int = R.layout.fragment_infinite_bill

    override fun isRegisterEventBus(): Boolean = true

    override fun initViewsAndEvents(rootView: View?) {
        // getInt returns 0, not 1, when the bundle exists but lacks the key. The 1 is used only
        // when there are no arguments at all.
        positionModel = arguments?.getInt("positionModel") ?: 1
        modeType = arguments?.getInt("modeType") ?: 1
        val list = rootView!!.findViewById<RecyclerView>(R.id.rvContent)
        list.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(list)
        adapter.setEmptyView(R.layout.view_empty_infinite_position)
        refreshPlanPositions()
    }

    fun refreshPlanPositions() {
        if (!LoginManager.isLogin()) return
        RetrofitClient.createService(ContractApi::class.java)
            .getPlanPositions(positionModel, modeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseHttpObserver<LorravanPlanPositions>(null) {
                override fun doNext(data: LorravanPlanPositions?) {
                    // A null body empties the list.
                    adapter.setNewData(data?.rows ?: arrayListOf())
                }

                // Failures leave the rows already shown untouched.
                override fun doError(throwable: Throwable?): Boolean = false
            })
    }

    /** Cancels one plan position; the list reloads when the server accepts. */
    fun cancelPlanPosition(contractType: Int, posType: String?, instrument: String?, id: Long) {
        // The loading state starts before the request and goes to PlanTradePositionCallback below.
        // Nothing else in this method dismisses it.
        val dialog = ConfirmDialog()
        dialog.showLoading(requireContext())
        // A TreeMap keeps the parameters sorted by key (contractType before positionType),
        // whatever the insertion order.
        val params = TreeMap<String, String>()
        params["contractType"] = contractType.toString()
        // A null position type is sent as an empty value instead of being left out.
        params["positionType"] = posType ?: ""
        // The instrument and id go into the path. For example, instrument BTCUSDT with id 42 gives
        // v1/cfd/simulated/trade/BTCUSDT/cancel/42.
        HttpRequestHelper.getInstance().submitSimple<BaseHttpResult<*>>(
            String.format("v1/cfd/simulated/trade/%s/cancel/%s", instrument, id),
            params,
            false,
            PlanTradePositionCallback(dialog, this)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPageEvent(event: RefreshInfinitePageEvent) {
        // Only events keyed with this class's name reload the plans.
        if (event.key == InfinitePlanFragment::class.java.name) {
            refreshPlanPositions()
        }
    }

    companion object {
        fun newInstance(positionModel: Int, modeType: Int): InfinitePlanFragment =
            InfinitePlanFragment().apply {
                arguments = Bundle().apply {
                    putInt("positionModel", positionModel)
                    putInt("modeType", modeType)
                }
            }
    }
}
