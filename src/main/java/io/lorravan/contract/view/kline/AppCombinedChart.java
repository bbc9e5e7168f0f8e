/*
 * Extends the library's CombinedChart. It picks one of three data renderers from two type flags,
 * and each setData rebuilds that renderer's sub-renderers and buffers. For each highlight it draws
 * a Y marker at the right edge and an X marker near the bottom. Both Y axes can be stretched to be
 * symmetric around a chosen centre value. A watermark bitmap is painted beneath the chart and
 * released when the view leaves the window, while setBottomVisibility and setFullScreen change
 * only where the X marker is placed.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.saas.mikephil.charting.charts.CombinedChart;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.data.CombinedData;
import com.saas.mikephil.charting.interfaces.datasets.IDataSet;
import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.view.kline.grid.GridCombinedChartRenderer;
import io.lorravan.contract.view.kline.seconds.SecondsCombinedRenderer;

public class AppCombinedChart extends CombinedChart {
    /**
     * Second marker, drawn along the bottom for each highlight; drawMarkers draws nothing while
     * this is null, even when the library's mMarker is set.
     */
    private com.saas.mikephil.charting.components.IMarker xMarker;
    /**
     * These two flags are read only in full-screen mode, where each true flag lifts the X marker
     * by the height of that lower chart.
     */
    private boolean mainBottomVisible = true;
    private boolean volumeVisible = false;
    private boolean fullScreen = false;
    private boolean secondsType = false;
    private boolean gridType = false;
    /**
     * Value both Y axes are centred on; 0 switches centring off in calcMinMax and autoScale, so a
     * centre of exactly 0 cannot be requested.
     */
    private float yCenter;
    /**
     * Decoded by setWaterMark, painted by onDraw, and recycled and cleared in
     * onDetachedFromWindow.
     */
    private Bitmap waterMark;
    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private OnLastPointChangeListener lastPointListener;

    public AppCombinedChart(Context context) {
        this(context, null);
    }

    public AppCombinedChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setData(CombinedData data) {
        // A ClassCastException from the base setData is swallowed, so the renderer is still
        // rebuilt below.
        try {
            super.setData(data);
        } catch (ClassCastException ignored) {

        }
        // the grid renderer (GridCombinedChartRenderer) extends the library's combined renderer
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
        } else {
            ((com.saas.mikephil.charting.renderer.CombinedChartRenderer) mRenderer).createRenderers();
        }
        // Must follow createRenderers, because CombinedChartRenderer.initBuffers only reaches the
        // sub-renderers currently in its list.
        mRenderer.initBuffers();
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the renderer that the base init installed with one chosen from gridType and
        // secondsType.
        updateRenderer();
    }

    private void updateRenderer() {
        // gridType wins when both flags are true, and with neither set the package's own
        // CombinedChartRenderer is used; each call builds a fresh renderer that replaces
        // mRenderer.
        if (gridType) {
            mRenderer = new GridCombinedChartRenderer(this, mAnimator, mViewPortHandler);
        } else if (secondsType) {
            mRenderer = new SecondsCombinedRenderer(this, mAnimator, mViewPortHandler);
        } else {
            mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
        }
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // if there is no marker view or drawing marker is disabled
        if (mMarker == null || xMarker == null || !isDrawMarkersEnabled())
            return;
        if (!valuesToHighlight())
            return;
        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            com.saas.mikephil.charting.highlight.Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            int entryIndex = set.getEntryIndex(e);
            // Skips null entries and those whose index is past the entry count scaled by mAnimator.getPhaseX().
            if (e == null || (entryIndex > set.getEntryCount() * mAnimator.getPhaseX()))
                continue;

            float[] pos = getMarkerPosition(highlight);

            // Highlights whose pixel position mViewPortHandler.isInBounds rejects are not drawn.
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            mMarker.refreshContent(e, highlight);
            xMarker.refreshContent(e, highlight);

            // The markers must be these two classes or these casts throw; their measured sizes,
            // set while refreshContent runs, are what position them below.
            LineChartYMarkerView yMV = (LineChartYMarkerView) mMarker;
            LineChartXMarkerView xMV = (LineChartXMarkerView) xMarker;
            float markerWidth = mViewPortHandler.offsetRight();

            // The Y marker ends at mViewPortHandler.getChartWidth() minus mViewPortHandler.offsetRight() and is vertically centred on the highlight.
            mMarker.draw(canvas, mViewPortHandler.getChartWidth() - markerWidth, pos[1] - yMV.getMeasuredHeight() / 2.0F);

            // In full screen the X marker is raised by the dimensions whose flags are set; for
            // example, with both flags true its bottom sits bottom_chart_height plus
            // bottom_chart_height_vol pixels above the chart's bottom edge, and in both branches
            // it is centred horizontally on the highlight.
            if (fullScreen) {
                int distance = 0;
                if (mainBottomVisible) {
                    distance += getResources().getDimensionPixelSize(R.dimen.bottom_chart_height);
                }
                if (volumeVisible) {
                    distance += getResources().getDimensionPixelSize(R.dimen.bottom_chart_height_vol);
                }
                xMarker.draw(canvas, pos[0] - xMV.getMeasuredWidth() / 2.0F, mViewPortHandler.getChartHeight() - xMV.getMeasuredHeight() - distance);
            } else {
                xMarker.draw(canvas, pos[0] - xMV.getMeasuredWidth() / 2.0F, mViewPortHandler.getChartHeight() - xMV.getMeasuredHeight());
            }
        }
    }

    /**
     * Only drawMarkers reads these, and only in full-screen mode, so the change shows on the next
     * redraw.
     */
    public void setBottomVisibility(boolean main, boolean volume) {
        this.mainBottomVisible = main;
        this.volumeVisible = volume;
    }

    @Override
    protected void calcMinMax() {
        // The X range always spans the whole data set; only the Y axes are centred.
        mXAxis.calculate(this.mData.getXMin(),
                this.mData.getXMax());

        // With yCenter 0 each axis simply gets its data minimum and maximum.
        if (yCenter == 0) {
            this.mAxisLeft.calculate(this.mData.getYMin(YAxis.AxisDependency.LEFT),
                    this.mData.getYMax(YAxis.AxisDependency.LEFT));
            this.mAxisRight.calculate(this.mData.getYMin(YAxis.AxisDependency.RIGHT),
                    this.mData.getYMax(YAxis.AxisDependency.RIGHT));
        } else {
            // Range is stretched to be symmetric around yCenter. For example, yCenter 100 with min
            // 90 and max 130 gives centerD 30 and a range of 70..130. The data must be a ChartData or
            // this cast throws.
            ChartData m0 = (ChartData) mData;
            float min0 = m0.getYMin(YAxis.AxisDependency.LEFT);
            float max0 = m0.getYMax(YAxis.AxisDependency.LEFT);
            float centerD = Math.max(Math.abs(yCenter - max0), Math.abs(yCenter - min0));
            max0 = Math.max(max0, yCenter + centerD);
            min0 = Math.min(min0, yCenter - centerD);
            this.mAxisLeft.calculate(min0, max0);

            // The right axis is centred the same way from its own minimum and maximum, so the two
            // axes can end up with different spans.
            ChartData m1 = (ChartData) mData;
            float min1 = m1.getYMin(YAxis.AxisDependency.RIGHT);
            float max1 = m1.getYMax(YAxis.AxisDependency.RIGHT);
            float centerD1 = Math.max(Math.abs(yCenter - max1), Math.abs(yCenter - min1));
            max1 = Math.max(max1, yCenter + centerD1);
            min1 = Math.min(min1, yCenter - centerD1);
            this.mAxisRight.calculate(min1, max1);

        }

    }

    @Override
    protected void autoScale() {

        try {
            // Y minimum and maximum are recomputed over the visible X window first, so zooming or
            // scrolling changes the Y range the axes get.
            float lowestVisibleX = this.getLowestVisibleX();
            float highestVisibleX = this.getHighestVisibleX();
            this.mData.calcMinMaxY(lowestVisibleX, highestVisibleX);
            mXAxis.calculate(this.mData.getXMin(),
                    this.mData.getXMax());
            // A disabled axis keeps whatever range it had before.
            if (this.mAxisLeft.isEnabled()) {
                if (yCenter == 0) {
                    this.mAxisLeft.calculate(this.mData.getYMin(YAxis.AxisDependency.LEFT),
                            this.mData.getYMax(YAxis.AxisDependency.LEFT));
                } else {
                    ChartData m0 = (ChartData) mData;
                    float min = m0.getYMin(YAxis.AxisDependency.LEFT);
                    float max = m0.getYMax(YAxis.AxisDependency.LEFT);
                    // Example: yCenter 50 with a visible minimum of 40 and maximum of 55 gives
                    // centerD 10 and an axis of 40..60.
                    float centerD = Math.max(Math.abs(yCenter - max), Math.abs(yCenter - min));
                    max = Math.max(max, yCenter + centerD);
                    min = Math.min(min, yCenter - centerD);
                    this.mAxisLeft.calculate(min, max);
                }
            }
            if (this.mAxisRight.isEnabled()) {
                if (yCenter == 0) {
                    this.mAxisRight.calculate(this.mData.getYMin(YAxis.AxisDependency.RIGHT),
                            this.mData.getYMax(YAxis.AxisDependency.RIGHT));
                } else {
                    ChartData m0 = (ChartData) mData;
                    float min = m0.getYMin(YAxis.AxisDependency.RIGHT);
                    float max = m0.getYMax(YAxis.AxisDependency.RIGHT);
                    float centerD = Math.max(Math.abs(yCenter - max), Math.abs(yCenter - min));
                    max = Math.max(max, yCenter + centerD);
                    min = Math.min(min, yCenter - centerD);
                    this.mAxisRight.calculate(min, max);
                }
            }

            // Offsets are recomputed only after both axes have their new ranges.
            calculateOffsets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setXMarker(com.saas.mikephil.charting.components.IMarker xMarker) {
        this.xMarker = xMarker;
    }

    public void setOnLastPointChangeListener(OnLastPointChangeListener listener) {
        this.lastPointListener = listener;
    }

    public OnLastPointChangeListener getOnLastPointChangeListener() {
        return lastPointListener;
    }

    /**
     * 设置Y轴居中的坐标点的值
     */
    public void setYCenter(float amount) {
        // Takes effect on the next calcMinMax or autoScale; passing 0 turns centring off.
        this.yCenter = amount;
    }

    public void setWaterMark(int res) {
        // The bitmap is drawn at its decoded pixel size and kept until onDetachedFromWindow
        // recycles it.
        this.waterMark = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setSecondsKlineType(boolean isSeconds) {
        secondsType = isSeconds;
        // Swaps mRenderer at once; the renderer used before is dropped.
        updateRenderer();
    }

    public void setGridKlineType(boolean isGrid) {
        gridType = isGrid;
        updateRenderer();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is cleared after recycling, so onDraw stops painting it and a later attach
        // shows no watermark until setWaterMark runs again.
        if (null != waterMark && !waterMark.isRecycled()) {
            waterMark.recycle();
            waterMark = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the chart paints over it. It sits 7dp from the left edge
        // with its bottom at mViewPortHandler.contentBottom().
        if (null != waterMark) {
            canvas.drawBitmap(
                    waterMark,
                    DensityUtils.dp2px(getContext(), 7.0F),
                    mViewPortHandler.contentBottom() - waterMark.getHeight(),
                    null
            );
        }
        super.onDraw(canvas);
    }

    @Override
    public com.saas.mikephil.charting.highlight.Highlight getHighlightByTouchPoint(float x, float y) {

        // With no data there is nothing to hit-test, so a touch gives no highlight.
        if (mData == null) {
            return null;
        }

        com.saas.mikephil.charting.highlight.Highlight h = getHighlighter().getHighlight(x, y);
        if (h != null) {
            // The raw touch y is stored on the highlight next to its data position.
            h.setTouchY(y);
        }

        // With full-bar highlighting a new Highlight is returned, copying x, y, pixel position,
        // data-set index and axis, with -1 in the stack-index position; the touch y is copied over
        // as well.
        if (h != null && isHighlightFullBarEnabled()) {

            com.saas.mikephil.charting.highlight.Highlight fullBarHighlight =
                    new com.saas.mikephil.charting.highlight.Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), -1, h.getAxis());
            fullBarHighlight.setTouchY(y);
            return fullBarHighlight;

        } else {

            return h;
        }
    }
}
