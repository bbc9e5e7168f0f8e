/*
 * Shows the airdrop releases list: refresh and load-more both ask the view model to load releases
 * using this fragment's page size, and each result posted to the releases LiveData passes its rows
 * to onLoadSuccess, or null when the result itself is null.
 */
package io.lorravan.contract.ui.activity.finance

import android.view.View

import io.lorravan.contract.common.bean.platform.AirdropActivityBean
import io.lorravan.contract.common.http.result.RowsHttpResult

/**
 * Fragment that displays releases.
 */
class ReleasesFragment : AirdropBaseFragment() {

    override fun convertItem(holder: AirdropActivityHolder, item: AirdropActivityBean) {
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)

        viewModel.airdropReleasesLiveData.observe(viewLifecycleOwner) { result: RowsHttpResult<AirdropActivityBean>? ->
            onLoadSuccess(result?.rows)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(page: Int) {
        viewModel.loadAirdropReleasesRecord(page, getPageSize())
    }

    override fun onRefresh() {
        // A refresh always restarts at page 1, while onLoadMore passes on whatever page it
        // receives.
        viewModel.loadAirdropReleasesRecord(1, getPageSize())
    }
}
