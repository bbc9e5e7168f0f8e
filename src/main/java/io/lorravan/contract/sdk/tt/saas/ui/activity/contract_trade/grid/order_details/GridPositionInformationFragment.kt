package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridPositionInformationBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel

/** The running grid's position, from the details the strategy screen loads into the shared view model. */
class GridPositionInformationFragment : MvvmBaseFragment<FragmentGridPositionInformationBinding>() {

    override fun getContentViewId(): Int = R.layout.fragment_grid_position_information

    override fun initViewsAndEvents(rootView: View?) {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[GridTradeViewModel::class.java]
            .gridDetails.observe(this) { details ->
                binding.setGridDetails(details)
                binding.setRunning(details?.isRunning)
                binding.setLastPrice(details?.lastPrice)
            }
    }
}
