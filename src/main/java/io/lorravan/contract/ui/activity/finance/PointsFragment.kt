/*
 * Lists airdrop points records, fetched from the shared view model in pages of getPageSize().
 * Refresh asks for page 1 and load-more asks for the requested page. The rows of each result go to
 * onLoadSuccess, and convertItem adds no extra binding.
 */
package io.lorravan.contract.ui.activity.finance

import android.view.View
import io.lorravan.contract.common.bean.platform.AirdropActivityBean

class PointsFragment : AirdropBaseFragment() {

	override fun convertItem(holder: AirdropActivityHolder, item: AirdropActivityBean) {

	}

	override fun initViewsAndEvents(view: View?) {
		super.initViewsAndEvents(view)
		viewModel.airdropPointsLiveData.observe(viewLifecycleOwner) {
			onLoadSuccess(it?.rows)
		}
	}

	override fun onRefresh() {
		viewModel.loadAirdropPoints(1, getPageSize())
	}

	override fun onLoadMore(page: Int) {
		viewModel.loadAirdropPoints(page, getPageSize())
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
