/*
 * Builds the main screen's tab fragments from the configured list of tab type codes, keying each
 * by its position in that list, and looks tabs up by type. initFragments must run before either
 * lookup, since both scan the shared fragments map and throw IllegalStateException when nothing
 * matches. An empty map, or a type that never appears, ends in that exception.
 */
package io.lorravan.contract.ui.activity.main

import io.lorravan.contract.AppConfig
import io.lorravan.contract.ui.activity.community.CommunityFragment
import io.lorravan.contract.ui.activity.contract_trade.ContractFragment
import io.lorravan.contract.ui.activity.finance.FinanceFragment
import io.lorravan.contract.ui.activity.spot.HomeSpotFragment
import io.lorravan.contract.ui.fragment.LorravanHomeFragmentNew
import io.lorravan.contract.ui.fragment.QuickExchangeFragment
import io.lorravan.contract.ui.fragment.asset.AssetsFragmentNew
import io.lorravan.contract.ui.fragment.market.HomeMarketFragment
import io.lorravan.contract.ui.fragment.task.TaskFragment

/**
 * 主tab页面初始化
 */
object MainFragmentRegistry {

    /**
     * Tab type codes as they appear in AppConfig.MAIN_TAB_TYPES; each code maps to one fragment
     * class in initFragments.
     */
    private const val HOME = 1
    private const val MARKET = 2
    private const val SPOT = 3
    private  const val CONTRACT = 4
    private const val ASSETS = 5
    private const val TASK = 6
    private const val SWAP = 7
    private const val COMMUNITY = 8
    private const val FINANCE = 9

    /**
     * Maps a position in the configured tab list to the tab created for it; this shared, mutable
     * state is filled only by initFragments.
     */
    val fragments = HashMap<Int, MainTab>()

    /**
     * Creates a new fragment for each entry; a code not listed in the when is skipped and leaves
     * no entry at its position. Calling it again replaces the entries at the same positions with
     * fresh instances. Example: types [1, 2, 4, 5] give keys 0 to 3 holding the home, market,
     * contract and assets tabs.
     */
    fun initFragments() {
        AppConfig.MAIN_TAB_TYPES
            .forEachIndexed { index, mode ->
                when (mode) {
                    HOME -> { fragments[index] = LorravanHomeFragmentNew() }
                    MARKET -> { fragments[index] = HomeMarketFragment() }
                    SPOT -> { fragments[index] = HomeSpotFragment.createInstance() }
                    CONTRACT -> { fragments[index] = ContractFragment.create() }
                    ASSETS -> { fragments[index] = AssetsFragmentNew.newInstance() }
                    TASK -> { fragments[index] = TaskFragment.createInstance() }
                    SWAP -> { fragments[index] = QuickExchangeFragment.newInstance14() }
                    COMMUNITY -> { fragments[index] = CommunityFragment() }
                    FINANCE -> { fragments[index] = FinanceFragment.newInstance() }
                }
            }
    }

    /**
     * Returns the first tab whose type equals the argument, scanning keys from 0 up to the map
     * size; continue only moves on to the next key.
     */
    fun getFragmentByType(type : Int) : MainTab? {
        for (index in 0 until fragments.size) {
            return if (fragments[index]?.type == type) {
                fragments[index]
            } else {
                continue
            }
        }
        throw IllegalStateException("main fragments index or type error")
    }

    /**
     * Uses the same scan as getFragmentByType but returns the key; with types [1, 2, 4, 5], asking
     * for 4 returns 2.
     */
    fun getIndexByType(type: Int) : Int {
        for (index in 0 until fragments.size) {
            return if (fragments[index]?.type == type) {
                index
            } else {
                continue
            }
        }
        throw IllegalStateException("main fragments index or type error")
    }
}
