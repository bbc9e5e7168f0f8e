/*
 * Drives a candlestick or line chart for one symbol at one period, keeping bars in an in-memory
 * cache keyed by symbol plus granularity and optionally in a disk history. A period change from a
 * tab, the more popup, an event or a symbol switch first saves the visible bars under the old key,
 * then sets granularity and lineMode. selectTabView then renders from memory if the newest bar is
 * within one interval of now, else from disk history, else asks the subclass's loadData. Socket
 * ticker lists are merged through applyTickerList, while permanent kline pushes update or append
 * bars in onPermanentKlineEvent, with pendingBar tracking the bar being formed. Subclasses supply
 * the chart view, the data loading, the price mode and which buttons appear.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Optional;

import cache.KeyFactory;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.all.KLineDataCacheBean;
import io.lorravan.contract.common.bean.all.KLineGranularityCacheBean;
import io.lorravan.contract.common.bean.base.SocketBaseResponse;
import io.lorravan.contract.common.bean.enumpkg.PermanentKlinePriceEnum;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.LorravanPermanentKlineScoketEvent;
import io.lorravan.contract.common.event.FreshEvent;
import io.lorravan.contract.common.event.GranularityChangeEvent;
import io.lorravan.contract.common.event.KlineChangeEvent;
import io.lorravan.contract.common.event.ServerKlineChangeEvent;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.ContractTradePage;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.KLineDataCache;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradeView;
import io.lorravan.contract.util.ContractCache;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.util.NetworkMonitor;
import io.lorravan.contract.view.TabKLineItemView;
import io.lorravan.contract.view.kline.KLineItem;
import io.lorravan.contract.view.kline.KLineMainIndex;
import io.lorravan.contract.view.kline.KLineSubIndex;
import io.lorravan.contract.view.kline.KLineView;
import io.lorravan.contract.view.kline.OnDataUpdatedListener;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouteName(value = "闪电合约k线图")
public abstract class BaseKlineFragment extends AbsKlineFragment<ContractTradePresenter2> implements ContractTradeView, OnDataUpdatedListener, ContractTradePage {

    /**
     * Created by the subclass in initViewsAndEvents and added to ll_kline; most methods use it
     * without a null check, so they must only run after the view has been created.
     */
    public KLineView klineView;
    /**
     * Optional binding; layouts without a fullscreen button leave it null, and every use here is
     * guarded.
     */
    @BindView(R2.id.iv_to_fullscreen)
    @Nullable
    public ImageView iv_to_fullscreen;
    /**
     * Bar currently being formed from pushes; cleared on period or symbol change, pause and hide
     * so a bar from the previous series is never appended to the new one.
     */
    public KLineItem pendingBar;
    /**
     * One of "1min", "5min", "15min", "60min", "4hour", "1day", "1week", "1month"; appended to
     * symbol it forms every cache key, e.g. symbol "btc" and "15min" give "btc15min".
     */
    protected String granularity = defaultGranularity();
    public View emptyView;
    /**
     * selectTabView walks this list to mark exactly the chosen tab as selected, so layouts
     * reaching that method must contain these tabs.
     */
    @BindViews({
            R2.id.vLineChart,
            R2.id.v1Min, R2.id.v5Min, R2.id.v15Min, R2.id.v1Hour,
            R2.id.v4Hour, R2.id.v1Day, R2.id.v1Week, R2.id.v1Month, R2.id.vMore
    })
    @Nullable
    List<TabKLineItemView> kLineTabs;
    @BindViews({R2.id.tvMa, R2.id.tvEma, R2.id.tvBoll, R2.id.tvMacd, R2.id.tvKdj})
    @Nullable
    List<TextView> subFunction;
    /**
     * When present, 5min, 4hour, 1day, 1week and 1month selections highlight this tab and show the
     * period as its title; when absent the dedicated tab is highlighted instead.
     */
    @BindView(R2.id.vMore)
    @Nullable
    TabKLineItemView vMore;
    @BindView(R2.id.tvChartIndex)
    @Nullable
    TextView tvChartIndex;
    /**
     * Non-nullable binding, so every layout must contain this container; it receives the chart
     * view.
     */
    @BindView(R2.id.ll_kline)
    LinearLayout ll_kline;
    /**
     * Base symbol set by setBaseSymbol or switchSymbol; prefix of every memory cache key and
     * compared against incoming socket channels and push events.
     */
    protected String symbol;
    /**
     * 是否正在加载更多
     */
    private boolean loadingMore = false;
    /**
     * Recreated on every showMoreWindow call; kept so the click listener can dismiss it.
     */
    private PopupWindow moreWindow;
    private PopupWindow indexWindow;
    /**
     * Receiver of price text and value; may be null, and every call site checks it.
     */
    private KlineValueListener listener;
    /**
     * Toggled by disableRefresh and enableRefresh; gates pendingBar clearing in onPause and the
     * onDataRendered hook in onResume.
     */
    public boolean active = true;
    /**
     * Only read here; it must be assigned before lifecycle callbacks or events reach this class,
     * because onDestroy and the event handlers call it without a null check.
     */
    protected KLineDataCache klineCache;
    /**
     * True draws a line chart; only selectLineChart sets it, always together with granularity
     * "1min".
     */
    protected boolean lineMode = false;
    /**
     * Set by onServerKlineChange so the next saveHistoryToCache call writes nothing, keeping bars
     * drawn before the server change out of the disk history.
     */
    private boolean serverUpdated = false;

    /**
     * Balances are not shown on the chart, so this view callback and the next one do nothing.
     */
    @Override
    public void getUserBalances(LorravanUserBalances lorravanUserBalances) {
    }

    @Override
    public void showUsableBalances(LorravanUserUsableBalances lorravanUserUsableBalances) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_base_kline;
    }

    @Override
    public int getDefaultScale() {
        return 0;
    }

    @Override
    public int getDefaultIndex() {
        return 0;
    }

    /**
     * On the first call the view is not initialized, so it gets counts from getLoadSizes,
     * precision and date format, the data and this fragment as its load-more listener; later calls
     * only replace the data. The line and candle branches differ only in which data setters they
     * use. Every call ends with a chart refresh and the render hook.
     */
    private void renderKlines(List<KLineItem> latestSegment) {
        if (lineMode) {
            if (!klineView.isInitialized()) {
                int[] sizes = getLoadSizes();
                // With the default getLoadSizes these are 150, 60 and 60.
                klineView.setCounts(sizes[0], sizes[1], sizes[2]);
                klineView.configure(
                        getPricePrecision(),
                        getDateFormat(granularity),
                        false
                );
                klineView.setLineData(latestSegment);
                klineView.setOnLoadMoreListener(this);
            } else {
                klineView.replaceLineData(latestSegment, false);
            }
            klineView.refreshChart();
        } else {
            if (!klineView.isInitialized()) {
                int[] sizes = getLoadSizes();
                klineView.setCounts(sizes[0], sizes[1], sizes[2]);
                klineView.configure(
                        getPricePrecision(),
                        getDateFormat(granularity),
                        false
                );
                klineView.setKlineData(latestSegment);
                klineView.setOnLoadMoreListener(this);
            } else {
                klineView.replaceKlineData(latestSegment, false);
            }
            klineView.refreshChart();
        }
        // Runs after every render, whether first or replacement.
        KlineRenderHooks.onKlinesRendered();
    }

    /**
     * 显示 指标管理 窗口
     */
    private void showIndexSettings() {
        // The popup changes indicators on the chart, so it is not shown before the chart exists.
        if(klineView == null) return;
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_kline_setting, null, false);
        // The last constructor argument makes the popup focusable, so it takes touch and back
        // input while open.
        indexWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ViewHolder holder = new ViewHolder(view);
        // Each choice is applied to the chart and persisted in ContractCache so it survives
        // recreation; MA, EMA and BOLL set the main indicator, MACD and KDJ the sub indicator, and
        // the eye icons set the matching one to NONE.
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both eye icons are reset to open before branching; only the two hide branches
                // switch one back to closed.
                holder.ivMainIndex.setImageResource(R.mipmap.hyp_tiny_saas_kline_eyes_open);
                holder.ivSubIndex.setImageResource(R.mipmap.hyp_tiny_saas_kline_eyes_open);
                if (v.getId() == R.id.tvMa) {
                    holder.updateMainSelection(v);
                    klineView.setMainIndex(KLineMainIndex.MA);
                    ContractCache.Companion.saveMainIndex(KLineMainIndex.MA);
                } else if (v.getId() == R.id.tvEma) {
                    holder.updateMainSelection(v);
                    klineView.setMainIndex(KLineMainIndex.EMA);
                    ContractCache.Companion.saveMainIndex(KLineMainIndex.EMA);
                } else if (v.getId() == R.id.tvBoll) {
                    holder.updateMainSelection(v);
                    klineView.setMainIndex(KLineMainIndex.BOLL);
                    ContractCache.Companion.saveMainIndex(KLineMainIndex.BOLL);
                } else if (v.getId() == R.id.tvMacd) {
                    holder.updateSubSelection(v);
                    klineView.setSubIndex(KLineSubIndex.MACD);
                    ContractCache.Companion.saveSubIndex(KLineSubIndex.MACD);
                } else if (v.getId() == R.id.tvKdj) {
                    holder.updateSubSelection(v);
                    klineView.setSubIndex(KLineSubIndex.KDJ);
                    ContractCache.Companion.saveSubIndex(KLineSubIndex.KDJ);
                } else if (v.getId() == R.id.ivMainIndex) {
                    holder.ivMainIndex.setImageResource(R.mipmap.hyp_tiny_saas_kline_eyes_close);
                    klineView.setMainIndex(KLineMainIndex.NONE);
                    ContractCache.Companion.saveMainIndex(KLineMainIndex.NONE);
                    holder.updateMainSelection(v);
                } else if (v.getId() == R.id.ivSubIndex) {
                    holder.updateSubSelection(v);
                    holder.ivSubIndex.setImageResource(R.mipmap.hyp_tiny_saas_kline_eyes_close);
                    klineView.setSubIndex(KLineSubIndex.NONE);
                    ContractCache.Companion.saveSubIndex(KLineSubIndex.NONE);
                }


            }
        });
        // The popup opens with the persisted indicators highlighted, not the chart's own state.
        KLineMainIndex kLineMainIndex = ContractCache.Companion.getMainIndex();
        KLineSubIndex kLineSubIndex = ContractCache.Companion.getSubIndex();
        holder.selectMainIndicator(kLineMainIndex);
        holder.selectSubIndicator(kLineSubIndex);
        indexWindow.setOutsideTouchable(true);
        indexWindow.setTouchable(true);
        // Anchored below the index button, which can be hidden when showIndexButton returns false.
        indexWindow.showAsDropDown(tvChartIndex);
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        super.initViewsAndEvents(rootView);
        // Visibility of each optional button comes from the subclass hooks.
        if (iv_to_fullscreen != null) {
            iv_to_fullscreen.setVisibility(showFullscreenButton() ? View.VISIBLE : View.GONE);
        }
        if (tvChartIndex != null) {
            tvChartIndex.setVisibility(showIndexButton() ? View.VISIBLE : View.GONE);
        }
        if (vMore != null) {
            vMore.setVisibility(showMoreButton() ? View.VISIBLE : View.GONE);
        }
        emptyView = findView(R.id.layout_empty);
        // Subclass layout setup runs before the chart view is created and attached.
        setupChartLayout();

        emptyView = findView(R.id.layout_empty);
        klineView = createKlineView();
        ll_kline.addView(klineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every view creation stores MA as the main indicator; the sub indicator keeps its saved
        // choice unless it is NONE, in which case MACD is stored.
        ContractCache.Companion.saveMainIndex(KLineMainIndex.MA);
        if (ContractCache.Companion.getSubIndex() == KLineSubIndex.NONE) {
            ContractCache.Companion.saveSubIndex(KLineSubIndex.MACD);
        }
        if (ContractCache.Companion.getMainIndex() == KLineMainIndex.NONE) {
            ContractCache.Companion.saveMainIndex(KLineMainIndex.MA);
        }

        // Period and line mode are read back from the config under getKlineType, which
        // notifyGranularityChanged writes, so the last chosen period is restored.
        granularity = defaultGranularity();
        lineMode = CoinConfigManager.Companion.getConfig(getKlineType()).getShowLine();

        // Silent selection only sets fields, highlights the tab and loads data through
        // selectTabView, without clearing pendingBar, saving history or broadcasting. E.g. "1min"
        // with lineMode true picks vLineChart; an unrecognized granularity maps to 0, matches no
        // branch and loads nothing.
        selectTab(true, toTabViewId(granularity, lineMode));

        // 持仓模式变化时刷新数据
        OptionManager.Companion.getPositionModeLive().observe(getViewLifecycleOwner(), this::onViewVisibleRefresh);

        // 全屏按钮点击事件
        if (iv_to_fullscreen != null) {
            iv_to_fullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fullscreen behavior is left entirely to the subclass.
                    onFullscreenClicked();
                }
            });
        }
    }

    // ------------------------------------------------------------------ //
    //                         抽象方法定义
    // ------------------------------------------------------------------ //

    /**
     * 加载数据的抽象方法，子类必须实现
     */
    protected abstract void loadData(Long timestamp);

    /**
     * 显示全屏按钮的抽象方法，子类必须实现
     */
    protected abstract boolean showFullscreenButton();

    /**
     * 显示更多按钮的抽象方法，子类必须实现
     */
    protected abstract boolean showMoreButton();

    /**
     * 显示指标按钮的抽象方法，子类必须实现
     */
    protected abstract boolean showIndexButton();

    /**
     * 全屏按钮点击事件的抽象方法，子类必须实现
     */
    public abstract void onFullscreenClicked();

    /**
     * Used for the chart's configuration and for formatting every price sent to listener.
     */
    public abstract int getPricePrecision();

    /**
     * When false, the week entry is hidden in the more popup.
     */
    public boolean supportsWeekly() {
        return true;
    }

    protected abstract KLineView createKlineView();

    @Override
    protected ContractTradePresenter2 createPresenter() {
        return new ContractTradePresenter2(this, requireActivity());
    }

    /**
     * With silentRefresh false, pendingBar is cleared and the current bars are saved before
     * granularity changes; saveHistoryToCache builds its key from the current granularity, so
     * saving after the assignment would store old bars under the new period. selectTabView then
     * renders or loads, and only a non-silent call broadcasts the new period.
     */
    public void selectDayGranularity(boolean silentRefresh) {
        lineMode = false;
        if (!silentRefresh) {
            clearPending();
        }
        if (!silentRefresh) {
            saveHistoryToCache();
        }
        granularity = "1day";
        if (vMore != null) {
            selectTabView(R.id.vMore);
            vMore.setTitle(getString(R.string.hyp_tiny_saas__1day));
        } else {
            selectTabView(R.id.v1Day);
        }
        if (!silentRefresh) {
            notifyGranularityChanged();
        }
    }

    /**
     * Same steps as selectDayGranularity with "1month".
     */
    public void selectMonth(boolean silentRefresh) {
        lineMode = false;
        if (!silentRefresh) {
            clearPending();
        }
        if (!silentRefresh) {
            saveHistoryToCache();
        }
        granularity = "1month";
        if (vMore != null) {
            selectTabView(R.id.vMore);
            vMore.setTitle(getString(R.string.hyp_tiny_saas_str_1month));
        } else {
            selectTabView(R.id.v1Month);
        }
        if (!silentRefresh) {
            notifyGranularityChanged();
        }
    }

    /**
     * Same steps as selectDayGranularity with "1week".
     */
    public void selectWeek(boolean silentRefresh) {
        lineMode = false;
        if (!silentRefresh) {
            clearPending();
        }
        if (!silentRefresh) {
            saveHistoryToCache();
        }
        granularity = "1week";
        if (vMore != null) {
            selectTabView(R.id.vMore);
            vMore.setTitle(getString(R.string.hyp_tiny_saas_str_1week));
        } else {
            selectTabView(R.id.v1Week);
        }
        if (!silentRefresh) {
            notifyGranularityChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is saved before the chart is released, because saveHistoryToCache reads the
        // chart's dataList.
        saveHistoryToCache();
        // The subclass decides whether the in-memory series survives this fragment.
        if (shouldClearOnDestroy()) {
            klineCache.clear();
        }
        if (klineView != null) {
            klineView.release();
        }
    }

    /**
     * 是否在页面销毁时清空缓存
     */
    protected abstract boolean shouldClearOnDestroy();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment renders from cache or loads again without clearing pendingBar;
        // hiding only drops pendingBar.
        if (!hidden) {
            refreshData(false);
        } else {
            clearPending();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an active fragment drops its pendingBar when paused.
        if (active) {
            clearPending();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The render hook runs again on resume while active, even if no new data arrived.
        if (active) {
            onDataRendered();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerKlineChange(ServerKlineChangeEvent event) {
        // All cached series are dropped, and the flag makes the next history save skip once.
        klineCache.clear();
        serverUpdated = true;
    }

    @Override
    public void onPositionModeSwitched(int mode) {
    }

    /**
     * Observer for position mode changes; the value itself is ignored. While visible, fewer than
     * 10 cached bars trigger a full load, otherwise a reload happens only when the newest bar is
     * older than one interval: with an interval of 60000 ms and a last bar 90000 ms old, the cache
     * entry is removed and data reloaded.
     */
    private void onViewVisibleRefresh(Integer i) {
        if (!isHidden()) {
            klineView.invalidateChart();
            List<KLineItem> kLineItemList = getCachedKlines(granularity);

            if (kLineItemList == null || kLineItemList.size() < 10) {
                loadData(null);
            } else {
                KLineItem currentKlineItem = kLineItemList.get(kLineItemList.size() - 1);
                if (System.currentTimeMillis() - currentKlineItem.getDate() > getIntervalMillis(granularity)) {
                    if (klineView != null) {
                        klineView.resetView();
                    }

                    klineCache.remove(symbol + granularity);
                    loadData(null);
                }
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @OnClick({
            R2.id.vLineChart,
            R2.id.v1Min, R2.id.v5Min, R2.id.v15Min,
            R2.id.v1Hour, R2.id.v4Hour, R2.id.v1Day, R2.id.v1Week,
            R2.id.v1Month, R2.id.vMore,
            R2.id.tvChartIndex,

            R2.id.tvMa, R2.id.tvEma, R2.id.tvBoll,
            R2.id.tvMacd, R2.id.tvKdj
    })
    @Optional
    public void onViewClicked(@Nullable View view) {
        // Every tab and indicator click goes through the non-silent path; programmatic callers
        // pass findView results, and view must be non-null because its id is read.
        selectTab(false, view.getId());
    }

    /**
     * Applied only in newest-price mode. The channel is split on "_" and needs at least four
     * parts: part 1 yields the symbol through extractSymbol, part 3 the period, and data is used
     * only when both match the current state. E.g. "a_pbtcusdt_b_15min" with prefix "p" gives
     * "btc" and "15min".
     */
    public void onSocketTicker(SocketBaseResponse<List<SocketTickerBean>> socketBaseResponse) {
        if (isNewestPriceMode()) {
            String channels = socketBaseResponse.getChannel();
            if (channels != null) {
                String[] spl = channels.split("\\_");
                if (spl.length > 3) {
                    try {
                        String char_asset = extractSymbol(spl);
                        String kLineType = spl[3];
                        if (char_asset.equals(symbol) && kLineType.equals(granularity)) {
                            applyTickerList(socketBaseResponse.getData());
                        }
                    } catch (Exception ignore) {
                        LogUtil.logInfo("channels-split-bug:" + channels);
                        throw ignore;
                    }
                }
            }

        }

    }

    /**
     * Same as onSocketTicker, but the symbol is supplied by the caller instead of being parsed
     * from the channel.
     */
    public void onSocketTickerWithSymbol(String thisSymbol, SocketBaseResponse<List<SocketTickerBean>> socketBaseResponse) {
        if (isNewestPriceMode()) {
            String channels = socketBaseResponse.getChannel();
            if (channels != null) {
                String[] spl = channels.split("\\_");
                if (spl.length > 3) {
                    try {
                        String char_asset = thisSymbol;
                        String kLineType = spl[3];
                        if (symbol.equals(char_asset) && kLineType.equals(granularity)) {
                            applyTickerList(socketBaseResponse.getData());
                        }
                    } catch (Exception ignore) {
                        LogUtil.logInfo("channels-split-bug:" + channels);
                        throw ignore;
                    }
                }
            }

        }

    }

    /**
     * Applied only in marked-price mode. The channel is split on "." and needs at least three
     * parts; part 2 carries the symbol before "usdt" and the period after the last "_", e.g.
     * "a.b.btcusdt_15min" gives "btc" and "15min". Parse errors propagate.
     */
    public void onSocketTickerUsdt(SocketBaseResponse<List<SocketTickerBean>> socketBaseResponse) {
        if (isMarkedPriceMode()) {
            String channels = socketBaseResponse.getChannel();
            if (channels != null) {
                String[] spl = channels.split("\\.");
                if (spl.length > 2) {
                    String chart_token_symbol = spl[2];
                    String char_asset = chart_token_symbol.substring(0, chart_token_symbol.indexOf("usdt"));
                    String kLineType = chart_token_symbol.substring(chart_token_symbol.lastIndexOf("_") + 1);
                    if (char_asset.equals(symbol) && kLineType.equals(granularity)) {
                        applyTickerList(socketBaseResponse.getData());
                    }
                }
            }

        }

    }

    /**
     * Takes part 1 up to "usdt" and drops as many leading characters as the configured symbol
     * prefix has, e.g. prefix "p" turns "pbtcusdt" into "btc".
     */
    public String extractSymbol(String[] spl) {
        String chart_token_symbol = spl[1];
        return chart_token_symbol.substring(0, chart_token_symbol.indexOf("usdt"))
                .substring(OptionManager.Companion.getSymbolPrefix().length());
    }

    /**
     * 处理多或多个ticker数据,从socket获取
     *
     * @param socketTickerBeans
     */
    private void applyTickerList(List<SocketTickerBean> socketTickerBeans) {
        // Ticker beans are converted in their given order, keeping date as delivered and parsing
        // prices and volume to doubles.
        ArrayList<KLineItem> klineItems = new ArrayList<>();
        for (SocketTickerBean tickerBean : socketTickerBeans) {
            KLineItem kLineItem = new KLineItem();
            kLineItem.setDate(tickerBean.getDate());
            kLineItem.setOpen(NumberUtils.toDouble(tickerBean.getOpen()));
            kLineItem.setHigh(NumberUtils.toDouble(tickerBean.getHigh()));
            kLineItem.setLow(NumberUtils.toDouble(tickerBean.getLow()));
            kLineItem.setClose(NumberUtils.toDouble(tickerBean.getClose()));
            kLineItem.setVolume(NumberUtils.toDouble(tickerBean.getVol()));
            klineItems.add(kLineItem);
        }
        // The chart is reset only for a plain update; a load-more page keeps the view, and the
        // flag set by onDataUpdated is consumed here.
        if (klineView != null && !loadingMore) {
            klineView.resetView();
        }
        if (loadingMore) {
            loadingMore = false;
        }
        if (getCachedKlines(granularity) != null) {
            ArrayList<KLineItem> kLineItems = getCachedKlines(granularity);
            // New bars are prepended when either list is empty or when both the first and last
            // dates differ; sharing either date counts as an already merged page and is not added
            // again. E.g. cached t5..t9 plus incoming t0..t4 becomes t0..t9, then is saved and its
            // last close published.
            if (kLineItems.isEmpty() || klineItems.isEmpty() || (kLineItems.get(0).getDate() != klineItems.get(0).getDate() && kLineItems.get(kLineItems.size() - 1).getDate() != klineItems.get(klineItems.size() - 1).getDate())) {
                kLineItems.addAll(0, klineItems);
                saveKlines(kLineItems);
                updateLatestPrice(kLineItems);
            }
            // The whole cached series is rendered even when nothing was merged.
            renderKlines(kLineItems);
            klineView.finishLoadMore();
        } else {
            // Without a cache entry the incoming list becomes the cached series; an empty list is
            // stored but not rendered.
            saveKlines(klineItems);
            updateLatestPrice(klineItems);
            if (!klineItems.isEmpty()) {
                renderKlines(klineItems);
            }
        }
        // The render hook runs after every ticker batch.
        onDataRendered();
    }

    /**
     * 处理永续合约K线推送
     */
    public void onPermanentKlineEvent(LorravanPermanentKlineScoketEvent event) {
        // Each price type is accepted only in its own mode; an event for another symbol also
        // discards pendingBar.
        if (event.getPriceType() == PermanentKlinePriceEnum.NEWEST && !isNewestPriceMode()) {
            return;
        }
        if (event.getPriceType() == PermanentKlinePriceEnum.MARKED && !isMarkedPriceMode()) {
            return;
        }
        if (event.getData() == null) {
            return;
        }
        if (symbol == null) {
            return;
        }
        if (!symbol.equalsIgnoreCase(event.getBase())) {
            pendingBar = null;
            return;
        }
        // Each row holds time, open, high, low, close and volume at indexes 0 to 5; index 6 is
        // only read on the empty-cache path. Every row updates the listener with its close,
        // rounded half up.
        for (List<String> row : event.getData()) {
            KLineItem kLineItem = new KLineItem();
            kLineItem.setDate(NumberUtils.toLong(row.get(0)));
            kLineItem.setOpen(NumberUtils.toDouble(row.get(1)));
            kLineItem.setHigh(NumberUtils.toDouble(row.get(2)));
            kLineItem.setLow(NumberUtils.toDouble(row.get(3)));
            kLineItem.setClose(NumberUtils.toDouble(row.get(4)));
            kLineItem.setVolume(NumberUtils.toDouble(row.get(5)));
            if (symbol.equalsIgnoreCase(event.getBase())) {
                if (listener != null) {
                    listener.setPriceText(NumberUtils.formatRounded(kLineItem.getClose(), RoundingMode.HALF_UP, getPricePrecision()));
                    listener.setPrice(kLineItem.getClose());
                }
            }
            List<KLineItem> kLineItemList = getCachedKlines(granularity);
            if (kLineItemList != null) {
                // With an empty cache the row is repacked as a ticker bean, with its time divided
                // by 1000, and handed to applyTickerList; any later rows in the event are not
                // processed.
                if (kLineItemList.size() == 0) {
                    // 缓存为空时按ticker数据整体处理
                    List<SocketTickerBean> tickerBeans = new ArrayList<>();
                    tickerBeans.add(new SocketTickerBean(Double.valueOf(0.0),
                            Double.valueOf(NumberUtils.toDouble(row.get(4))),
                            Double.valueOf(NumberUtils.toDouble(row.get(2))),
                            Double.valueOf(NumberUtils.toDouble(row.get(3))),
                            Double.valueOf(NumberUtils.toDouble(row.get(1))),
                            Double.valueOf(NumberUtils.toDouble(row.get(6))),
                            Double.valueOf(NumberUtils.toDouble(row.get(5))),
                            Double.valueOf(NumberUtils.toDouble(row.get(0)) / 1000.0),
                            event.getBase()));
                    applyTickerList(tickerBeans);
                    return;
                }
                KLineItem lastKlineItem = kLineItemList.get(kLineItemList.size() - 1);
                // Rows neither matching the last bar's time nor exactly one interval after it: a
                // larger gap reloads (or is appended as a new bar when shouldReloadOnGap is
                // false), while an older or partial step is skipped. E.g. interval 60000 and last
                // bar at 120000: a row at 300000 reloads, a row at 150000 is skipped.
                if (lastKlineItem.getDate() != kLineItem.getDate()
                        && kLineItem.getDate() - lastKlineItem.getDate() != getIntervalMillis(granularity)) {
                    if (kLineItem.getDate() - lastKlineItem.getDate() > getIntervalMillis(granularity)) {
                        if (shouldReloadOnGap()) {
                            refreshData(false);
                            continue;
                        }
                        klineCache.append(symbol + granularity, kLineItem);
                        List<KLineItem> newItems = new ArrayList<>();
                        pendingBar = null;
                        newItems.add(kLineItem);
                        if (lineMode) {
                            klineView.appendLineData(newItems);
                        } else {
                            klineView.appendKlineData(newItems);
                        }
                    }
                    continue;
                }
                // A row exactly one interval later, e.g. at 180000, is appended to the cache as a
                // new bar.
                if (kLineItem.getDate() - lastKlineItem.getDate() == getIntervalMillis(granularity)) {
                    klineCache.append(symbol + granularity, kLineItem);
                }
                // A row with the last bar's time, e.g. 120000, overwrites that cached bar in
                // place.
                if (lastKlineItem.getDate() == kLineItem.getDate()) {
                    lastKlineItem.copyFrom(kLineItem);
                }
                // pendingBar moves to the row unless the row is older; it keeps the newest date
                // and takes the row's close before being pushed to the chart.
                if (pendingBar == null || kLineItem.getDate() >= pendingBar.getDate()) {
                    pendingBar = kLineItem;
                }
                if (pendingBar == null) {
                    return;
                }
                List<KLineItem> newItems = new ArrayList<>();
                pendingBar.setClose(NumberUtils.toDouble(kLineItem.getClose()));
                newItems.add(pendingBar);
                if (lineMode) {
                    klineView.appendLineData(newItems);
                } else {
                    klineView.appendKlineData(newItems);
                }
            }
        }
    }

    /**
     * Stores under the current symbol and granularity, replacing any previous series for that key.
     */
    protected void saveKlines(ArrayList<KLineItem> kLineItems) {
        klineCache.put(symbol + granularity, kLineItems);
    }

    /**
     * The key uses the parameter, which shadows the field; all callers here pass the field.
     */
    protected ArrayList<KLineItem> getCachedKlines(String granularity) {
        return klineCache.get(symbol + granularity);
    }

    /**
     * Empty hook run after each render and on resume while active.
     */
    protected void onDataRendered() {
    }

    public void setBaseSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void saveHistoryToCache() {
        // A server change skips exactly one save and resets the flag.
        if (serverUpdated) {
            serverUpdated = false;
            return; // 本轮切 tab 不缓存
        }
        // A history limit of 0, the default, disables the disk history both here and in
        // loadCachedHistory.
        if (getHistoryLimit() == 0) {
            return;
        }
        List<KLineItem> his = klineView.dataList;
        if (his == null || his.isEmpty()) {
            return;
        }
        // 只缓存最后 1000 条
        int end = his.size();
        // Only the newest 1000 bars are kept, e.g. 1500 bars give indexes 500 to 1500.
        int start = Math.max(0, end - 1000);
        List<KLineItem> sub = his.subList(start, end);
        // Limit, price type and symbol plus granularity are the same three values
        // loadCachedHistory passes to KeyFactory to find this entry again.
        KLineDataCacheBean cacheBean = new KLineDataCacheBean(sub, symbol + granularity, getHistoryLimit());
        cacheBean.priceType = currentPriceType();
        ContractCache.Companion.saveKlineCache(cacheBean);
    }

    public String getMSymbol() {
        return symbol;
    }

    public String getMGranularity() {
        return granularity;
    }

    public boolean isActive() {
        return active;
    }

    protected String getKlineType() {
        // Config key for period settings; refreshGranularity ignores events whose type differs, so
        // subclasses overriding this keep their own period.
        return "KLINE_TYPE_NORMAL";
    }

    /**
     * 默认显示周期
     *
     * @return
     */
    protected String defaultGranularity() {
        // Reads the period stored by notifyGranularityChanged for this kline type.
        return CoinConfigManager.Companion.getConfig(getKlineType()).getGranularity();
    }


    /**
     * 历史K线的请求条数
     *
     * @return
     */
    protected int getHistoryLimit() {
        return 0;
    }

    protected void updateLatestPrice(List<KLineItem> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        if (listener != null) {
            // Rounds the last close down with formatFloor, while push and cache paths round half
            // up.
            listener.setPriceText(NumberUtils.formatFloor(items.get(items.size() - 1).getClose(), getPricePrecision()));
            listener.setPrice(items.get(items.size() - 1).getClose());
        }
    }

    public void showMoreWindow() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_kline_select_time, null, false);
        // Built anew each time; the week entry is hidden when supportsWeekly returns false.
        if (!supportsWeekly()) {
            View v1week = view.findViewById(R.id.tv1week);
            v1week.setVisibility(View.GONE);
        }
        moreWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        MoreViewHolder holder = new MoreViewHolder(view);
        // Each choice runs the non-silent selection, so history is saved and the period broadcast,
        // then the popup closes.
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.v5Min) {
                    selectFiveMinutes(false);
                    if (moreWindow.isShowing()) {
                        moreWindow.dismiss();
                    }
                }
                if (v.getId() == R.id.v4Hour) {
                    selectFourHour(false);
                    if (moreWindow.isShowing()) {
                        moreWindow.dismiss();
                    }
                } else if (v.getId() == R.id.v1Day) {
                    selectDayGranularity(false);
                    if (moreWindow.isShowing()) {
                        moreWindow.dismiss();
                    }
                } else if (v.getId() == R.id.tv1week) {
                    selectWeek(false);
                    if (moreWindow.isShowing()) {
                        moreWindow.dismiss();
                    }
                } else if (v.getId() == R.id.tv1month) {
                    selectMonth(false);
                    if (moreWindow.isShowing()) {
                        moreWindow.dismiss();
                    }
                }
            }
        });
        // The current granularity is highlighted when the popup opens.
        holder.highlightTab(granularity);
        moreWindow.setOutsideTouchable(true);
        moreWindow.setTouchable(true);
        moreWindow.showAsDropDown(tvChartIndex);
    }

    public void clearPending() {
        pendingBar = null;
    }

    /**
     * 周期对应的tab控件id
     */
    private int toTabViewId(String granularity, boolean lineMode) {
        // Maps a period to its tab, e.g. "60min" to v1Hour; "1min" picks the line tab when
        // lineMode is set, and unknown values give 0.
        return "1min".equals(granularity) ? lineMode ? R.id.vLineChart : R.id.v1Min
                : "5min".equals(granularity) ? R.id.v5Min
                : "15min".equals(granularity) ? R.id.v15Min
                : "60min".equals(granularity) ? R.id.v1Hour
                : "4hour".equals(granularity) ? R.id.v4Hour
                : "1day".equals(granularity) ? R.id.v1Day
                : "1week".equals(granularity) ? R.id.v1Week
                : "1month".equals(granularity) ? R.id.v1Month : 0;
    }

    /**
     * Central dispatcher for tab and indicator ids. Period branches follow the same order as
     * selectDayGranularity: clear pendingBar and save history while granularity is still the old
     * one, set it, select the tab, which renders or loads, then broadcast. Indicator ids change
     * the chart and persist the choice.
     */
    private void selectTab(boolean silentRefresh, int checkedId) {
        if (checkedId == R.id.vLineChart) {
            if (!silentRefresh) {
                // History is saved before selectLineChart changes granularity to "1min".
                saveHistoryToCache();
            }
            selectLineChart(silentRefresh);
            selectTabView(checkedId);
            if (!silentRefresh) {
                notifyGranularityChanged();
            }
        } else if (checkedId == R.id.v1Min) {
            lineMode = false;
            if (!silentRefresh) {
                clearPending();
            }
            if (!silentRefresh) {
                saveHistoryToCache();
            }
            granularity = "1min";
            selectTabView(checkedId);
            if (!silentRefresh) {
                notifyGranularityChanged();
            }
        } else if (checkedId == R.id.v5Min) {
            // Delegated so the more tab title is handled when present.
            selectFiveMinutes(silentRefresh);

        } else if (checkedId == R.id.v15Min) {
            lineMode = false;
            if (!silentRefresh) {
                clearPending();
            }
            if (!silentRefresh) {
                saveHistoryToCache();
            }
            granularity = "15min";
            selectTabView(checkedId);
            if (!silentRefresh) {
                notifyGranularityChanged();
            }

        } else if (checkedId == R.id.v1Hour) {
            lineMode = false;
            if (!silentRefresh) {
                clearPending();
            }
            if (!silentRefresh) {
                saveHistoryToCache();
            }
            granularity = "60min";
            selectTabView(checkedId);
            if (!silentRefresh) {
                notifyGranularityChanged();
            }
        } else if (checkedId == R.id.v4Hour) {
            lineMode = false;
            if (!silentRefresh) {
                clearPending();
            }
            if (!silentRefresh) {
                saveHistoryToCache();
            }
            granularity = "4hour";
            selectTabView(checkedId);
            if (!silentRefresh) {
                notifyGranularityChanged();
            }
        } else if (checkedId == R.id.v1Day) {
            selectDayGranularity(silentRefresh);
        } else if (checkedId == R.id.v1Week) {
            selectWeek(silentRefresh);
        } else if (checkedId == R.id.v1Month) {
            selectMonth(silentRefresh);
        } else if (checkedId == R.id.tvChartIndex) {
            showIndexSettings();
        } else if (checkedId == R.id.vMore) {
            showMoreWindow();
        } else if (checkedId == R.id.tvMa) {
            //ma
            klineView.setMainIndex(KLineMainIndex.MA);
            ContractCache.Companion.saveMainIndex(KLineMainIndex.MA);
        } else if (checkedId == R.id.tvEma) {
            //ema
            klineView.setMainIndex(KLineMainIndex.EMA);
            ContractCache.Companion.saveMainIndex(KLineMainIndex.EMA);
        } else if (checkedId == R.id.tvBoll) {
            //boll
            klineView.setMainIndex(KLineMainIndex.BOLL);
            ContractCache.Companion.saveMainIndex(KLineMainIndex.BOLL);
        } else if (checkedId == R.id.tvMacd) {
            //macd
            klineView.setSubIndex(KLineSubIndex.MACD);
            ContractCache.Companion.saveSubIndex(KLineSubIndex.MACD);
        } else if (checkedId == R.id.tvKdj) {
            //kdj
            klineView.setSubIndex(KLineSubIndex.KDJ);
            ContractCache.Companion.saveSubIndex(KLineSubIndex.KDJ);
        }
    }


    /**
     * Same steps as selectDayGranularity with "4hour".
     */
    public void selectFourHour(boolean silentRefresh) {
        lineMode = false;
        if (!silentRefresh) {
            clearPending();
        }
        if (!silentRefresh) {
            saveHistoryToCache();
        }
        granularity = "4hour";
        if (vMore != null) {
            selectTabView(R.id.vMore);
            vMore.setTitle(getString(R.string.hyp_tiny_saas__4hour));
        } else {
            selectTabView(R.id.v4Hour);
        }
        if (!silentRefresh) {
            notifyGranularityChanged();
        }
    }

    /**
     * Same steps as selectDayGranularity with "5min".
     */
    public void selectFiveMinutes(boolean silentRefresh) {
        lineMode = false;
        if (!silentRefresh) {
            clearPending();
        }
        if (!silentRefresh) {
            saveHistoryToCache();
        }
        granularity = "5min";
        if (vMore != null) {
            selectTabView(R.id.vMore);
            vMore.setTitle(getString(R.string.hyp_tiny_saas__5));
        } else {
            selectTabView(R.id.v5Min);
        }
        if (!silentRefresh) {
            notifyGranularityChanged();
        }
    }

    /**
     * Only switches mode and period; the caller saves history, highlights the tab and broadcasts.
     */
    protected void selectLineChart(boolean silentRefresh) {
        lineMode = true;

        if (!silentRefresh) {
            clearPending();
        }
        granularity = "1min";
    }

    /**
     * When false, a bar arriving after a gap larger than one interval is appended instead of
     * triggering a reload.
     */
    protected boolean shouldReloadOnGap() {
        return true;
    }

    /**
     * Persists the period under the kline type, then posts it on EventBus so other fragments with
     * the same type follow.
     */
    private void notifyGranularityChanged() {
        KLineGranularityCacheBean cache = new KLineGranularityCacheBean(granularity, lineMode);
        CoinConfigManager.Companion.saveGranularity(getKlineType(), cache);
        EventBus.getDefault().post(new GranularityChangeEvent(getKlineType(), cache));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGranularity(GranularityChangeEvent event) {
        if (event == null || event.getGranularityCacheBean() == null || TextUtils.isEmpty(event.getGranularityCacheBean().getGranularity())) {
            return;
        }
        if (!TextUtils.equals(getKlineType(), event.getGranularityType())) {
            return;
        }
        boolean eventLineMode = event.getGranularityCacheBean().getShowLine();
        if (TextUtils.equals(granularity, event.getGranularityCacheBean().getGranularity()) && lineMode == eventLineMode) {
            return;
        }
        switch (event.getGranularityCacheBean().getGranularity()) {
            case "1s":
                onViewClicked(findView(R.id.vLineChart));
                break;
            case "1min":
                onViewClicked(findView(eventLineMode ? R.id.vLineChart : R.id.v1Min));
                break;
            case "5min":
                selectFiveMinutes(false);
                break;
            case "15min":
                onViewClicked(findView(R.id.v15Min));
                break;
            case "60min":
                onViewClicked(findView(R.id.v1Hour));
                break;
            case "4hour":
                onViewClicked(findView(R.id.v4Hour));
                break;
            case "1day":
                selectDayGranularity(false);
                break;
            case "1week":
                selectWeek(false);
                break;
            case "1month":
                selectMonth(false);
                break;
            default:
                break;
        }
    }

    /**
     * Not annotated for EventBus, so it runs only when called directly; it maps an action string
     * to an indicator or period, and unknown actions do nothing.
     */
    public void KlineChange(KlineChangeEvent klineChangeEvent) {
        String event = klineChangeEvent.kline_action;
        switch (event) {
            case "KLINE_ACTION_MA":
                klineView.setMainIndex(KLineMainIndex.MA);
                ContractCache.Companion.saveMainIndex(KLineMainIndex.MA);
                break;
            case "KLINE_ACTION_EMA":
                klineView.setMainIndex(KLineMainIndex.EMA);
                ContractCache.Companion.saveMainIndex(KLineMainIndex.EMA);
                break;
            case "KLINE_ACTION_BOLL":
                klineView.setMainIndex(KLineMainIndex.BOLL);
                ContractCache.Companion.saveMainIndex(KLineMainIndex.BOLL);
                break;
            case "KLINE_ACTION_MACD":
                klineView.setSubIndex(KLineSubIndex.MACD);
                ContractCache.Companion.saveSubIndex(KLineSubIndex.MACD);
                break;
            case "KLINE_ACTION_KDJ":
                klineView.setSubIndex(KLineSubIndex.KDJ);
                ContractCache.Companion.saveSubIndex(KLineSubIndex.KDJ);
                break;
            case "KLINE_ACTION_fen":
                onViewClicked(findView(R.id.vLineChart));
                break;
            case "KLINE_ACTION_1min":
                onViewClicked(findView(R.id.v1Min));
                break;
            case "KLINE_ACTION_5min":
                onViewClicked(findView(R.id.v5Min));
                break;
            case "KLINE_ACTION_15min":
                onViewClicked(findView(R.id.v15Min));
                break;
            case "KLINE_ACTION_1H":
                onViewClicked(findView(R.id.v1Hour));
                break;
            case "KLINE_ACTION_4H":
                selectFourHour(false);
                break;
            case "KLINE_ACTION_1D":
                selectDayGranularity(false);
                break;
            case "KLINE_ACTION_1W":
                selectWeek(false);
            default:
                break;
        }

    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(FreshEvent freshEvent) {
        // Any non-null refresh event runs the inherited onPreLoad.
        if (freshEvent == null) {
            return;
        }
        onPreLoad();
    }

    /**
     * Shows loading, then renders the memory cache if its newest bar is less than one interval
     * old. A stale series is removed and reloaded; with no series, disk history is tried and
     * copied into memory, else data is loaded. While loading, the listener shows "-.-" and -1.
     */
    public void refreshData(boolean clearPending) {
        if (klineView == null) {
            return;
        }
        if (clearPending) {
            clearPending();
        }
        klineView.showLoading();
        List<KLineItem> kLineItemList = getCachedKlines(granularity);

        if (kLineItemList != null && kLineItemList.size() > 0) {
            KLineItem currentKlineItem = kLineItemList.get(kLineItemList.size() - 1);
            if (System.currentTimeMillis() - currentKlineItem.getDate() < getIntervalMillis(granularity)) {
                if (klineView != null) {
                    klineView.resetView();
                }
                if (listener != null) {
                    listener.setPriceText(NumberUtils.formatRounded(currentKlineItem.getClose(), java.math.RoundingMode.HALF_UP, getPricePrecision()));
                    listener.setPrice(currentKlineItem.getClose());
                }
                renderKlines(kLineItemList);
                onDataRendered();
            } else {
                if (listener != null) {
                    listener.setPriceText("-.-");
                    listener.setPrice(-1);
                }
                klineCache.remove(symbol + granularity);
                loadData(null);
            }
        } else {
            List<KLineItem> cached = loadCachedHistory();
            if (cached != null && !cached.isEmpty()) {
                if (klineView != null) {
                    klineView.resetView();
                }
                if (listener != null) {
                    listener.setPriceText(NumberUtils.formatRounded(cached.get(cached.size() - 1).getClose(), java.math.RoundingMode.HALF_UP, getPricePrecision()));
                    listener.setPrice(cached.get(cached.size() - 1).getClose());
                }
                klineCache.put(symbol + granularity, cached);
                renderKlines(cached);
                onDataRendered();
            } else {
                if (listener != null) {
                    listener.setPriceText("-.-");
                    listener.setPrice(-1);
                }
                loadData(null);
            }
        }


    }

    public void switchSymbol(String baseSymbol, String symbolName) {
        // Same symbol means no work.
        if (TextUtils.equals(symbol, baseSymbol)) {
            return;
        }
        // pendingBar is cleared and history saved before setBaseSymbol, so the old bars go under
        // the old symbol's key.
        clearPending();
        saveHistoryToCache();
        setBaseSymbol(baseSymbol);
        if (listener != null) {
            listener.setPriceText("-.-");
            listener.setPrice(-1);
            listener.setSymbol(symbol);
        }
        // The period returns to the configured default with candles, even if line mode was active.
        granularity = defaultGranularity();
        lineMode = false;
        if (klineView != null) {
            klineView.resetView();
        }
        klineCache.clear();
        // Non-silent selection loads data for the new symbol and broadcasts the period.
        selectTab(false, toTabViewId(granularity, lineMode));
    }

    /**
     * 从磁盘缓存读取历史 K 线（缓存中无数据时调用）
     */
    @Nullable
    private List<KLineItem> loadCachedHistory() {
        // Returns null when the limit is 0, no entry exists or it is empty.
        if (getHistoryLimit() == 0) {
            return null;
        }
        String key = KeyFactory.Companion.buildKey(getHistoryLimit(), currentPriceType(), symbol + granularity);
        KLineDataCacheBean cached = ContractCache.Companion.getKlineCache(key);
        if (cached != null) {
            List<KLineItem> kline = cached.getHisData();
            if (kline.isEmpty()) {
                return null;
            }
            NetworkMonitor nm = NetworkMonitor.INSTANCE;
            // When the network monitor is uninitialized or reports a connection, the entry is used
            // only if its newest bar is within one interval of now; otherwise it is removed from
            // disk and map so the caller loads fresh data.
            if (!nm.isInitialized() || nm.isNetAvailable()) {
                KLineItem last = kline.get(kline.size() - 1);
                long nowTS = System.currentTimeMillis();
                if (nowTS - last.getDate() < getIntervalMillis(granularity)) {
                    return kline;
                }
                ContractCache.Companion.removeKlineCache(key);
                ContractCache.Companion.removeKlineCacheFromMap(key);
                return null;
            }
            // Offline, the entry is returned whatever its age, so a chart can still be shown.
            return kline;
        }
        return null;
    }

    /**
     * Newest wins when both modes report true; neither gives UNKNOW. Part of the disk key, so the
     * two price histories never mix.
     */
    private PermanentKlinePriceEnum currentPriceType() {
        if (isNewestPriceMode()) {
            return PermanentKlinePriceEnum.NEWEST;
        }
        if (isMarkedPriceMode()) {
            return PermanentKlinePriceEnum.MARKED;
        }
        return PermanentKlinePriceEnum.UNKNOW;
    }


    protected String defaultKlineAction() {
        return "KLINE_ACTION_15min";
    }

    protected int[] getLoadSizes() {
        // The three counts passed to setCounts on the first render.
        return new int[]{150, 60, 60};
    }

    public void selectTabView(@IdRes final int checkedId) {
        // Selecting any tab also loads its data: the matching tab is marked and the chart reset,
        // then a fresh memory series is rendered, a stale one removed, disk history tried, and
        // finally loadData called. Every other tab is deselected, and if no tab matches nothing
        // loads.
        klineView.clearHighlight();
        for (TabKLineItemView tabKLineItemView : kLineTabs) {
            if (tabKLineItemView.getId() == checkedId) {
                tabKLineItemView.setSelected(true);
                // Any tab other than more restores the generic title of the more tab.
                if (checkedId != R.id.vMore && vMore != null) {
                    vMore.setTitle(getString(R.string.hyp_tiny_saas_more));
                }
                if (klineView != null) {
                    klineView.resetView();
                }
                klineView.showLoading();
                List<KLineItem> kLineItemList = getCachedKlines(granularity);

                if (kLineItemList != null && kLineItemList.size() > 0) {
                    KLineItem currentKlineItem = kLineItemList.get(kLineItemList.size() - 1);
                    if (System.currentTimeMillis() - currentKlineItem.getDate() < getIntervalMillis(granularity)) {
                        if (klineView != null) {
                            klineView.resetView();
                        }
                        renderKlines(kLineItemList);
                        onDataRendered();
                        // Skips the disk and network fallback for this tab and goes on deselecting
                        // the rest.
                        continue;
                    }
                    klineCache.remove(symbol + granularity);
                }
                List<KLineItem> cached = loadCachedHistory();
                if (cached != null && !cached.isEmpty()) {
                    if (klineView != null) {
                        klineView.resetView();
                    }
                    klineCache.put(symbol + granularity, cached);
                    renderKlines(cached);
                    onDataRendered();
                } else {
                    loadData(null);
                }

            } else {
                tabKLineItemView.setSelected(false);
            }
        }
    }

    /**
     * Called before createKlineView during view setup.
     */
    protected abstract void setupChartLayout();

    public KlineValueListener getListener() {
        return listener;
    }

    /**
     * This and isNewestPriceMode decide which socket feeds and push events are applied and which
     * disk key is used.
     */
    protected abstract boolean isMarkedPriceMode();

    protected abstract boolean isNewestPriceMode();

    public void setListener(KlineValueListener listener) {
        this.listener = listener;
    }

    /**
     * Load-more callback registered in renderKlines. Fewer than 80 bars loads nothing; otherwise
     * the flag keeps applyTickerList from resetting the view, and the first bar's date divided by
     * 1000 is passed to loadData.
     */
    @Override
    public void onDataUpdated() {
        TagLogger.getInstance().logInfo("19970701-> onLoadMore...");
        if (klineView == null) return;
        if (klineView.getDataCount() < 80) return;
        loadingMore = true;
        loadData(klineView.getFirstData().getDate() / 1000l);
    }

    @Override
    public void disableRefresh() {
        // Inactive fragments keep pendingBar on pause and skip the resume hook.
        active = false;
    }

    @Override
    public void enableRefresh() {
        active = true;
    }

    /**
     * Receives the formatted price text, the numeric price (-1 together with "-.-" while unknown)
     * and the new symbol from switchSymbol; setPrice defaults to doing nothing.
     */
    public interface KlineValueListener {
        void setPriceText(String priceText);

        default public void setPrice(double price) {
        }

        void setSymbol(String symbol);
    }
}
