/*
 * Shows the details of one grid strategy, using a policy id, a running flag and a contract symbol
 * read from the launch Intent. It sets up a header, a tabbed pager of detail fragments and a
 * GridTradeViewModel, then asks the model to load the details by policy id. Each details update
 * fills the header views and, for running strategies, starts loading pending data. EventBus events
 * refresh the elapsed run time and the last price. onResume and onPause subscribe to and
 * unsubscribe from the contract's market feed, and public getters expose the loaded bean, the
 * running flag and the rounded-up day count.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.util.hide
import app.util.show
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.event.LorravanPermanentScoketEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.event.StrategyRecordChangeDayEvent
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ActivityGridStrategyDetailsBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.PermanentKlineActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.util.ColorTheme
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.android.synthetic.main.activity_grid_strategy_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GridStrategyDetailsActivity : MvvmBaseActivity<ActivityGridStrategyDetailsBinding>() {
    private var viewModel: GridTradeViewModel? = null
    private var gridDetailsBean: GridDetailsBean? = null
    /**
     * These are read from the launch Intent on first use: policyId and contractSymbol are null
     * when their extra is absent, while isRunning falls back to false.
     */
    private val policyId by lazy { intent?.getStringExtra("policyId") }
    private val isRunning by lazy { intent?.getBooleanExtra("isRunning", false) }
    private val contractSymbol by lazy { intent?.getStringExtra("contractSymbol") }

    companion object {
        /**
         * The extra keys here must match the ones read by the lazy properties above, or the screen
         * starts with null ids.
         */
        fun start(context: Context, policyId: String, isRunning: Boolean, contractSymbol: String) {
            val intent = Intent(context, GridStrategyDetailsActivity::class.java)
            intent.putExtra("policyId", policyId)
            intent.putExtra("isRunning", isRunning)
            intent.putExtra("contractSymbol", contractSymbol)
            context.startActivity(intent)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_grid_strategy_details
    }

    override fun initViewsAndEvents() {
        binding.header.ivBack.setOnClickListener { finish() }
        binding.header.tvTitle.text = getString(R.string.hyp_tiny_saas_grid_policy_detail)
        binding.header.ivRight.setImageResource(R.drawable.hyp_tiny_saas_ic_share)
        binding.header.ivRight.visibility = View.VISIBLE
        binding.header.ivRight.setOnClickListener {
            // Sharing does nothing until the first details have been bound.
            if (binding.gridDetails == null) return@setOnClickListener
            val view = window.decorView
            LoginManager.appHelper.shareGridPolicy(this, view, binding.gridDetails!!)
        }
        binding.imageRight.setOnClickListener {
            if (ClickGuard.isRapidClick()) return@setOnClickListener
            val data = binding.gridDetails ?: return@setOnClickListener
            // Only the lowercase "usdt" is stripped before lowercasing, so "btcusdt" becomes "btc"
            // and is passed as the pair "btc" to "usdt".
            val symbol = data.contractSymbol.replace("usdt", "").lowercase()
            PermanentKlineActivity.start(this, symbol to "usdt", 1)
        }
        // The kline area forwards to imageRight, so both share the same rapid-click guard and null
        // check.
        layoutKline.setOnClickListener {
            binding.imageRight.performClick()
        }
        bottomTab.apply {
            setSelectTabAppearance(R.style.TextView_Strategy_tab_select)
            setUnSelectTabAppearance(R.style.TextView_Strategy_tab_unselect)
        }
        // Five covers every page in either layout, so no page is destroyed while swiping.
        binding.bottomViewPager.offscreenPageLimit = 5
        binding.bottomViewPager.adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                // Titles and fragments must stay in the same order and length; running strategies
                // get an extra position tab at index 1, giving five tabs instead of four.
                private val titles = if (isRunning == true) {
                    arrayOf(
                        getString(R.string.hyp_tiny_saas_grid_profit_details),//微动利润
                        getString(R.string.hyp_tiny_saas_GridBoost33),//微动仓位信息
                        getString(R.string.hyp_tiny_saas_grid_information),//网格信息
                        getString(R.string.hyp_tiny_saas_grid_hanging_order),//挂单列表
                        getString(R.string.hyp_tiny_saas_transaction_record)//交易记录
                    )
                } else {
                    arrayOf(
                        getString(R.string.hyp_tiny_saas_grid_profit_details),//微动利润
                        getString(R.string.hyp_tiny_saas_grid_information),//网格信息
                        getString(R.string.hyp_tiny_saas_grid_hanging_order),//挂单列表
                        getString(R.string.hyp_tiny_saas_transaction_record)//交易记录
                    )
                }
                private val fragments: Array<BaseFragment> =
                    if (isRunning == true) {
                        arrayOf(
                            GridStrategyProfitFragment(),
                            GridPositionInformationFragment(),
                            GridInformationFragment().apply { policyId = this@GridStrategyDetailsActivity.policyId },
                            GridHangingOrderFragment().apply { gridId = policyId },
                            GridTransactionRecordNewFragment().apply { gridId = policyId }
                        )
                    } else {
                        arrayOf(
                            GridStrategyProfitFragment(),
                            GridInformationFragment().apply { policyId = this@GridStrategyDetailsActivity.policyId },
                            GridHangingOrderFragment().apply { gridId = policyId },
                            GridTransactionRecordNewFragment().apply { gridId = policyId }
                        )
                    }

                // Each fragment instance is created once with the adapter and returned for its
                // fixed position.
                override fun getItem(position: Int): BaseFragment {
                    return fragments[position]
                }

                override fun getPageTitle(position: Int): String {
                    return titles[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }
        bottomTab.getTabAt(1)?.apply {
            if (this.customView == null) {
                setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
            }
        }
        bottomTab.setupWithViewPager(binding.bottomViewPager)
        binding.bottomViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // NewInstanceFactory builds GridTradeViewModel with its no-argument constructor, scoped to
        // this activity.
        val model = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(GridTradeViewModel::class.java)
        //订阅网格详情
        model.gridDetails.observe(this) {
            // bindGridDetails returns early on null, so a null emission changes no views and no
            // stored state.
            bindGridDetails(it)
            if (it != null) {
                gridDetailsBean = it
                if (it.isRunning()) {
                    // Only running strategies fetch pending data by grid id; stopped ones post
                    // null to gridDetailsPendingNull instead.
                    model.loadGridDetailsPending(it.gridID().toString())
                } else {
                    model.gridDetailsPendingNull.postValue(null)
                }
            }
        }
        // With no policyId nothing is loaded, and the header stays empty.
        policyId?.let { model.loadGridDetails(it) }
        viewModel = model
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @SuppressLint("StringFormatInvalid")
    private fun bindGridDetails(gridDetails: GridDetailsBean?) {
        if (gridDetails == null) {
            return
        }
        binding.gridDetails = gridDetails
        // Elapsed time runs to now for a running strategy and to its last update time once it has
        // stopped.
        var end = System.currentTimeMillis()
        if (!gridDetails.isRunning()){
            end = gridDetails.updatedTime
        }
        val getStartData = TimeUtils.formatMillis(gridDetails.createdTime, "yyyy-MM-dd HH:mm")
        val total = end - gridDetails.createdTime
        // For total = 90,061,000 ms, totalDays floors to 1 while decimalDays rounds up to 2, and
        // the hours and minutes below come to 1 and 1.
        val totalDays = total / (3600 * 24 * 1000)
        val decimalDays= BigDecimal(total).divide(BigDecimal(3600 * 24 * 1000),0,RoundingMode.UP)

        // The field is set before the event is posted, so any handler that reads getRunTimeDay
        // sees the new count; this happens on every bind, including each ticker refresh.
        runTimeDay=decimalDays.toInt()
        EventBus.getDefault().post(StrategyRecordChangeDayEvent())

        val totalHours = (total - totalDays*(3600 * 24 * 1000)) / (3600 * 1000)
        val totalMinutes = (total - totalDays*(3600 * 24 * 1000) - totalHours*(3600*1000)) / (60 * 1000)
        tvContractSymbol.text = gridDetails.contractSymbol.uppercase()
        tvStartTime.text = getStartData
        // One color marks a running strategy and a day/night text color marks any other state.
        tvStatus.setTextColor(resources.getColor(if (gridDetails.isRunning()) R.color.hyp_tiny_saas_color_1ABA96 else R.color.hyp_tiny_saas_daynight_333333_ffffff))
        tvRunTime.text =
            totalDays.toString() + resources.getString(R.string.hyp_tiny_saas_common_days)+" " +
                    totalHours.toString() + resources.getString(R.string.hyp_tiny_saas_common_hours)+" " +
                    totalMinutes.toString() + resources.getString(R.string.hyp_tiny_saas_common_minutes)
        // The share button is hidden while the strategy is pending.
        if (gridDetails.isPending()) {
            hide(binding.header.ivRight)
        } else {
            show(binding.header.ivRight)
        }
        LoginManager.appHelper
            .loadCoinIcon(applicationContext, gridDetails.coinName, ivCoin)
    }

    override fun onPause() {
        super.onPause()
        // This mirrors the subscription made in onResume, with the same symbol and type 1, so the
        // feed is only active while the screen is in front.
        contractSymbol?.let { OptionManager.unsubscribeContract(it, 1) }
    }

    override fun onResume() {
        super.onResume()
        contractSymbol?.let { OptionManager.subscribeContract(it, 1) }
    }

    /**
     * This event only serves as a trigger to recompute the elapsed time; stopped strategies have a
     * fixed end time, so they are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(data: CoinListSwapEvent) {
        //如果是运行中
        if (binding.gridDetails != null && binding.gridDetails!!.isRunning()) {
            bindGridDetails(binding.gridDetails!!)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshSingleTickerEvent(data: LorravanPermanentScoketEvent) {
        // Tickers for other coins are ignored; before any details are bound, only a ticker whose
        // base is also null gets past this check.
        if (data.base != binding.gridDetails?.coinName) return
        // Price precision comes from the coin config and falls back to 4 decimal places when there
        // is no config or no base.
        val pricePrecision = if (data.base != null) {
            CoinConfigManager.getCoinConfig(data.base)?.pricePrecision ?: 4
        } else {
            4
        }
        val lastPrice =
            NumberUtils.formatFloor(NumberUtils.toDouble(data.data.last), pricePrecision)
        // The previous price is read before it is overwritten, so the color compares the old last
        // price with the new one.
        val instrument = binding.instrument
        binding.positionModel = resources.getColor(
            ColorTheme.getPriceChangeColor(
                NumberUtils.toDouble(instrument),
                NumberUtils.toDouble(lastPrice)
            )
        )
        binding.instrument = lastPrice
    }

    /**
     * This returns null until the first non-null details arrive.
     */
    fun getGridDetailsBean(): GridDetailsBean? {
        return gridDetailsBean
    }

    /**
     * This is the Intent flag, not the status of the loaded details, and can differ from it if the
     * strategy stops later.
     */
    fun getRunningStatus(): Boolean? {
        return isRunning
    }
    fun getRunTimeDay():Int{
        return runTimeDay
    }
    /**
     * The count stays at 1 until the first bind replaces it with the rounded-up number of days.
     */
    private var runTimeDay:Int=1
}
