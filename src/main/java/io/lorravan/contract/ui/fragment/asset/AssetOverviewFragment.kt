/*
 * Shows the user's total and per-account asset values plus an asset curve, drawn both as a small
 * thumbnail and as an expandable statistics chart. Balances arrive through HomeViewModel live data
 * and the presenter callbacks getUserBalances and showUsableBalances, while curve points reach
 * updateChartData, which builds entries once and feeds setupChart for both charts. total,
 * bonusTotal and mBonusBalances keep the latest figures so updateTotalDisplay and refreshAllData
 * can redraw after a visibility or currency change without reloading. updateChartData sets
 * minYIndex and maxYIndex before either chart is built, because setupChart, the value formatter
 * and AxisLabelRenderer read them.
 */
package io.lorravan.contract.ui.fragment.asset

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.robinhood.ticker.TickerUtils
import com.saas.mikephil.charting.charts.LineChart
import com.saas.mikephil.charting.components.YAxis
import com.saas.mikephil.charting.data.Entry
import com.saas.mikephil.charting.data.LineData
import com.saas.mikephil.charting.data.LineDataSet
import com.saas.mikephil.charting.utils.Utils
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.AssetAccountsCurvesBean
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.BalanceVisibilityManager
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.ui.activity.main.model.HomeViewModel
import io.lorravan.contract.ui.activity.other.SelectMoneyCurrencyDialog
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.present.AssetsPresenter
import io.lorravan.contract.ui.view.AssetKLineMarkerView
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.AppPreferences
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ContractCache
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.util.TextStyleHelper
import io.lorravan.contract.view.option.OptionConfig
import io.lorravan.contract.util.calculator.PositionCalculator
import app.util.hide
import app.util.show
import kotlinx.android.synthetic.main.fragment_asset_overview.*
import java.util.Calendar

/**
 * 资产总览
 */
class AssetOverviewFragment(override val type: Int = 0) : AbsAssetAccountFragment<AssetsPresenter>() {
    companion object {
        fun newInstance(): AssetOverviewFragment {
            return AssetOverviewFragment()
        }

        // 时间类型常量
        private const val TIME_TYPE_7_DAY = 7
        /**
         * These day counts are passed to loadStatisticsDetails and stored under
         * last_select_time_type; getSavedTimeType maps a stored 30 or 90 back to its radio button.
         */
        private const val TIME_TYPE_30_DAY = 30
        private const val TIME_TYPE_90_DAY = 90
    }

    /**
     * Scoped to the hosting activity, so the balance and curve live data are shared with the
     * activity's other users; requireActivity throws if this is read before the fragment is
     * attached.
     */
    val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
    }

    // 总资产
    private var total = 0.0
    // 奖金账户总资产
    private var bonusTotal = 0.0
    // 奖金账户余额
    private var mBonusBalances: LorravanUserUsableBalances? = null

    // 曲线数据的最高点和最低点索引
    internal var minYIndex: Int = 0
        /**
         * The setter stays private so only updateChartData moves the index, while
         * AxisLabelRenderer and the statistics value formatter read it to single out the lowest
         * point.
         */
        private set
    /**
     * Index of the highest curve point; only a strictly greater value replaces it, so on ties the
     * first occurrence wins.
     */
    private var maxYIndex: Int = 0

    /**
     * Receives an account code when a row is tapped: 1 BiBi, 2 spot, 3 contract, 4 OTC, 5 option,
     * 6 bonus; taps do nothing while it is null.
     */
    private var accountSelect: ((runAccount: Int) -> Unit)? = null
    fun setAccountSelect(accountSelect: ((runAccount: Int) -> Unit)?) {
        this.accountSelect = accountSelect
    }

    fun getAccountSelect(): ((runAccount: Int) -> Unit)? {
        return accountSelect
    }

    override fun createPresenter(): AssetsPresenter {
        return AssetsPresenter(this, requireActivity(), "")
    }


    override fun getContentViewId(): Int = R.layout.fragment_asset_overview

    /**
     * The saved range is checked on rgTimeRange before its change listener is attached, so
     * restoring it neither saves it again nor fires a second curve request. Observers use
     * viewLifecycleOwner, so they stop with the view, and each delivers its current value when
     * attached, which draws anything already loaded.
     */
    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)

        textAssetsTotalValue.setTypeface(TextStyleHelper.getNumberTypeface(requireContext()))

        // 第一次加载数据
        loadData()

        // 监听数据变化
        viewModel.userBalancesLiveData.observe(viewLifecycleOwner, ::onUserBalancesChanged)
        // Visibility and currency changes both end in refreshAllData, which redraws from cached
        // values instead of calling loadData.
        BalanceVisibilityManager.getVisibilityLiveData().observe(viewLifecycleOwner, ::onBalanceVisibilityChanged)
        CurrencyManager.getCurrencyLiveData().observe(viewLifecycleOwner, ::onCurrencyChanged)

        // 初始化刷新布局
        presenter.refreshLayout = findView(io.bilian.saas.ai_analysis.R.id.refreshLayout)
        // Pull-to-refresh reruns loadData, which requests balances, trade balances and the curve
        // for the currently checked range.
        refreshLayout.setOnRefreshListener { loadData() }

        // 设置默认选中时间
        rgTimeRange.check(getSavedTimeType())

        // 监听时间范围切换，切换时自动再请求一次对应接口
        rgTimeRange.setOnCheckedChangeListener(::onTimeRangeChanged)

        // 监听曲线数据变化
        viewModel.statisticsDetailsLiveData.observe(viewLifecycleOwner, ::onCurvesChanged)

        // 初始化动画
        textAssetsTotalValue.setCharacterLists(TickerUtils.provideNumberList())

        // 资产隐藏
        updateBalanceVisibility(BalanceVisibilityManager.isVisible())

        tvCurrency.setOnClickListener { showCurrencyPicker() }
        // 点击资产总计文案 / 隐藏图标，均切换资产显示隐藏
        tvAssetsTotal.setOnClickListener { BalanceVisibilityManager.toggle() }
        // The eye icon forwards to tvAssetsTotal, so both routes toggle BalanceVisibilityManager
        // and the screen updates through onBalanceVisibilityChanged.
        ivEye.setOnClickListener { tvAssetsTotal.performClick() }

        // 充值
        clRecharge.setOnClickListener { onRechargeClick() }

        // 买加密货币
        clBuyCrypto.visibility = if (!OtcHelper.isBuyCryptoEnabled()) View.GONE else View.VISIBLE
        // This visibility is set again in updateTotalDisplay whenever the no-assets group is
        // shown.
        clBuyCrypto.setOnClickListener { onBuyCryptoClick() }

        // 充值
        llRecharge.setOnClickListener { onRechargeLayoutClick() }
        // 提现
        llWithdraw.setOnClickListener { onWithdrawClick() }

        // 各账户
        // OTC账户
        clOTCAccount.setOnClickListener {
            accountSelect?.invoke(4)
        }
        // 现货账户
        clSpotAccount.setOnClickListener {
            accountSelect?.invoke(2)
        }
        // 合约账户
        clContractAccount.setOnClickListener {
            accountSelect?.invoke(3)
        }
        // 期权账户
        clOptionAccount.setOnClickListener {
            accountSelect?.invoke(5)
        }
        clBiBiAccount.setOnClickListener {
            accountSelect?.invoke(1)
        }
        // 奖金账户
        clBonusAccount.setOnClickListener {
            accountSelect?.invoke(6)
        }

        // 配置显示
        if (!AppConfig.SPOT_ENABLED) {
            // Rows for disabled features are hidden once here; the option row is handled by
            // updateOptionAccountVisibility instead, because its flag is rechecked on every
            // loadData.
            clSpotAccount.hide()
        }
        if (!AppConfig.CONTRACT_ENABLED) {
            clContractAccount.hide()
        }
        if (!OtcHelper.isOtcEnabled()) {
            clOTCAccount.hide()
        }
        if (!AppConfig.BONUS_ENABLED) {
            clBonusAccount.hide()
        }
    }

    /**
     * Returns early when not attached, since requireContext and the activity-scoped viewModel
     * would throw.
     */
    override fun loadData() {
        if (!isAdded) {
            return
        }

        updateOptionAccountVisibility()

        viewModel.loadUserBalances()
        // The user id comes from the preference key actual and is 0 when the key is absent.
        val userId = AppPreferences.getInt(requireContext(), "actual", 0)
        presenter.loadTradeBalances(1, userId)

        // 加载当前时间段的曲线数据
        viewModel.loadStatisticsDetails(getSelectedTimeType())
    }

    /**
     * 用户余额变化
     */
    private fun onUserBalancesChanged(balances: LorravanUserBalances?) {
        getUserBalances(balances)
    }

    /**
     * 资产可见性变化
     */
    private fun onBalanceVisibilityChanged(visible: Boolean) {
        updateBalanceVisibility(visible)
    }

    /**
     * 货币变化
     */
    private fun onCurrencyChanged(v: String) {
        // The new currency string itself is unused; refreshAllData rereads rate, name and decimal
        // count from CurrencyManager.
        refreshAllData()
    }

    /**
     * 时间范围切换
     */
    private fun onTimeRangeChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Reads the group instead of checkedId, so any id other than the three buttons falls back
        // to 7 days; the stored value is what getSavedTimeType restores next time.
        val timeType = getSelectedTimeType()
        // 保存选择到缓存
        ContractCache.getKvStore().putInt("last_select_time_type", timeType)
        viewModel.loadStatisticsDetails(timeType)
    }

    /**
     * 曲线数据变化
     */
    private fun onCurvesChanged(curvesList: List<AssetAccountsCurvesBean>?) {
        updateChartData(curvesList)
    }

    /**
     * 货币选择
     */
    private fun showCurrencyPicker() {
        // 显示货币选择弹框，排除当前货币
        val stringArray = requireContext().resources.getStringArray(R.array.support_currency)
        val currencysList = ArrayList<String>()
        // The current currency comes from CURRENT_CURRENCY with USDT as default and is left out of
        // the list, so the dialog only offers other currencies.
        val currentCurrency = SpUtils.getStringOrDefault("CURRENT_CURRENCY", "USDT")
        for (currency in stringArray) {
            if (currentCurrency != currency) {
                currencysList.add(currency)
            }
        }

        val currencySelectDialog = SelectMoneyCurrencyDialog()
        currencySelectDialog.setData(currencysList)
        currencySelectDialog.setPos(-1)
        // position indexes the filtered currencysList, not the full string array.
        currencySelectDialog.setItemClickListener { _, _, position, _ ->
            CurrencyManager.setCurrency(currencysList[position])
        }

        currencySelectDialog.show((context as FragmentActivity).supportFragmentManager, "posType")
    }

    /**
     * 充值点击
     */
    private fun onRechargeClick() {
        if (UserManager.checkLogin(requireContext())) {
            val intent = Intent(requireContext(), ChooseCoinsActivity::class.java)
            intent.putExtra("type", ChooseCoinsActivity.toCb)
            requireContext().startActivity(intent)
        }
    }

    /**
     * 买加密货币点击
     */
    private fun onBuyCryptoClick() {
        OtcHelper.openBuyCrypto(requireContext())
    }

    /**
     * 充值点击
     */
    private fun onRechargeLayoutClick() {
        if (UserManager.checkLogin(requireContext())) {
            val intent = Intent(requireContext(), ChooseCoinsActivity::class.java)
            intent.putExtra("type", ChooseCoinsActivity.toCb)
            startActivity(intent)
        }
    }

    /**
     * 提现点击
     */
    private fun onWithdrawClick() {
        // Withdraw goes through presenter.loadUserProfile with the child fragment manager instead
        // of opening a screen directly.
        presenter.loadUserProfile(childFragmentManager)
    }

    /**
     * Stores the account total for updateTotalDisplay, then writes each account line in the
     * selected currency: the base value is multiplied by CurrencyManager.getRate before
     * formatting, so 150 at rate 7.2 becomes 1080. A null balances object resets total to 0 and
     * leaves every account line as it was.
     */
    override fun getUserBalances(balances: LorravanUserBalances?) {
        total = balances?.total ?: 0.0
        updateTotalDisplay()

        // 更新各账户余额
        balances?.accounts?.forEach { accountBean ->
            val isVisible = BalanceVisibilityManager.isVisible()
            val balanceStr = if (isVisible) {
                val balanceInCurrency = accountBean.total * CurrencyManager.getRate()
                NumberFormatter.insertThousandsSeparators(NumberUtils.formatFloor(balanceInCurrency, CurrencyManager.getDecimalCount()))
            } else {
                "*****"
            }

            // Matching is by the biz name string; the bonus account and any name not listed here
            // are not touched.
            when (accountBean.biz.name) {
                "asset" -> {        // 币币账户
                    tvBibiAccountValue.text = balanceStr
                    tvBibiAccountCurrency.text = CurrencyManager.getCurrencyName()
                }
                "spot" -> {         // 现货账户
                    tvSpotAccountValue.text = balanceStr
                    tvSpotAccountCurrency.text = CurrencyManager.getCurrencyName()
                }
                "otc" -> {          // OTC账户
                    tvOTCAccountValue.text = balanceStr
                    tvOTCAccountCurrency.text = CurrencyManager.getCurrencyName()
                }
                "cfd" -> {          // 合约账户
                    tvContractAccountValue.text = balanceStr
                    tvContractAccountCurrency.text = CurrencyManager.getCurrencyName()
                }
                "options" -> {      // 期权账户
                    tvOptionsAccountValue.text = balanceStr
                    tvOptionsAccountCurrency.text = CurrencyManager.getCurrencyName()
                }
                else -> {}
            }
        }
    }

    /**
     * With a null bean, bonusTotal keeps its previous value and the bonus line is unchanged, but
     * the combined total is still redrawn.
     */
    override fun showUsableBalances(bean: LorravanUserUsableBalances?) {
        // Kept so refreshAllData can redraw the bonus line without a new request.
        mBonusBalances = bean
        if (bean != null) {
            val unrealisedPnl = PositionCalculator.getUnrealisedPnl(bean)
            // Bonus total is available plus total margin plus unrealised PnL plus the transfer
            // freeze: 100 + 50 + (-20) + 5 gives 135.
            bonusTotal = bean.available + bean.totalMargin + unrealisedPnl + bean.noCashProfitTransferFreeze

            val isVisible = BalanceVisibilityManager.isVisible()
            val balanceStr = if (isVisible) {
                val balanceInCurrency = bonusTotal * CurrencyManager.getRate()
                NumberFormatter.insertThousandsSeparators(NumberUtils.formatFloor(balanceInCurrency, CurrencyManager.getDecimalCount()))
            } else {
                "*****"
            }

            tvBonusAccountValue.text = balanceStr
            tvBonusAccountCurrency.text = CurrencyManager.getCurrencyName()
        }

        updateTotalDisplay()
    }

    override fun showBalanceEmpty() {}

    /**
     * Opens ChooseCoinsActivity in toTb mode, only when hasAssetPas is true and checkLogin passes;
     * otherwise nothing happens.
     */
    override fun showBalanceLoading(hasAssetPas: Boolean) {
        if (hasAssetPas && UserManager.checkLogin(requireContext())) {
            val intent = Intent(requireContext(), ChooseCoinsActivity::class.java)
            intent.putExtra("type", ChooseCoinsActivity.toTb)
            startActivity(intent)
        }
    }

    /**
     * 更新总资产显示
     */
    private fun updateTotalDisplay() {
        // The empty-state choice runs in both branches, so masking balances never changes which
        // group is shown.
        val isVisible = BalanceVisibilityManager.isVisible()

        if (isVisible) {
            tvCurrency.text = CurrencyManager.getCurrencyName()
            val rate = CurrencyManager.getRate()

            // 总资产 = 账户总资产 + 奖金账户总资产
            val totalValue = total + bonusTotal
            // 该用户没有资产, 显示"买加密货币"
            if (totalValue <= 0.0) {
                groupAssets.hide()
                groupNoAssets.show()
                clBuyCrypto.visibility = if (!OtcHelper.isBuyCryptoEnabled()) View.GONE else View.VISIBLE
            } else {
                groupAssets.show()
                groupNoAssets.hide()
            }
            // Conversion happens after the zero check, so that check uses base values: 10 at rate
            // 7 displays as 70.
            val value = totalValue * rate
            val displayValue = NumberFormatter.insertThousandsSeparators(NumberUtils.formatFloor(value, CurrencyManager.getDecimalCount()))
            // The true flag asks the ticker view to animate from the old digits to the new ones.
            textAssetsTotalValue.setText(displayValue, true)

            tvOTCAccountCurrency.text = CurrencyManager.getCurrencyName()
        } else {
            textAssetsTotalValue.setText("*****")
            // 该用户没有资产, 显示"买加密货币"
            if (bonusTotal + total <= 0.0) {
                groupAssets.hide()
                groupNoAssets.show()
                clBuyCrypto.visibility = if (!OtcHelper.isBuyCryptoEnabled()) View.GONE else View.VISIBLE
            } else {
                groupAssets.show()
                groupNoAssets.hide()
            }
        }
    }

    /**
     * 更新余额可见性
     */
    private fun updateBalanceVisibility(visible: Boolean) {
        // 更新眼睛图标
        ivEye.setImageResource(
            if (visible) R.drawable.hyp_tiny_saas_ic_eye else R.drawable.hyp_tiny_saas_ic_eye_closed
        )

        // 币种控件显隐与资产显示开关联动
        val isVisible = BalanceVisibilityManager.isVisible()
        // The currency labels follow BalanceVisibilityManager.isVisible() rather than the visible
        // argument, while the eye icon follows the argument.
        if (isVisible) {
            tvCurrency.show()
            tvOTCAccountCurrency.show()
            tvSpotAccountCurrency.show()
            tvOptionsAccountCurrency.show()
            tvBibiAccountCurrency.show()
            tvContractAccountCurrency.show()
            tvBonusAccountCurrency.show()
        } else {
            tvCurrency.hide()
            tvOTCAccountCurrency.hide()
            tvSpotAccountCurrency.hide()
            tvOptionsAccountCurrency.hide()
            tvBibiAccountCurrency.hide()
            tvContractAccountCurrency.hide()
            tvBonusAccountCurrency.hide()
        }

        // Rewrites every figure and replays the charts, so numbers and chart labels switch between
        // masked and unmasked together.
        refreshAllData()
    }

    /**
     * Shown only when options are enabled in AppConfig and
     * OptionConfig.enableOptionsBalanceAuthFlag is set; since loadData calls this, a flag change
     * appears after the next refresh.
     */
    private fun updateOptionAccountVisibility() {
        val isShow = AppConfig.OPTIONS_ENABLED && OptionConfig.enableOptionsBalanceAuthFlag
        if (isShow) {
            clOptionAccount.show()
        } else {
            clOptionAccount.hide()
        }
    }

    /**
     * 重新显示余额并重播图表动画
     */
    private fun refreshAllData() {
        // Reuses the last live data value and mBonusBalances instead of requesting new data; a
        // null bonus result only redraws the combined total.
        getUserBalances(viewModel.userBalancesLiveData?.value)
        showUsableBalances(mBonusBalances)
        // Replaying the animation redraws value labels, whose text depends on visibility and
        // currency through formatValue.
        animateCharts()
    }

    /**
     * 重播两个图表的动画
     */
    private fun animateCharts() {
        animateChart(lcAssetStatistics)
        animateChart(lcAssetThumbnail)
    }

    private fun animateChart(lineChart: LineChart) {
        // Charts without data are skipped; both notifications run so new values and label text
        // take effect before the 500 ms linear X animation.
        val data = lineChart.data ?: return
        data.notifyDataChanged()
        lineChart.notifyDataSetChanged()
        lineChart.animateX(500, com.saas.mikephil.charting.animation.Easing.EasingOption.Linear)
    }

    /**
     * 更新曲线数据
     */
    private fun updateChartData(curvesList: List<AssetAccountsCurvesBean>?) {
        // Fewer than four points counts as no curve: the statistics panel collapses to height 0
        // and the thumbnail hides, while both charts keep their old data.
        if (curvesList.isNullOrEmpty() || curvesList.size < 4) {
            collapseStatisticsPanel()
            lcAssetThumbnail.visibility = View.INVISIBLE
            return
        }

        val entries = ArrayList<Entry>()
        var minY = 0.0
        var maxY = 0.0

        // minY and maxY start at the first value and only strictly lower or higher values replace
        // them, so for 5, 3, 8, 3 the indices end as min 1 and max 2.
        curvesList.forEachIndexed { index, bean ->
            val y = NumberUtils.roundDown(bean.asset, CurrencyManager.getDecimalCount())

            if (index == 0) {               // 初始化 y
                minYIndex = 0
                maxYIndex = 0
                minY = y
                maxY = y
            }
            if (minY > y) {                 // 记录最低点的索引
                minY = y
                minYIndex = index
            }
            if (maxY < y) {                 // 记录最高点的索引
                maxY = y
                maxYIndex = index
            }

            // X is the list index, which the formatters and AxisLabelRenderer turn back into a
            // position in the tagged curve list.
            entries.add(Entry(index.toFloat(), y.toFloat()))
        }

        // 设置图表点击监听 - 切换统计信息面板
        lcAssetThumbnail.setOnClickListener { onThumbnailClick(it) }
        flAssetLineArrow.setOnClickListener { onArrowClick(it) }

        // Both charts share these entries and the min and max indices from this pass.
        setupThumbnailChart(entries, curvesList)
        setupStatisticsChart(entries, curvesList)
    }

    /**
     * 配置图表
     */
    private fun setupChart(lineChart: LineChart,
                           entries: ArrayList<Entry>,
                           mCurvesBean: List<AssetAccountsCurvesBean>,
                           customizer: (LineDataSet, LineData) -> Unit) {
        // Shared setup for both charts; the curve list is stored as the chart tag, where the
        // formatters read it back by index.
        val data: LineData
        val dataSet: LineDataSet

        // An existing first data set only gets new values, so the styling below and the customizer
        // run only on the first setup; later calls refresh values, colour, tag, offsets and axis
        // range.
        if (lineChart.data != null && lineChart.data.getDataSetCount() > 0) {
            dataSet = lineChart.data.getDataSetByIndex(0) as LineDataSet
            dataSet.setValues(entries)
        } else {
            dataSet = LineDataSet(entries, null)
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
            dataSet.setLineWidth(1.4f)
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            dataSet.setDrawFilled(true)
            dataSet.setDrawCircles(false)

            data = LineData(dataSet)
            // The customizer runs before the data is attached, so per-chart settings such as the
            // value formatter exist for the first draw.
            customizer(dataSet, data)
            lineChart.data = data
        }

        // 计算渐变
        applyLineGradient(dataSet, entries)

        // 设置同步数据
        lineChart.tag = mCurvesBean

        // 设置基本属性
        lineChart.setMinOffset(0f)
        lineChart.setExtraRightOffset(12f)
        lineChart.setExtraTopOffset(15f)
        lineChart.setExtraBottomOffset(8f)

        // 禁用容器内滚动
        lineChart.setScrollContainer(false)

        // 禁用图表说明文本
        lineChart.description.setEnabled(false)

        // 禁用图例
        lineChart.legend.setEnabled(false)

        // 禁用Y坐标轴
        lineChart.axisLeft.setEnabled(false)
        lineChart.axisRight.setEnabled(false)

        // 禁止缩放
        lineChart.setScaleEnabled(false)

        // 禁用网格背景绘制
        lineChart.setDrawGridBackground(false)

        // 设置图表的最顶部，以及最底部的画布空间
        val minValue = entries[minYIndex].getY()
        // Both indices are valid because entries has one item per curve point from the same
        // updateChartData pass.
        val maxValue = entries[maxYIndex].getY()
        // A flat curve gets manual bounds: all zeros gives -10 to 10, a constant 200 gives 180 to
        // 220; a varying curve resets to automatic bounds so earlier manual limits don't persist.
        if (minValue == maxValue) {
            if (minValue == 0f) {
                lineChart.axisLeft.setAxisMinimum(minValue - 10f)
                lineChart.axisLeft.setAxisMaximum(maxValue + 10f)
            } else {
                lineChart.axisLeft.setAxisMinimum(minValue * 0.9f)
                lineChart.axisLeft.setAxisMaximum(maxValue * 1.1f)
            }
        } else {
            lineChart.axisLeft.resetAxisMinimum()
            lineChart.axisLeft.resetAxisMaximum()
        }

        // Animating here also pushes the notifications for a reused data set.
        animateChart(lineChart)
    }


    /**
     * Installs AxisLabelRenderer on every call, then applies the shared setup, min and max labels,
     * date labels on the x axis, long-press inspection and a marker.
     */
    private fun setupStatisticsChart(entries: ArrayList<Entry>, statisticsCurvesBean: List<AssetAccountsCurvesBean>) {
        // 使用自定义渲染器
        lcAssetStatistics.setRenderer(
            AxisLabelRenderer(
                statisticsCurvesBean,
                this,
                lcAssetStatistics,
                lcAssetStatistics.animator,
                lcAssetStatistics.viewPortHandler
            )
        )

        // Every index except minYIndex and maxYIndex gets empty text, and formatValue is also
        // empty while balances are hidden, so hidden mode shows no figures.
        setupChart(lcAssetStatistics, entries, statisticsCurvesBean) { dataSet, data ->
            dataSet.setDrawValues(true)
            dataSet.setDrawHorizontalHighlightIndicator(false)
            dataSet.setDrawIcons(false)

            data.setValueTextColor(lcAssetStatistics.context.getColor(R.color.hyp_tiny_saas_daynight_888C95))      // 设置默认值文本颜色
            data.setValueTextSize(12f)                           // 数据标签字体大小
            // 只显示最高点和最低点的数据值
            data.setValueFormatter { _, entry, _, _ ->
                val index: Int = entry.getX().toInt()
                if (index == minYIndex || index == maxYIndex) {
                    // Reads the tag instead of the captured list because this formatter is
                    // installed only on first setup, while the tag holds the newest curve.
                    val dataList = lcAssetStatistics.tag as? List<AssetAccountsCurvesBean>
                    if (dataList.isNullOrEmpty() || index >= dataList.size || index < 0) return@setValueFormatter ""
                    formatValue(dataList, index)
                } else {
                    ""
                }
            }
        }

        val xAxis = lcAssetStatistics.xAxis
        xAxis.setEnabled(true)           // 是否显示X轴
        xAxis.setTextSize(12f)         // 文字大小
        xAxis.setYOffset(15f)         // 标签上下偏移

        xAxis.setTextColor(lcAssetStatistics.context.getColor(R.color.hyp_tiny_saas_daynight_888C95))     // 字体颜色
        xAxis.setDrawGridLines(false)        // 禁用网格线
        xAxis.setDrawAxisLine(false)     // 禁止轴线

        xAxis.setPosition(com.saas.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM)                   //x轴显示的位置 底部
        xAxis.setAvoidFirstLastClipping(true)                   //是否避免第一个和最后一个轴线超出屏幕

        xAxis.setValueFormatter { value, _ ->
            val dataList = lcAssetStatistics.tag as? List<AssetAccountsCurvesBean>
            if (dataList.isNullOrEmpty() || value.toInt() >= dataList.size || value.toInt() < 0) return@setValueFormatter ""
            // Calendar months start at 0, hence the +1 before joining month and day with a slash;
            // a date that fails to parse as yyyyMMdd yields a null label.
            val calendar = TimeUtils.parseCalendar(dataList[value.toInt()].date, "yyyyMMdd")
            calendar?.let {
                val month = (it.get(Calendar.MONTH) + 1).toString()
                val day = it.get(Calendar.DAY_OF_MONTH).toString()
                "$month/$day"
            }
        }
        // Four labels for the 7-day range, five otherwise; the true flag forces exactly that many
        // evenly spaced labels.
        xAxis.setLabelCount(if (getSelectedTimeType() == TIME_TYPE_7_DAY) 4 else 5, true)

        // 设置图表交互监听器 - 控制时间范围选择栏的显示/隐藏
        lcAssetStatistics.setOnChartGestureListener(object : com.saas.mikephil.charting.listener.OnChartGestureListener {
            override fun onChartFling(
                event: MotionEvent?,
                lastEvent: MotionEvent?,
                velocityX: Float,
                velocityY: Float,
            ) {
            }

            override fun onChartDoubleTapped(event: MotionEvent?) {
            }

            override fun onChartTranslate(event: MotionEvent?, scaleX: Float, scaleY: Float) {
            }

            override fun onChartGestureEnd(event: MotionEvent?, lastPerformedGesture: com.saas.mikephil.charting.listener.ChartTouchListener.ChartGesture?) {
                setInteractionState(false, event)
            }

            override fun onChartScale(event: MotionEvent?, dX: Float, dY: Float) {
            }

            // Long press starts inspection and onChartGestureEnd ends it, so lifting the finger
            // restores the range selector and value labels.
            override fun onChartLongPressed(event: MotionEvent?) {
                setInteractionState(true, event)
            }

            override fun onChartSingleTapped(event: MotionEvent?) {
            }

            override fun onChartGestureStart(event: MotionEvent?, scaleType: com.saas.mikephil.charting.listener.ChartTouchListener.ChartGesture?) {
            }

            private fun setInteractionState(
                isInteracting: Boolean,
                event: MotionEvent? = null
            ) {
                rgTimeRange.visibility = if (isInteracting) View.GONE else View.VISIBLE

                val chart = lcAssetStatistics

                // 交互时禁止父布局拦截触摸事件
                val parent = chart.parent
                // Stopping the parent from intercepting lets a drag along the chart move the
                // highlight instead of scrolling the page.
                parent.requestDisallowInterceptTouchEvent(isInteracting)

                // 交互时显示标记
                chart.setDrawMarkers(isInteracting)

                if (chart.lineData != null && chart.lineData.getDataSetCount() > 0) {
                    val dataSet = chart.lineData.getDataSetByIndex(0) as LineDataSet
                    dataSet.setDrawIcons(isInteracting)
                    dataSet.setDrawValues(!isInteracting)
                    dataSet.notifyDataSetChanged()
                }

                // 手动触发
                if (isInteracting && event != null) {
                    // Highlighting the touched point immediately shows the marker at the press
                    // position; the true flag calls onValueSelected, which vibrates.
                    val highlight = chart.getHighlightByTouchPoint(event.x, event.y)
                    chart.highlightValue(highlight, true)
                }
            }
        })

        // The marker receives the list passed to this call, while the formatters read the tag.
        val markerView = AssetKLineMarkerView(context, statisticsCurvesBean)
        markerView.setChartView(lcAssetStatistics)
        lcAssetStatistics.setMarker(markerView)

        lcAssetStatistics.setOnChartValueSelectedListener(
            object : com.saas.mikephil.charting.listener.OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: com.saas.mikephil.charting.highlight.Highlight?) {
                    DensityUtils.vibrate(context, 1L)
                }

                override fun onNothingSelected() {
                }
            }
        )
    }

    /**
     * Used by the statistics value formatter and AxisLabelRenderer to print and measure labels;
     * empty while balances are hidden, otherwise the currency symbol before the converted value,
     * so 50 at rate 2 gives the symbol then 100. The index must lie inside dataList.
     */
    internal fun formatValue(dataList: List<AssetAccountsCurvesBean>, index: Int): String {
        if (!BalanceVisibilityManager.isVisible()) {
            return ""
        }
        val rate = CurrencyManager.getRate()
        val value = dataList[index].asset
        val displayValue = NumberUtils.formatFloor(value * rate, CurrencyManager.getDecimalCount())
        return CurrencyManager.getCurrencySymbol() + displayValue
    }

    /**
     * 点击缩略图 - 切换统计信息面板
     */
    private fun onThumbnailClick(v: View?) {
        toggleChartPanel()
    }

    /**
     * 点击箭头 - 切换统计信息面板
     */
    private fun onArrowClick(v: View?) {
        toggleChartPanel()
    }

    /**
     * 切换缩略图和统计信息面板
     */
    private fun toggleChartPanel() {
        // With the thumbnail shown, the panel height grows from 0 to Utils.convertDpToPixel(200f) over 200 ms;
        // otherwise it shrinks back to 0. Visibility flips are left to ChartAnimationListener.
        val isThumbnailVisible = lcAssetThumbnail.visibility == View.VISIBLE
        val fromHeight = if (isThumbnailVisible) 0 else Utils.convertDpToPixel(200f).toInt()
        val toHeight = if (isThumbnailVisible) Utils.convertDpToPixel(200f).toInt() else 0

        val animator = ValueAnimator.ofInt(fromHeight, toHeight).apply {
            addUpdateListener { animation ->
                val params = llAssetStatistics.layoutParams
                // Reassigning layoutParams makes the panel lay out again at the new height on
                // every frame.
                params?.height = animation.animatedValue as Int
                llAssetStatistics.layoutParams = params
            }

            // isThumbnailVisible becomes toStatistics, so expanding hides the thumbnail at start
            // and shows the panel at the end.
            addListener(ChartAnimationListener(isThumbnailVisible, this@AssetOverviewFragment))
            duration = 200
        }
        animator.start()
    }

    /**
     * 折叠统计面板
     */
    private fun collapseStatisticsPanel() {
        // Only the height changes; visibility is left alone, and setupThumbnailChart checks it to
        // decide whether the panel is open.
        val params = llAssetStatistics.layoutParams
        params?.height = 0
        llAssetStatistics.layoutParams = params
    }

    /**
     * 计算折线色彩
     */
    private fun applyLineGradient(dataSet: LineDataSet, entries: ArrayList<Entry>) {
        val context = context

        val lineColor = if (context != null) {
            // The last point at or above the first counts as rising, so a flat curve uses the rise
            // colour; without a context the colour is -1, which as ARGB is opaque white.
            val isUpTrend = entries[0].getY() <= entries[entries.size - 1].getY()
            context.getColor(
                if (isUpTrend) ColorTheme.getRiseColorRes()
                else ColorTheme.getFallColorRes()
            )
        } else {
            -1
        }

        dataSet.setColor(lineColor)

        // The fill runs bottom to top over three even stops, so the lower half stays transparent
        // and only the top fades into the line colour.
        val gradientColors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, lineColor)
        dataSet.setFillDrawable(
            DrawableFactory.createGradient(
                gradientColors,
                GradientDrawable.Orientation.BOTTOM_TOP,
                0f
            )
        )
    }

    /**
     * 配置缩略图
     */
    private fun setupThumbnailChart(entries: ArrayList<Entry>, mCurvesBean: List<AssetAccountsCurvesBean>) {
        // Unless the panel is visible, the thumbnail returns from the INVISIBLE state set by the
        // empty-data path and the panel height resets; an open panel stays open.
        if (llAssetStatistics.visibility != View.VISIBLE) {
            lcAssetThumbnail.visibility = View.VISIBLE
            collapseStatisticsPanel()
        }
        setupChart(lcAssetThumbnail, entries, mCurvesBean, DataSetStyler)
        // The thumbnail's x axis is turned off after the shared setup.
        lcAssetThumbnail.xAxis.setEnabled(false)
    }

    private fun getSavedTimeType(): Int {
        // A missing value, 7 or any unknown number selects rbSevenDay.
        val lastSelectedTimeType = ContractCache.getKvStore().getInt("last_select_time_type", 7)
        return when (lastSelectedTimeType) {
            30 -> R.id.rbOneMonth
            90 -> R.id.rbThreeMonth
            else -> R.id.rbSevenDay
        }
    }

    /**
     * 获取当前选择的时间类型
     */
    private fun getSelectedTimeType(): Int {
        // Returns day counts, not ids; an unchecked group yields 7.
        return when (rgTimeRange.checkedRadioButtonId) {
            R.id.rbSevenDay -> TIME_TYPE_7_DAY
            R.id.rbOneMonth -> TIME_TYPE_30_DAY
            R.id.rbThreeMonth -> TIME_TYPE_90_DAY
            else -> TIME_TYPE_7_DAY
        }
    }
}
