/*
 * Abstract base for strategy fragments, adding an onDataLoaded hook that does nothing unless a
 * subclass overrides it to take loaded strategy lists.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment

import androidx.databinding.ViewDataBinding

import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.all.StrategyBaseBean

abstract class StrategyBaseFragment<Binding:ViewDataBinding> : MvvmBaseFragment<Binding>(){

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Subclasses override to receive the loaded strategies
    open fun onDataLoaded(data: List<StrategyBaseBean>){

    }
}
