/*
 * Concrete airdrop list that requests pages from the shared view model and passes each emitted
 * result's rows to the base list handling. It adds nothing to the per-row binding.
 */
package io.lorravan.contract.ui.activity.finance

import android.view.View
import io.lorravan.contract.common.bean.platform.AirdropActivityBean

class AirdropFragment : AirdropBaseFragment() {

    override fun convertItem(holder: AirdropActivityHolder, item: AirdropActivityBean) {

    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // The observer is tied to the view lifecycle, and a null emission passes null rows to
        // onLoadSuccess.
        viewModel.airdropsLiveData.observe(viewLifecycleOwner) {
            onLoadSuccess(it?.rows)
        }
    }

    override fun onLoadMore(page: Int) {
        viewModel.loadAirdrops(page, PAGE_SIZE)
    }

    override fun onRefresh() {
        // A refresh always restarts from page 1.
        viewModel.loadAirdrops(1, PAGE_SIZE)
    }
}
