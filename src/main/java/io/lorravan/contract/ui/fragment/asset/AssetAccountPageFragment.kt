/*
 * Shows one account of the assets tab, chosen by biz, with its coin list, its total and deposit,
 * withdraw and transfer actions. The presenter loads every account's balances and calls
 * getUserBalances, which keeps only the coins of the account whose biz name matches and parks that
 * account's total in the balance view's tag. showTotal redraws the total from that tag whenever
 * balances, balance visibility or the settings currency change, so the figure updates without a
 * new request. Withdraw first goes through the presenter's loadUserProfile, which leads to
 * showBalanceLoading(true) opening the coin picker. AssetBibiFragment and AssetContractFragment
 * fix type and biz for the main and contract accounts.
 */
package io.lorravan.contract.ui.fragment.asset

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.util.Constants

/**
 * An account page of the assets tab that lists the coins of one account (biz) with their
 * balances, and offers deposit, withdraw and transfer for it.
 */
open class AssetAccountPageFragment(override val type: Int, private val biz: String) :
    AbsAssetAccountFragment<AssetsPresenter>() {

    /**
     * The adapter is built on this same list, so getUserBalances refills it in place rather than
     * handing the adapter a new one.
     */
    private val currencies = ArrayList<CurrenciesBean>()
    private val adapter = AssetBiBiAdapter(currencies)

    override fun getContentViewId(): Int = R.layout.fragment_asset_account

    /**
     * The biz passed here is the one used to match the account in getUserBalances.
     */
    override fun createPresenter(): AssetsPresenter = AssetsPresenter(this, requireActivity(), biz)

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        val refresh = findView<SwipeRefreshLayout>(R.id.refreshLayout)
        // The presenter is given the pull-to-refresh layout as well as the refresh handler below.
        presenter.refreshLayout = refresh
        refresh.setOnRefreshListener { loadData() }
        val list = findView<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(list)
        // the eye hides the balances on every page of the assets tab, as the overview's does
        findView<View>(R.id.hideView).setOnClickListener { BalanceVisibilityManager.toggle() }
        // Visibility and currency are shared LiveData, so toggling the eye or changing currency on
        // another page also redraws this total.
        BalanceVisibilityManager.getVisibilityLiveData().observe(viewLifecycleOwner) { showTotal() }
        CurrencyManager.getCurrencyLiveData().observe(viewLifecycleOwner) { showTotal() }
        // Deposit opens the coin picker in its toCb mode for the user to choose a coin.
        findView<View>(R.id.tv_deposit).setOnClickListener {
            startActivity(Intent(mContext, ChooseCoinsActivity::class.java).putExtra("type", ChooseCoinsActivity.toCb))
        }
        // childFragmentManager is passed, so anything the presenter shows during the check belongs
        // to this page.
        findView<View>(R.id.tv_withdraw).setOnClickListener { presenter.loadUserProfile(childFragmentManager) }
        findView<View>(R.id.tv_transfer).setOnClickListener { AssetMoveActivity.start(mContext, biz, null) }
        // Only the contract account ("cfd") shows and wires the record icon.
        if (biz == "cfd") {
            // the contract account's bills (nothing else opens ContractBillsActivity)
            findView<View>(R.id.iv_record).visibility = View.VISIBLE
            findView<View>(R.id.iv_record).setOnClickListener { ContractBillsActivity.start(mContext) }
        }
        // The first load runs once the list and observers are in place, so its result has a place
        // to go.
        loadData()
    }

    override fun loadData() {
        // The safe call keeps this from calling getUserBalances when presenter is null.
        presenter?.getUserBalances()
    }

    override fun getUserBalances(lorravanUserBalances: LorravanUserBalances?) {
        // Cleared first, so a response without a matching account leaves the list empty instead of
        // holding the previous coins.
        currencies.clear()
        lorravanUserBalances?.accounts?.firstOrNull { it.biz?.name == biz }?.let { account ->
            account.currencies?.forEach {
                // Each coin is tagged with this page's biz before it is added, so its row carries
                // its account.
                it.bizName = biz
                currencies.add(it)
            }
            // The raw total is kept on the view so showTotal can convert it again when rate or
            // visibility change.
            findView<TextView>(R.id.balanceView).tag = account.total
        }
        showTotal()
    }

    /**
     * Called from the balance, visibility and currency paths; it reads everything it needs fresh
     * each time.
     */
    private fun showTotal() {
        val hidden = !BalanceVisibilityManager.isVisible()
        findView<ImageView>(R.id.hideView).setImageResource(if (hidden) R.drawable.hyp_tiny_saas_ic_eye_closed else R.drawable.hyp_tiny_saas_ic_eye)
        val total = findView<TextView>(R.id.balanceView)
        // the account's USDT value in the currency chosen in the settings, as the overview shows it
        total.text = if (hidden) Constants.MASK_TEXT else NumberFormatter.insertThousandsSeparators(NumberUtils.formatFloor(
                ((total.tag as? Double) ?: 0.0) * CurrencyManager.getRate(), CurrencyManager.getPrecision())) + " " + CurrencyManager.getCurrencyCode()
        // The coin rows get the same hidden flag as the total.
        adapter.setHideAsset(hidden)
    }

    override fun showUsableBalances(lorravanUserUsableBalances: LorravanUserUsableBalances?) {
    }

    /** The withdraw check passed: pick the coin to withdraw. */
    override fun showBalanceLoading(show: Boolean) {
        if (show) {
            startActivity(Intent(mContext, ChooseCoinsActivity::class.java).putExtra("type", ChooseCoinsActivity.toTb))
        }
    }

    override fun showBalanceEmpty() {
    }

    /**
     * After a transfer the account's balances are requested again, since both the coin amounts and
     * the total change.
     */
    override fun showAssetFragment(transfer: TransferEvent) {
        super.showAssetFragment(transfer)
        loadData()
    }
}

/** The main (funding) account page. */
class AssetBibiFragment : AssetAccountPageFragment(1, "asset") {
    companion object {
        fun newInstance() = AssetBibiFragment()
    }
}

/** The perpetual contract account page. */
class AssetContractFragment : AssetAccountPageFragment(3, "cfd") {
    companion object {
        fun newInstance() = AssetContractFragment()
    }
}
