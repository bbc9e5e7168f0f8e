/*
 * Lists weekly best strategies and opens AIFuncStrategyDetailsActivity for the chosen entry. New
 * data comes in through onDataLoaded, which replaces the items field and the adapter's data and
 * then redraws the list. Both a row tap and a tap on the copy button go to the same details
 * screen. Each handler first asks ClickGuard about a 1000 interval and does nothing when it
 * returns true, so repeated taps do not open more screens.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.lorravan.contract.common.bean.all.StrategyBaseBean
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeWeekBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.AIFuncStrategyDetailsActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter.StrategyWeekAdapter

class StrategyTradeWeekFragment : StrategyBaseFragment<FragmentStrategyTradeWeekBinding>() {
    companion object {

        @JvmStatic
        fun create() = StrategyTradeWeekFragment()
    }

    /**
     * The adapter captures this initial empty list when it is first built, so onDataLoaded must
     * call setNewData for new entries to appear.
     */
    private var items: List<StrategyWeeklyBestBean> = mutableListOf()

    private val adapter by lazy {
        StrategyWeekAdapter(items)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_strategy_trade_week;
    }

    override fun initViewsAndEvents(view: View?) {
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        binding.recyclerView.layoutManager = layoutManager
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.setEmptyView(R.layout.view_empty_spot)
        // Only the view with id tv_strategy_week_copy is handled here; child clicks on any other
        // view are ignored.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_strategy_week_copy) {
                if (ClickGuard.isWithinInterval(1000)) return@setOnItemChildClickListener
                AIFuncStrategyDetailsActivity.start(
                    requireContext(),
                    adapter.data.get(position) as StrategyWeeklyBestBean
                )
            }
        }
        // The whole row opens the same details screen as the copy button, reading the bean from
        // adapter.data at the tapped position.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.isWithinInterval(1000)) return@setOnItemClickListener
            AIFuncStrategyDetailsActivity.start(
                requireContext(),
                adapter.data.get(position) as StrategyWeeklyBestBean
            )
        }
    }

    override fun onDataLoaded(data: List<StrategyBaseBean>) {
        super.onDataLoaded(data)

        // The list is cast without checking its elements, so a wrong element type only fails when
        // a click casts it to StrategyWeeklyBestBean.
        items = data as List<StrategyWeeklyBestBean>
        adapter.setNewData(items)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
