/*
 * Extends a combined chart so that its viewport, axes and renderers are the option lib's
 * ViewPortHandler, Transformer and renderer types, with the getters below narrowed by casts. init
 * installs those objects, setData rebuilds the sub-renderers for new data, and onDraw draws the
 * bull/bear overlay on top when showBar is set and line data exists. Viewport work queued with
 * addViewportJob waits in pendingLines until onSizeChanged gives the chart a size. drawMarkers
 * adds an x marker pinned to the content bottom at each highlight.
 */
package com.fenrozo.option.lib.view.kline;

import android.content.Context;
import android.util.AttributeSet;

import android.graphics.Canvas;

import com.fenrozo.option.lib.core.BullBearRenderer;
import com.fenrozo.option.lib.core.ChartView;
import com.fenrozo.option.lib.core.CombinedData;
import com.fenrozo.option.lib.core.LastPointChangeListener;
import com.fenrozo.option.lib.core.LineData;
import com.fenrozo.option.lib.core.RightYAxisRenderer;
import com.fenrozo.option.lib.core.Transformer;
import com.fenrozo.option.lib.core.ViewPortHandler;
import com.saas.mikephil.charting.charts.CombinedChart;
import com.saas.mikephil.charting.components.IMarker;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.renderer.XAxisRenderer;
import com.saas.mikephil.charting.renderer.YAxisRenderer;

import io.lorravan.contract.view.kline.CombinedChartRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The option price chart: a combined chart over the option lib's line data and transformers, that
 * tells a listener where its last point is drawn. With showBar it draws the bull/bear overlay
 * (BullBearRenderer) over the line; the x marker shows at the bottom of a highlight.
 */
public class AppCombinedChart extends CombinedChart implements ChartView {
    private LastPointChangeListener onLastPointChangeListener;
    /**
     * Created lazily on the first overlay draw.
     */
    private BullBearRenderer bullBearRenderer;
    private IMarker xMarker;
    /**
     * Off by default, so a new chart draws only the line.
     */
    private boolean showBar;
    /** Viewport jobs waiting for the chart to be laid out; run once it has a size. */
    public final List<Runnable> pendingLines = new ArrayList<>();

    public AppCombinedChart(Context context) {
        super(context);
    }

    public AppCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // Set before super.init so the base class builds on this ViewPortHandler;
        // getViewPortHandler casts it back.
        mViewPortHandler = new ViewPortHandler();
        super.init();
        // After super.init, the base transformers and axis renderers are replaced with the option
        // lib's types, which the casting getters assume.
        mLeftAxisTransformer = new Transformer(getViewPortHandler());
        mRightAxisTransformer = new Transformer(getViewPortHandler());
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new RightYAxisRenderer(getViewPortHandler(), mAxisRight, (Transformer) mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        // setData casts mRenderer back to this renderer type.
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(com.saas.mikephil.charting.data.CombinedData data) {
        super.setData(data);
        ((CombinedChartRenderer) mRenderer).createRenderers();
        mRenderer.initBuffers();
    }

    @Override
    public CombinedData getCombinedData() {
        // Callers must pass the option lib's CombinedData to setData, or this cast throws
        // ClassCastException.
        return (CombinedData) super.getCombinedData();
    }

    @Override
    public RightYAxisRenderer getRendererRightYAxis() {
        // Holds because init installs a RightYAxisRenderer.
        return (RightYAxisRenderer) super.getRendererRightYAxis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No overlay is drawn without data, with showBar off, or without line data; the base draw
        // has already run.
        if (mData == null || !showBar || getLineData() == null) {
            return;
        }
        if (bullBearRenderer == null) {
            bullBearRenderer = new BullBearRenderer(this, mAnimator, getViewPortHandler());
        }
        // Drawn after super.onDraw, so the overlay sits above the line and the axes.
        bullBearRenderer.drawData(canvas);
        bullBearRenderer.drawValues(canvas);
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        super.drawMarkers(canvas);
        // The base markers are drawn first; the x marker also needs markers enabled and at least
        // one highlight.
        if (xMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(highlight);
            if (e != null) {
                xMarker.refreshContent(e, highlight);
                // Uses the content bottom as y, so the x marker sits at the foot of the chart
                // under each highlighted x.
                xMarker.draw(canvas, highlight.getDrawX(), mViewPortHandler.contentBottom());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Jobs are posted rather than run, so they execute after this layout pass; clearing the
        // list means each job runs once.
        for (Runnable job : pendingLines) {
            post(job);
        }
        pendingLines.clear();
    }

    /** Runs job once the chart has a size: now (posted) or after its first layout. */
    public void addViewportJob(Runnable job) {
        // With a size already, the job is posted to run after current work; without one, it waits
        // in pendingLines for onSizeChanged.
        if (mViewPortHandler.hasChartDimens()) {
            post(job);
        } else {
            pendingLines.add(job);
        }
    }

    /** Zooms by the factors around pixel (x, y) within the scale limits (0 zooms fully out), redrawing if invalidate. */
    public void zoom(float scaleX, float scaleY, float x, float y, boolean invalidate) {
        // zoom computes the new matrix, and refresh applies it to this chart.
        mViewPortHandler.refresh(mViewPortHandler.zoom(scaleX, scaleY, x, y), this, invalidate);
    }

    public void setXMarker(IMarker marker) {
        xMarker = marker;
    }

    /** Whether the bull/bear overlay is drawn over the price line. */
    public void setShowBar(boolean showBar) {
        // Takes effect at the next draw, since nothing is invalidated here.
        this.showBar = showBar;
    }

    public void setBullBearFight(boolean fight) {
        I = fight;
    }

    @Override
    public ViewPortHandler getViewPortHandler() {
        // Holds because init sets mViewPortHandler before super.init.
        return (ViewPortHandler) mViewPortHandler;
    }

    @Override
    public LineData getLineData() {
        // Line data must be the option lib's LineData, or this cast throws.
        return (LineData) super.getLineData();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        // Holds because init installs Transformer for both axes.
        return (Transformer) super.getTransformer(which);
    }

    public void setOnLastPointChangeListener(LastPointChangeListener listener) {
        onLastPointChangeListener = listener;
    }

    public LastPointChangeListener getOnLastPointChangeListener() {
        return onLastPointChangeListener;
    }
}
