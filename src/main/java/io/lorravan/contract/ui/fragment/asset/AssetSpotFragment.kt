/*
 * Shows the spot account: a total converted into the chosen display currency and a list of coin
 * rows. getUserBalances fills mCurrencies from every account but does not redraw.
 * showUsableBalances stores the usable balances and calls updateBalances, which filters and sums
 * in USDT, writes the header and refills mData, the list the adapter shows. updateBalances also
 * runs when the hide-zero checkbox changes, when BalanceVisibilityManager or CurrencyManager emit,
 * and on onRefresh. loadData asks the presenter again on swipe, login, transfer or an
 * EmptyAssetHolder event.
 */
package io.lorravan.contract.ui.fragment.asset

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import app.util.show
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.fragment.asset.statistics.AssetSpotAdapter
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.ui.view.BalanceView
import io.lorravan.contract.util.Constants
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.login.event.LoginEvent
import io.bilian.saas.ai_analysis.R
import kotlin.math.pow
import kotlinx.android.synthetic.main.fragment_asset_spot.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RouteName("资产-》活动账户页面")
class AssetSpotFragment @JvmOverloads constructor(override val type: Int = 2) : AbsAssetAccountFragment<AssetsPresenter>(), BalanceView, View.OnClickListener,
    AssetRefreshListener {

    /**
     * Only checked for null: until it arrives, the converted line under the total shows "- -".
     */
    private var mUsableBalances: LorravanUserUsableBalances? = null
    /**
     * Always starts false, because setupListeners unchecks the box each time the view is built.
     */
    private var mHideZero = false
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): AssetSpotFragment {
            return AssetSpotFragment()
        }
    }

    /**
     * Assigned in initViewsAndEvents, so clearBalances and the market event handler must not run
     * before the view is created.
     */
    private lateinit var mAdapter: AssetSpotAdapter
    /**
     * Holds every currency of every account, each tagged with its account's biz name. mData below
     * is the subset shown and is the same list object the adapter holds, so it is cleared and
     * refilled in place rather than replaced.
     */
    private var mCurrencies = ArrayList<CurrenciesBean>()
    private var mData = ArrayList<CurrenciesBean>()
    /**
     * Reuses a fragment already attached to fg_function, for example after state restore, so a
     * second copy is not created.
     */
    val functionFragment by lazy {
        childFragmentManager.findFragmentById(io.lorravan.contract.R.id.fg_function) as? AssetSpotFunctionFragment ?: AssetSpotFunctionFragment()
    }

    private fun setupListeners() {
        findView<ImageView>(R.id.hideView).setOnClickListener(this)
        findView<CheckBox>(R.id.cbHideZeroAsset).isChecked = false
        // Each toggle refilters and redraws from the cached mCurrencies without a new request.
        findView<CheckBox>(R.id.cbHideZeroAsset).setOnCheckedChangeListener { _, isChecked ->
            mHideZero = isChecked
            updateBalances()
        }
        tv_currency.setOnClickListener {
            TipDialogs.showCurrencyPicker(context, fragmentManager)
        }
    }

    private fun setupViews() {
        try {
            // If loading the typeface fails, the error is printed and the ticker keeps its default
            // font.
            findView<TickerView>(R.id.balanceView).typeface = TextStyleHelper.loadTypeface(requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The ticker needs a character list to animate digit changes.
        findView<TickerView>(R.id.balanceView).setCharacterLists(TickerUtils.provideNumberList())

        iv_record.show()
        iv_record.setOnClickListener {
            SpotBillsActivity.start(activity!!)
        }
        // 文本颜色适配浅色/深色主题
        context?.getColor(io.lorravan.contract.R.color.hyp_tiny_saas_daynight_888C95)?.let {
            tv_asset_convert.setTextColor(it)
        }
        context?.getColor(io.lorravan.contract.R.color.hyp_tiny_saas_daynight_333333_ffffff)?.let {
            balanceView.setTextColor(it)
            tv_currency.setTextColor(it)
        }
        // 余额眼睛/币种是否显示的两个ICON,设置初始资源
        hideView.setImageResource(io.lorravan.contract.R.drawable.hyp_tiny_saas_ic_eye)
        // 币种切换按钮下拉箭头
        val arrow = ContextCompat.getDrawable(context!!, io.lorravan.contract.R.drawable.hyp_tiny_saas_money_currency_svg)
        tv_currency.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null)

        // Guards against adding the child twice when the view is rebuilt. commitAllowingStateLoss
        // keeps the add from throwing after state is saved.
        if (!this.functionFragment.isAdded) {
            childFragmentManager.beginTransaction().add(io.lorravan.contract.R.id.fg_function, this.functionFragment)
                .commitAllowingStateLoss()
        }
        this.functionFragment.bindPresenter(this.presenter)
    }

    /**
     * Used on logout: placeholders replace the numbers and the adapter refreshes over the
     * now-empty list.
     */
    private fun clearBalances() {
        findView<TickerView>(R.id.balanceView).text = "- -"
        findView<TextView>(R.id.balanceConvertView).text = "- -"
        mCurrencies.clear()
        mUsableBalances = null
        mData.clear()
        mAdapter.refreshData()
    }

    private fun updateBalances() {
        mData.clear()
        // With basePrecision 4 the threshold is 1/10^4 = 0.0001, so a coin with available 0.00005
        // and hold 0 is hidden. A coin with no symbol config also uses 4. The lookup key is built
        // from displayCode, while pricing below uses code.
        val filter = mCurrencies.filter {
            if (!mHideZero) return@filter true
            val spotMatchPrice = MarketManager.CoinConfigManager.getSpotSymbol(it.displayCode + "usdt")
            val scale = spotMatchPrice?.basePrecision ?: 4
            val threshold = 1.0 / 10.0.pow(scale.toDouble())
            it.balance.available + it.balance.hold > threshold
        }

        // The sum is in USDT. Only rows whose bizName is "spot" are kept. USDT counts at 1.0, and
        // other coins use the ticker close of code+"usdt". For example, available 2 plus hold 0.5
        // at close 100 adds 250. A coin with no ticker is still listed but adds 0.
        var sum = 0.0
        filter.forEach {
            if (it.bizName == "spot") {
                val price = if (isUsdt(it)) 1.0 else {
                    val spotMatchPrice = MarketManager.CoinConfigManager.getTicker(it.code + "usdt")
                    spotMatchPrice?.close ?: 0.0
                }
                sum += (it.balance.available+it.balance.hold) * price
                mData.add(it)
            }
        }
        // 使用余额是否显示的缓存进行嵌入过滤
        if (!BalanceVisibilityManager.isVisible()) {
            findView<ImageView>(R.id.hideView).setImageResource(io.lorravan.contract.R.drawable.hyp_tiny_saas_ic_eye_closed)
            findView<TickerView>(R.id.balanceView).text = Constants.MASK_TEXT
            findView<TextView>(R.id.balanceConvertView).text = Constants.MASK_TEXT
            findView<TextView>(R.id.tv_currency).visibility = View.GONE
        } else {
            findView<ImageView>(R.id.hideView).setImageResource(io.lorravan.contract.R.drawable.hyp_tiny_saas_ic_eye)
            // A sum of 250 at rate 7 gives 1750. That value is cut to the currency's precision and
            // given thousands separators for the ticker.
            val value = CurrencyManager.rate() * sum
            val truncated = NumberUtils.castDoubleByCount(value, CurrencyManager.getCurrencyPrecision())
            findView<TickerView>(R.id.balanceView).text = NumberFormatter.insertThousandsSeparators(truncated)
            // Repeats the same converted value with the currency symbol and without separators,
            // but only once usable balances have arrived.
            findView<TextView>(R.id.balanceConvertView).text = if (mUsableBalances != null)
                "≈  ${CurrencyManager.symbol()} ${NumberUtils.castDoubleByCount(sum * CurrencyManager.rate(), CurrencyManager.getCurrencyPrecision())}"
            else "- -"
            findView<TextView>(R.id.tv_currency).visibility = View.VISIBLE
        }
        // The rows follow the same visibility as the header.
        mAdapter.setHideAsset(!BalanceVisibilityManager.isVisible())
        findView<TextView>(R.id.tv_currency).text = CurrencyManager.currentCurrency()
    }

    /**
     * Copies account.biz.name onto each currency so updateBalances can keep only spot rows. A null
     * argument leaves the list empty.
     */
    override fun getUserBalances(userBalances: LorravanUserBalances?) {
        mCurrencies.clear()
        userBalances?.accounts?.forEach { account ->
            account.currencies.forEach {
                it.bizName = account.biz.name
                mCurrencies.add(it)
            }
        }
    }

    override fun createPresenter(): AssetsPresenter {
        return AssetsPresenter(this, requireActivity(), "asset"); }

    override fun getContentViewId() = io.lorravan.contract.R.layout.fragment_asset_spot

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)

        presenter.refreshLayout = findView(R.id.refreshLayout)
        findView<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            loadData()
        }
        mAdapter = AssetSpotAdapter(mData)
        findView<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter.bindToRecyclerView(findView(R.id.recyclerView))
        // A tap on a row child opens the detail dialog with that coin and its recharge and
        // withdraw flags, both looked up by displayCode.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val spotDetailDialogFragment = SpotDetailDialogFragment()
            val bundle = Bundle()

            val spotData = mData[position]
            bundle.putParcelable("data", spotData)
            bundle.putBoolean("chongzhi", canRecharge(mData[position].displayCode))
            bundle.putBoolean("tibi", canWithdraw(mData[position].displayCode))

            spotDetailDialogFragment.setArguments(bundle)
            spotDetailDialogFragment.show(childFragmentManager, "posType")
        }


        setupViews()
        setupListeners()
        findView<TextView>(R.id.tv_currency).text = CurrencyManager.currentCurrency()
        // 监听显示/隐藏余额状态变化
        BalanceVisibilityManager.visibilityChanges().observe(viewLifecycleOwner) {
                visible ->
            updateBalances()
        }

        // 监听币种设置的变化，使用全局缓存的币种信息进行展示
        CurrencyManager.currencyChanges().observe(viewLifecycleOwner) { currency ->
            updateBalances()
        }


    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Does nothing while presenter is null. It asks for balances and posts the service account
     * events again.
     */
    override fun loadData() {
        presenter?.apply {
            this.getUserBalances()
            presenter.postServiceAccountEvents()
        }
    }

    /**
     * Returns the flag of the last mData entry whose displayCode matches, ignoring case. If
     * nothing matches, it returns true.
     */
    public fun canRecharge(coin: String): Boolean {
        var rechargeable = true
        for (spotCoin in mData) {
            if (coin.equals(spotCoin.displayCode, true))
                rechargeable = spotCoin.isRechargeable
        }
        return rechargeable
    }

    /**
     * Uses the same matching as canRecharge: the last case-insensitive match wins, and the default
     * is true.
     */
    fun canWithdraw(coin: String): Boolean {
        var withdrawable = true
        for (spotCoin in mData) {
            if (coin.equals(spotCoin.displayCode, true))
                withdrawable = spotCoin.isWithdrawable
        }
        return withdrawable
    }

    override fun showBalanceEmpty() {
        onClick(findView(io.lorravan.contract.R.id.view_exchange))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetLoadDataEvent(event: EmptyAssetHolder) {
        loadData()
    }

    /**
     * Only the eye icon is handled. Toggling the global visibility triggers the observer, which
     * redraws.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.hideView) BalanceVisibilityManager.toggle()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        // Login reloads and logout clears; any other login state is ignored.
        when (event.loginEnum) {
            LoginEvent.LoginEnum.LOGIN_IN -> loadData()
            LoginEvent.LoginEnum.LOGIN_OFF -> clearBalances()

            else -> {}
        }
    }

    override fun showAssetFragment(transfer: TransferEvent) {
        super.showAssetFragment(transfer)
        loadData()
    }

    /**
     * 注册行情更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: SpotEvent.SpotListSocketEvent?) {
        //局部刷新
        mAdapter.refreshData()
    }

    /**
     * This is the only network callback that redraws: it stores the usable balances and recomputes
     * the list and total.
     */
    override fun showUsableBalances(userUsableBalances: LorravanUserUsableBalances?) {
        this.mUsableBalances = userUsableBalances
        updateBalances()
    }

    override fun showBalanceLoading(show: Boolean) {
        val bundle = Bundle()
        bundle.putString("type", ChooseCoinsActivity.toTb)
        bundle.putBoolean("isSpot", true)
        startActivity(ChooseCoinsActivity::class.java, bundle)
    }

    /**
     * Recomputes only while a view exists; otherwise the call is skipped.
     */
    override fun onRefresh() {
        view?.apply {
            updateBalances()
        }
    }

    /**
     * Lowercasing the code makes "USDT" and "usdt" both count at price 1.0.
     */
    private fun isUsdt(currency: CurrenciesBean): Boolean {
        return currency.code.toLowerCase() == "usdt"
    }
}
