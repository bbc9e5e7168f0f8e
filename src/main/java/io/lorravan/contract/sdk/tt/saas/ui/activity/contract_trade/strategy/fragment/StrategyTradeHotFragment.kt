/*
 * Lists hot strategy symbols in a RecyclerView, with rows that come from data the parent pushes
 * through onDataLoaded. The adapter is created lazily from the stored list and gets later lists
 * through setNewData. Tapping a row posts a switch to the create strategy view and then a coin
 * change built from the symbol. A coin list swap event redraws the rows.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.lorravan.contract.common.bean.all.StrategyBaseBean
import io.lorravan.contract.common.bean.all.StrategyHotSymbolBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeHotBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.STRATEGY_CREATE
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter.StrategyHotAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event.StrategySwitchEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StrategyTradeHotFragment : StrategyBaseFragment<FragmentStrategyTradeHotBinding>() {

    companion object {
        @JvmStatic
        fun newInstance() = StrategyTradeHotFragment()
    }

    /**
     * Starts empty, so an adapter created before any data arrives shows the empty view.
     */
    private var hotSymbols: List<StrategyHotSymbolBean> = mutableListOf()
    /**
     * The adapter is built from a copy of the list at first access; later lists reach it only
     * through setNewData.
     */
    private val adapter: StrategyHotAdapter by lazy {
        StrategyHotAdapter(hotSymbols.toMutableList())
    }

    override fun onDataLoaded(data: List<StrategyBaseBean>) {
        super.onDataLoaded(data)
        // Elements are cast to hot symbol beans, and the stored list replaces the adapter's data.
        hotSymbols = data as List<StrategyHotSymbolBean>
        adapter.setNewData(hotSymbols)
        adapter.notifyDataSetChanged()
    }

    override fun getContentViewId(): Int = R.layout.fragment_strategy_trade_hot

    override fun initViewsAndEvents(view: View?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(binding.recyclerView)
        // The empty layout appears whenever the adapter holds no rows.
        adapter.setEmptyView(R.layout.view_empty_spot)
        adapter.notifyDataSetChanged()
        // The switch event goes out first; then, for example, "BTCUSDT" becomes "btcusdt", then
        // "btc", and the change event carries "btc" and "usdt".
        adapter.setOnItemClickListener { adapter, _, position ->
            EventBus.getDefault().post(StrategySwitchEvent(STRATEGY_CREATE, 1))
            (adapter.getItem(position) as StrategyHotSymbolBean).let { bean ->
                var symbolLower = bean.symbol.lowercase()
                // Strip the quote currency to get the base coin
                if (symbolLower.contains("usdt")) {
                    // Replace removes every occurrence of "usdt", not just the suffix.
                    symbolLower = symbolLower.replace("usdt", "")
                }
                EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(symbolLower, "usdt"))
            }
        }
    }

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) {
        // Rows are redrawn from the data already held; no new list is loaded.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
