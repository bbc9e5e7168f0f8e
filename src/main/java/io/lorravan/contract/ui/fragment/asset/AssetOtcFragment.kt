/*
 * Shows the OTC account's holdings: a converted total, one row per OTC coin, and a child function
 * panel. getUserBalances flattens every account's currencies into one list and tags each entry
 * with its account's biz name. refreshBalances rebuilds the rows and total from that list, and it
 * runs again on usable balances arriving, hide-zero toggling, pull refresh, visibility changes and
 * currency changes. Login events reload or clear the data, and loadData keeps retrying on a
 * main-thread scope until a presenter exists; onDestroy cancels that scope.
 */
package io.lorravan.contract.ui.fragment.asset

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.util.show

import com.robinhood.ticker.TickerUtils

import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.event.LorravanScoketEvent
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.ui.view.BalanceView
import io.lorravan.contract.util.Constants
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.login.event.LoginEvent

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_asset_otc.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssetOtcFragment(override val type: Int = 4) : AbsAssetAccountFragment<AssetsPresenter>(), BalanceView, View.OnClickListener, AssetRefreshListener {
    private lateinit var adapter: AssetOtcAdapter
    private val items = ArrayList<AssetOtcItem>()
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Filled only by getUserBalances and read by refreshBalances, so the rows can be rebuilt with
     * new filters without another network request.
     */
    private val currencies  = ArrayList<LorravanUserBalances.AccountsBean.CurrenciesBean>()

    /**
     * Reuses a panel already attached at fg_function, for example one restored with the fragment,
     * so that setupFunctionFragment adds a new instance only when none is attached.
     */
    val  functionFragment: AssetFabiFunctionFragment  by lazy {
        childFragmentManager.findFragmentById(R.id.fg_function) as? AssetFabiFunctionFragment ?: AssetFabiFunctionFragment()
    }


    private fun bindListeners() {
        balanceView.setCharacterLists(TickerUtils.provideNumberList())
        hideView.setOnClickListener(this)

        // Set before the listener is attached, so the reset itself does not trigger a refresh.
        cbHideZeroAsset.isChecked = false

        cbHideZeroAsset.setOnCheckedChangeListener { _, i ->
            hideZero = i
            refreshBalances()
        }

        tv_currency.setOnClickListener {
            TipDialogs.showCurrencyPicker(context, fragmentManager)
        }

    }

    private fun  setupFunctionFragment(){

        iv_record.show()
        iv_record.setOnClickListener {
            OTCBillActivity.start (context)
        }

        context?.let {
            val grayColor = it.getColor(R.color.hyp_tiny_saas_daynight_888C95)
            tv_asset_convert.setTextColor(grayColor)
        }
        context?.let {
            val grayColor = it.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff)
            balanceView.setTextColor(grayColor)
            tv_currency.setTextColor(grayColor)
        }

        hideView.setImageResource(R.drawable.hyp_tiny_saas_ic_eye)

        // context!! throws if the fragment is detached; this runs only from initViewsAndEvents.
        val drawable = ContextCompat.getDrawable( context!!, R.drawable.hyp_tiny_saas_money_currency_svg)
        tv_currency.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

        if (!functionFragment.isAdded) {
            childFragmentManager.beginTransaction().add(R.id.fg_function, functionFragment).commitAllowingStateLoss()
        }

        functionFragment.refreshData2(presenter)
    }

    /**
     * Both hold the USDT available amount from the cfd and otc accounts. They are overwritten only
     * when such a currency passes the filter, so otherwise they keep their last value.
     */
    private var contractAvailable = 0.0
    private var otcAvailable = 0.0
    private var hideZero = false



    private fun isUsdt(currency : LorravanUserBalances.AccountsBean.CurrenciesBean) : Boolean{
        // Compares code rather than displayCode, ignoring case.
        return currency.code.toLowerCase() == "usdt"
    }

    /**
     * On logout the stored currencies and usable balances are dropped, so a later refresh shows an
     * empty list and "- -" in the convert line until new data arrives.
     */
    private fun clearData(){
        balanceView.setText("- -")
        balanceConvertView.setText("- -")
        currencies.clear()
        usableBalances = null
        items.clear()
        adapter.notifyDataSetChanged()
    }

    private fun refreshBalances() {
        items.clear()

        var totalValue = 0.00

        // With hideZero off every currency is kept. With it on, a coin survives if available plus
        // hold is above zero, so available 0 and hold 0.5 stays.
        val filteredList   = currencies.filter { it -> !hideZero || it.balance.available+it.balance.hold > 0 }

        for (it in filteredList) {

            // cfd entries only feed contractAvailable; rows and the total come from otc entries
            // alone.
            if ("cfd"==  it.bizName ) {
                if( isUsdt(it) ) contractAvailable = it.balance.available
            }

            if ("otc"==  it.bizName ) {

                //USDT 余额
                if( isUsdt(it) ) otcAvailable = it.balance.available

                val item = AssetOtcItem()
                item.displayCode = it.displayCode.toUpperCase()
                item.available = it.balance.available

                val available = BigDecimal.valueOf(it.balance.available)
                val hold = BigDecimal.valueOf(it.balance.hold)

                // The scale is the larger of the two significant scales. For example, 1.50 and
                // 0.125 give scales 1 and 3, so the total is 1.625. A sum is exact at the larger
                // scale, so the rounding mode never changes the value.
                val scale = maxOf(
                    available.stripTrailingZeros().scale(),
                    hold.stripTrailingZeros().scale()
                )

                item.totalValue = available.add(hold).setScale(scale, BigDecimal.ROUND_HALF_DOWN).toDouble()

                item.hold = it.balance.hold
                item.coinName = it.coinName

                // USDT counts at price 1. Other coins look up a price by lowercase code, and a
                // missing price counts as 0, so that coin adds nothing to the total while still
                // getting a row.
                val coinPrice = if(isUsdt(it)) 1.00 else  (CoinConfigManager.getPrice(it.code.toLowerCase()) ?: 0.00)
                totalValue +=  item.totalValue * coinPrice

                items.add(item)
            }

        }


        // When hidden, both balance texts are masked and the currency picker label is removed.
        if(!BalanceVisibilityManager.isBalanceVisible()){
            hideView.setImageResource(R.drawable.hyp_tiny_saas_ic_eye_closed)
            balanceView.text   = Constants.MASK_TEXT
            balanceConvertView.text = Constants.MASK_TEXT
            tv_currency.visibility = View.GONE
        }else{
            hideView.setImageResource(R.drawable.hyp_tiny_saas_ic_eye)
            // The total is multiplied by the selected currency's rate and passed through
            // castDoubleByCount at that currency's precision. For example, a total of 2.0 at rate
            // 7.2 gives 14.4 before separators are inserted.
            balanceView.text = NumberFormatter.insertThousandsSeparators( NumberUtils.castDoubleByCount( totalValue * CurrencyManager.currencyRate, CurrencyManager.currencyPrecision ) )
            // Stays "- -" until showUsableBalances has delivered a non-null value, even though the
            // main figure is already shown.
            balanceConvertView.text = if( usableBalances != null ) "≈  ${CurrencyManager.currencySymbol} ${NumberUtils.castDoubleByCount(totalValue * CurrencyManager.currencyRate, CurrencyManager.currencyPrecision)}" else "- -"

            tv_currency.visibility = View.VISIBLE
        }

        tv_currency.text = CurrencyManager.currencyCode
        adapter.setHideAsset( !BalanceVisibilityManager.isBalanceVisible() )

    }


    private var usableBalances : LorravanUserUsableBalances ?= null
    override fun showUsableBalances(userUsableBalances: LorravanUserUsableBalances?) {
        this.usableBalances = userUsableBalances
        refreshBalances()
    }

    override fun showBalanceLoading(isLoading: Boolean) {
    }

    override fun showBalanceEmpty() {
    }

    override fun createPresenter(): AssetsPresenter {
        // The "otc" argument ties this presenter to the OTC account.
        return AssetsPresenter(this, requireActivity(),"otc")
    }

    override fun onRefresh() {
        // Refresh requests can come while no view exists; the guard keeps refreshBalances from
        // touching absent views.
        if (view != null) {
            refreshBalances()
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.fragment_asset_otc
    }

    /**
     * Only stores data without redrawing; the screen changes on the next refreshBalances call. A
     * null payload or null accounts leaves the list empty.
     */
    override fun getUserBalances(userBalances: LorravanUserBalances?) {
        currencies.clear()
        userBalances?.accounts?.forEach { it ->
            it.currencies.forEach {currencyItem ->
                currencyItem.bizName = it.biz.name
                currencies.add(currencyItem)
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initViewsAndEvents(rootView: View?) {
        super.initViewsAndEvents(rootView)
        // Apply the custom typeface to the balance ticker
        try {
            val balanceViewTypeface = TextStyleHelper.getTypeface(requireContext())
            balanceView.typeface = balanceViewTypeface
        } catch (exception: Exception) {
            // A typeface failure is only logged, and the ticker keeps its default font.
            exception.printStackTrace()
        }

        (presenter as AssetsPresenter).refreshLayout = refreshLayout
        refreshLayout.setOnRefreshListener { loadData() }

        // The adapter shares the same items list that refreshBalances clears and refills.
        adapter = AssetOtcAdapter(items)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter.bindToRecyclerView(recyclerView)
        // Must follow adapter creation, because refreshBalances and the listeners use the lateinit
        // adapter.
        setupFunctionFragment()
        bindListeners()

        tv_currency.text =  CurrencyManager.currencyCode
        // A value already held by the LiveData is delivered once the view lifecycle is active,
        // which runs refreshBalances; later visibility toggles redraw through here.
        BalanceVisibilityManager.visibilityLiveData.observe(viewLifecycleOwner) {
            refreshBalances()
        }

        CurrencyManager.currencyCodeLiveData.observe(viewLifecycleOwner) {
            refreshBalances()
        }

    }



    override fun loadData() {
        presenter?.let {
            it.getUserBalances()
            // Once a presenter exists the request is made and no retry is scheduled.
            return
        }

        // Presenter not created yet: retry after a short delay
        scope.launch {
            // The retry loop runs on the fragment's scope and stops when onDestroy cancels it.
            delay(1000L)
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetLoadDataEvent(event: EmptyAssetHolder) {
        loadData()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only flips the shared state; the icon and masking update through the
            // visibilityLiveData observer.
            R.id.hideView -> BalanceVisibilityManager.toggle()
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        when(event.loginEnum) {
            LoginEvent.LoginEnum.LOGIN_IN -> loadData()
            LoginEvent.LoginEnum.LOGIN_OFF -> clearData()
            else -> {}
        }
    }

    override fun showAssetFragment(transfer: TransferEvent) {
        super.showAssetFragment(transfer)
        // The transfer is handled by the base class first, then balances are reloaded.
        loadData()
    }

    fun refreshData(event: LorravanScoketEvent?) {
    }

    companion object {

        fun create2(): AssetOtcFragment = AssetOtcFragment()
    }

}
