/*
 * Lays out three AppCombinedCharts in a column: price (with its index label and the info panel
 * over it), volume and indicator. It keeps the candles in dataList and rebuilds all three charts'
 * data from that list in buildChartData. Data comes in through replaceData (a whole list,
 * indicators recomputed for all of it) or append (new or updated newest candles, recomputed from
 * the first changed index). Both then decide whether to jump to the newest candle or keep the
 * viewport. Each chart's gestures are mirrored to the other two by a ChartGestureSyncListener, and
 * the price chart's listener also reports the load-more edge. Selecting a candle highlights the
 * lower charts and fills the panel and labels, and clearing the selection returns them to the
 * newest candle.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.saas.mikephil.charting.charts.Chart;
import com.saas.mikephil.charting.components.XAxis;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.BarData;
import com.saas.mikephil.charting.data.BarDataSet;
import com.saas.mikephil.charting.data.BarEntry;
import com.saas.mikephil.charting.data.CandleData;
import com.saas.mikephil.charting.data.CandleDataSet;
import com.saas.mikephil.charting.data.CandleEntry;
import com.saas.mikephil.charting.data.CombinedData;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.LineData;
import com.saas.mikephil.charting.data.LineDataSet;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.listener.OnChartValueSelectedListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.util.ColorTheme;

/**
 * K-line view: a price chart (candles, or a time-share line, with the main indicator lines), a
 * volume chart and an indicator chart below it, all scrolled and zoomed together. Candles are
 * KLineItems; their indicators come from KLineIndicators.
 */
public class KLineView extends FrameLayout {
    /**
     * Candles with main-index lines, or one close-price line. Switching between the two counts as
     * a first load in replaceData.
     */
    public static final int CHART_TYPE_KLINE = 111;
    public static final int CHART_TYPE_LINE = 222;

    protected final Context mContext;
    protected final Context mMarkerContext;
    protected final FrameLayout mContainer;
    protected final AppCombinedChart mChartPrice;
    protected final AppCombinedChart mChartVolume;
    protected final AppCombinedChart mChartIndex;
    protected final TextView mTvMainIndex;
    protected final TextView mTvSubIndex;
    protected final YAxis mAxis;
    protected final ChartInfoView mInfoView;
    /** The candles shown, oldest first. */
    public final List<KLineItem> dataList = new ArrayList<>();
    /**
     * The same list object as dataList and given to the x marker, so the marker reads the current
     * candles without being rebuilt.
     */
    protected final List<KLineItem> mXMarkerData = dataList;
    protected int mChartType = CHART_TYPE_KLINE;
    /**
     * The number of price decimals used by the y marker, the candle and line values, the main
     * index label and the info panel.
     */
    protected int mYMarkerFormat = 2;
    protected String mXMarkerFormat = "yy-MM-dd HH:mm";

    private final ChartGestureSyncListener gestureSync;
    private KLineMainIndex mainIndex = KLineMainIndex.MA;
    private KLineSubIndex subIndex = KLineSubIndex.MACD;
    private boolean initialized;
    private boolean showVolume = true;
    private boolean showSubIndex = true;
    /**
     * Visible range limits, counted in candles. setCounts keeps the minimum no larger than the
     * starting count.
     */
    private int maxVisibleCount = 150;
    private int visibleCount = 60;
    private int minVisibleCount = 20;

    public KLineView(Context context) {
        this(context, null);
    }

    public KLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mMarkerContext = context;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mContainer = new FrameLayout(context);
        // Weight 1 gives the price chart all the height left after the fixed-height volume and
        // indicator charts.
        column.addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mChartPrice = new AppCombinedChart(context);
        mContainer.addView(mChartPrice, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvMainIndex = indexLabel(context);
        mContainer.addView(mTvMainIndex);

        mChartVolume = new AppCombinedChart(context);
        column.addView(mChartVolume, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.bottom_chart_height_vol)));
        FrameLayout indexLayout = new FrameLayout(context);
        mChartIndex = new AppCombinedChart(context);
        indexLayout.addView(mChartIndex, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvSubIndex = indexLabel(context);
        indexLayout.addView(mTvSubIndex);
        column.addView(indexLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.bottom_chart_height)));

        mAxis = mChartPrice.getAxisRight();
        // Each chart gets its own sync listener, with itself first and the other two after. Only
        // the price chart's listener is kept, so load-more and syncViewPortMatrices go through it.
        gestureSync = new ChartGestureSyncListener(mChartPrice, mChartVolume, mChartIndex);
        mChartPrice.setOnChartGestureListener(gestureSync);
        mChartVolume.setOnChartGestureListener(new ChartGestureSyncListener(mChartVolume, mChartPrice, mChartIndex));
        mChartIndex.setOnChartGestureListener(new ChartGestureSyncListener(mChartIndex, mChartPrice, mChartVolume));
        mChartPrice.setOnTouchListener((View.OnTouchListener) new KLineTouchListener(mChartPrice, this::clearHighlight, null));
        mChartPrice.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // An entry's x is its index in dataList, because every entry is built with i as x.
                showSelected((int) e.getX());
            }

            @Override
            public void onNothingSelected() {
                clearHighlight();
            }
        });
        mInfoView = createInfoView();
        // A subclass may return null, so every use of mInfoView checks for it.
        if (mInfoView != null) {
            mInfoView.setVisibility(GONE);
            mInfoView.setChart(mChartPrice, mChartVolume, mChartIndex);
        }
        // Called last, because it reads the charts and mAxis. As with any call from a constructor,
        // a subclass override runs before the subclass's own fields are set.
        configureChart();
    }

    private static TextView indexLabel(Context context) {
        TextView label = new TextView(context);
        label.setTextSize(9);
        label.setPadding(8, 4, 8, 0);
        label.setTextColor(context.getColor(R.color.hyp_tiny_saas_axis_color));
        return label;
    }

    /** The panel shown for a selected candle; added over the price chart. */
    protected ChartInfoView createInfoView() {
        KLineChartInfoView view = new KLineChartInfoView(getContext());
        // Added to mContainer, so the panel sits in the top start corner over the price chart
        // only.
        mContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        return view;
    }

    /** Axis, zoom and marker set-up of the three charts. */
    protected void configureChart() {
        for (AppCombinedChart chart : new AppCombinedChart[]{mChartPrice, mChartVolume, mChartIndex}) {
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.setNoDataText("");
            chart.setDragEnabled(true);
            chart.setScaleYEnabled(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setHighlightPerDragEnabled(false);
            chart.setAutoScaleMinMaxEnabled(true);
            chart.getAxisLeft().setEnabled(false);
            YAxis right = chart.getAxisRight();
            // The price chart gets 5 evenly spaced labels with grid lines. The volume and
            // indicator charts get 2 labels and no grid.
            right.setLabelCount(chart == mChartPrice ? 5 : 2, true);
            right.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_axis_color));
            right.setDrawGridLines(chart == mChartPrice);
            right.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            XAxis x = chart.getXAxis();
            x.setPosition(XAxis.XAxisPosition.BOTTOM);
            x.setDrawGridLines(false);
            // Only the price chart shows times, as all three share the same x positions.
            x.setDrawLabels(chart == mChartPrice);
            x.setTextColor(mContext.getColor(R.color.hyp_tiny_saas_axis_color));
            x.setValueFormatter((value, axis) -> {
                int i = (int) value;
                // the axis names hours within a day and days beyond (the marker shows the full time)
                boolean daily = dataList.size() > 1 && dataList.get(1).getDate() - dataList.get(0).getDate() >= 86_400_000L;
                // Positions outside the data, such as the padding after the newest candle, get an
                // empty label.
                return i >= 0 && i < dataList.size() ? TimeUtils.formatMillisWith(dataList.get(i).getDate(), daily ? "MM-dd" : "HH:mm") : "";
            });
        }
        // Only the price chart's right axis is drawn by KLineAxisRenderer.
        mChartPrice.setRendererRightYAxis(new KLineAxisRenderer(mChartPrice.getViewPortHandler(), mAxis,
                mChartPrice.getTransformer(YAxis.AxisDependency.RIGHT)));
        // Built after the axes are set. configure(int, String, boolean) builds the markers again
        // with new formats.
        applyMarkers();
    }

    /** Whether a long press shows the price and time markers at the edges of the price chart. */
    protected boolean isMarkerEnabled() {
        return true;
    }

    protected LineChartYMarkerView getChartYMarkerView() {
        return new LineChartYMarkerView(mMarkerContext, mYMarkerFormat);
    }

    protected LineChartXMarkerView getChartXMarkerView() {
        return new LineChartXMarkerView(mMarkerContext, mXMarkerData, mXMarkerFormat);
    }

    private void applyMarkers() {
        LineChartYMarkerView yMarker = getChartYMarkerView();
        LineChartXMarkerView xMarker = getChartXMarkerView();
        yMarker.setChartView(mChartPrice);
        xMarker.setChartView(mChartPrice);
        mChartPrice.setMarker(yMarker);
        mChartPrice.setXMarker(xMarker);
        // Both markers are always created, and this flag decides whether they are drawn.
        mChartPrice.setDrawMarkers(isMarkerEnabled());
    }

    /** Hook for subclasses whose renderer draws extra state (grid lines, positions). */
    protected void refreshRenderer() {
    }

    /** Hook for subclasses that mark an open position on the chart. */
    protected void refreshPositionLine() {
    }

    /** Free x range (in candles) right of the newest candle. */
    protected float getKRightPadding() {
        return 3f;
    }

    /**
     * Line of the price or indicator charts: type 0 is the time-share price line, other types are
     * indicator lines, coloured by their order.
     */
    protected LineDataSet createLineDataSet(int type, ArrayList<Entry> lineEntries) {
        // Copies the entries, so the set does not hold the caller's list.
        LineDataSet set = new LineDataSet(new ArrayList<>(lineEntries), "line" + type);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        // Only the time-share line can be highlighted. Indicator lines never take part in
        // selection.
        set.setHighlightEnabled(type == 0);
        set.setLineWidth(type == 0 ? 1.2f : 0.8f);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        if (type == 0) {
            set.setColor(mContext.getColor(R.color.hyp_tiny_saas_main_theme));
            // Fills the area under the time-share line.
            set.setDrawFilled(true);
        } else {
            // Types 1, 2 and 3 take the three colours in order. A fourth line would start again
            // with the first colour.
            set.setColor(INDEX_COLORS[(type - 1) % INDEX_COLORS.length]);
        }
        return set;
    }

    private static final int[] INDEX_COLORS = {Color.parseColor("#F0B90B"), Color.parseColor("#3DBBD7"), Color.parseColor("#C86EF0")};

    /** Precision of prices, date format of the time axis and markers, and full-screen marker offsets. */
    public void configure(int pricePrecision, String dateFormat, boolean fullScreen) {
        mYMarkerFormat = pricePrecision;
        mXMarkerFormat = dateFormat;
        if (mInfoView != null) mInfoView.setDateFormat(dateFormat);
        mChartPrice.setFullScreen(fullScreen);
        // The old markers got the previous precision and format as constructor arguments, so new
        // ones are built.
        applyMarkers();
    }

    /**
     * Which charts show under the price chart: the indicator chart when withIndexCharts, the
     * volume chart too when the candles are of the newest (traded) price, which has volume.
     */
    public void configure(boolean withIndexCharts, boolean newestPrice) {
        // configure(true, false) shows the indicator chart without volume, and configure(false,
        // true) hides both.
        setDisplayOptions(withIndexCharts && newestPrice, withIndexCharts);
    }

    public void setDisplayOptions(boolean volume, boolean subIndex) {
        showVolume = volume;
        showSubIndex = subIndex;
        updateBottomCharts();
    }

    private void updateBottomCharts() {
        mChartVolume.setVisibility(showVolume ? VISIBLE : GONE);
        // NONE hides the indicator chart even when showSubIndex is on. The chart's parent
        // FrameLayout is hidden, so its label goes with it.
        boolean sub = showSubIndex && subIndex != KLineSubIndex.NONE;
        ((View) mChartIndex.getParent()).setVisibility(sub ? VISIBLE : GONE);
        mChartPrice.setBottomVisibility(sub, showVolume);
    }

    /** Most candles shown when zoomed out, candles shown at first, fewest shown when zoomed in. */
    public void setCounts(int maxVisibleCount, int visibleCount, int minVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
        this.visibleCount = visibleCount;
        // (150, 60, 80) stores 60 as the minimum.
        this.minVisibleCount = Math.min(minVisibleCount, visibleCount);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setKlineData(List<KLineItem> items) {
        replaceData(items, CHART_TYPE_KLINE, false);
    }

    public void setLineData(List<KLineItem> items) {
        replaceData(items, CHART_TYPE_LINE, false);
    }

    /** keepViewport: keep the scroll position (a page of older candles); else show the newest. */
    public void replaceKlineData(List<KLineItem> items, boolean keepViewport) {
        replaceData(items, CHART_TYPE_KLINE, keepViewport);
    }

    public void replaceLineData(List<KLineItem> items, boolean keepViewport) {
        replaceData(items, CHART_TYPE_LINE, keepViewport);
    }

    private void replaceData(List<KLineItem> items, int chartType, boolean keepViewport) {
        // A first load, or a switch between candle and line data, always jumps to the newest
        // candle, whatever keepViewport says.
        boolean first = !initialized || mChartType != chartType;
        // Counted before dataList is replaced. 200 old candles and 300 new ones give 100.
        int added = items.size() - dataList.size();
        // Read from the old viewport before the new data is built.
        float lowestX = mChartPrice.getLowestVisibleX();
        mChartType = chartType;
        dataList.clear();
        dataList.addAll(items);
        // Indicators are computed before any chart data is built, because buildChartData and the
        // labels read them.
        KLineIndicators.computeIndicatorsWithLastData(dataList);
        initialized = true;
        buildChartData();
        if (first || !keepViewport) {
            showNewest();
        } else {
            // Shifts the view by the number of candles added in front. A left edge at 5 with 100
            // older candles prepended moves to 105, so the same candles stay on screen.
            mChartPrice.moveViewToX(lowestX + added);
        }
    }

    public void appendKlineData(List<KLineItem> items) {
        append(items);
    }

    public void appendLineData(List<KLineItem> items) {
        append(items);
    }

    /** A candle of the newest period updates it in place; a later one is added after it. */
    private void append(List<KLineItem> items) {
        // from starts past the end and drops to the first index whose candle changed. If it never
        // drops, nothing changed and nothing is redrawn.
        int from = dataList.size();
        for (KLineItem item : items) {
            KLineItem last = dataList.isEmpty() ? null : dataList.get(dataList.size() - 1);
            // The same open time as the newest candle means the same period, so it is updated in
            // place.
            if (last != null && last.getDate() == item.getDate()) {
                // Skipped when the caller passes the very object that is already in the list.
                if (last != item) last.copyFrom(item);
                // With 100 candles, updating the last one gives from = 99.
                from = Math.min(from, dataList.size() - 1);
            } else if (last == null || item.getDate() > last.getDate()) {
                dataList.add(item);
            }
        }
        if (from >= dataList.size()) return;
        // Checked before the charts are rebuilt. With 100 candles after appending a single item, a
        // right edge at 97 or beyond (100 - 2 - 1) counts as following the newest candle.
        boolean atEnd = mChartPrice.getHighestVisibleX() >= dataList.size() - 2 - items.size();
        // Only candles from index from onward get new indicator values. Earlier candles keep
        // theirs.
        KLineIndicators.computeFromIndex(dataList, from);
        buildChartData();
        if (atEnd) {
            // Scrolls only a user who was at the newest edge. Someone reading older candles stays
            // where they are.
            mChartPrice.moveViewToX(dataList.size());
        }
        refreshChart();
    }

    public void setMainIndex(KLineMainIndex index) {
        mainIndex = index;
        // Before any data has arrived only the choice is stored, and the next data set draws it.
        if (initialized) buildChartData();
        refreshChart();
    }

    public void setSubIndex(KLineSubIndex index) {
        subIndex = index;
        // Visibility is updated first, since NONE hides the indicator chart.
        updateBottomCharts();
        if (initialized) buildChartData();
        refreshChart();
    }

    public int getDataCount() {
        return dataList.size();
    }

    public KLineItem getFirstData() {
        return dataList.isEmpty() ? null : dataList.get(0);
    }

    /** Load-more: called when the user drags to the oldest candle. */
    public void setOnLoadMoreListener(OnDataUpdatedListener listener) {
        // Only the price chart's sync listener carries the edge callback.
        gestureSync.setEdgeListener(listener);
    }

    /** A requested page arrived: the next drag to the edge may load the one before it. */
    public void finishLoadMore() {
        gestureSync.resetEdgeTimer();
    }

    public void refreshChart() {
        if (!dataList.isEmpty()) {
            // The right padding is set again before every redraw.
            mChartPrice.getXAxis().setSpaceMax(getKRightPadding());
            for (AppCombinedChart chart : new AppCombinedChart[]{mChartPrice, mChartVolume, mChartIndex}) {
                // A chart cleared by resetView holds no data and is skipped.
                if (chart.getData() != null) {
                    chart.notifyDataSetChanged();
                }
            }
            gestureSync.syncViewPortMatrices();
            // With no selection, the labels show the newest candle.
            updateIndexLabels(dataList.size() - 1);
        }
        // The subclass hooks run even when there are no candles.
        refreshPositionLine();
        refreshRenderer();
        invalidateChart();
    }

    public void invalidateChart() {
        mChartPrice.invalidate();
        mChartVolume.invalidate();
        mChartIndex.invalidate();
    }

    /** Forgets the candles; the next data set configures the view again. */
    public void resetView() {
        clearHighlight();
        // With initialized false, the next replaceData counts as a first load and jumps to the
        // newest candle.
        dataList.clear();
        initialized = false;
        for (Chart<?> chart : new Chart<?>[]{mChartPrice, mChartVolume, mChartIndex}) {
            chart.clear();
        }
        mTvMainIndex.setText("");
        mTvSubIndex.setText("");
    }

    public void showLoading() {
        // The chart shows this text only while it holds no data, as after resetView.
        mChartPrice.setNoDataText(mContext.getString(R.string.hyp_tiny_saas_kline_loading));
        mChartPrice.invalidate();
    }

    public void clearHighlight() {
        for (Chart<?> chart : new Chart<?>[]{mChartPrice, mChartVolume, mChartIndex}) {
            chart.highlightValues(null);
        }
        mChartPrice.enableScroll();
        if (mInfoView != null) mInfoView.setVisibility(GONE);
        // The labels go back to the newest candle.
        if (!dataList.isEmpty()) updateIndexLabels(dataList.size() - 1);
    }

    /** Detaches the listeners and drops the candles, when the host goes away. */
    public void release() {
        // Only the load-more callback and the selection listener are detached. The gesture sync
        // listeners stay.
        gestureSync.setEdgeListener(null);
        mChartPrice.setOnChartValueSelectedListener(null);
        dataList.clear();
        initialized = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subclasses subscribe to events (positions, coin changes); a plain KLineView has none.
        if (getClass() != KLineView.class && !EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a view that is attached again from registering twice.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void showSelected(int index) {
        // Ignores positions outside the data, such as the padding after the newest candle.
        if (index < 0 || index >= dataList.size()) return;
        for (AppCombinedChart chart : new AppCombinedChart[]{mChartVolume, mChartIndex}) {
            if (chart.getData() == null) continue;
            // A NaN y places the highlight by x, the candle index, alone.
            Highlight h = new Highlight(index, Float.NaN, 0);
            // Points the highlight at the bar data inside the combined data. When there is none,
            // indexOf gives -1 and max turns it into 0.
            h.setDataIndex(Math.max(0, chart.getData().getAllData().indexOf(chart.getData().getBarData())));
            // false keeps the chart from calling a value-selected listener for this highlight.
            chart.highlightValue(h, false);
        }
        if (mInfoView != null) {
            mInfoView.updateInfo(mYMarkerFormat, dataList.get(index), index);
            mInfoView.setVisibility(VISIBLE);
        }
        updateIndexLabels(index);
    }

    private void showNewest() {
        // Resets any zoom, so the scale below is applied from 1.
        mChartPrice.fitScreen();
        for (AppCombinedChart chart : new AppCombinedChart[]{mChartPrice, mChartVolume, mChartIndex}) {
            chart.setVisibleXRangeMaximum(maxVisibleCount);
            chart.setVisibleXRangeMinimum(minVisibleCount);
        }
        // 300 candles with visibleCount 60 give scale 5, so 60 candles fill the width. 40 candles
        // give max(1, 0.67) = 1, and all of them show.
        float scale = Math.max(1f, dataList.size() / (float) visibleCount);
        // Only the price chart is zoomed here.
        mChartPrice.zoom(scale, 1f, 0, 0);
        // An x past the last index scrolls as far right as the chart allows, which brings the
        // newest candle into view.
        mChartPrice.moveViewToX(dataList.size());
        gestureSync.syncViewPortMatrices();
    }

    private void buildChartData() {
        if (dataList.isEmpty()) {
            // With no candles everything is cleared rather than drawing empty sets.
            resetView();
            return;
        }
        int rise = mContext.getColor(ColorTheme.getRiseColorRes());
        int fall = mContext.getColor(ColorTheme.getFallColorRes());
        CombinedData price = new CombinedData();
        LineData priceLines = new LineData();
        if (mChartType == CHART_TYPE_LINE) {
            // Line mode draws only the close-price line. Candles and main-index lines are skipped.
            priceLines.addDataSet(createLineDataSet(0, series(item -> item.getClose())));
        } else {
            ArrayList<CandleEntry> candles = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                KLineItem item = dataList.get(i);
                candles.add(new CandleEntry(i, (float) item.getHigh(), (float) item.getLow(),
                        (float) item.getOpen(), (float) item.getClose(), item));
            }
            CandleDataSet candleSet = new CandleDataSet(candles, "kline");
            candleSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            candleSet.setIncreasingColor(rise);
            candleSet.setDecreasingColor(fall);
            // A candle whose open equals its close is drawn in the rise colour.
            candleSet.setNeutralColor(rise);
            candleSet.setShadowColorSameAsCandle(true);
            candleSet.setIncreasingPaintStyle(android.graphics.Paint.Style.FILL);
            candleSet.setDecreasingPaintStyle(android.graphics.Paint.Style.FILL);
            candleSet.setDrawValues(true);
            CandleData candleData = new CandleData(candleSet);
            candleData.setDigits(mYMarkerFormat);
            price.setData(candleData);
            addLines(priceLines, mainSeries());
        }
        priceLines.setDigits(mYMarkerFormat);
        price.setData(priceLines);
        setChartData(mChartPrice, price);

        ArrayList<BarEntry> volumes = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Each bar carries its KLineItem, the same as the price entries do.
            volumes.add(new BarEntry(i, (float) dataList.get(i).getVolume(), dataList.get(i)));
        }
        CombinedData volume = new CombinedData();
        volume.setData(barData(volumes, rise, fall));
        LineData volumeLines = new LineData();
        addLines(volumeLines, new Series[]{KLineItem::getMa5Volume, KLineItem::getMa10Volume});
        volume.setData(volumeLines);
        setChartData(mChartVolume, volume);

        CombinedData index = new CombinedData();
        LineData indexLines = new LineData();
        // Only MACD adds bars, one for each candle whose macd is known. The dif and dea lines are
        // added on top through subSeries.
        if (subIndex == KLineSubIndex.MACD) {
            ArrayList<BarEntry> macd = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                double v = dataList.get(i).getMacd();
                if (!Double.isNaN(v)) macd.add(new BarEntry(i, (float) v));
            }
            index.setData(barData(macd, rise, fall));
        }
        addLines(indexLines, subSeries());
        index.setData(indexLines);
        setChartData(mChartIndex, index);
    }

    /** The renderers of the old data go first: they must not prepare for data kinds now gone. */
    private static void setChartData(AppCombinedChart chart, CombinedData data) {
        // the grid chart draws through the library's combined renderer (GridCombinedChartRenderer)
        if (chart.getRenderer() instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) chart.getRenderer()).getRenderers().clear();
        } else if (chart.getRenderer() instanceof com.saas.mikephil.charting.renderer.CombinedChartRenderer) {
            ((com.saas.mikephil.charting.renderer.CombinedChartRenderer) chart.getRenderer()).getSubRenderers().clear();
        }
        chart.setData(data);
    }

    private BarData barData(ArrayList<BarEntry> entries, int rise, int fall) {
        BarDataSet set = new BarDataSet(entries, "bar");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set.setColors(rise, fall);
        set.setDrawValues(false);
        BarData data = new BarData(set);
        // Each bar takes 0.8 of a candle slot, which leaves a gap between bars.
        data.setBarWidth(0.8f);
        return data;
    }

    /** One value of a candle, drawn as a line. */
    private interface Series {
        double of(KLineItem item);
    }

    private Series[] mainSeries() {
        switch (mainIndex) {
            case MA:
                // The order sets each line's colour and has to match lineNames.
                return new Series[]{KLineItem::getMa5, KLineItem::getMa10, KLineItem::getMa30};
            case EMA:
                return new Series[]{KLineItem::getEma5, KLineItem::getEma10, KLineItem::getEma30};
            case BOLL:
                return new Series[]{KLineItem::getBollUpper, KLineItem::getBollMid, KLineItem::getBollLower};
            case SAR:
                return new Series[]{KLineItem::getSar};
            default:
                return new Series[0];
        }
    }

    private Series[] subSeries() {
        switch (subIndex) {
            case MACD:
                return new Series[]{KLineItem::getDif, KLineItem::getDea};
            case KDJ:
                return new Series[]{KLineItem::getKdjK, KLineItem::getKdjD, KLineItem::getKdjJ};
            case RSI:
                return new Series[]{KLineItem::getRsi6, KLineItem::getRsi12, KLineItem::getRsi24};
            case OBV:
                return new Series[]{KLineItem::getObv, KLineItem::getObvMa};
            case WR:
                return new Series[]{KLineItem::getWr6, KLineItem::getWr10};
            default:
                return new Series[0];
        }
    }

    private void addLines(LineData data, Series[] series) {
        for (int s = 0; s < series.length; s++) {
            ArrayList<Entry> entries = series(series[s]);
            // A series with no known value adds no line. s + 1 keeps its colour slot, so the other
            // lines keep their colours.
            if (!entries.isEmpty()) data.addDataSet(createLineDataSet(s + 1, entries));
        }
    }

    /** Entries of one value; candles where it is not known yet (NaN) are left out. */
    private ArrayList<Entry> series(Series series) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            double v = series.of(dataList.get(i));
            // x stays the candle index even when earlier candles are left out, so each line stays
            // aligned with the candles.
            if (!Double.isNaN(v)) entries.add(new Entry(i, (float) v, dataList.get(i)));
        }
        return entries;
    }

    /** The labels above the price and indicator charts show the values at the given candle. */
    private void updateIndexLabels(int position) {
        KLineItem item = dataList.get(position);
        // Line mode shows no main index label.
        mTvMainIndex.setText(mChartType == CHART_TYPE_LINE ? "" : label(mainIndex.name(), mainSeries(), item, mYMarkerFormat));
        // Indicator values are always shown with 4 decimals.
        mTvSubIndex.setText(label(subIndex.name(), subSeries(), item, 4));
    }

    private String label(String name, Series[] series, KLineItem item, int digits) {
        StringBuilder text = new StringBuilder();
        // A name without its own list gets that name once per series. SAR gives "SAR:…", and NONE
        // has no series and gives an empty label.
        String[] names = lineNames(name, series.length);
        for (int s = 0; s < series.length; s++) {
            double v = series[s].of(item);
            // A value not known yet shows as "--". MA with no MA30 yet reads "MA5:… MA10:…
            // MA30:--".
            text.append(names[s]).append(':').append(Double.isNaN(v) ? "--" : ClipboardUtils.getDecimalFormat(digits).format(v)).append("  ");
        }
        // trim drops the two trailing spaces.
        return text.toString().trim();
    }

    /**
     * The names must match mainSeries and subSeries in order and count.
     */
    private static String[] lineNames(String index, int count) {
        switch (index) {
            case "MA":
                return new String[]{"MA5", "MA10", "MA30"};
            case "EMA":
                return new String[]{"EMA5", "EMA10", "EMA30"};
            case "BOLL":
                return new String[]{"UP", "MB", "DN"};
            case "MACD":
                return new String[]{"DIF", "DEA"};
            case "KDJ":
                return new String[]{"K", "D", "J"};
            case "RSI":
                return new String[]{"RSI6", "RSI12", "RSI24"};
            case "OBV":
                return new String[]{"OBV", "MAOBV"};
            case "WR":
                return new String[]{"WR6", "WR10"};
            default:
                String[] names = new String[count];
                java.util.Arrays.fill(names, index);
                return names;
        }
    }
}
