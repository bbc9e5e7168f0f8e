/*
 * Shows volatility strategy entries in a vertical list and lets the user jump from one to the
 * strategy creation flow. Data reaches the fragment through the onDataLoaded override, which
 * replaces both the items field and the adapter's contents before a full redraw. A row tap posts
 * two EventBus events in order: first a StrategySwitchEvent to STRATEGY_CREATE, then a ChangeCoin
 * event carrying the row's base symbol against "usdt". Because isRegisterEventBus returns true,
 * CoinListSwapEvent can reach refreshMarketDataEvent on the main thread, which redraws the rows
 * without changing the data.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.lorravan.contract.common.bean.all.StrategyBaseBean
import io.lorravan.contract.common.bean.all.StrategyFluctuateBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeVolatilityBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.STRATEGY_CREATE
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter.StrategyVolatilityAdapter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event.StrategySwitchEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class StrategyTradeVolatilityFragment : StrategyBaseFragment<FragmentStrategyTradeVolatilityBinding>() {

    companion object {

        @JvmStatic
        fun create() = StrategyTradeVolatilityFragment()
    }

    /**
     * The lazy adapter is built from this list on first use, so later data has to be pushed with
     * setNewData; reassigning this field alone would not change what the adapter shows.
     */
    private var items: List<StrategyFluctuateBean> = mutableListOf()

    private val adapter by lazy {
        StrategyVolatilityAdapter(items)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_strategy_trade_volatility;
    }

    override fun initViewsAndEvents(view: View?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.setEmptyView(R.layout.view_empty_spot)
        adapter.setOnItemClickListener { adapter, view, position ->
            EventBus.getDefault().post(StrategySwitchEvent(STRATEGY_CREATE, 1))

            // The item is read through the adapter's getItem, not from the items field, so the
            // click always matches what is on screen.
            val item: StrategyFluctuateBean = adapter.getItem(position) as StrategyFluctuateBean

            // Locale.ROOT keeps lowercasing the same on every device locale; for example "BTCUSDT"
            // becomes "btcusdt" and then "btc" after every "usdt" is removed.
            var symbol = item.symbol.lowercase(Locale.ROOT)
            if (symbol.contains("usdt")) {
                symbol = symbol.replace("usdt", "", false)
            }

            EventBus.getDefault().post(
                BizEvent.Permanent.ChangeCoin(
                    symbol,
                    "usdt"
                )
            )
        }
    }

    /**
     * 刷新行情数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) {
        adapter.notifyDataSetChanged()
    }

    override fun onDataLoaded(data: List<StrategyBaseBean>) {
        super.onDataLoaded(data)

        // The cast is unchecked, so element types are only checked when a row is read back as
        // StrategyFluctuateBean in the click listener.
        items = data as List<StrategyFluctuateBean>
        adapter.setNewData(items)
        adapter.notifyDataSetChanged()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
