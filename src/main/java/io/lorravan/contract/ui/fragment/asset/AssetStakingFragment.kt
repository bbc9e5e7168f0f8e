/*
 * Shows the staking account of the assets tab. Its own data comes from a fragment-scoped
 * StakingPresenter: loadData asks for the staking balance and asset list, and the LiveData
 * observers fill the list, stop the refresh spinner and redraw the total. The product entry is
 * embedded as a child AssetStakingFunctionFragment, and a StakingRedeemEvent from EventBus reloads
 * everything. The AssetsPresenter callbacks required by the base class are left empty because this
 * page's figures come through the view model.
 */
package io.lorravan.contract.ui.fragment.asset

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.staking.StakingRedeemEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.ui.activity.staking.StakingHistoryActivity
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.util.Constants
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The earn (staking) page of the assets tab, where the staking page's "toSeeStakingOrder" leads: the staked
 * value, the way to the staking products (AssetStakingFunctionFragment), the settled orders, and the staked
 * coins with their orders (AssetStakingAdapter, each order opening its details).
 */
class AssetStakingFragment(override val type: Int = 8) : AbsAssetAccountFragment<AssetsPresenter>() {

    /**
     * Scoped to this fragment, so the page keeps its own presenter rather than sharing one.
     */
    private val viewModel: StakingPresenter by viewModels()
    /**
     * Starts empty; each asset-list emission replaces its data with setNewData.
     */
    private val adapter = AssetStakingAdapter(ArrayList())

    override fun getContentViewId(): Int = R.layout.fragment_asset_staking

    override fun createPresenter(): AssetsPresenter = AssetsPresenter(this, requireActivity(), "staking")

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // Committed now, so the child is present once this call returns; replace keeps a single
        // instance in the container.
        childFragmentManager.beginTransaction().replace(R.id.stakingFunction, AssetStakingFunctionFragment()).commitNowAllowingStateLoss()
        findView<View>(R.id.ivStakingHistory).setOnClickListener { startActivity(Intent(mContext, StakingHistoryActivity::class.java)) }
        findView<View>(R.id.hideView).setOnClickListener { BalanceVisibilityManager.toggle() }
        val refresh = findView<SwipeRefreshLayout>(R.id.refreshLayout)
        refresh.setOnRefreshListener { loadData() }
        val list = findView<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(list)
        // Any emission, including null, ends the refresh spinner; null shows an empty list.
        viewModel.getAssetListLiveData().observe(viewLifecycleOwner) {
            refresh.isRefreshing = false
            // A new mutable copy is passed, so the adapter does not hold the LiveData's own list.
            adapter.setNewData(it?.toMutableList() ?: ArrayList())
        }
        viewModel.getBalanceLiveData().observe(viewLifecycleOwner) { showTotal() }
        // Rows are redrawn too, because they mask their amounts by the same visibility flag.
        BalanceVisibilityManager.getVisibilityLiveData().observe(viewLifecycleOwner) {
            showTotal()
            adapter.notifyDataSetChanged()
        }
        loadData()
    }

    /**
     * Returning true registers this fragment with EventBus, which is what lets onRedeemed receive
     * events.
     */
    override fun isRegisterEventBus(): Boolean = true

    /** An order redeemed (RedeemResultActivity): the orders anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedeemed(event: StakingRedeemEvent) = loadData()

    /**
     * Starts two requests; their results arrive only through the LiveData observed in
     * initViewsAndEvents.
     */
    override fun loadData() {
        viewModel.loadStakingBalance()
        viewModel.fetchBalance()
    }

    private fun showTotal() {
        val hidden = !BalanceVisibilityManager.isVisible()
        findView<ImageView>(R.id.hideView).setImageResource(if (hidden) R.drawable.hyp_tiny_saas_ic_eye_closed else R.drawable.hyp_tiny_saas_ic_eye)
        // The value is shown in USDT with 4 decimals and no conversion to the settings currency;
        // no balance yet shows 0.
        findView<TextView>(R.id.balanceView).text =
            if (hidden) Constants.MASK_TEXT else NumberUtils.formatFloor(viewModel.getBalanceLiveData().value?.balanceUsdt ?: 0.0, 4)
    }

    /**
     * This page's balances come from viewModel, so this AssetsPresenter callback leaves the view
     * as it is.
     */
    override fun getUserBalances(lorravanUserBalances: LorravanUserBalances?) {
    }

    override fun showUsableBalances(lorravanUserUsableBalances: LorravanUserUsableBalances?) {
    }

    override fun showBalanceLoading(show: Boolean) {
    }

    override fun showBalanceEmpty() {
    }

    companion object {
        fun newInstance() = AssetStakingFragment()
    }
}
