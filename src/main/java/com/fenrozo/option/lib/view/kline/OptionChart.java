/*
 * Wraps a line chart in a layout that draws a price series as a smoothed line, with a ripple
 * placed on the latest point, time labels on the x axis and price labels on the right y axis. The
 * expected call order is configureChart, which sets up the axes and assigns leftAxis and
 * rightAxis, then setupListeners, then setData to load the history; after that, updateData merges
 * new or changed payloads. The data list and the chart's first line data set are kept
 * index-aligned, so the payload at index i backs the entry at x = i, and the x-axis formatter
 * reads timestamps by that index. dataReady is set by setData and cleared by reset, and while it
 * is false updateData and animateToLast do nothing.
 */
package com.fenrozo.option.lib.view.kline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenrozo.option.lib.R;
import com.fenrozo.option.lib.core.AxisValueFormatter;
import com.fenrozo.option.lib.core.AxisValues;
import com.fenrozo.option.lib.core.ChartTagInterface;
import com.fenrozo.option.lib.core.ChartUtils;
import com.fenrozo.option.lib.core.CombinedData;
import com.fenrozo.option.lib.core.DataSetStyle;
import com.fenrozo.option.lib.core.DefaultAxisValueFormatter;
import com.fenrozo.option.lib.core.Entry2;
import com.fenrozo.option.lib.core.EntryPayload;
import com.fenrozo.option.lib.core.FlashOrder;
import com.fenrozo.option.lib.core.ILineDataSet;
import com.fenrozo.option.lib.core.LineData;
import com.fenrozo.option.lib.core.LineDataSet;
import com.fenrozo.option.lib.core.LoadMoreListener;
import com.fenrozo.option.lib.core.PointD;
import com.fenrozo.option.lib.core.PriceFormat;
import com.fenrozo.option.lib.core.RightYAxisRenderer;
import com.fenrozo.option.lib.core.TimeFormatter;
import com.fenrozo.option.lib.core.Transformer;
import com.fenrozo.option.lib.core.ViewOffsetRunnable;
import com.saas.mikephil.charting.charts.Chart;
import com.saas.mikephil.charting.components.MarkerView;
import com.saas.mikephil.charting.components.XAxis;
import com.saas.mikephil.charting.components.YAxis;
import com.fenrozo.option.lib.view.thirdparty.mikephil.charting.jobs.AnimatedMoveViewJob;
import com.fenrozo.option.lib.view.thirdparty.mikephil.charting.jobs.MoveViewJob;
import io.lorravan.contract.view.kline.KLineTouchListener;
import io.lorravan.contract.view.kline.LineChartYMarkerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionChart extends LinearLayout implements ChartTagInterface, ChartTouchListener.ValueSelectedListener {

  /**
   * Length in milliseconds of the single-payload price animation in updateData, since
   * ValueAnimator.setDuration takes milliseconds.
   */
  private static final int ANIMATION_DURATION = 500;

  /**
   * Orders that are matched by date against payload timestamps after each non-animated update,
   * tagging the matching payload; reset empties the list.
   */
  public List<FlashOrder> flashOrders = new ArrayList<>();

  public String symbol;
  public Context context;

  public AppCombinedChart chart;
  public YAxis leftAxis;
  public YAxis rightAxis;

  /**
   * Target number of visible x slots: setData divides the x-axis range by it to get the minimum
   * zoom, and compares it with baseCount to pick the initial zoom factor.
   */
  public int visibleCount = 200;
  public int baseCount = 100;
  /**
   * Fewest x slots a full zoom-in may show; setData divides the x range by it to get the maximum
   * zoom.
   */
  public int minVisibleCount = 10;

  public int axisColor;
  public int fontColor;
  public int borderColor;

  /**
   * Payloads in chart order, cleared and refilled in place by setData rather than replaced. The
   * binary search in updateData needs this list sorted by ascending timestamp.
   */
  public List<EntryPayload> data = new ArrayList<>(300);

  public int valueDecimals = 2;
  public int labelDecimals = 2;
  public String timePattern = "MM-dd HH:mm";

  public boolean dataReady = false;

  public RippleBackground rippleBackground;

  /**
   * Default x label formatter; configureChart falls back to a DefaultAxisValueFormatter only when
   * this field is null.
   */
  public AxisValueFormatter xAxisFormatter = (value, axisValues) -> formatTime(value, axisValues);

  public ValueAnimator animator;

  /**
   * Compares payloads by timestamp alone, so the flash-order lookup matches on time regardless of
   * price.
   */
  private static final Comparator<EntryPayload> dataSetComparator = OptionChart::compareByTime;

  /**
   * Created in setupListeners. The animated branch of updateData reads its loading flag, so
   * setupListeners must run before such updates.
   */
  public ChartTouchListener gestureListener;

  public OptionChart(Context context) {
    this(context, null);
  }

  public OptionChart(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OptionChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Inflates the layout into this view itself, so line_chart and ripple_bg are found among its
    // own children.
    LayoutInflater.from(context).inflate(R.layout.legend_option_view_option_chart, this);
    chart = findViewById(R.id.line_chart);
    findViewById(R.id.progress);
    rippleBackground = findViewById(R.id.ripple_bg);

    axisColor = ContextCompat.getColor(this.context, R.color.legend_option_chart_axis_color);
    fontColor = ContextCompat.getColor(this.context, R.color.legend_option_color_font_common);
    Resources resources = getResources();
    resources.getColor(android.R.color.transparent);
    ContextCompat.getColor(getContext(), R.color.legend_option_color_down);
    ContextCompat.getColor(getContext(), R.color.legend_option_color_up);
    borderColor = ContextCompat.getColor(getContext(), R.color.legend_option_chart_border_color);
    ContextCompat.getDrawable(this.context, R.drawable.legend_option_ic_chart_flag);
    ContextCompat.getDrawable(this.context, R.drawable.legend_option_ic_chart_clock);
    resources.getColor(R.color.legend_option_chart_limit_color);

    chart.setNoDataText(null);
  }

  @Override
  public void onAttachedToWindow() {
    // Starts the ripple each time the view is attached, because onDetachedFromWindow ends its
    // animator set.
    super.onAttachedToWindow();
    if (rippleBackground != null) {
      rippleBackground.start();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Ends the ripple animation on detach and clears the animating flag so that the flag matches
    // the stopped animator.
    if (rippleBackground != null && rippleBackground.animating) {
      rippleBackground.animatorSet.end();
      rippleBackground.animating = false;
    }
  }

  @Override
  public void setBackgroundResource(int resId) {
    // Puts the image into the iv_bg ImageView instead of setting this layout's own background.
    ImageView ivBg = findViewById(R.id.iv_bg);
    ivBg.setImageResource(resId);
  }

  public long getBullBearStartTime() {
    return chart.getBullBearStartTime();
  }

  public void setBullBearStartTime(long startTime) {
    chart.setBullBearStartTime(startTime);
  }

  public void setBullBearFight(boolean bullBearFight) {
    chart.setBullBearFight(bullBearFight);
  }

  private String formatTime(float value, AxisValues axisValues) {
    if (data == null || data.isEmpty()) {
      return "";
    }
    // Clamps negative x values to index 0 and truncates fractions, so x = 3.7 reads the payload at
    // index 3.
    int index = (int) (value < 0 ? 0 : value);
    if (index < data.size()) {
      return TimeFormatter.format(data.get(index).timestamp, timePattern);
    } else {
      // Past the last payload the label is extrapolated by 1000 per extra slot, counting the first
      // slot past the end as one: with 100 payloads, x = 104 gives (104 - 100 + 1) * 1000 = 5000
      // added to the last timestamp.
      int step = (index - data.size() + 1) * 1000;
      long ts = data.get(data.size() - 1).timestamp + step;
      return TimeFormatter.format(ts, timePattern);
    }
  }

  private String formatValue(float value, AxisValues axisValues) {
    return PriceFormat.formatFloat(value, valueDecimals);
  }

  private void updateRipple(float x, float y) {
    if (rippleBackground == null) {
      return;
    }
    // A zero coordinate from the last-point listener hides and stops the ripple; any other
    // position shows and starts it.
    if (x == 0 || y == 0) {
      if (rippleBackground.animating) {
        rippleBackground.animatorSet.end();
        rippleBackground.animating = false;
      }
      rippleBackground.setVisibility(GONE);
    } else {
      rippleBackground.start();
      rippleBackground.setVisibility(VISIBLE);
    }
    // Centres the ripple on (x, y) by shifting it back by half its layout size: a 40-pixel-wide
    // ripple at x = 100 gets translationX 80.
    ViewGroup.LayoutParams lp = rippleBackground.getLayoutParams();
    rippleBackground.setTranslationX(x - lp.width / 2f);
    rippleBackground.setTranslationY(y - lp.height / 2f);
  }

  /** initialize the chart. */
  public void configureChart() {
    // Must run before setData, which uses the leftAxis and rightAxis fields that are only assigned
    // here.
    this.chart.setHardwareAccelerationEnabled(true);
    this.chart.setLogEnabled(false);

    this.chart.setScaleEnabled(true);
    this.chart.setBorderWidth(1f);
    this.chart.setDrawBorders(false);

    this.chart.setDragEnabled(true);
    // Zoom and drag act on the x axis only; the y range follows the visible entries through the
    // auto min/max scaling set below.
    this.chart.setScaleYEnabled(false);
    this.chart.setDoubleTapToZoomEnabled(false);
    this.chart.getDescription().setEnabled(false);

    this.chart.setAutoScaleMinMaxEnabled(true);

    this.chart.setHighlightPerDragEnabled(false);
    this.chart.setHighlightPerTapEnabled(false);
    this.chart.setDragDecelerationFrictionCoef(0.9f);

    this.chart.setDrawMarkers(true);
    // 创建 x 轴的 MarkerView, 用于显示时间
    MarkerView xMarkerView = new LineChartXMarkerView(context, data, timePattern);
    // The x marker is given the data list object itself, which setData refills in place.
    xMarkerView.setChartView(chart);
    this.chart.setXMarker(xMarkerView);

    // 创建一个选中后的 MarkerView, 用于显示选中值的坐标
    // create a marker to display selected value
    MarkerView markerView = new LineChartYMarkerView(context, valueDecimals);
    markerView.setChartView(chart);
    this.chart.setMarker(markerView);

    // 不需要图例
    this.chart.getLegend().setEnabled(false);

    // 设置 x 轴
    XAxis xAxis = this.chart.getXAxis();
    xAxis.setEnabled(true);
    xAxis.setTextColor(borderColor);
    // 不画 x 轴外框线, 在背景图里面
    xAxis.setDrawAxisLine(false);
    // 打开标注
    xAxis.setDrawLabels(true);
    // x 轴 颜色
    xAxis.setAxisLineColor(axisColor);
    // x标签个数
    xAxis.setLabelCount(6, false);
    // font size
    xAxis.setTextSize(8);
    xAxis.setTypeface(Typeface.MONOSPACE);
    // x 轴显示在底部
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setAvoidFirstLastClipping(false);

    // 网格线
    xAxis.setDrawGridLines(true);

    if (xAxisFormatter == null) {
      xAxis.setValueFormatter(new DefaultAxisValueFormatter(xAxis.getDecimals()));
    } else {
      xAxis.setValueFormatter(xAxisFormatter);
    }

    // x 轴最大值不设上限
    xAxis.setAxisMaximum(Float.MAX_VALUE);

    this.leftAxis = this.chart.getAxisLeft();
    this.leftAxis.setLabelCount(5, true);
    // 网格线为背景图绘制
    this.leftAxis.setDrawGridLines(false);
    // 没有轴外框
    this.leftAxis.setDrawAxisLine(false);
    // y 轴标签绘制的位置
    this.leftAxis.setLabelPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    // 轴线颜色
    this.leftAxis.setAxisLineColor(axisColor);
    // 关闭左y轴, 启用右y轴绘制
    this.leftAxis.setDrawLabels(false);
    // setData later raises these top and bottom spaces to 20 on both axes.
    this.leftAxis.setSpaceTop(0);
    this.leftAxis.setSpaceBottom(0);

    this.rightAxis = this.chart.getAxisRight();
    this.rightAxis.setLabelCount(5, true);
    this.rightAxis.setDrawGridLines(true);
    // 启用绘制 y 轴刻度标签
    this.rightAxis.setDrawLabels(true);
    // 字体颜色
    this.rightAxis.setTextColor(borderColor);
    // 不画 y 轴外框线, 在背景图绘制
    this.rightAxis.setDrawAxisLine(false);
    // y 轴颜色
    this.rightAxis.setAxisLineColor(axisColor);
    // y 轴标签绘制的位置
    this.rightAxis.setLabelPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    // y轴的值格式
    this.rightAxis.setValueFormatter((AxisValueFormatter) (value, axisValues) -> formatValue(value, axisValues));
    // 关闭 top 空间
    this.rightAxis.setSpaceTop(0);
    // 关闭 bottom 空间
    this.rightAxis.setSpaceBottom(0);
    this.rightAxis.setTextSize(8);
    this.rightAxis.setTypeface(Typeface.MONOSPACE);

    // 右侧轴标签颜色
    int[] labelColors = new int[] {axisColor, axisColor, axisColor, axisColor, axisColor};

    // The replacement renderer reuses the current right-axis renderer's transformer, so
    // value-to-pixel mapping stays the same.
    Transformer rightTransformer = this.chart.getRendererRightYAxis().getTransformer();
    RightYAxisRenderer mDrawYAxisRight =
        new RightYAxisRenderer(
            this.chart.getViewPortHandler(), this.chart.getAxisRight(), rightTransformer);
    // 启用右y绘制
    mDrawYAxisRight.boundaryEnabled = true;
    // 启用为标签绘制背景
    mDrawYAxisRight.labelBackground = true;
    // 标签颜色
    mDrawYAxisRight.labelColors = labelColors;
    this.chart.setRendererRightYAxis(mDrawYAxisRight);

    // The chart reports its last point's pixel position here, and updateRipple moves the ripple
    // onto it.
    this.chart.setOnLastPointChangeListener((x, y) -> updateRipple(x, y));
  }

  /** 设置点击后监听器 */
  private void setupTouchListener() {
    // The touch listener receives clearHighlight and animateToLast as callbacks, so both may run
    // from touch handling.
    chart.setOnTouchListener(new KLineTouchListener(chart, this::clearHighlight, this::animateToLast));
  }

  /**
   * 更新最后的点到最后面
   */
  public void animateToLast() {
    if (!dataReady || chart == null) {
      return;
    }
    float moveLastX = getMoveLastX();
    RectF contentRect = chart.getViewPortHandler().getContentRect();
    float left = contentRect.left;
    float top = contentRect.top;
    PointD point = PointD.getInstance(0, 0);
    // Converts the content area's top-left pixel into chart values; these become the animation's
    // starting x and y.
    chart.getTransformer(YAxis.AxisDependency.RIGHT).getValuesByTouchPoint(left, top, point);
    float yRange = chart.getAxis(YAxis.AxisDependency.RIGHT).mAxisRange;
    float scaleY = chart.getViewPortHandler().getScaleY();
    // The target y is half the visible y span: an axis range of 100 at scaleY 2 leaves a visible
    // span of 50, so targetY is 25.
    float targetY = 0f + yRange / scaleY / 2f;
    AnimatedMoveViewJob job =
        AnimatedMoveViewJob.getInstance(
            chart.getViewPortHandler(),
            moveLastX,
            targetY,
            chart.getTransformer(YAxis.AxisDependency.RIGHT),
            chart,
            (float) point.x,
            (float) point.y,
            500);
    chart.addViewportJob(job);
    // The job was given the point's coordinates as floats, so the pooled PointD can be recycled
    // right away.
    PointD.recycleInstance(point);
  }

  /** 清除当前的选中事件 */
  public void clearHighlight() {
    // 选中的高亮信息
    chart.mIndicesToHighlight = null;
    // Both the highlight indices and the last highlight are dropped before the redraw, so no
    // selection is drawn.
    chart.setLastHighlighted(null);
    chart.invalidate();
  }

  public final void setupListeners() {
    gestureListener = new ChartTouchListener(chart);
    // The gesture listener keeps a back reference to this view.
    gestureListener.optionChart = this;
    chart.setOnChartGestureListener(gestureListener);
    chart.setOnChartValueSelectedListener(this);
    // 在主线程设置触摸监听
    Runnable runnable = this::setupTouchListener;
    // The touch listener is attached on the main thread: directly if already on it, otherwise
    // posted to the chart's queue.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      chart.post(runnable);
    }
  }

  /**
   * 更新绘制数据.
   *
   * @param items      绘制数据
   * @param addEnabled 是否添加动画.
   */
  public void updateData(List<EntryPayload> items, boolean addEnabled) {
    if (!dataReady) {
      return;
    }
    // Cancels a running payload animation and drops its listeners, so that its frames stop writing
    // into data and the data set.
    if (animator != null && animator.isRunning()) {
      animator.cancel();
      animator.removeAllUpdateListeners();
      animator.removeAllListeners();
      animator = null;
    }
    // Only a single payload with addEnabled is animated; several payloads, or addEnabled false,
    // take the immediate path below.
    if (addEnabled && items.size() == 1) {
      // add with animation
      EntryPayload item = items.get(0);
      // lastIndexOf matches through EntryPayload.equals, so the latest equal payload wins.
      int matchIndex = data.lastIndexOf(item);
      // Animates from the price of the matching existing point, or from the last point's price
      // when there is no match. With no points in data it starts from the new price.
      float oldY =
          matchIndex < 0 ? (data.isEmpty() ? (float) item.price : (float) data.get(data.size() - 1).price) : (float) data.get(matchIndex).price;
      float newY = (float) item.price;
      animator = ValueAnimator.ofFloat(0f, 1f);
      animator.setDuration(ANIMATION_DURATION);
      animator.setInterpolator(new LinearInterpolator());
      // Each frame merges the payload again. On the first frame a new payload is appended to data
      // and to the data set; later frames find that same object through lastIndexOf and update its
      // entry in place.
      animator.addUpdateListener(ani -> {
        float progress = (float) ani.getAnimatedValue();
        float y = oldY + (newY - oldY) * progress;
        // Frames that arrive after reset see dataReady false and change nothing.
        if (dataReady) {
          CombinedData cd = chart.getCombinedData();
          LineData ld = cd.getLineData();
          DataSetStyle dataSet = (ILineDataSet) ld.getDataSetByIndex(0);
          int itemIndex = data.lastIndexOf(item);
          if (itemIndex >= 0) {
            data.set(itemIndex, item);
          } else {
            data.add(item);
          }
          EntryPayload _item = null;
          if (itemIndex >= 0) {
            _item = data.get(itemIndex);
          } else {
            _item = data.get(data.size() - 1);
          }
          if (itemIndex >= 0) {
            Entry2 e = dataSet.getEntryForIndex(itemIndex);
            if (e != null) {
              // Slides the updated point from the slot before it (progress = 0) into its own index
              // (progress = 1), so a replaced point at index 120 moves from x = 119 to x = 120 over the
              // animation.
              e.setX(itemIndex - 1 + progress);
              e.setY(y);
              e.setData(_item);
            }
          } else {
            float x = dataSet.getNextX();
            dataSet.addEntry(new Entry2(x - 1, y, _item));
          }
          float maxVisibleX = chart.getHighestVisibleX();
          float minVisibleX = chart.getLowestVisibleX();
          float visibleXRange = maxVisibleX - minVisibleX;
          float xSize = data.size();
          // The view follows the latest point only when no older data is loading and the visible
          // right edge sits at least a fifth of the visible range past the data end. With 200
          // payloads, a range of 50 and a right edge of 215, 200 + 10 <= 215 holds and the view
          // scrolls; a right edge of 205 only refreshes.
          boolean moveNeeded =
              !gestureListener.loading && xSize + visibleXRange / 5f <= maxVisibleX;
          if (moveNeeded) {
            // Adds progress - 1 so the scroll target moves in step with the sliding last point.
            float right = getMoveLastX() + progress - 1;
            chart.addViewportJob(
                MoveViewJob.getInstance(
                    chart.getViewPortHandler(),
                    right,
                    0,
                    chart.getTransformer(YAxis.AxisDependency.RIGHT),
                    chart));
          } else {
            ChartUtils.refreshChart(chart);
          }
        }
      });
      animator.start();
    } else {
      // Without animation each payload replaces its equal match or is appended, and
      // notifyDataSetChanged is called after each append so the chart takes in the new entry.
      for (EntryPayload item : items) {
        CombinedData cd = chart.getCombinedData();
        LineData ld = cd.getLineData();
        DataSetStyle dataSet = (ILineDataSet) ld.getDataSetByIndex(0);
        int itemIndex = data.lastIndexOf(item);
        if (itemIndex >= 0) {
          data.set(itemIndex, item);
        } else {
          data.add(item);
        }
        EntryPayload _item = null;
        if (itemIndex >= 0) {
          _item = data.get(itemIndex);
        } else {
          _item = data.get(data.size() - 1);
        }
        if (itemIndex >= 0) {
          Entry2 e = dataSet.getEntryForIndex(itemIndex);
          if (e != null) {
            e.setX(itemIndex);
            e.setY((float) _item.price);
            e.setData(_item);
          }
        } else {
          float x = dataSet.getNextX();
          dataSet.addEntry(new Entry2(x, (float) _item.price, _item));
          chart.notifyDataSetChanged();
        }
      }
      // 更新订单标志
      for (FlashOrder order : flashOrders) {
        // Binary search by timestamp, which needs data sorted ascending. Only an exact timestamp
        // match is tagged, and orders that match no payload are skipped; the animated branch does
        // not tag orders again.
        int matchIndex = Collections.binarySearch(data, new EntryPayload(0, 0, 0, 0, 0, order.getDate()), dataSetComparator);
        if (matchIndex >= 0 && matchIndex < data.size()) {
          EntryPayload item = data.get(matchIndex);
          item.flashOrder = order;
        }
      }

      // Scrolls to the newest point once the whole batch is merged.
      animateToLast();
    }
  }

  public int getCount() {
    if (data == null) {
      return 0;
    }
    return data.size();
  }

  public String getSymbol() {
    return symbol;
  }

  public EntryPayload getFirstData() {
    if (data != null && !data.isEmpty()) {
      return data.get(0);
    }
    return null;
  }

  /**
   * Returns null instead of throwing when no data is loaded.
   */
  public EntryPayload getLastData() {
    if (data != null && !data.isEmpty()) {
      return data.get(data.size() - 1);
    }
    return null;
  }

  public int getFlashOrderCount() {
    return flashOrders.size();
  }

  public void setData(List<EntryPayload> items, boolean addEnabled) {
    dataReady = true;
    // Here addEnabled is only passed to setShowBar; it does not select an animation as it does in
    // updateData.
    chart.setShowBar(addEnabled);
    float space = 20;
    leftAxis.setSpaceTop(space);
    leftAxis.setSpaceBottom(space);
    rightAxis.setSpaceTop(space);
    rightAxis.setSpaceBottom(space);

    // Refilled in place so that holders of this list object see the new payloads; each entry below
    // gets x equal to its payload's index.
    data.clear();
    data.addAll(items);

    List<Entry2> entries = new ArrayList<>(visibleCount);
    // 遍历 history, 把历史数据加入进去
    for (int i = 0; i < data.size(); i++) {
      EntryPayload item = data.get(i);
      float y = (float) item.price;
      Entry2 entry = new Entry2(i, y, item);
      entries.add(entry);
    }
    LineDataSet dataSet = new LineDataSet(entries, "price");
    // 是否绘制折线
    dataSet.setDrawEnabled(false);
    // 线的显示位置
    dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
    // 曲线宽度
    dataSet.setLineWidth(ChartUtils.dpToPixel(1f));
    // 不绘制 point 点
    dataSet.setDrawCircles(false);
    // 不填充
    dataSet.setDrawFilled(false);
    // 模式为贝塞尔曲线
    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    // 贝塞尔曲线密度
    dataSet.setCubicIntensity(0.1f);

    // normal color
    int normalColor = getResources().getColor(R.color.legend_option_chart_normal_line_color);
    dataSet.setColor(normalColor);

    // circle color color
    int lastCircleColor =
            ContextCompat.getColor(
            this.context, R.color.legend_option_chart_last_circle_color);
    int circleColor =
            ContextCompat.getColor(this.context, R.color.legend_option_color_font_common);
    int[] colors = new int[] {lastCircleColor, circleColor, circleColor};
    dataSet.setCircleColors(colors);
    dataSet.setCircleRadius(ChartUtils.dpToPixel(2.5f));

    // 高亮线设置
    dataSet.setHighLightColor(
        ContextCompat.getColor(
            this.context, R.color.legend_option_chart_highlight_color_vertical));
    dataSet.setHighlightLineWidth(ChartUtils.dpToPixel(0.34f));
    dataSet.setHighlightWidthH(ChartUtils.dpToPixel(0.34f));
    dataSet.setHorizontalHighlightColor(
        ContextCompat.getColor(
            this.context, R.color.legend_option_chart_highlight_color_horizontal));

    // 启用高亮线
    dataSet.setDrawHighlight(true);

    dataSet.setFillDrawable(
        ContextCompat.getDrawable(this.context, R.drawable.legend_option_bg_time_line_chart));
    dataSet.setDrawEnabled(true);

    dataSet.setValueTypeface(Typeface.MONOSPACE);
    int color = fontColor;
    dataSet.setValueTextColor(color);
    dataSet.setValueTextSize(ChartUtils.dpToPixel(10f));
    dataSet.setDrawValues(true);
    LineData lineData = new LineData(dataSet);
    lineData.setValueDecimals(valueDecimals);
    lineData.setLabelDecimals(labelDecimals);
    CombinedData combinedData = new CombinedData();
    combinedData.setLineData(lineData);
    combinedData.notifyDataChanged();
    chart.setData(combinedData);

    // 重新计算最小可见
    float visibleCount = this.visibleCount;
    float minVisibleCount = this.minVisibleCount;
    // Zoom limits come from the x range: with a range of 299, visibleCount 200 and minVisibleCount
    // 10, minZoom is 1.495 and maxZoom is 29.9.
    float minZoom = chart.getXAxis().mAxisRange / visibleCount;
    float maxZoom = chart.getXAxis().mAxisRange / minVisibleCount;
    // A zero x range would make maxZoom 0, so it is lifted to Float.MAX_VALUE; minZoom is kept at
    // 1 or more.
    if (maxZoom == 0) {
      maxZoom = Float.MAX_VALUE;
    }
    if (minZoom < 1) {
      minZoom = 1;
    }
    chart.getViewPortHandler().setMinMaxScaleX(minZoom, maxZoom);
    int offset = getResources().getDimensionPixelSize(R.dimen.legend_option_chart_xaxis_height);
    chart.mCustomViewPortEnabled = true;
    // Posted so that a bottom offset of one x-axis height is applied after the current pass, with
    // the custom viewport flag set first.
    chart.post(new ViewOffsetRunnable(chart, 0, 0, 0, offset));

    // With the defaults of 200 and 100 the zoom factor is 2; when visibleCount equals baseCount
    // the chart is zoomed by 0.01 instead.
    if (this.visibleCount != baseCount) {
      chart.zoom(this.visibleCount * 1.0f / this.baseCount, 0, 0, 0, false);
    } else {
      chart.zoom(0.01f, 0, 0, 0, false);
    }
    float moveLastX = getMoveLastX();
    chart.addViewportJob(
        MoveViewJob.getInstance(
            chart.getViewPortHandler(),
            moveLastX,
            0,
            chart.getTransformer(YAxis.AxisDependency.RIGHT),
            chart));
    chart.animateX(100);
  }

  private float getMoveLastX() {
    // The last index minus three fifths of the visible x range: 200 payloads with a range of 50
    // give 199 - 30 = 169. With no payloads the result is negative.
    return data.size() - 1 - (this.chart.getVisibleXRange() * 3f / 5f);
  }

  public static int compareByTime(EntryPayload left, EntryPayload right) {
    return Long.compare(left.timestamp, right.timestamp);
  }

  public void reset() {
    // Order tags are cleared only when data was loaded, while the payload list, limit lines, chart
    // data and pending lines are cleared on every call.
    if (dataReady) {
      flashOrders.clear();
      for (EntryPayload item : data) {
        item.flashOrder = null;
      }
      this.chart.postInvalidate();
    }
    XAxis xAxis = this.chart.getXAxis();
    xAxis.getLimitLines().clear();
    this.data.clear();
    // 清除图表数据和高亮
    this.chart.clear();
    this.chart.zoom(0, 0, 0, 0, false);
    this.chart.pendingLines.clear();
    // stop animation
    if (rippleBackground != null) {
      rippleBackground.setVisibility(GONE);
    }
    // The animator is cancelled but kept, because updateData only checks whether it is running.
    if (animator != null) {
      animator.cancel();
    }
    // Until the next setData, updateData and animateToLast are ignored.
    dataReady = false;
  }

  public void setOnLoadMoreListener(LoadMoreListener listener) {
    // Has no effect when called before setupListeners, since gestureListener is still null then.
    if (gestureListener != null) {
      gestureListener.loadMoreListener = listener;
    }
  }

  public void setLabel(String text, int decimals) {
    Chart chart = this.chart;
    chart.J = text;
    chart.K = decimals;
  }
}
