package io.lorravan.contract.view.kline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.saas.mikephil.charting.charts.CombinedChart;
import com.saas.mikephil.charting.components.j_2;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.k_2;
import com.saas.mikephil.charting.data.l_2;

import datasets.ChartDataSet;
import io.lorravan.contract.common.R;
import io.lorravan.contract.common.utlis.DensityUtils2;
import io.lorravan.contract.view.kline.grid.GridCombinedChartRenderer;
import io.lorravan.contract.view.kline.seconds.SecondsCombinedRenderer;

/**
 * Combined chart that picks its renderer from the grid and seconds flags, draws paired X and Y
 * markers and an optional watermark, and can widen the Y range so it is centred on yCenter.
 */
public class AppCombinedChart extends CombinedChart {
    private com.saas.mikephil.charting.components.d_2 xMarker;
    private boolean mainBottomVisible = true;
    private boolean volumeVisible = false;
    private boolean fullScreen = false;
    private boolean secondsType = false;
    private boolean gridType = false;
    private float yCenter;
    private Bitmap waterMark;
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
    public void setData(l_2 data) {
        // A ClassCastException from the base setData is ignored so that the renderer list is still
        // rebuilt and j() still runs for the new data.
        try {
            super.setData(data);
        } catch (ClassCastException ignored) {

        }
        ((CombinedChartRenderer) r).createRenderers();
        r.j();
    }

    @Override
    protected void J() {
        super.J();
        // Runs after the base init so the renderer it installs is replaced by one that matches the
        // current type flags.
        updateRenderer();
    }

    private void updateRenderer() {
        // Grid wins over seconds when both are set. Each call builds a new renderer instance.
        if (gridType) {
            r = new GridCombinedChartRenderer(this, u, t);
        } else if (secondsType) {
            r = new SecondsCombinedRenderer(this, u, t);
        } else {
            r = new CombinedChartRenderer(this, u, t);
        }
    }

    @Override
    protected void x(Canvas canvas) {
        // if there is no marker view or drawing marker is disabled
        if (D == null || xMarker == null || !M())
            return;
        if (!Z())
            return;
        for (int i = 0; i < A.length; i++) {

            com.saas.mikephil.charting.highlight.d_2 highlight = A[i];

            ChartDataSet set = ((l_2) b_5).k(highlight.d());

            Entry e = b_5.t(A[i]);

            int entryIndex = set.getEntryIndex(e);
            // Skips null entries and those whose index is past the entry count scaled by u.j().
            if (e == null || (entryIndex > set.getEntryCount() * u.j()))
                continue;

            float[] pos = A(highlight);

            // Highlights whose pixel position t.G rejects are not drawn.
            if (!t.G(pos[0], pos[1]))
                continue;

            D.b(e, highlight);
            xMarker.b(e, highlight);

            // D must be a LineChartYMarkerView and xMarker a LineChartXMarkerView, or these casts
            // throw.
            LineChartYMarkerView yMV = (LineChartYMarkerView) D;
            LineChartXMarkerView xMV = (LineChartXMarkerView) xMarker;
            float markerWidth = t.Q();

            // The Y marker ends at t.o() minus t.Q() and is vertically centred on the highlight.
            D.a(canvas, t.o() - markerWidth, pos[1] - yMV.getMeasuredHeight() / 2.0F);

            // In full screen the X marker is raised above the visible bottom panels. With both
            // panels shown, distance is bottom_chart_height plus bottom_chart_height_vol.
            if (fullScreen) {
                int distance = 0;
                if (mainBottomVisible) {
                    distance += getResources().getDimensionPixelSize(R.dimen.bottom_chart_height);
                }
                if (volumeVisible) {
                    distance += getResources().getDimensionPixelSize(R.dimen.bottom_chart_height_vol);
                }
                // The X marker is horizontally centred on the highlight's x.
                xMarker.a(canvas, pos[0] - xMV.getMeasuredWidth() / 2.0F, t.n() - xMV.getMeasuredHeight() - distance);
            } else {
                xMarker.a(canvas, pos[0] - xMV.getMeasuredWidth() / 2.0F, t.n() - xMV.getMeasuredHeight());
            }
        }
    }

    /**
     * Only changes the full-screen X marker offset. It does not trigger a redraw.
     */
    public void setBottomVisibility(boolean main, boolean volume) {
        this.mainBottomVisible = main;
        this.volumeVisible = volume;
    }

    @Override
    protected void q() {
        i.n(this.b_5.z(),
                this.b_5.y());

        // A yCenter of 0 means no centring, so 0 itself cannot be requested as a centre.
        if (yCenter == 0) {
            this.h0.n(((l_2) this.b_5).D(j_2.a_2.LEFT),
                    ((l_2) this.b_5).B(j_2.a_2.LEFT));
            this.i0.n(((l_2) this.b_5).D(j_2.a_2.RIGHT),
                    ((l_2) this.b_5).B(j_2.a_2.RIGHT));
        } else {
            // Range is stretched to be symmetric around yCenter. For example, yCenter 100 with min
            // 90 and max 130 gives centerD 30 and a range of 70..130. The data must be a k_2 or
            // this cast throws.
            k_2 m0 = (k_2) b_5;
            float min0 = m0.D(j_2.a_2.LEFT);
            float max0 = m0.B(j_2.a_2.LEFT);
            float centerD = Math.max(Math.abs(yCenter - max0), Math.abs(yCenter - min0));
            max0 = Math.max(max0, yCenter + centerD);
            min0 = Math.min(min0, yCenter - centerD);
            this.h0.n(min0, max0);

            k_2 m1 = (k_2) b_5;
            float min1 = m1.D(j_2.a_2.RIGHT);
            float max1 = m1.B(j_2.a_2.RIGHT);
            float centerD1 = Math.max(Math.abs(yCenter - max1), Math.abs(yCenter - min1));
            max1 = Math.max(max1, yCenter + centerD1);
            min1 = Math.min(min1, yCenter - centerD1);
            this.i0.n(min1, max1);

        }

    }

    @Override
    protected void a0() {

        // Any exception here is printed and swallowed, leaving the axis ranges as they were.
        try {
            float lowestVisibleX = this.getLowestVisibleX();
            float highestVisibleX = this.getHighestVisibleX();
            this.b_5.g(lowestVisibleX, highestVisibleX);
            i.n(this.b_5.z(),
                    this.b_5.y());
            // Each axis is recomputed only when its f() is true, using the same centring rule as
            // q().
            if (this.h0.f()) {
                if (yCenter == 0) {
                    this.h0.n(((l_2) this.b_5).D(j_2.a_2.LEFT),
                            ((l_2) this.b_5).B(j_2.a_2.LEFT));
                } else {
                    k_2 m0 = (k_2) b_5;
                    float min = m0.D(j_2.a_2.LEFT);
                    float max = m0.B(j_2.a_2.LEFT);
                    float centerD = Math.max(Math.abs(yCenter - max), Math.abs(yCenter - min));
                    max = Math.max(max, yCenter + centerD);
                    min = Math.min(min, yCenter - centerD);
                    this.h0.n(min, max);
                }
            }
            if (this.i0.f()) {
                if (yCenter == 0) {
                    this.i0.n(((l_2) this.b_5).D(j_2.a_2.RIGHT),
                            ((l_2) this.b_5).B(j_2.a_2.RIGHT));
                } else {
                    k_2 m0 = (k_2) b_5;
                    float min = m0.D(j_2.a_2.RIGHT);
                    float max = m0.B(j_2.a_2.RIGHT);
                    float centerD = Math.max(Math.abs(yCenter - max), Math.abs(yCenter - min));
                    max = Math.max(max, yCenter + centerD);
                    min = Math.min(min, yCenter - centerD);
                    this.i0.n(min, max);
                }
            }

            r();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setXMarker(com.saas.mikephil.charting.components.d_2 xMarker) {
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
        // Passing 0 turns centring off.
        this.yCenter = amount;
    }

    public void setWaterMark(int res) {
        this.waterMark = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setSecondsKlineType(boolean isSeconds) {
        secondsType = isSeconds;
        // The renderer is swapped at once. A set grid flag still takes precedence.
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
        // After detach the watermark is gone. A reattached chart draws none until setWaterMark is
        // called again.
        if (null != waterMark && !waterMark.isRecycled()) {
            waterMark.recycle();
            waterMark = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the chart paints over it. It sits 7dp from the left edge
        // with its bottom at t.f().
        if (null != waterMark) {
            canvas.drawBitmap(
                    waterMark,
                    DensityUtils2.dp2px(getContext(), 7.0F),
                    t.f() - waterMark.getHeight(),
                    null
            );
        }
        super.onDraw(canvas);
    }

    @Override
    public com.saas.mikephil.charting.highlight.d_2 z(float x, float y) {

        if (b_5 == null) {
            return null;
        }

        com.saas.mikephil.charting.highlight.d_2 h = getHighlighter().a(x, y);
        if (h != null) {
            // The touch y is stored on the highlight before it is returned or copied.
            h.q(y);
        }

        // When b() is true, a copy of h with -1 in the sixth constructor slot is returned, again
        // carrying the touch y.
        if (h != null && b()) {

            com.saas.mikephil.charting.highlight.d_2 fullBarHighlight =
                    new com.saas.mikephil.charting.highlight.d_2(h.j(), h.l(), h.k(), h.m(), h.d(), -1, h.b());
            fullBarHighlight.q(y);
            return fullBarHighlight;

        } else {

            return h;
        }
    }
}
