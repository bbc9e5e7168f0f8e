package io.lorravan.contract.view.kline;

import android.graphics.Canvas;

import com.saas.mikephil.charting.charts.Chart;
import com.saas.mikephil.charting.charts.CombinedChart;
import com.saas.mikephil.charting.data.l_2;
import com.saas.mikephil.charting.renderer.q_2;
import com.saas.mikephil.charting.utils.n_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Delegates each draw pass to one sub-renderer per data type, built in the chart's draw order.
 */
public class CombinedChartRenderer extends com.saas.mikephil.charting.renderer.g_2 {

    protected List<com.saas.mikephil.charting.renderer.g_2> renderers = new ArrayList<>(5);
    /**
     * Held weakly so the renderer does not keep the chart alive. Once the chart is collected,
     * createRenderers leaves the list empty and d() returns early.
     */
    protected WeakReference<Chart> chartRef;
    protected List<com.saas.mikephil.charting.highlight.d_2> pendingHighlights = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, com.saas.mikephil.charting.animation.a_2 animator, n_2 viewPortHandler) {
        super(animator, viewPortHandler);
        chartRef = new WeakReference<>(chart);
        createRenderers();
    }

    public void createRenderers() {
        // Cleared first so a rebuild replaces the renderers instead of appending. If the chart is
        // gone, the list stays empty.
        renderers.clear();

        CombinedChart chart = (CombinedChart) chartRef.get();

        if (chart == null)
            return;

        // List order follows getDrawOrder, so later renderers draw over earlier ones. A type whose
        // data is null gets no renderer.
        for (CombinedChart.a_2 order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null)
                        renderers.add(new KlineBarRenderer(chart, b, a_5));
                    break;
                case LINE:
                    if (chart.getLineData() != null)
                        renderers.add(new KlineLastPointRenderer(chart, b, a_5));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null)
                        renderers.add(new CandleChartRenderer(chart, b, a_5));
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null)
                        renderers.add(new q_2(chart, b, a_5));
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null)
                        renderers.add(new com.saas.mikephil.charting.renderer.d_2(chart, b, a_5));
                    break;
            }
        }
    }

    @Override
    public void j() {
        for (com.saas.mikephil.charting.renderer.g_2 renderer : renderers)
            renderer.j();
    }

    @Override
    public void b(Canvas canvas) {
        // An exception from one renderer skips the rest of this pass. It is printed, not rethrown.
        try {
            for (com.saas.mikephil.charting.renderer.g_2 renderer : renderers)
                renderer.b(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void f(Canvas canvas) {
        try {
            for (com.saas.mikephil.charting.renderer.g_2 renderer : renderers)
                renderer.f(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(Canvas canvas) {
        try {
            for (com.saas.mikephil.charting.renderer.g_2 renderer : renderers)
                renderer.c(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void d(Canvas canvas, com.saas.mikephil.charting.highlight.d_2[] indices) {

        Chart chart = (Chart) chartRef.get();

        if (chart == null)
            return;

        for (com.saas.mikephil.charting.renderer.g_2 renderer : renderers) {

            com.saas.mikephil.charting.data.c_2 barData = null;

            if (renderer instanceof KlineBarRenderer)
                barData = ((KlineBarRenderer) renderer).i.getBarData();
            else if (renderer instanceof KlineLastPointRenderer)
                barData = ((KlineLastPointRenderer) renderer).n.getLineData();
            else if (renderer instanceof CandleChartRenderer)
                barData = ((CandleChartRenderer) renderer).n.getCandleData();
            else if (renderer instanceof q_2)
                barData = ((q_2) renderer).n.getScatterData();
            else if (renderer instanceof com.saas.mikephil.charting.renderer.d_2)
                barData = ((com.saas.mikephil.charting.renderer.d_2) renderer).i.getBubbleData();

            // Position of this renderer's data in the combined data's S() list. It is -1 when no
            // data is found, and then only highlights with c() of -1 match.
            int dataIndex = barData == null ? -1 : ((l_2) chart.getData()).S().indexOf(barData);

            // The list is shared across renderers, so it is emptied for each one.
            pendingHighlights.clear();

            // keep only highlights for this renderer's data, or ones not bound to any data
            for (com.saas.mikephil.charting.highlight.d_2 h : indices) {
                if (h.c() == dataIndex || h.c() == -1)
                    pendingHighlights.add(h);
            }

            renderer.d(canvas, pendingHighlights.toArray(new com.saas.mikephil.charting.highlight.d_2[pendingHighlights.size()]));
        }
    }

    public com.saas.mikephil.charting.renderer.g_2 getRenderer(int index) {
        // Returns null instead of throwing for an out-of-range index.
        if (index < 0 || index >= renderers.size())
            return null;

        return renderers.get(index);
    }

    public List<com.saas.mikephil.charting.renderer.g_2> getRenderers() {
        // Returns the live list, so changes to it affect drawing.
        return renderers;
    }

    public void setRenderers(List<com.saas.mikephil.charting.renderer.g_2> renderers) {
        // Stored as given. A later createRenderers clears this same list.
        this.renderers = renderers;
    }
}
