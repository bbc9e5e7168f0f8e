/*
 * Shows the AI strategy list for a coin and opens a strategy's details screen when the user taps
 * it. initViewsAndEvents binds the view model, attaches the adapter and registers both observers,
 * then starts the first load. Each result from symbolBeanMutableLiveData is passed to
 * GridCalculator, re-filtered by the current AI type and announced with an AiStrategyListEvent.
 * The filtered list then reaches the adapter through symbolFilterMutableLiveData. A ChangeCoin
 * event on the bus reloads the list for the new base.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment

import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.event.AiStrategyListEvent
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyAiBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.AIFuncStrategyDetailsActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter.StrategyAiAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyAIViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//AI列表
class StrategyAIFragment : MvvmBaseFragment<FragmentStrategyAiBinding>() {

    /**
     * Scoped to this fragment and created on first access, so the binding and the observers share
     * one instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this)[StrategyAIViewModel::class.java]
    }

    /**
     * Starts with an empty list; the observer below replaces the whole list on each emission.
     */
    private val adapter by lazy { StrategyAiAdapter(arrayListOf()) }

    override fun getContentViewId() = R.layout.fragment_strategy_ai

    override fun initViewsAndEvents(rootView: View?) {
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.setEmptyView(R.layout.view_empty_spot)


        // Filtering is skipped while currentAiType is null, but the event is still posted on every
        // emission.
        viewModel.symbolBeanMutableLiveData.observe(viewLifecycleOwner, Observer {
            GridCalculator.injectParityInfo(it)
            //按当前AI类型重新过滤
            val type = viewModel.currentAiType.get()
            type?.let {
                viewModel.filterByAiType(type)
            }
            EventBus.getDefault().post(AiStrategyListEvent())
        })

        viewModel.symbolFilterMutableLiveData.observe(viewLifecycleOwner, Observer {
            adapter.setNewData(it)
            adapter.notifyDataSetChanged()
        })

        // The cast assumes every adapter item is a StrategyWeeklyBestBean.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when (view.id) {
                R.id.tv_strategy_week_copy -> {
                    // Opens the details screen only when ClickGuard.isWithinInterval(1000) returns
                    // false; the item click below uses the same guard.
                    if (!ClickGuard.isWithinInterval(1000)) {
                        AIFuncStrategyDetailsActivity.start(requireContext(), baseQuickAdapter.data[i] as StrategyWeeklyBestBean)
                    }

                }
            }
        }
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            if (!ClickGuard.isWithinInterval(1000)) {
                AIFuncStrategyDetailsActivity.start(requireContext(), baseQuickAdapter.data[i] as StrategyWeeklyBestBean)
            }
        }
        // Called after both observers are registered, so the first result reaches them.
        viewModel.loadAiBestStrategy(viewModel.getBaseLowerCase())
    }

    /**
     * Returning true opts this fragment into EventBus delivery, which onChangeCoin depends on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread and reloads using the event's base instead of getBaseLowerCase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        viewModel.loadAiBestStrategy( event.base)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        @JvmStatic
        fun newInstance5() = StrategyAIFragment()
    }
}
