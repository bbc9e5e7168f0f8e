/*
 * Binds one PermanentProfitLossBean to a TP/SL order row through data binding.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.sdk.tt.saas.databinding.ItemTpslPartPositionBinding

/** One TP/SL order row of a position. */
class OrderPartSPSLViewHolder(view: View) : MvvmHolder<PermanentProfitLossBean, ItemTpslPartPositionBinding>(view) {

    override fun bind(bean: PermanentProfitLossBean) {
        binding.profitLoss = bean
        // Applies the bindings now rather than on the next frame, so a recycled row shows the new
        // bean at once.
        binding.executePendingBindings()
    }
}
