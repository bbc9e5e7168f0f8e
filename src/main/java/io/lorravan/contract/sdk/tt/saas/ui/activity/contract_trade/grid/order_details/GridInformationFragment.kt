/*
 * Shows a grid strategy's details and lets the user edit its take-profit and stop-loss prices. The
 * activity-scoped GridTradeViewModel feeds gridDetails into updateGridDetails, which binds the
 * bean, the price scale, the expected per-grid profit rate, the TP/SL texts and the per-grid
 * quantity. Tapping either price opens GridTPSLDialogFragment, whose result goes to
 * updateStopProfitLoss. The view model's stopProfitChange then reloads the details and posts an
 * EventBus event. For short grids, stopProfit and stopLoss are swapped both on screen and when
 * edits are sent back.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.view.View

import androidx.lifecycle.ViewModelProvider

import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDirection
import io.lorravan.contract.common.bean.GridTypeEnum
import io.lorravan.contract.common.event.GridChangeLSTP
import io.lorravan.contract.common.utlis.decimalPlaces
import io.lorravan.contract.common.utlis.formatFloor
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridInformationBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.dialog.GridTPSLDialogFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel

import kotlinx.android.synthetic.main.fragment_grid_information.*

import org.greenrobot.eventbus.EventBus

import java.util.Locale

/**
 * Fragment displaying grid trading strategy information
 */
class GridInformationFragment : MvvmBaseFragment<FragmentGridInformationBinding>() {

    // ViewModel scoped to the host activity
    val mViewModel: GridTradeViewModel by lazy {
        // Scoping to the activity means every fragment of the same activity gets this same view
        // model instance.
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())
            .get(GridTradeViewModel::class.java)
    }
    /**
     * Used as the strategy id only when gridID() returns null; if both are null, the dialog result
     * is dropped.
     */
    var policyId:String? = null


    override fun getContentViewId(): Int {
        return R.layout.fragment_grid_information
    }

    override fun initViewsAndEvents(rootView: View?) {

        // Observe data changes
        mViewModel.gridDetails.observe(viewLifecycleOwner) { gridDetails ->
            updateGridDetails(gridDetails)
        }

        mViewModel.stopProfitChange.observe(viewLifecycleOwner) {
            // Reloads the details for the id emitted with the change, then posts GridChangeLSTP to
            // EventBus subscribers.
            mViewModel.loadGridDetails(it!!)
            EventBus.getDefault().post(GridChangeLSTP())
        }

        // Both price fields open the same dialog.
        tvTpPriceValue.setOnClickListener { onTpPriceClicked(it) }
        tvSlPriceValue.setOnClickListener { onSlPriceClicked(it) }
    }


    private fun updateGridDetails(bean: GridDetailsBean?) {
        binding.setGridDetails(bean)
        // Precision comes from the coin config; without a coinName or a matching config it falls
        // back to 4.
        val pricePrecision = bean?.coinName?.let {
            CoinConfigManager.findByCoinName(it)?.pricePrecision
        } ?: 4
        binding.setScale(pricePrecision)
        bean?.apply {
            // The grid type passed to the calculator is looked up from propertyId.
            val calculationBean = GridCalculator.calculateProfitRate(lowestPrice, highestPrice, gridNum,
                GridTypeEnum.getEnumByType(propertyId)
            )
            tvExpectedSingleGridProfitRateValue.text = calculationBean.profitRateText()
            // Display TP/SL based on direction
            if (directionId == GridDirection.SHORT.direction) {
                // Short grid: stopProfit goes to the SL field, stopLoss to the TP field
                tvSlPriceValue?.text = stopProfit?.run {
                    "${formatFloor(stopProfit!!, pricePrecision)} USDT"
                }?:"--"
                // A null stop price is shown as "--"; otherwise it is floored to pricePrecision
                // and suffixed with " USDT".
                tvTpPriceValue?.text = stopLoss?.run {
                    "${formatFloor(stopLoss!!, pricePrecision)} USDT"
                }?:"--"
            } else {
                tvTpPriceValue?.text = stopProfit?.run {
                    "${formatFloor(stopProfit!!, pricePrecision)} USDT"
                }?:"--"
                tvSlPriceValue?.text = stopLoss?.run {
                    "${formatFloor(stopLoss!!, pricePrecision)} USDT"
                }?:"--"
            }
        }
        val contractBean = CoinConfigManager.findBySymbol(bean?.contractSymbol)
        val oneLotSize = contractBean?.oneLotSize ?: 0.0
        // The per-grid amount is quantityPer times oneLotSize, floored to the decimal count of
        // oneLotSize's string, e.g. 5 × 0.01 gives 0.05. With no contract config, oneLotSize is
        // 0.0, so the amount is 0.
        val num = formatFloor((bean?.quantityPer?.times(oneLotSize))?:0.0,
            oneLotSize.toString().decimalPlaces())
        // The unit is the symbol with "usdt" removed and uppercased, e.g. "btcusdt" becomes "BTC".
        val coin = bean?.contractSymbol?.replace("usdt","")?.uppercase(Locale.getDefault())
        tvSingleGridNumberValue?.text = "$num $coin"
    }

    private fun onTpPriceClicked(view: View) {
        val gridDetails = binding.getGridDetails()
        gridDetails?.let {
            showTpSlDialog(gridDetails)
        }
    }

    private fun onSlPriceClicked(view: View) {
        val gridDetails = binding.getGridDetails()
        gridDetails?.let {
            showTpSlDialog(gridDetails)
        }
    }

    /**
     * Unlike the display, which falls back to 4, this path falls back to a precision of 2.
     */
    private fun showTpSlDialog(gridDetails: GridDetailsBean) {
        val precision = gridDetails.coinName?.let {
            CoinConfigManager.findByCoinName(it)?.pricePrecision
        } ?: 2
        // The fifth and sixth arguments are stopProfit then stopLoss for short grids, and stopLoss
        // then stopProfit otherwise.
        val dialog = GridTPSLDialogFragment.newInstance(
            precision,
            gridDetails.directionId,
            gridDetails.lowestPrice,
            gridDetails.highestPrice,
            if (gridDetails.directionId == GridDirection.SHORT.direction)gridDetails.stopProfit else gridDetails.stopLoss,
            if (gridDetails.directionId == GridDirection.SHORT.direction)gridDetails.stopLoss else gridDetails.stopProfit,
            1
        ) { _, takeProfitPrice, stopLossPrice ->
            (gridDetails.gridID() ?: policyId)?.let {
                // Undoes the display swap: for short grids the dialog's stop-loss price is sent as
                // the first value and its take-profit price as the second; otherwise they go in
                // dialog order.
                mViewModel.updateStopProfitLoss(
                    it,
                    if (gridDetails.directionId == GridDirection.SHORT.direction){
                        stopLossPrice?.toString()
                    }else{
                        takeProfitPrice?.toString()
                    },
                    if (gridDetails.directionId == GridDirection.SHORT.direction){
                        takeProfitPrice?.toString()
                    }else{
                        stopLossPrice?.toString()
                    }
                )
            }
        }

        // Shown in the child fragment manager, so the dialog is tied to this fragment rather than
        // the activity.
        dialog.show(childFragmentManager, "GridTPSLDialogFragment")
    }
}
