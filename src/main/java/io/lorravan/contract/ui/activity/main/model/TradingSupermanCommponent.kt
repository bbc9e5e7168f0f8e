/*
 * Shows a home-screen section with two tabs: a horizontal list of community leaders and a
 * horizontal list of weekly best AI grid strategies, each card drawing a small line chart through
 * bindChart. observeViewModel first registers observers on three view-model streams, then builds
 * both adapters and wires the tab switch and arrow button. refreshData asks the view model for
 * leaders (when needSuperman is set) and strategies (when AppConfig.GRID_TRADE is on). Each leader
 * row then triggers its own seven-day profit request; the replies collect in profitOf7D and redraw
 * only the matching cards. A tab button is shown only while its list has data, and
 * updateRootVisibility hides the whole section once both buttons are hidden.
 */
package io.lorravan.contract.ui.activity.main.model

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.show
import com.saas.library.adapter.base.BaseViewHolder
import com.saas.mikephil.charting.charts.LineChart
import com.saas.mikephil.charting.data.Entry
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.CommunityLeaderBean
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.bean.assets_statistics.StatisticsItem
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.databinding.LayoutHomeComponentSupermanBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.GridCalculator
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.AIFuncStrategyDetailsActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.StrategyTradeActivity
import io.lorravan.contract.ui.activity.community.CommunityActivity
import io.lorravan.contract.ui.activity.community.CommunityLeaderActivity
import io.lorravan.contract.ui.activity.community.FollowEditActivity
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.util.DrawableFactory
import com.saas.mikephil.charting.data.LineData
import com.saas.mikephil.charting.data.LineDataSet
import java.util.Locale

class TradingSupermanCommponent(
    context: ComponentActivity,
    viewModel: HomeViewModel,
    private val needSuperman: Boolean,
) : BaseHomeComponent<LayoutHomeComponentSupermanBinding>(context) {

    /**
     * Stays null when needSuperman is false, so the observers' adapter?. calls do nothing in that
     * case.
     */
    private var adapter: SupermanAdapter? = null
    /**
     * Stays null when AppConfig.GRID_TRADE is off, because initAIList returns before creating it.
     */
    private var adapterAI: AIFuncAdapter? = null
    override val viewModel: HomeViewModel = viewModel

    /**
     * Maps a leader's userId to its seven-day series. Entries are never removed, and a later reply
     * for the same userId overwrites the earlier one. A null value makes bindChart clear that
     * card's chart.
     */
    private val profitOf7D = HashMap<String, List<StatisticsItem>?>()

    /**
     * Used by both item decorations to decide which side of a card gets the leading gap.
     */
    fun isLayoutRtl() =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    // The whole component is hidden when neither tab is available
    fun updateRootVisibility() {
        if (binding.rbFollow.visibility == View.VISIBLE || binding.rbAiFunc.visibility == View.VISIBLE) {
            show(binding.root)
        } else {
            hide(binding.root)
        }
    }

    /**
     * Called when the follow tab has nothing to show. Under GRID_TRADE it first checks the AI tab,
     * so the radio group is not left selecting a button that is about to be hidden.
     */
    private fun showDefaultTab() {
        if (AppConfig.GRID_TRADE) {
            binding.rgTitle.check(R.id.rb_ai_func)
        }
        hide(binding.rbFollow)
        hide(binding.recyclerView)
        updateRootVisibility()
    }

    /**
     * With grid trading disabled, the AI tab and its list are hidden and no adapter is set, so
     * later strategy results have nowhere to go.
     */
    private fun initAIList() {
        if (!AppConfig.GRID_TRADE) {
            hide(binding.rbAiFunc)
            hide(binding.recyclerViewAI)
            updateRootVisibility()
            return
        }
        binding.let { binding ->
            val recyclerViewAi = binding.recyclerViewAI
            recyclerViewAi.layoutManager =
                LinearLayoutManager(
                    recyclerViewAi.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapterAI = object : AIFuncAdapter() {
                override fun convert(holder: AIFuncHolder, bean: StrategyWeeklyBestBean) {
                    super.convert(holder, bean)
                    // Chart color comes from bean.isUseUpColor and the series from
                    // bean.statisticsItems; a null series clears the chart.
                    bindChart(holder, bean.isUseUpColor, bean.statisticsItems)
                    // The follow view and the whole card open the same detail screen; ClickGuard
                    // drops rapid repeat taps.
                    holder.binding.followView.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        AIFuncStrategyDetailsActivity.start(this.mContext, bean)
                    }
                    holder.itemView.setOnClickListener {
                        if (ClickGuard.isRapidClick()) return@setOnClickListener
                        AIFuncStrategyDetailsActivity.start(this.mContext, bean)
                    }
                    // the coin name is the symbol without its "usdt" suffix
                    CoinIconLoader.loadCoinIcon(
                        recyclerViewAi.context,
                        bean.symbol.lowercase(Locale.ROOT)
                            .substringBefore("usdt"),
                        holder.getView(R.id.iv_icon)
                    )
                    // The name keeps the full symbol, unlike the icon lookup; for example
                    // "btcusdt" is shown as "BTCUSDT".
                    holder.setText(
                        R.id.tv_name,
                        bean.symbol.uppercase(Locale.ROOT)
                    )
                    holder.setText(
                        R.id.tv_minAmount,
                        mContext.getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots46) + " ${bean.min_amount} USDT"
                    )
                    holder.setText(R.id.tv_year_yield_value, bean.UIAnnualInterestRate)
                    // The yield color uses its own flag, isAnnualInterestRateUseUpColor, which is
                    // separate from the flag that colors the chart.
                    holder.setTextColor(
                        R.id.tv_year_yield_value, mContext.getColor(
                            if (bean.isAnnualInterestRateUseUpColor) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()
                        )
                    )
                    // Leverage is passed as text together with grid_type; how it is formatted is
                    // left to GridCalculator.
                    GridCalculator.setLeverageText(
                        mContext,
                        bean.grid_type,
                        bean.leverage.toString(),
                        holder.getView(R.id.tv_leverage)
                    )

                }
            }
            recyclerViewAi.adapter = adapterAI
            recyclerViewAi.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Every card gets a gap on its leading side, and the last card gets one on
                    // both sides so the row ends with a margin. With a 16 px dimension and three
                    // items in left-to-right layout, positions 0 and 1 get left 16, and position 2
                    // gets left 16 and right 16. In right-to-left layout the non-last cards get
                    // right 16 only.
                    val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    // If the adapter is null, itemCount is null and the comparison is false, so no
                    // card is treated as last.
                    val isLastItem = position + 1 == recyclerViewAi.adapter?.itemCount
                    val padding = recyclerViewAi.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                    when {
                        isLastItem -> outRect.set(padding, 0, padding, 0)
                        isLayoutRtl() -> outRect.set(0, 0, padding, 0)
                        else -> outRect.set(padding, 0, 0, 0)
                    }
                }
            })
        }
    }

    private fun initSuperman() {

        // Without needSuperman the follow tab is hidden at once and no leader adapter is created.
        if (!needSuperman) {
            showDefaultTab()
        } else {
            // Tapping the title opens the full community screen.
            binding.textTitle.setOnClickListener {
                CommunityActivity.start(context)
            }

            binding.let { binding ->
                val recyclerView = binding.recyclerView
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = object : SupermanAdapter() {
                    override fun convert(
                        holder: SupermanHolder,
                        item: CommunityLeaderBean.LeaderBean
                    ) {
                        super.convert(holder, item)
                        // A sevenDaysProfitRate of exactly 0 counts as up. Until that leader's
                        // profit reply arrives the map has no entry, so the chart is cleared; it
                        // is drawn later when the observer calls notifyItemChanged.
                        bindChart(
                            holder,
                            item.sevenDaysProfitRate >= 0,
                            profitOf7D[item.userId]
                        )
                        // The follow button opens the edit screen only for a logged-in user;
                        // otherwise the tap does nothing.
                        holder.binding.winRateView.setOnClickListener {
                            if (UserManager.isLogin(recyclerView.context)) {
                                FollowEditActivity.start(recyclerView.context, item, null)
                            }
                        }
                        holder.itemView.setOnClickListener {
                            CommunityLeaderActivity.start(recyclerView.context, item)
                        }
                        // Both branches set enabled state, text and color, because holders are
                        // recycled and a followed card's state must not carry over to the next
                        // bound item.
                        if (item.isFollow) {
                            holder.binding.winRateView.isEnabled = false
                            holder.binding.winRateView.text =
                                mContext.resources.getString(R.string.hyp_tiny_saas_share_community_text5)
                            holder.binding.winRateView.setTextColor(
                                recyclerView.context.resources.getColor(
                                    R.color.hyp_tiny_saas_color_888c95
                                )
                            )
                        } else {
                            holder.binding.winRateView.isEnabled = true
                            holder.binding.winRateView.text =
                                mContext.resources.getString(R.string.hyp_tiny_saas_str_follow_up)
                            holder.binding.winRateView.setTextColor(
                                recyclerView.context.resources.getColor(
                                    R.color.hyp_tiny_saas_comm_btn_text
                                )
                            )
                        }
                    }
                }
                recyclerView.adapter = adapter
                // Same offset rule as the strategy list: a leading gap on each card, and gaps on
                // both sides of the last one.
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position =
                            (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                        val isLastItem = position + 1 == recyclerView.adapter?.itemCount
                        val padding =
                            recyclerView.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
                        when {
                            isLastItem -> outRect.set(padding, 0, padding, 0)
                            isLayoutRtl() -> outRect.set(0, 0, padding, 0)
                            else -> outRect.set(padding, 0, 0, 0)
                        }
                    }
                })
            }
        }
    }

    /**
     * Null items clear the chart and return at once. Each value is plotted
     * at x = its index; for example, values [1.2, 0.8] become points (0, 1.2) and (1, 0.8).
     */
    private fun bindChart(holder: BaseViewHolder, isUpColor: Boolean, items: List<StatisticsItem>?) {
        if (items == null) {
            holder.getView<LineChart>(io.bilian.saas.ai_analysis.R.id.lineChart).clear()
            return
        }
        val entries = ArrayList<Entry>()
        items.forEachIndexed { index, item ->
            entries.add(Entry(index.toFloat(), item.value.toFloat()))
        }

        val lineChart = holder.getView<LineChart>(io.bilian.saas.ai_analysis.R.id.lineChart)
        lineChart.tag = items
        val set1: LineDataSet

        // The fill gradient runs from transparent at the bottom to the tint color at the top.
        val tintColor = if (isUpColor) ColorTheme.getTintColorFour() else
            ColorTheme.getTintColorThree()
        val colorRes = if (isUpColor) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes()
        val drawable = DrawableFactory.createGradient(
            color = intArrayOf(
                context.getColor(R.color.transparent), tintColor
            ),
            orientation = GradientDrawable.Orientation.BOTTOM_TOP,
            corner = 0f
        )
        // A chart that already holds a data set, such as one in a recycled holder, has its
        // values, colors and fill swapped. Mode and the other styling are applied only when the
        // data set is first created here.
        if (lineChart.data != null &&
            lineChart.data.getDataSetCount() > 0
        ) {
            set1 = lineChart.data.getDataSetByIndex(0) as LineDataSet
            set1.setValues(entries)
            set1.setFillDrawable(drawable)
            set1.setColor(context.getColor(colorRes))
            set1.setCircleColor(context.getColor(colorRes))
        } else {
            // create a dataset
            set1 = LineDataSet(entries, null)
            set1.setDrawFilled(true)
            set1.setFillDrawable(drawable)
            set1.setAxisDependency(
                com.saas.mikephil.charting.components.YAxis.AxisDependency.LEFT
            )
            set1.setColor(context.getColor(colorRes))
            set1.setCircleColor(context.getColor(colorRes))
            set1.setLineWidth(2f)
            set1.setCircleRadius(3f)
            set1.setFillAlpha(65)
            set1.setHighLightColor(Color.rgb(244, 117, 117))
            set1.setDrawCircleHole(false)
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

            set1.setDrawValues(false)

            // create a data object with the data sets
            val data = LineData(set1)
            lineChart.data = data
        }
        // Applies on both paths, so circles are never drawn, even though a radius and circle color
        // are set.
        set1.setDrawCircles(false)
        // Clears any highlight left over from the item that was previously bound to this chart.
        lineChart.highlightValue(null, false)
        // The data object recomputes its bounds and the chart then rebuilds its axes; both are
        // needed after setValues on a reused data set.
        lineChart.data.notifyDataChanged()
        lineChart.notifyDataSetChanged()

        // Every bind replays a 500 ms linear reveal along the x axis.
        lineChart.animateX(500, com.saas.mikephil.charting.animation.Easing.EasingOption.Linear)
    }

    override val layoutId: Int = R.layout.layout_home_component_superman

    /**
     * Observers are registered before initSuperman and initAIList create the adapters.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.communityLiveData.observe(context) {
            // Fewer than two leaders counts as empty; for example, a single row falls back to the
            // default tab.
            if (it?.rows.isNullOrEmpty() || it!!.rows!!.size < 2) {
                showDefaultTab()
            } else {
                show(binding.rbFollow)
                // The list is shown only if the follow tab is selected, so a result arriving while
                // the AI tab is open does not show both lists.
                if (binding.rbFollow.isChecked) {
                    show(binding.recyclerView)
                }
                updateRootVisibility()
                adapter?.setNewData(it.rows)

                // One profit request per row; each reply comes back through
                // community7DProfitLiveData.
                it.rows!!.forEach {
                    viewModel.loadCommunity7DProfit(it.userId)
                }
            }
        }

        // The pair holds a userId and its series. Every adapter position holding that userId is
        // refreshed, so duplicate rows all update.
        viewModel.community7DProfitLiveData.observe(context) {
            profitOf7D[it.first] = it.second
            adapter?.data?.withIndex()?.forEach { indexed ->
                if (indexed.value.userId == it.first) {
                    adapter?.notifyItemChanged(indexed.index)
                }
            }
        }

        viewModel.aiFuncWeeklyBestStrategyLiveData.observe(context) {
            // A null or empty strategy list switches the selection to the follow tab and hides the
            // AI tab.
            if (it.isNullOrEmpty()) {
                binding.rgTitle.check(R.id.rb_follow)
                hide(binding.rbAiFunc)
                hide(binding.recyclerViewAI)
                updateRootVisibility()
            } else {
                show(binding.rbAiFunc)
                if (binding.rbAiFunc.isChecked) {
                    show(binding.recyclerViewAI)
                }
                updateRootVisibility()
                adapterAI?.setNewData(it)
            }
        }

        DrawableFactory.createSolid(
            color = context.getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
            corrner = DensityUtils.dp(context, 4f)
        )
        initSuperman()
        initAIList()
        // Switching tabs swaps which list is visible; any other id leaves the lists unchanged.
        binding.rgTitle.setOnCheckedChangeListener { _, id ->
            if (id == binding.rbFollow.id
            ) {
                show(binding.recyclerView)
                hide(binding.recyclerViewAI)
            } else if (id == binding.rbAiFunc.id
            ) {
                hide(binding.recyclerView)
                show(binding.recyclerViewAI)
            }
        }
        // Opens the full page of whichever tab is selected; the strategy page opens only when
        // GRID_TRADE is on.
        binding.ivRightArrow.setOnClickListener {
            if (binding.rgTitle.checkedRadioButtonId == binding.rbFollow.id) {
                CommunityActivity.start(context)
            } else if (binding.rgTitle.checkedRadioButtonId == binding.rbAiFunc.id) {
                if (AppConfig.GRID_TRADE) {
                    StrategyTradeActivity.startPage(context)
                }
            }
        }

    }
    /**
     * Any login change reloads both lists through refreshData.
     */
    override fun onLoginChanged(login: Boolean) {
        refreshData()
    }

    override val isAutoRefresh: Boolean = true

    override val isRefreshable: Boolean = true

    /**
     * Each load runs only for a feature that is enabled, matching the checks made when the views
     * were set up.
     */
    override fun refreshData() {
        if (needSuperman) {
            viewModel.loadCommunityHomeList()
        }
        if (AppConfig.GRID_TRADE) {
            viewModel.loadAiWeeklyBestStrategy()
        }
    }

}
