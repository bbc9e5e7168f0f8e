/*
 * Switches one container between a running-grids page and an ended-grids page. Each child fragment
 * is added the first time it is shown and then hidden or shown, so its state survives tab changes.
 * The tab colors follow the page that is shown.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.history

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.CurrentGridPolicyFragment

/** All of the user's grids: the running ones and the ended ones, one tab each. */
class GridHistoryFragment : BaseFragment() {

    /**
     * Index 0 is the running grids and index 1 the ended ones; this order must match the tab ids
     * in showPage.
     */
    private val pages: Array<Fragment> by lazy { arrayOf(CurrentGridPolicyFragment(), GridHistoryPolicyFragment()) }
    /**
     * This is -1 until the first page is shown, so nothing is hidden on the first call.
     */
    private var shown = -1

    override fun getContentViewId(): Int = R.layout.fragment_grid_history

    override fun initViewsAndEvents(view: View?) {
        requireView().findViewById<View>(R.id.tvGridTabCurrent).setOnClickListener { showPage(0) }
        requireView().findViewById<View>(R.id.tvGridTabHistory).setOnClickListener { showPage(1) }
        showPage(0)
    }

    private fun showPage(index: Int) {
        // Tapping the tab that is already shown does nothing.
        if (index == shown) return
        val transaction = childFragmentManager.beginTransaction()
        if (shown >= 0) transaction.hide(pages[shown])
        val page = pages[index]
        if (page.isAdded) transaction.show(page) else transaction.add(R.id.flGridHistory, page)
        transaction.commitAllowingStateLoss()
        shown = index
        // The tab at the shown index gets the theme color and the other tab the grey one.
        listOf(R.id.tvGridTabCurrent, R.id.tvGridTabHistory).forEachIndexed { i, id ->
            requireView().findViewById<TextView>(id).setTextColor(ContextCompat.getColor(requireContext(),
                if (i == index) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_color_888c95))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = GridHistoryFragment()
    }
}
