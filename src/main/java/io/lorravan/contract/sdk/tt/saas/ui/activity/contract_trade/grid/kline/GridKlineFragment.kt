/*
 * Reuses PermanentKlineFragment for grid contracts. It supplies GridPermanentKlineViewFragment as
 * the chart and a search type of 7, and hides the transaction layout once the base setup has run.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline

import android.view.View
import android.widget.LinearLayout
import app.util.hide
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineFragment
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.PermanentKlineViewFragment

/**
 * @Description: 网格合约K线
 */
class GridKlineFragment : PermanentKlineFragment() {
    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        // requireView throws if no view is attached, so this relies on being called while the
        // fragment's view exists.
        requireView().findViewById<LinearLayout>(R.id.layout_transaction).hide()
    }

    override fun createKlineViewFragment(): PermanentKlineViewFragment {
        return GridPermanentKlineViewFragment()
    }

    override fun getSearchType(): Int {
        return 7
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
