/*
 * Shows the list of seconds-contract symbols in a vertical RecyclerView and lets the user sort it
 * by tapping two column headers. Both header handlers write a code into the shared adapter's
 * sortType, set their own arrow icon and reset the other column's icon to neutral, so at most one
 * column shows a direction. The list is filled once from SecondsSymbolManager when the views are
 * set up. Later CoinListSwapEvent posts call adapter.refresh() while the fragment is visible.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.manager.SecondsSymbolManager
import io.lorravan.contract.sdk.tt.saas.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 秒合约交易切换品种
 */
class SwitchSecondMarketFragment : BaseFragment() {

    private fun onLatestPriceClick(it: View) {
        // Cycles the price column through 1 (ascending icon), 2 (descending icon) and -1 (neutral
        // icon). A value of 3 or 4 left by the rise/fall column counts as unsorted here, so
        // tapping price after rise/fall starts again at 1. A sortType of 0 or below -1 matches no
        // branch and is left unchanged, though the rise/fall icon is still reset.
        when (adapter.sortType) {
            -1, in 3..Int.MAX_VALUE -> {
                adapter.sortType = 1
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setImageResource(
                    R.drawable.hyp_tiny_saas_icon_sort_asc
                )
            }
            1 -> {
                adapter.sortType = 2
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setImageResource(
                    R.drawable.hyp_tiny_saas_icon_sort_desc
                )
            }
            2 -> {
                adapter.sortType = -1
                requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setImageResource(
                    R.drawable.hyp_tiny_saas_icon_sort_normal
                )
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
            .setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
    }

    private fun onRiseFallClick(it: View) {
        // Cycles the rise/fall column through 3, 4 and -1. Any value up to 2, including -1 and the
        // price codes 1 and 2, starts it at 3; for example, sortType 2 becomes 3 on the first tap.
        when (adapter.sortType) {
            in Int.MIN_VALUE..2 -> {
                adapter.sortType = 3
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(
                    R.drawable.hyp_tiny_saas_icon_sort_asc
                )
            }
            3 -> {
                adapter.sortType = 4
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(
                    R.drawable.hyp_tiny_saas_icon_sort_desc
                )
            }
            4 -> {
                adapter.sortType = -1
                requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setImageResource(
                    R.drawable.hyp_tiny_saas_icon_sort_normal
                )
            }

        }

        requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
            .setImageResource(R.drawable.hyp_tiny_saas_icon_sort_normal)
    }

    /**
     * Created on first access and kept for the fragment's lifetime, so a recreated view reuses the
     * same adapter and its sortType.
     */
    val adapter: SecondSwitchPairAdapter by lazy {
        SecondSwitchPairAdapter(context)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_second_left
    }

    override fun initViewsAndEvents(view: View?) {
        requireView().findViewById<RecyclerView>(R.id.rvContent).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        adapter.setData(SecondsSymbolManager.getAvailableSymbols())
        requireView().findViewById<TextView>(R.id.tv_latest_transaction_price).setOnClickListener {
            onLatestPriceClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_rise_and_fall).setOnClickListener {
            onRiseFallClick(it)
        }
        // A change duration of zero makes item change updates redraw at once instead of running
        // the change animation.
        requireView().findViewById<RecyclerView>(R.id.rvContent).itemAnimator?.changeDuration =
            0
    }

    override fun isRegisterEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent?) {
        // An event that arrives while the fragment is hidden causes no refresh.
        if (isVisible) {
            adapter.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
