/*
 * Shows one grid strategy: its parameters, live price, an income-rate line chart and an embedded
 * K-line fragment with the grid price levels drawn on it. `start` passes a
 * `StrategyWeeklyBestBean` in the intent. `initViewsAndEvents` reads that bean, builds the views
 * and subscribes by its id. Screen data is bound only when `getStrategyDetail` emits a non-null
 * bean, which replaces `mStrategyBean` and runs `initData`. `CoinListSwapEvent` refreshes the
 * price, and the chart's x-axis labels read timestamps from the trend list that `setLineData`
 * stores in the chart's tag.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.util.hide
import app.util.show

import com.saas.mikephil.charting.charts.LineChart
import com.saas.mikephil.charting.components.XAxis
import com.saas.mikephil.charting.components.YAxis
import com.saas.mikephil.charting.data.Entry
import com.saas.mikephil.charting.data.LineData
import com.saas.mikephil.charting.data.LineDataSet
import com.saas.mikephil.charting.listener.OnChartGestureListener
import com.saas.mikephil.charting.listener.OnChartValueSelectedListener
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.common.bean.GridTypeEnum
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestTrendChartBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.utlis.DummyLog
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.kline.GridKlineViewFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.event.StrategySwitchEvent
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyTradeViewModel
import io.lorravan.contract.ui.activity.strategy.AIStrategyIncomeRateMarker
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.contract.view.ImmediateUpdateColorTextView
import io.lorravan.contract.view.KLineTargetItemViewVersion2

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * AI 策略详情页：策略参数、收益走势图与K线
 */
class AIFuncStrategyDetailsActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_ai_func_strategy_detail

    override fun isRegisterEventBus(): Boolean = true

    companion object {
        /**
         * The bean travels as a Serializable extra under the key "strategyBean".
         * `initViewsAndEvents` reads it back with the same key through a safe cast, so a
         * mismatched key gives a null bean rather than an error.
         */
        fun start(context: Context, strategyBean: StrategyWeeklyBestBean) {
            val intent = Intent(context, AIFuncStrategyDetailsActivity::class.java)
            intent.putExtra("strategyBean", strategyBean)
            context.startActivity(intent)
        }
    }

    private var gridTradeViewModel: GridTradeViewModel? = null
    /**
     * Built on first access in `initView`, so base and quote come from the intent bean, because
     * `mStrategyBean` is assigned just before `initView` runs. Beans emitted later by the view
     * model do not change these fragment arguments.
     */
    private val klineFragment by lazy {
        GridKlineViewFragment().apply {
            Bundle().apply {
                putString("base", mStrategyBean?.base)
                putString("quote", mStrategyBean?.quote)
            }.also { args -> arguments = args }
        }
    }
    /**
     * Scoped to this activity through `ViewModelProvider`, so the same instance is returned for
     * the activity's lifetime.
     */
    private val strategyTradeViewModel by lazy {
        ViewModelProvider(this).get(StrategyTradeViewModel::class.java)
    }

    /**
     * First set from the intent, then replaced by each non-null bean emitted from
     * `getStrategyDetail`.
     */
    private var mStrategyBean: StrategyWeeklyBestBean? = null

    /**
     * Runs on every non-null strategy-detail emission. It broadcasts the coin change, schedules
     * the grid lines for the K-line, and rebinds the info views and chart.
     */
    private fun initData() {
        EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(mStrategyBean?.base, mStrategyBean?.quote))
        // `lifecycleScope` cancels the pending work if the activity is destroyed. Each call
        // launches its own coroutine, so repeated emissions each push grid lines once their delay
        // ends.
        lifecycleScope.launch {

            delay(1000)

            // Read after the delay, so the bean current one second later is used, not necessarily
            // the one that started this call.
            mStrategyBean?.let {
                // The interval takes highest and then lowest price, while the price builders below
                // take lowest and then highest. `grid_property` 1 selects arithmetic spacing, and
                // any other value selects geometric spacing.
                var percent= GridCalculator.calcGridInterval(it.highest_price,it.lowest_price,it.grid_num)
                var arrayList = (if (it.grid_property == 1) GridCalculator.calcArithmeticGridPrices(it.lowest_price,it.highest_price,percent,it.grid_num) else GridCalculator.calcGeometricGridPrices(it.lowest_price,it.highest_price,percent,it.grid_num))
                klineFragment.setGridPendingPair(arrayList.toMutableList<Double?>())
            }

        }

        if (LoginManager.isLogin()) {
            mStrategyBean?.let {
                gridTradeViewModel?.subscribeGridDetail(it.id.toString())
            }
        }

        // `setupLineChart` must run before `setLineData`, because `setLineData` relies on the axis
        // formatters installed there and replaces the default marker set there.
        mStrategyBean?.let {
            bindStrategyInfo(it)
            setupLineChart()
            setLineData(it.trend_chart)
        }
    }


    private fun initView() {
        // 标题与返回
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { finish() }
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(getString(R.string.hyp_tiny_saas_grid_policy_detail))

        // 加载K线Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.flKlineContainer, klineFragment, "")
            .commit()


        // Toggles the K-line container and swaps the icon: the open icon is shown while hidden,
        // the close icon while visible.
        findViewById<ImageView>(R.id.iv_kline_icon).setOnClickListener {

            if (findViewById<FrameLayout>(R.id.flKlineContainer).visibility == View.VISIBLE){
                findViewById<FrameLayout>(R.id.flKlineContainer).hide()
                findViewById<ImageView>(R.id.iv_kline_icon).setImageResource(R.drawable.hyp_tiny_saas_icon_strategy_detail_open_kline)
            }
            else{
                findViewById<FrameLayout>(R.id.flKlineContainer).show()
                findViewById<ImageView>(R.id.iv_kline_icon).setImageResource(R.drawable.hyp_tiny_saas_icon_strategy_detail_close_kline)
            }

        }

        findViewById<TextView>(R.id.tvPolicyDetail)?.setOnClickListener {

            try {
                // If no `StrategyTradeActivity` is in the stack, it is launched with the switch
                // event. Otherwise the existing page is brought up and the event is posted sticky,
                // so that page can still receive it after it resumes.
                if (ActivityStack.getInstance().findActivity(StrategyTradeActivity::class.java.simpleName) == null) {
                    StrategyTradeActivity.Launcher.startWithEvent(this, StrategySwitchEvent(1,1,mStrategyBean) )
                } else {
                    StrategyTradeActivity.Launcher.startPage(this)
                    EventBus.getDefault().postSticky(StrategySwitchEvent(1,1,mStrategyBean) )
                }
            } catch (e: Exception) {
                DummyLog.debugTagged("AIFuncStrategyDetailsActivity", e.toString())
            } finally {
                // In `finally`, this page closes even when the launch throws.
                finish()
            }

        }

    }

    /**
     * A null bean returns before any view is touched. The price refresh runs first so the price
     * header updates together with the other fields.
     */
    private fun bindStrategyInfo(bean: StrategyWeeklyBestBean?) {
        bean ?: return

        updatePriceFromTicker()

        val coinName = bean.coinName
        findViewById<TextView>(R.id.tvSymbol).text = bean.symbol.toUpperCase()

        LoginManager.appHelper.loadCoinIcon(mContext,coinName,findViewById(R.id.iv_icon))

        //收益率
        findViewById<TextView>(R.id.tv_profit_rate).let { tv ->
            val isUp = bean.isUseUpColor
            // Rise or fall colour follows `isUseUpColor`. The chart line in `setLineData` uses the
            // same rule.
            tv.setTextColor(resources.getColor(if (isUp) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()))
            // A null rate shows "--".
            tv.text = bean.uIIncomeRate ?: "--"
        }

        //策略 类型
        findViewById<TextView>(R.id.tv_leverage).let {
            GridCalculator.bindLeverageLabel(mContext,bean.grid_type,bean.leverage.toString(),it)
        }

        findViewById<KLineTargetItemViewVersion2>(R.id.tvDirection).apply {
            this.setValue(bean.getDirectionName(mContext))
            this.setValueTextColor(GridCalculator.getDirectionColor(bean.grid_type)) }

        // The price range and opening price are written only when a coin config exists. Without
        // one, those rows keep whatever they showed before.
        val setting = CoinConfigManager.getCoinConfig(coinName)
        setting?.let {
            val precision = it.pricePrecision
            val lowPrice = NumberUtils.castDoubleByCount(bean.lowest_price, precision)
            val lowPriceText = NumberFormatter.insertThousandsSeparators(lowPrice)
            val highPrice = NumberUtils.castDoubleByCount(bean.highest_price, precision)
            val highPriceText = NumberFormatter.insertThousandsSeparators(highPrice)
            findViewById<KLineTargetItemViewVersion2>(R.id.tvPriceRange).setValue("$lowPriceText - $highPriceText")
            findViewById<KLineTargetItemViewVersion2>(R.id.tvPriceAtPolicyOpening).setValue(
                bean.opening_price?.let {
                    val openPrice = NumberUtils.castDoubleByCount(it.toDouble(),precision)
                    "${NumberFormatter.insertThousandsSeparators(openPrice)} USDT"

                }?:"--"
            )
        }

        findViewById<KLineTargetItemViewVersion2>(R.id.tvCount).apply { this.setValue(bean.grid_num.toString()) }
        findViewById<KLineTargetItemViewVersion2>(R.id.tvType).apply { this.setValue(bean.getProPertyName(mContext)) }

        // 单格收益率
        (GridCalculator.calcGridProfitRateRange(bean.lowest_price,bean.highest_price,bean.grid_num, GridTypeEnum.getEnumByType(bean.grid_property), true)
            .first as String).replace("~","-")
            .also {
            findViewById<KLineTargetItemViewVersion2>(R.id.tvSingleGridProfitRate)
                .setValue(it)
        }

    }

    /**
     * The order matters: read the bean, then build views (the lazy fragment reads the bean), then
     * observe, then subscribe with the intent bean's id.
     */
    override fun initViewsAndEvents() {
        mStrategyBean = intent?.getSerializableExtra("strategyBean") as? StrategyWeeklyBestBean
        initView()

        // 订阅策略详情
        strategyTradeViewModel.getStrategyDetail().observe(this) { bean ->
            if (bean != null) {
                mStrategyBean = bean
                initData()
            }
        }

        // If the intent carries no bean, nothing is subscribed, and `initData` never runs on its
        // own.
        mStrategyBean?.let {
            val strategyId = it.id
            // 订阅网格详情
            gridTradeViewModel?.subscribeGridDetail(strategyId.toString())
            // 订阅策略详情统计
            strategyTradeViewModel.subscribeStrategyDetail(strategyId.toString())
        }

    }
    /**
     * Delivered on the main thread because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarketDataEvent(event: CoinListSwapEvent) {
        //更新价格
        updatePriceFromTicker()
    }

    /**
     * Returns early if the price view is missing. The old text is read before the new text is
     * written, and the two are compared as doubles to pick a colour from `getPriceChangeColor`.
     * The new value is read back from the view, so the comparison uses what the view actually
     * holds.
     */
    fun updatePrice(price: String) {
        if (findViewById<ImmediateUpdateColorTextView>(R.id.tvPrice) == null) return
        var oldPrice: String = findViewById<ImmediateUpdateColorTextView>(R.id.tvPrice).getText()?.toString() ?: ""
        findViewById<ImmediateUpdateColorTextView>(R.id.tvPrice).setText(price)
        val newPrice = findViewById<ImmediateUpdateColorTextView>(R.id.tvPrice).getText()?.toString() ?: ""
        val oldPriceD = NumberUtils.toDouble(oldPrice)
        val newPriceD = NumberUtils.toDouble(newPrice)
        val colorId = ColorTheme.getPriceChangeColor(oldPriceD, newPriceD)
        findViewById<ImmediateUpdateColorTextView>(R.id.tvPrice)
            .setImmediateTextColor(resources.getColor(colorId))
    }


    /**
     * Looks up the ticker by symbol and the precision by `coinName`, falling back to 2 decimals.
     * Nothing changes when there is no ticker or no close price.
     */
    private fun updatePriceFromTicker() {
        mStrategyBean?.let {
            CoinConfigManager.getTicker(it.symbol)?.let { ticker -> 
                ticker.close?.let { closePrice ->
                    val pricePrecision = CoinConfigManager.getCoinConfig(it.coinName)?.pricePrecision?:2
                    val price = NumberUtils.castDoubleByCount(closePrice.toDouble(),pricePrecision)
                    updatePrice(NumberFormatter.insertThousandsSeparators(price))
                }
            }
        }
    }

    private fun setupLineChart() {
        // 关闭滑动和缩放（仅展示图表）
        findViewById<LineChart>(R.id.lineChart).let {
            it.setScaleEnabled(false)
            it.setDrawGridBackground(false)
            it.setScrollContainer(false)
        }

        // 网格和描述
        findViewById<LineChart>(R.id.lineChart).let {
            it.description.setEnabled(false)
            it.setMinOffset(0f)
            it.setExtraTopOffset(25f)
            it.setExtraBottomOffset(15f)
            
            // 默认Marker
            val marker = AIStrategyIncomeRateMarker(this)
            marker.setChartView(it)
            it.setMarker(marker)
        }

        // 图例
        findViewById<LineChart>(R.id.lineChart).let {
            it.legend.setEnabled(false)
        }

        // x轴
        findViewById<LineChart>(R.id.lineChart).let {
            val xAxis = it.xAxis
            xAxis.setTextColor(getColor(R.color.hyp_tiny_saas_color_878999))
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setAvoidFirstLastClipping(true)
            // X values are indices into the trend list kept in the tag. With 10 items, the entries
            // sit at x = 0,2,4,6,8, and the four forced labels fall at 0, 2.67, 5.33 and 8. These
            // truncate to items 0, 2, 5 and 8. A missing or empty tag gives an empty label.
            xAxis.setValueFormatter { value, axis ->
                // value是索引，需要从trend_chart中获取对应的时间戳
                val index = value.toInt()
                val chartData = findViewById<LineChart>(R.id.lineChart).tag as? List<StrategyWeeklyBestTrendChartBean>
                chartData?.takeIf { it.isNotEmpty() }?.get(index)?.let { trendData ->
                    TimeUtils.formatMillis(trendData.ts, "MM-dd HH:mm")
                } ?: ""
            }
            xAxis.setLabelCount(4, true)
        }

        // 右y轴
        findViewById<LineChart>(R.id.lineChart).let {
            val yAxisRight = it.axisRight
            yAxisRight.setEnabled(false)
        }

        // 左y轴
        findViewById<LineChart>(R.id.lineChart).let {
            val yAxis = it.axisLeft
            yAxis.setDrawAxisLine(false)
            yAxis.setDrawZeroLine(false)
            yAxis.setDrawGridLines(true)
            yAxis.setGranularity(1f)

            yAxis.setGridColor(getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C))
            yAxis.setLabelCount(5, true)
            yAxis.setTextColor(getColor(R.color.hyp_tiny_saas_color_878999))
            // Y labels are income rates shown with 2 decimals and a trailing "%".
            yAxis.setValueFormatter { value, axis ->
                "${NumberUtils.castDoubleByCount(value.toDouble(),2)}%"
            }
        }

        findViewById<LineChart>(R.id.lineChart).let {
            it.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // A 1 ms vibration on each value selection.
                override fun onValueSelected(e: Entry?, h: com.saas.mikephil.charting.highlight.Highlight?) {
                    // 触感反馈：点击数据点时的反馈
                    DensityUtils.vibrate(mContext, 1L)
                }

                override fun onNothingSelected() {
                    // do nothing
                }
            })

            // A long press takes over the touch stream for the chart and highlights the point
            // under the finger. When the gesture ends, control goes back to the parent.
            it.setOnChartGestureListener(object: OnChartGestureListener {
                override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
                }
                override fun onChartDoubleTapped(me: MotionEvent?) {
                }
                override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                }
                override fun onChartGestureEnd(me: MotionEvent?, type: com.saas.mikephil.charting.listener.ChartTouchListener.ChartGesture?) {
                    setChartInteractionEnabled(false, me)
                }
                override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                }
                override fun onChartLongPressed(me: MotionEvent?) {
                    setChartInteractionEnabled(true, me)
                }
                override fun onChartSingleTapped(me: MotionEvent?) {
                }
                override fun onChartGestureStart(me: MotionEvent?, type: com.saas.mikephil.charting.listener.ChartTouchListener.ChartGesture?) {
                }

                // With `enabled` true, the parent is asked not to intercept touches, so a vertical
                // drag stays on the chart. The first data set hides its value labels while a point
                // is highlighted and shows them again when `enabled` is false.
                private fun setChartInteractionEnabled(enabled: Boolean, motionEvent: MotionEvent?) {
                    it.parent.requestDisallowInterceptTouchEvent(enabled)
                    if (it.lineData!=null &&
                        it.lineData.getDataSetCount()>0) {
                        val set = it.lineData.getDataSetByIndex(0) as LineDataSet
                        set.setDrawValues(!enabled)
                        set.notifyDataSetChanged()
                    }
                    if (enabled) {
                        motionEvent?.let { event ->
                            val entry = it.getHighlightByTouchPoint(event.x, event.y)
                            it.highlightValue(entry, true)
                        }
                    }
                }
            })
        }

    }

    /**
     * A null or empty list returns, leaving the previous chart untouched. Each `income_rate` has
     * "%" stripped before `toFloat`, so "12.5%" plots as 12.5, and a non-numeric rate throws.
     */
    private fun setLineData(list: List<StrategyWeeklyBestTrendChartBean>?) {
        list?:return
        if (list.isEmpty()) return
        val lineEntriesAll = ArrayList<Entry>()
        var index = 0
        for (item in list) {
            val rateStr = item.income_rate
            val rateValue = rateStr.replace("%", "").toFloat()
            // Only every second item is plotted, but each entry keeps its original index as x.
            // This keeps tag lookups and marker lookups aligned with the full list.
            if (index % 2 == 0) {
                lineEntriesAll.add(Entry(index.toFloat(), rateValue))
            }
            index++
        }

        // 存储图表数据到tag中，供x轴标签使用
        findViewById<LineChart>(R.id.lineChart).tag = list

        // 根据涨跌色设置颜色
        val isUseUpColor = mStrategyBean?.isUseUpColor ?: true
        val lineColorResId = if (isUseUpColor) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()

        // On later calls the existing data set only gets new values. Its line colour, fill and
        // style therefore stay as first created, even if `isUseUpColor` has changed.
        if (findViewById<LineChart>(R.id.lineChart).data != null &&
            findViewById<LineChart>(R.id.lineChart).data!!.getDataSetCount() > 0) {
            (findViewById<LineChart>(R.id.lineChart).data!!.getDataSetByIndex(0) as LineDataSet).setValues(lineEntriesAll)
        } else {
            val set = LineDataSet(lineEntriesAll, null)
            set.setAxisDependency(YAxis.AxisDependency.LEFT)
            set.setLineWidth(1.5f)
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
            set.setDrawFilled(true)
            set.setDrawCircles(false)
            set.setDrawValues(true)
            set.setDrawHorizontalHighlightIndicator(false)
            set.setColor(getColor(lineColorResId))
            // The fill fades from transparent at the bottom to the rise or fall tint at the top.
            val gradientColors = intArrayOf(0, if(isUseUpColor)ColorTheme.getTintColorOne() else ColorTheme.getTintColorTwo())
            val gradientDrawable = DrawableFactory.createGradient(
                gradientColors,
                GradientDrawable.Orientation.BOTTOM_TOP,
                0f
            )
            set.setFillDrawable(gradientDrawable)
            val data = LineData(set)
            data.setValueTextColor(Color.WHITE)
            data.setValueTextSize(10f)
            // The value labels always format to an empty string.
            data.setValueFormatter { _, _, _, _ -> "" }
            findViewById<LineChart>(R.id.lineChart).data = data
        }

        // 设置Marker
        val marker = object : AIStrategyIncomeRateMarker(mContext) {
            override fun refreshContent(e: Entry, highlight: com.saas.mikephil.charting.highlight.Highlight) {
                tvTime.text = TimeUtils.formatMillis(
                    list[e.getX().toInt()].ts,
                    "MM-dd HH:mm"
                )
                tvValue.text = list[e.getX().toInt()].income_rate
                clContainer.background = GridCalculator.createMarkerBackground(
                    context,
                    getColor(lineColorResId)
                )
                super.refreshContent(e, highlight)
            }
        }
        marker.setChartView(findViewById<LineChart>(R.id.lineChart))
        // Passes the colour resource id, not a resolved colour int.
        marker.setCircleColor(lineColorResId)
        findViewById<LineChart>(R.id.lineChart).setMarker(marker)

        // 先取消当前选中
        findViewById<LineChart>(R.id.lineChart).highlightValue(null, false)
        
        val yAxis = findViewById<LineChart>(R.id.lineChart).axisLeft
        // 根据实际数据范围动态设置上下轴坐标范围
        val dataSet = findViewById<LineChart>(R.id.lineChart).data!!.getDataSetByIndex(0) as LineDataSet
        // When every plotted rate is equal, automatic scaling would give a flat range. All zeros
        // become 0 to 1000. Any other equal value v becomes 0 to 2v, so all 5 gives 0 to 10.
        // Otherwise both bounds go back to automatic.
        val minY = dataSet.getYMin()
        val maxY = dataSet.getYMax()
        
        // 计算数据范围
        val dataRange = maxY - minY
        
        // 如果 minY-maxY差值为 0则基于 数值设置默认值
        if (dataRange == 0f) {
            if (maxY == 0f) {
                yAxis.setAxisMaximum(1000f)
                yAxis.setAxisMinimum(0f)
            } else {
                yAxis.setAxisMaximum(2 * maxY)
                yAxis.setAxisMinimum(0f)
            }
        }
        else{
             yAxis.resetAxisMaximum()
             yAxis.resetAxisMinimum()
        }

        (findViewById<LineChart>(R.id.lineChart).data as LineData).notifyDataChanged()
        // The data object and the chart are both notified before the 500 ms linear x-animation
        // redraws the chart.
        findViewById<LineChart>(R.id.lineChart).notifyDataSetChanged()
        findViewById<LineChart>(R.id.lineChart).animateX(500, com.saas.mikephil.charting.animation.Easing.EasingOption.Linear)
    }
}
