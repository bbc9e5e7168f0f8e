/*
 * Binds spot-order rows (SpotEntrustBean) to item_spot_plan. The adapter leaves convert to a
 * subclass, which puts the view model and the row item on the holder's binding. After each binding
 * pass, the holder's rebind callback writes the pair into the symbol view. The holder's own bind
 * does nothing, so convert is the only place a row gets its data.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust

import android.view.View
import android.widget.TextView
import androidx.databinding.OnRebindCallback
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.all.SpotEntrustBean
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemSpotPlanBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel

/** Rows of spot orders; the subclass's convert fills each row's binding. */
abstract class CurrentEntrustAdapter(val viewModel: SpotTradeViewModel) :
    MvvmAdapter<SpotEntrustBean, ItemSpotPlanBinding, CurrentSpotEntrustHolder>(R.layout.item_spot_plan) {

    abstract override fun convert(holder: CurrentSpotEntrustHolder, item: SpotEntrustBean)
}

class CurrentSpotEntrustHolder(view: View) : MvvmHolder<SpotEntrustBean, ItemSpotPlanBinding>(view) {
    init {
        // the binding has no view of the pair: a bound order row names it
        binding.addOnRebindCallback(object : OnRebindCallback<ItemSpotPlanBinding>() {
            override fun onBound(bound: ItemSpotPlanBinding) {
                // A binding pass that runs before convert has set planItem returns here and leaves
                // the symbol text as it was.
                val bean = bound.planItem?.bean ?: return
                // For example, base "btc" and quote "usdt" show as "BTC/USDT".
                bound.root.findViewById<TextView>(R.id.spot_plan_symbol).text = "${bean.base}/${bean.quote}".uppercase()
            }
        })
    }

    override fun bind(bean: SpotEntrustBean) {
    }
}
