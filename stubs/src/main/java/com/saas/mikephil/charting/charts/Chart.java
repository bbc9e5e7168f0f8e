// Stand-in for MPAndroidChart 3.0.x Chart, written from the app's callers: a ViewGroup that holds ChartData,
// lays it out in its ViewPortHandler, draws it through its DataRenderer, keeps the highlighted values and draws
// the marker at them, and tells its listener which value was selected.
package com.saas.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.animation.Easing;
import com.saas.mikephil.charting.components.Description;
import com.saas.mikephil.charting.components.IMarker;
import com.saas.mikephil.charting.components.Legend;
import com.saas.mikephil.charting.components.XAxis;
import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.formatter.DefaultValueFormatter;
import com.saas.mikephil.charting.formatter.IValueFormatter;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.highlight.IHighlighter;
import com.saas.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.saas.mikephil.charting.listener.ChartTouchListener;
import com.saas.mikephil.charting.listener.OnChartGestureListener;
import com.saas.mikephil.charting.listener.OnChartValueSelectedListener;
import com.saas.mikephil.charting.renderer.DataRenderer;
import com.saas.mikephil.charting.utils.MPPointF;
import com.saas.mikephil.charting.utils.Utils;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup implements ChartInterface {
    protected T mData;
    protected boolean mHighLightPerTapEnabled = true;
    protected XAxis mXAxis;
    protected boolean mTouchEnabled = true;
    protected Description mDescription;
    protected Legend mLegend;
    protected OnChartValueSelectedListener mSelectionListener;
    protected ChartTouchListener mChartTouchListener;
    protected OnChartGestureListener mGestureListener;
    protected DataRenderer mRenderer;
    protected IHighlighter mHighlighter;
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected ChartAnimator mAnimator;
    public Highlight[] mIndicesToHighlight;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected float mMaxHighlightDistance = 500f;
    protected int mMaxVisibleCount = 100;
    protected Paint mInfoPaint;
    protected boolean mOffsetsCalculated;
    protected boolean mLogEnabled;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    private String noDataText = "No chart data available.";

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator((ValueAnimator.AnimatorUpdateListener) animation -> postInvalidate());
        mMaxHighlightDistance = Utils.convertDpToPixel(500f);
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Sets the data and lays the chart out for it. */
    public void setData(T data) {
        mData = data;
        mOffsetsCalculated = false;
        if (data == null) return;
        // Unlike the library, this stub sets up no default value formatter for the data sets
        // before laying the chart out.
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    public void clear() {
        mData = null;
        mOffsetsCalculated = false;
        mIndicesToHighlight = null;
        // The library also clears the touch listener's last highlight here; this stub leaves it as
        // it was.
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public abstract void notifyDataSetChanged();

    protected abstract void calculateOffsets();

    protected abstract void calcMinMax();

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            // the text is drawn only when one is set (setNoDataText(null) leaves an empty chart)
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        if (!mOffsetsCalculated) {
            calculateOffsets();
            mOffsetsCalculated = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The library takes the size only below 10000 pixels per side and then runs its queued
        // viewport jobs; this stub takes any positive size and has no such queue.
        if (w > 0 && h > 0) mViewPortHandler.setChartDimens(w, h);
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(left, top, right, bottom);
    }

    // ---- highlight ----

    public Highlight[] getHighlighted() { return mIndicesToHighlight; }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void highlightValues(Highlight[] highs) {
        // Unlike the library, this stub does not hand the new highlights to the touch listener as
        // its last highlight.
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, Float.NaN, dataSetIndex, true);
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) highlightValue(null, callListener);
        else highlightValue(new Highlight(x, y, dataSetIndex), callListener);
    }

    /** Highlights h (null clears) and, if callListener, reports the entry to the selection listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        }
        // The library also passes the new highlight to the touch listener's last highlight before
        // calling the listener; this stub skips that step.
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) mSelectionListener.onValueSelected(e, high);
            else mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    public Highlight getHighlightByTouchPoint(float x, float y) {
        return mData == null ? null : getHighlighter().getHighlight(x, y);
    }

    public IHighlighter getHighlighter() { return mHighlighter; }
    public void setHighlighter(IHighlighter highlighter) { mHighlighter = highlighter; }
    public boolean isHighlightPerTapEnabled() { return mHighLightPerTapEnabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { mHighLightPerTapEnabled = enabled; }
    public float getMaxHighlightDistance() { return mMaxHighlightDistance; }
    public void setMaxHighlightDistance(float distDp) { mMaxHighlightDistance = Utils.convertDpToPixel(distDp); }

    // ---- marker ----

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) return;
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            // The library also skips entries past the animated x phase, so markers appear only for
            // drawn entries; this stub draws them for any entry in bounds.
            if (e == null) continue;
            float[] pos = getMarkerPosition(highlight);
            if (!mViewPortHandler.isInBounds(pos[0], pos[1])) continue;
            mMarker.refreshContent(e, highlight);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }

    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }

    public void setMarker(IMarker marker) { mMarker = marker; }
    public IMarker getMarker() { return mMarker; }
    public boolean isDrawMarkersEnabled() { return mDrawMarkers; }
    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }

    // ---- listeners, parts ----

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }
    public void setOnTouchListener(ChartTouchListener l) { mChartTouchListener = l; }
    public ChartTouchListener getOnTouchListener() { return mChartTouchListener; }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    /** The last highlight the touch listener keeps (a later drag compares against it). */
    public void setLastHighlighted(Highlight high) { if (mChartTouchListener != null) mChartTouchListener.setLastHighlighted(high); }
    public void setLogEnabled(boolean enabled) { mLogEnabled = enabled; }
    public void setHardwareAccelerationEnabled(boolean enabled) { setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null); }
    /** Friction of the fling deceleration, 0 (stops at once) to below 1. */
    public void setDragDecelerationFrictionCoef(float coef) { mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f)); }

    /** Keeps the parent from taking over the touch (while the user drags a highlight). */
    public void disableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    public void enableScroll() {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) { mAnimator.animateX(durationMillis, easing); }
    public void animateX(int durationMillis) { mAnimator.animateX(durationMillis, Easing.EasingOption.Linear); }
    public ChartAnimator getAnimator() { return mAnimator; }

    public XAxis getXAxis() { return mXAxis; }
    public Description getDescription() { return mDescription; }
    public void setDescription(Description desc) { mDescription = desc; }
    public Legend getLegend() { return mLegend; }
    public DataRenderer getRenderer() { return mRenderer; }
    public void setRenderer(DataRenderer renderer) { if (renderer != null) mRenderer = renderer; }
    public ViewPortHandler getViewPortHandler() { return mViewPortHandler; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextColor(int color) { mInfoPaint.setColor(color); }

    @Override public float getXChartMin() { return mXAxis.mAxisMinimum; }
    @Override public float getXChartMax() { return mXAxis.mAxisMaximum; }
    @Override public float getXRange() { return mXAxis.mAxisRange; }
    @Override public MPPointF getCenterOfView() { return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f); }
    @Override public MPPointF getCenterOffsets() { return MPPointF.getInstance(mViewPortHandler.getContentRect().centerX(), mViewPortHandler.getContentRect().centerY()); }
    @Override public RectF getContentRect() { return mViewPortHandler.getContentRect(); }
    /**
     * The library returns one formatter it builds in setData from the data's y range; this stub
     * builds a new one from the data's digit count on every call.
     */
    @Override public IValueFormatter getDefaultValueFormatter() { return new DefaultValueFormatter(mData == null ? 1 : mData.getDigits()); }
    @Override public int getMaxVisibleCount() { return mMaxVisibleCount; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    // ---- bull/bear game state, read by the option chart's renderer ----
    /** Whether a bull/bear fight is on: the price marker then shows the HP text in the side's colour. */
    public boolean I;
    private long bullBearStartTime;
    private android.util.Pair<Double, Long> basePoint;
    /** The fight label (J) and the side it favours (K). */
    public String J = "";
    public int K;

    /** Time of the entry that gets the start icon. */
    public long getBullBearStartTime() { return bullBearStartTime; }
    public void setBullBearStartTime(long time) { bullBearStartTime = time; }
    /** The base price and the time of the entry it was taken at, null before a round starts. */
    public android.util.Pair<Double, Long> getBasePoint() { return basePoint; }
    public void setBasePoint(android.util.Pair<Double, Long> basePoint) { this.basePoint = basePoint; }
    public String getBullBearHp() { return J; }
    public void setBullBearHp(String hp) { J = hp; }
    /** Above 0 the bull side leads, below 0 the bear side, 0 neither. */
    public int getBullBearDirection() { return K; }
    public void setBullBearDirection(int direction) { K = direction; }
}
