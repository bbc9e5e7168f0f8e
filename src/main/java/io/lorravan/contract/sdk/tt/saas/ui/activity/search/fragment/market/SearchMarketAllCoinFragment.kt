/*
 * Shows a searchable list of every spot or contract coin inside a child rank-list fragment, with a
 * header of three sortable columns above it. The child is built and attached in initViewsAndEvents
 * and kept in rankListFragment until the view is destroyed, so getFragmentType can forward to it.
 * Tapping a column's icon shows that column's sort icon from the child and resets the other two
 * icons. Tapping a column's label clicks its icon, so both take the same path.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.hide
import app.util.show
import io.lorravan.contract.common.utlis.ResourceUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.SearchDialogFilterDataBaseFragment
import io.lorravan.contract.util.Constants

class SearchMarketAllCoinFragment : SearchDialogFilterDataBaseFragment() {

    /**
     * Falls back to 1, the spot branch, when no arguments or no such key were set.
     */
    private val coinTradeType: Int by lazy {
        arguments?.getInt("coinTradeType") ?: 1
    }

    private val category: String by lazy {
        arguments?.getString("category") ?: ""
    }

    /**
     * Holds the current child so getFragmentType can reach it. It is cleared when the view is
     * destroyed.
     */
    private var rankListFragment: SearchLimitRankListFragment? = null

    companion object {
        /**
         * Stores coinFrom as well, but this class reads coin origin only through getCoinFrom()
         * when it builds the child's bundle.
         */
        fun createInstance(@Constants.FlagAnnotation coinTradeType: Int, coinFrom: Int, category: String = ""): SearchMarketAllCoinFragment {
            return SearchMarketAllCoinFragment().apply {
                val bundle = Bundle()
                bundle.putInt("coinTradeType", coinTradeType)
                bundle.putInt("coinFrom", coinFrom)
                bundle.putString("category", category)
                arguments = bundle
            }
        }

        // Sort column 1: volume
        private fun onVolumeSortClick(rankFragment: SearchLimitRankListFragment, it: SearchMarketAllCoinFragment, view: View) {
            // The clicked column's icon comes from the child's getSortIconRes with column number
            // 1. The other two columns are reset to the first entry of ResourceUtils.icons, so
            // only one column ever shows a sort state.
            val sortTypeIcon = rankFragment.getSortIconRes(1)
            it.requireView().findViewById<ImageView>(R.id.iv_1)
                .setImageResource(sortTypeIcon)

            it.requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
                .setImageResource(ResourceUtils.icons[0])

            it.requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                .setImageResource(ResourceUtils.icons[0])
        }

        private fun onVolumeLabelClick(it: SearchMarketAllCoinFragment, view: View) {
            // Routes a label tap through the icon's own listener, so label and icon stay in step.
            it.requireView().findViewById<ImageView>(R.id.iv_1).performClick()
        }

        // Sort column 3: rise and fall
        private fun onRiseFallSortClick(rankFragment: SearchLimitRankListFragment, it: SearchMarketAllCoinFragment, view: View) {
            // Column number 3 is used here, not 2: rise-and-fall is third and price is second.
            val sortTypeIcon = rankFragment.getSortIconRes(3)
            it.requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
                .setImageResource(sortTypeIcon)

            it.requireView().findViewById<ImageView>(R.id.iv_1)
                .setImageResource(ResourceUtils.icons[0])

            it.requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                .setImageResource(ResourceUtils.icons[0])
        }

        private fun onRiseFallLabelClick(it: SearchMarketAllCoinFragment, view: View) {
            it.requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).performClick()
        }

        // Sort column 2: latest transaction price
        private fun onPriceSortClick(rankFragment: SearchLimitRankListFragment, it: SearchMarketAllCoinFragment, view: View) {
            val sortTypeIcon = rankFragment.getSortIconRes(2)
            it.requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price)
                .setImageResource(sortTypeIcon)

            it.requireView().findViewById<ImageView>(R.id.iv_rise_and_fall)
                .setImageResource(ResourceUtils.icons[0])

            it.requireView().findViewById<ImageView>(R.id.iv_1)
                .setImageResource(ResourceUtils.icons[0])
        }

        private fun onPriceLabelClick(it: SearchMarketAllCoinFragment, view: View) {
            it.requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).performClick()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_search_dialog_market_all_coin
    }

    override fun initViewsAndEvents(view: View?) {
        // A coinTradeType of 1 picks the spot list. Any other value, such as 2, picks the contract
        // list.
        val fragment: SearchLimitRankListFragment = if (coinTradeType == 1) {
            SpotAllRankListFragment()
        } else {
            ContractAllRankListFragment()
        }
        rankListFragment = fragment
        val bundle = Bundle()
        // The child starts with sortType 0 and the largest Int as maxShowNum. It gets the same
        // coinFrom and category that this fragment received.
        bundle.putInt("sortType", 0)
        bundle.putInt("maxShowNum", Int.MAX_VALUE)
        bundle.putInt("coinFrom", getCoinFrom())
        bundle.putString("category", category)
        fragment.arguments = bundle
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of losing it on restore.
        childFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()

        // The header text and the volume column below depend on the child's own coinTradeType, not
        // on this fragment's field.
        requireView().findViewById<TextView>(R.id.tv_1).setText(
            if (fragment.coinTradeType == 1) {
                requireActivity().getString(R.string.hyp_tiny_saas_name_vol)
            } else {
                requireContext().resources.getString(R.string.hyp_tiny_saas_second_coin_name)
            }
        )

        if (fragment.coinTradeType == 1) {
            requireView().findViewById<ImageView>(R.id.iv_1).show()
            requireView().findViewById<ImageView>(R.id.iv_1).setOnClickListener {
                onVolumeSortClick(fragment, this, it)
            }
            requireView().findViewById<TextView>(R.id.tv_1).setOnClickListener {
                onVolumeLabelClick(this, it)
            }
        } else {
            // With the icon hidden and no listeners attached, the first column can't be sorted in
            // the contract case.
            requireView().findViewById<ImageView>(R.id.iv_1).hide()
        }

        // The rise-and-fall and price columns are always shown and clickable, whatever the trade
        // type.
        requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).show()
        requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).show()
        requireView().findViewById<ImageView>(R.id.iv_rise_and_fall).setOnClickListener {
            onRiseFallSortClick(fragment, this, it)
        }
        requireView().findViewById<TextView>(R.id.tv_rise_and_fall).setOnClickListener {
            onRiseFallLabelClick(this, it)
        }
        requireView().findViewById<ImageView>(R.id.iv_latest_transaction_price).setOnClickListener {
            onPriceSortClick(fragment, this, it)
        }
        requireView().findViewById<TextView>(R.id.tv_latest_transaction_price).setOnClickListener { onPriceLabelClick(this, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rankListFragment = null
    }

    override fun getFragmentType(): Int {
        // The is check fails on null, so this returns 0 before initViewsAndEvents runs and after
        // onDestroyView. It also returns 0 when the child is not a
        // SearchDialogFilterDataBaseFragment.
        return if (rankListFragment is SearchDialogFilterDataBaseFragment) {
            (rankListFragment as  SearchDialogFilterDataBaseFragment).getFragmentType()
        } else {
            0
        }
    }
}
