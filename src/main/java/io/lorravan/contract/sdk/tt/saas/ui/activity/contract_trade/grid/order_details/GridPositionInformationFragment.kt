/*
 * Shows the running grid's position by observing gridDetails on the activity-scoped
 * GridTradeViewModel. Each non-null details value is copied into the layout's binding variables,
 * and each new value rebinds every field.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridPositionInformationBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.util.ColorTheme

/** The running grid's position, from the details the strategy screen loads into the shared view model. */
class GridPositionInformationFragment : MvvmBaseFragment<FragmentGridPositionInformationBinding>() {

    override fun getContentViewId(): Int = R.layout.fragment_grid_position_information

    override fun initViewsAndEvents(rootView: View?) {
        // Activity scope makes this the view model the strategy screen fills. A null value is
        // skipped and leaves the last binding on screen.
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[GridTradeViewModel::class.java]
            .gridDetails.observe(viewLifecycleOwner) { details -> details?.let { bindDetails(it) } }
    }

    private fun bindDetails(details: GridDetailsBean) {
        // A missing profit is treated as 0.0, both for the amount text and for its color.
        val profit = details.profit ?: 0.0
        binding.gridDetails = details
        binding.title = details.gridName
        binding.symbol = details.contractSymbol.uppercase()
        binding.direction = details.directionName
        binding.label = "${details.leverage}X"
        binding.isLong = details.directionId == GridDirection.LONG.direction
        // The layout floors the mark price and the average cost to this many decimals.
        binding.leverage = CoinConfigManager.getCoinConfig(details.coinName)?.pricePrecision ?: 4
        binding.markPrice = details.lastPrice
        binding.amountText = NumberUtils.formatFloor(profit, 2)
        // The color is chosen from the profit against a base of 0.0.
        binding.amountColor = resources.getColor(ColorTheme.getPriceChangeColor(0.0, profit))
        // A pending grid gets the pending text and the daynight 333333 color; any other grid gets
        // the running text and the 1ABA96 color.
        binding.statusText = getString(if (details.isPending) R.string.hyp_tiny_saas_grid_pending else R.string.hyp_tiny_saas_grid_running)
        binding.trendColor = resources.getColor(if (details.isPending) R.color.hyp_tiny_saas_daynight_333333_ffffff else R.color.hyp_tiny_saas_color_1ABA96)
    }
}
