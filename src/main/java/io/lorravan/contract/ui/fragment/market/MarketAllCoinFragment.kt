/*
 * Shows a full market list of coins: the trade type and category in the arguments pick a spot or
 * contract rank list child fragment, which is placed in the content container. The header columns
 * are then wired to it. Tapping a sort icon asks the child for an icon through getSortIconRes with
 * a column code and resets the other icons to arrayIcons[0]. Tapping a header label forwards to
 * its icon. create writes the arguments that the lazy properties read.
 */
package io.lorravan.contract.ui.fragment.market

import android.os.Bundle
import android.view.View
import app.util.hide
import app.util.show
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.utlis.ResourceUtils
import io.lorravan.contract.ui.fragment.home.ContractAllRankListFragment
import io.lorravan.contract.ui.fragment.home.LimitRankListFragment
import io.lorravan.contract.ui.fragment.home.SpotAllRankListFragment
import io.lorravan.contract.util.Constants
import kotlinx.android.synthetic.main.fragment_market_all_coin.*

/**
 * 行情-全部币种
 */
class MarketAllCoinFragment : BaseFragment() {

    // Read lazily so the bundle is only looked at on first use; with no arguments the trade type
    // is 1.
    private val coinTradeTypeLazy = lazy {
        arguments?.getInt("coinTradeType") ?: 1
    }

    private val coinTradeType: Int
        get() = coinTradeTypeLazy.value

    // With no arguments the category is an empty string.
    private val categoryLazy = lazy {
        arguments?.getString("category") ?: ""
    }

    private val category: String
        get() = categoryLazy.value


    override fun getContentViewId(): Int = R.layout.fragment_market_all_coin

    override fun initViewsAndEvents(rootView: View?) {
        // A trade type of 1 picks the spot list; any other value picks the contract list.
        val limitRankListFragment: LimitRankListFragment = if (coinTradeType == 1) {
            SpotAllRankListFragment()
        } else {
            ContractAllRankListFragment()
        }
        limitRankListFragment.apply {
            // The child gets sort type 0, no display limit (Int.MAX_VALUE) and this fragment's
            // category.
            arguments = Bundle().apply {
                putInt("sortType", 0)
                putInt("maxShowNum", Int.MAX_VALUE)
                putString("category", category)
            }
        }.run {
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // but the change may then be lost when the state is restored.
            this@MarketAllCoinFragment.childFragmentManager.beginTransaction().replace(R.id.content, this).commitAllowingStateLoss()
        }

        // The label and the first column depend on the child's own coinTradeType, not on this
        // fragment's value.
        tv_1.text =
            if (limitRankListFragment.coinTradeType == 1) requireActivity().getString(R.string.hyp_tiny_saas_name_vol)
            else requireContext().resources.getString(R.string.hyp_tiny_saas_second_coin_name)

        // Only for type 1 is the first column shown and sortable; otherwise its icon is hidden and
        // tv_1 gets no click listener.
        if (limitRankListFragment.coinTradeType == 1) {
            iv_1.apply {
                show()
                setOnClickListener {
                    // Column code 1; each handler resets the other two icons, so only the tapped
                    // column shows the icon from the child.
                    val res = limitRankListFragment.getSortIconRes(1)
                    setImageResource(res)
                    iv_rise_and_fall
                        .setImageResource(ResourceUtils.arrayIcons[0])
                    iv_latest_transaction_price
                        .setImageResource(ResourceUtils.arrayIcons[0])
                }
            }
            tv_1.apply {
                setOnClickListener {
                    // performClick makes a tap on the label run the same sort code as a tap on the
                    // icon.
                    iv_1.performClick()
                }
            }
        } else {
            iv_1.hide()
        }

        //涨跌幅
        iv_rise_and_fall.apply {
            show()
            setOnClickListener {
                // Column code 3 sorts by rise and fall.
                val res = limitRankListFragment.getSortIconRes(3)
                setImageResource(res)
                iv_1
                    .setImageResource(ResourceUtils.arrayIcons[0])
                iv_latest_transaction_price
                    .setImageResource(ResourceUtils.arrayIcons[0])
            }
        }
        tv_rise_and_fall.apply {
            setOnClickListener {
                iv_rise_and_fall.performClick()
            }
        }

        iv_latest_transaction_price.apply {
            show()
            setOnClickListener {
                // Column code 2 sorts by latest price.
                val res = limitRankListFragment.getSortIconRes(2)
                setImageResource(res)
                iv_rise_and_fall
                    .setImageResource(ResourceUtils.arrayIcons[0])
                iv_1
                    .setImageResource(ResourceUtils.arrayIcons[0])
            }
        }
        tv_latest_transaction_price.apply {
            setOnClickListener {
                iv_latest_transaction_price.performClick()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The values go under the same keys that the lazy properties read; category defaults to an
         * empty string.
         */
        fun create(@Constants.FlagAnnotation coinTradeType: Int, category: String = ""): MarketAllCoinFragment {
            return MarketAllCoinFragment().apply {
                arguments = Bundle().apply {
                    putInt("coinTradeType", coinTradeType)
                    putString("category", category)

                }
            }
        }
    }
}
