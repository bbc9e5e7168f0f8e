/*
 * Hosts the contract-trading tab and swaps child page fragments inside R.id.container as the user
 * picks contract types in the tab view. AppConfig flags decide which types exist; one fragment per
 * type is built lazily and kept for reuse. A switch hides the current page and shows or adds the
 * new one, sliding left or right by tab order. currentFragmentType is the shared state: it starts
 * at 0, changes only in switchFragment, and drives the visibility callbacks, resume and unhide
 * handling. EventBus links this tab to other screens for tab switches, coin changes, balance
 * refreshes and the inflated root view.
 */
package io.lorravan.contract.ui.activity.contract_trade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.lorravan.contract.common.event.TabSwitchEvent
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.ContractInflateFinishEvent
import io.lorravan.contract.common.event.GoContractInfiniteEvent
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.RemoteConfig
import io.lorravan.contract.sdk.tt.saas.option.OptionFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.ContractTradePage
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.LightingFragment2
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentContractFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds.SecondsContractFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.StrategyTradeActivity
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.LightingFragment
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.util.DeviceInfo.LabelTextSource
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.contract.view.option.OptionConfig
import io.lorravan.contract.view.uimode.UIModeContractTabView
import kotlinx.android.synthetic.main.fragment_contract.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContractFragment : BaseFragment(), MainTab {

    companion object {
        fun create(): ContractFragment {
            return ContractFragment()
        }
    }

    override val needCheckLogin: Boolean = false

    /**
     * Holds a contract type, not a tab position. It starts at 0 because initFragment adds the
     * type-0 page at startup, so the two must stay in step.
     */
    private var currentFragmentType = 0

    // Position of each contract type in the tab order, used to pick the slide direction
    private fun getFragmentOrder(type: Int): Int {
        return when (type) {
            0 -> 0
            5 -> 1
            4 -> 2
            1 -> 3
            2 -> 4
            else -> 5
        }
    }

    override val tabName: Int = R.string.hyp_tiny_saas_contract
    override val tabDrawable: Int = R.drawable.hyp_tiny_saas_tabbutton_3
    override val type: Int = 4

    override fun getContentViewId(): Int {
        return R.layout.fragment_contract
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goContractInfinite(event: GoContractInfiniteEvent?) {
        tabView.selectInfiniteTab()
    }

    override fun initViewsAndEvents(rootView: View?) {
        tabView
            .setOnContractTabListener(object : UIModeContractTabView.ContractTabListener {
                override fun onPermanentClicked() {
                    switchFragment(0)
                }

                override fun onMockClicked() {
                    // The mock and infinite tabs both show the type-2 page. This one posts
                    // SwitchMock 400 ms later on the tab view's handler. Because the event is
                    // sticky, a subscriber that registers afterwards still gets the last one.
                    switchFragment(2)
                    tabView
                        .postDelayed({ this.postSwitchMock() }, 400L)
                }

                override fun onLightingClicked() {
                    switchFragment(1)
                    // The help link comes from RemoteConfig by key. The string argument passed to
                    // TipDialogs identifies which tip is shown.
                    TipDialogs()
                        .showKnowTipWithLink(
                            requireContext(), LabelTextSource.instance.getLightingTitle(mContext),
                            LabelTextSource.instance.getLightingDesc(mContext), "lighting_contract",
                            RemoteConfig.getInstance().getUrl("1006")
                        )
                }

                override fun onInfiniteClicked() {
                    switchFragment(2)
                    // This sticky SwitchType(1) is what sets infinite mode apart from mock mode on
                    // the shared type-2 page.
                    EventBus.getDefault().postSticky(BizEvent.Lighting.SwitchType(1))
                    TipDialogs()
                        .showKnowTipWithLink(
                            requireContext(), LabelTextSource.instance.getInfiniteTitle(mContext),
                            LabelTextSource.instance.getInfiniteDesc(mContext), "infinite_mode",
                            RemoteConfig.getInstance().getUrl("1005")
                        )
                }

                private fun postSwitchMock() {
                    EventBus.getDefault().postSticky(BizEvent.Lighting.SwitchMock())
                }

                override fun onSecondsClicked() {
                    switchFragment(6)
                }

                override fun onOptionClicked() {
                    switchFragment(5)
                    showOptionTip()
                }

                override fun onGridClicked() {
                    // notifyCoinChange runs after the switch so the current coin can be replaced
                    // with one from the coin config list.
                    switchFragment(4)
                    notifyCoinChange()
                    TipDialogs()
                        .showKnowTipWithLink(
                            requireContext(), getString(R.string.hyp_tiny_saas_grid_transaction),
                            getString(R.string.hyp_tiny_saas_grid_information_detail), "grid_contract",
                            RemoteConfig.getInstance().getUrl("2023")
                        )
                }

                override fun onStrategyClicked() {
                    StrategyTradeActivity.startPage(requireContext())
                }
            })
        initFragment()
    }

    /**
     * Scans the whole config list without breaking and matches base names case-insensitively.
     * Example: current "BTC" with bases [eth, sol] gives no match, so ChangeCoin(eth, its quote)
     * is posted. A current "btc" matching "BTC" posts nothing. With an empty list nothing is
     * posted, even though needChange stays true.
     */
    private fun notifyCoinChange() {
        val coinsConfig: List<LorravanCoinsConfig> = CoinConfigManager.coinsConfig
        val base: String = TradeHelper.current().name
        var needChange = true
        for (coinsConfig1 in coinsConfig) {
            if (coinsConfig1.base.equals(base, ignoreCase = true)) {
                needChange = false
            }
        }
        if (needChange && coinsConfig.isNotEmpty()) {
            EventBus.getDefault()
                .post(
                    BizEvent.Permanent.ChangeCoin(
                        coinsConfig.get(0).base,
                        coinsConfig.get(0).quote
                    )
                )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeCoin(event: BizEvent.Permanent.ChangeCoin) {
        // The cast skips the callback when hosted by any activity other than LorravanMainActivity.
        tabView.setType(event)
        (requireActivity() as? LorravanMainActivity)?.onPermanentCoinChanged(event)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    private fun showOptionTip() {
        // The know-tip is shown only while the option balance auth flag is off. This check runs on
        // every option tab click and whenever this tab is unhidden with the option page current.
        if (!OptionConfig.enableOptionsBalanceAuthFlag) {
            TipDialogs()
                .showKnowTipWithOption(
                    requireContext(),
                    getString(R.string.hyp_tiny_saas_option_tittle),
                    getString(R.string.hyp_tiny_saas_option_know_dialog_content),
                    "option_mode"
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view already delivered through setRootView or ContractInflateFinishEvent is reused as
        // is. Inflation through the base class happens only when no view was set.
        if (view == null) {
            view = super.onCreateView(inflater, container, savedInstanceState)
        }
        return view
    }

    private fun initFragment() {
        val transaction = childFragmentManager.beginTransaction()
        // Type 0 is always put in fragmentIndexMap, so this page exists. The early return only
        // skips the transaction when the map has no entry for type 0.
        val fragment = fragmentsMap.get(0) ?: return
        transaction.add(R.id.container, fragment)
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
    }

    // Tab position -> contract type, in the order the enabled tabs appear
    private val fragmentIndexMap: HashMap<Int, Int> by lazy {
        // Example: with only SECONDS_TRADE and BONUS_CONTRACT on, the list is [0, 6, 2], giving
        // {0→0, 1→6, 2→2}.
        mutableListOf<Int>().let {
            it.add(0)
            if (AppConfig.SECONDS_TRADE) {
                it.add(6)
            }
            if (AppConfig.OPTION) {
                it.add(5)
            }
            if (AppConfig.LIGHTNING_CONTRACT) {
                it.add(1)
            }
            if (AppConfig.BONUS_CONTRACT) {
                it.add(2)
            }
            var index = 0
            hashMapOf<Int, Int>().apply {
                it.forEach { mode ->
                    put(index++, mode)
                }
            }
        }
    }

    // Contract type -> page fragment
    private val fragmentsMap: HashMap<Int, BaseFragment> by lazy {
        // Keys are contract types taken from the map's values. mapNotNull drops any type without a
        // known page. Built once, so every switch reuses the same instances and their state.
        fragmentIndexMap.let { map ->
            map.entries
                .asSequence()
                .mapNotNull { entry ->
                    when (entry.value) {
                        0 -> PermanentContractFragment.createFragment()
                        1 -> LightingFragment2.newInstance4()
                        2 -> LightingFragment.createFragment()
                        5 -> OptionFragment.newInstance2()
                        6 -> SecondsContractFragment.newInstance()
                        else -> {
                            null
                        }
                    }?.let {
                        entry.value to it
                    }
                }.fold(hashMapOf<Int, BaseFragment>()) { acc, pair ->
                    acc.put(pair.first, pair.second)
                    acc
                }
        }
    }

    override fun onPageHidden() {
        (fragmentsMap.get(currentFragmentType) as? ContractTradePage)?.onPageHidden()
    }

    override fun onPageShown() {
        (fragmentsMap.get(currentFragmentType) as? ContractTradePage)?.onPageShown()
    }

    private fun switchFragment(contractType: Int?) {
        if (contractType == null) return
        // Re-selecting the visible type does nothing, so the animation and the hidden/shown
        // callbacks are not fired twice.
        if (contractType == currentFragmentType) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        val currentOrder = getFragmentOrder(currentFragmentType)
        val newOrder = getFragmentOrder(contractType)
        // Example: going from 0 (order 0) to 5 (order 1) gives negative false, so the new page
        // enters from the right. Going back from 5 to 0 reverses it. Animations are set before
        // hide/show because a transaction applies them only to the operations added after them.
        val negative = currentOrder > newOrder
        transaction.setCustomAnimations(
            if (negative) R.anim.hyp_tiny_saas_left_in else R.anim.hyp_tiny_saas_right_in,
            if (negative) R.anim.hyp_tiny_saas_right_out else R.anim.hyp_tiny_saas_left_out
        )
        fragmentsMap.get(currentFragmentType)?.let { fragment ->
            transaction.hide(fragment)
            (fragment as? ContractTradePage)?.onPageHidden()
        }
        fragmentsMap.get(contractType)?.let { fragment ->
            if (!fragment.isAdded) {
                transaction.add(R.id.container, fragment)
            }
            transaction.show(fragment)
            (fragment as? ContractTradePage)?.onPageShown()
            // TabSwitchEvent is posted only when the target type has a fragment.
            EventBus.getDefault().post(TabSwitchEvent(contractType))
        }
        transaction.commitAllowingStateLoss()
        // This is updated even when the new type has no fragment, so later callbacks look up that
        // type.
        currentFragmentType = contractType
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the coin on every resume while the grid type is current, in case the coin
        // config list changed while away.
        if (AppConfig.GRID_TRADE && currentFragmentType == 4) {
            notifyCoinChange()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInflate(event: ContractInflateFinishEvent) {
        // The first view delivered wins. Later events and setRootView calls leave it unchanged.
        if (view != null) return
        view = event.view
    }

    override fun setRootView(view: View) {
        if (this.view != null) return
        this.view = view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Each time this tab becomes visible, any balance subscriber refreshes. The option tip
            // check repeats only when the option page is current.
            EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
            if (currentFragmentType == 5/*OPTION*/) {
                showOptionTip()
            }
        }
        //内部tab只管永续
        fragmentsMap.get(0)?.onHiddenChanged(hidden)
    }
}
