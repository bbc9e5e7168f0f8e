/*
 * Shows a staking product list screen backed by the shared StakingPresenter. Once the views are
 * set up, it subscribes to balance and product data, asks the presenter to load each, and passes
 * each result to its own handler.
 */
package io.lorravan.contract.ui.activity.staking.products

import androidx.activity.viewModels
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.staking.StakingBalanceBean
import io.lorravan.contract.common.bean.staking.StakingProductBean
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter

class StakingProductListActivity : BaseActivity() {

    private val viewModel: StakingPresenter by viewModels()

    override fun getContentViewId(): Int = R.layout.activity_staking_product_list

    override fun initViewsAndEvents() {
        // The observer is attached before the fetch starts, so a value posted by the fetch reaches
        // this handler, and it is delivered only while this activity's lifecycle allows.
        viewModel.getBalanceLiveData().observe(this) {
            onBalanceLoaded(it)
        }.also { viewModel.fetchBalance() }
        viewModel.getProductLiveData().observe(this) {
            onProductLoaded(it)
        }.also { viewModel.loadProducts() }
    }

    private fun onProductLoaded(productBean: StakingProductBean) {

    }

    private fun onBalanceLoaded(balanceBean: StakingBalanceBean) {

    }
}
